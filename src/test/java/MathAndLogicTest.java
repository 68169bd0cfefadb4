/*
 * Builds each arithmetic or block-logic component from its text, steps it once with three input
 * powers, and checks the three output powers and the registers it wrote; operands go in through
 * regs and results come back through SimMemory.GetReg.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Rules of the register math and the word-wise logic components. */
class MathAndLogicTest extends Rules {
   static boolean[] step(String data, boolean... inputs) {
      return Elements.getComponent(data).step(inputs);
   }

   @Test
   void addWritesSumAndSignalsOver999() {
      // 400 + 700 = 1100 lands in register 3 and turns on the first output; 4 + 5 = 9 leaves it
      // off.
      regs(1, 400, 700);
      assertArrayEquals(new boolean[] { T, F, F }, step("ADD 1 2 3", T, F, F));
      assertEquals(1100, SimMemory.GetReg(3));
      regs(1, 4, 5);
      assertArrayEquals(new boolean[] { F, F, F }, step("ADD 1 2 3", T, F, F));
      assertEquals(9, SimMemory.GetReg(3));
      // With the first input off, register 3 keeps 9.
      regs(1, 1);
      step("ADD 1 2 3", F, F, F);
      assertEquals(9, SimMemory.GetReg(3));
   }

   @Test
   void subWritesDifferenceAndComparison() {
      regs(1, 5, 8);
      assertArrayEquals(new boolean[] { F, F, T }, step("SUB 1 2 3", T, F, F));
      assertEquals(3, SimMemory.GetReg(3));
      // Only register 1 is replaced, so both operands are 8 and the result is 0.
      regs(1, 8);
      assertArrayEquals(new boolean[] { F, T, F }, step("SUB 1 2 3", T, F, F));
      assertEquals(0, SimMemory.GetReg(3));
      regs(1, 1000);
      assertArrayEquals(new boolean[] { F, F, F }, step("SUB 1 2 3", T, F, F));
   }

   @Test
   void mulSplitsProductIntoHighAndLowWords() {
      // 2500000000 = 38146 * 65536 + 63744: register 3 gets the high word, register 4 the low.
      regs(1, 50000, 50000);
      assertArrayEquals(new boolean[] { T, F, F }, step("MUL 1 2 3 4", T, F, F));
      assertEquals(38146, SimMemory.GetReg(3));
      assertEquals(63744, SimMemory.GetReg(4));
      regs(1, 0);
      assertArrayEquals(new boolean[] { F, F, F }, step("MUL 1 2 3 4", T, F, F));
   }

   @Test
   void divGivesQuotientRemainderAndDivideByZero() {
      regs(1, 7, 2);
      assertArrayEquals(new boolean[] { T, F, F }, step("DIV 1 2 3 4", T, F, F));
      assertEquals(3, SimMemory.GetReg(3));
      assertEquals(1, SimMemory.GetReg(4));
      step("DIV 1 2 3 4", T, T, F);
      assertEquals(5000, SimMemory.GetReg(4));
      regs(1, 5000);
      assertArrayEquals(new boolean[] { F, T, F }, step("DIV 1 2 3 4", T, F, F));
      // Division by zero turns on the third output and leaves register 3 at 2500, the earlier 5000
      // / 2.
      regs(1, 9, 0);
      assertArrayEquals(new boolean[] { F, F, T }, step("DIV 1 2 3 4", T, F, F));
      assertEquals(2500, SimMemory.GetReg(3));
   }

   @Test
   void logicComponentsCombineBlocksWordByWord() {
      // Register 50 holds 2, so each operation covers two words.
      regs(50, 2);
      regs(0, 0b1100, 0xFF00);
      for (int dest = 10; dest <= 40; dest += 10)
         regs(dest, 0b1010, 0x0FF0);
      assertArrayEquals(new boolean[] { T, F, F }, step("AND 0 10 50", T, F, F));
      step("OR 0 20 50", T, F, F);
      step("XOR 0 30 50", T, F, F);
      step("COMP 0 40 50", T, F, F);
      // COMP writes the complement of the source block, 0b1100 to 0xFFF3, whatever the destination
      // held.
      assertArrayEquals(new int[] { 0b1000, 0x0F00, 0b1110, 0xFFF0, 0b0110, 0xF0F0, 0xFFF3, 0x00FF },
            new int[] { SimMemory.GetReg(10), SimMemory.GetReg(11), SimMemory.GetReg(20),
                  SimMemory.GetReg(21), SimMemory.GetReg(30), SimMemory.GetReg(31),
                  SimMemory.GetReg(40), SimMemory.GetReg(41) });
      assertArrayEquals(new boolean[] { F, F, F }, step("AND 0 20 50", F, F, F));
      assertEquals(0b1110, SimMemory.GetReg(20));
   }
}
