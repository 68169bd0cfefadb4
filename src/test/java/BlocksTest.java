import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Rules of the block, table, rotate, compare and sense components. */
class BlocksTest extends Rules {
   @Test
   void blockMoveCopiesLengthRegisters() {
      regs(0, 1, 2, 3);
      regs(50, 2);
      CircuitComponent c = Elements.getComponent("BLKM 0 10 50");
      assertArrayEquals(in(F, F, F), c.step(in(F, F, F)));
      assertArrayEquals(new int[] { 0, 0, 0 }, get(10, 3));
      assertArrayEquals(in(T, F, F), c.step(in(T, F, F)));
      assertArrayEquals(new int[] { 1, 2, 0 }, get(10, 3));
   }

   @Test
   void blockToTableWritesUpToRegister1023ThenReportsFull() {
      regs(0, 7, 9);
      regs(900, 2);
      regs(1011, 5);
      CircuitComponent c = Elements.getComponent("BLKT 0 1011 900");
      assertArrayEquals(in(T, F, F), c.step(in(T, F, F)));
      assertArrayEquals(new int[] { 7, 9 }, get(1022, 2));
      assertEquals(6, SimMemory.GetReg(1011));
      assertArrayEquals(in(F, T, F), c.step(in(T, T, F)));
      assertEquals(6, SimMemory.GetReg(1011));
      // Reset starts again at slot 0, then the pointer advances.
      c.step(in(T, F, T));
      assertArrayEquals(new int[] { 7, 9 }, get(1012, 2));
      assertEquals(1, SimMemory.GetReg(1011));
   }

   @Test
   void blockRotateShiftsRightAndLeft() {
      regs(30, 2);
      // Right rotate in place: the carry from the last word enters the first.
      regs(10, 1, 0);
      assertArrayEquals(in(T, F, F), Elements.getComponent("BROT 10 10 30").step(in(T, T, T)));
      assertArrayEquals(new int[] { 0, 0x8000 }, get(10, 2));
      // Right shift: bit 0 of the last word goes out, 0 comes in.
      regs(10, 0x0003, 0x0001);
      assertArrayEquals(in(T, T, F), Elements.getComponent("BROT 10 20 30").step(in(T, T, F)));
      assertArrayEquals(new int[] { 0x0001, 0x8000 }, get(20, 2));
      // Left shift, then left rotate: bit 15 of the first word goes out.
      regs(10, 0x8001, 0x8000);
      assertArrayEquals(in(T, T, F), Elements.getComponent("BROT 10 20 30").step(in(T, F, F)));
      assertArrayEquals(new int[] { 0x0003, 0x0000 }, get(20, 2));
      Elements.getComponent("BROT 10 20 30").step(in(T, F, T));
      assertArrayEquals(new int[] { 0x0003, 0x0001 }, get(20, 2));
   }

   @Test
   void compareFindsTheFirstDifferingBitAcrossRegisters() {
      regs(30, 2);
      regs(10, 0, 1);
      CircuitComponent c = Elements.getComponent("CMPR 10 20 30");
      assertArrayEquals(in(T, T, T), c.step(in(T, F, F)));
      assertEquals(17, SimMemory.GetReg(20));
      // The next scan resumes past that bit and finds no other difference.
      assertArrayEquals(in(T, F, F), c.step(in(T, F, F)));
      assertEquals(17, SimMemory.GetReg(20));
      // Input 1 restarts from bit 0; a bit that is 0 in the matrix leaves output 2 off.
      regs(10, 0, 0);
      regs(22, 4);
      assertArrayEquals(in(T, T, F), c.step(in(T, T, F)));
      assertEquals(19, SimMemory.GetReg(20));
   }

   @Test
   void registerToTableWritesAtThePointer() {
      regs(50, 2);
      regs(0, 11);
      CircuitComponent c = Elements.getComponent("RtoT 0 20 50");
      assertArrayEquals(in(T, F, F), c.step(in(T, F, F)));
      regs(0, 12);
      assertArrayEquals(in(T, T, F), c.step(in(T, F, F)));
      assertArrayEquals(new int[] { 1, 11, 12 }, get(20, 3));
      regs(0, 13);
      c.step(in(T, T, T));
      assertArrayEquals(new int[] { 0, 13, 12 }, get(20, 3));
   }

   @Test
   void tableToRegisterReadsAtThePointer() {
      regs(50, 2);
      regs(0, 5, 6);
      CircuitComponent c = Elements.getComponent("TtoR 0 20 50");
      c.step(in(T, F, F));
      assertArrayEquals(new int[] { 1, 5 }, get(20, 2));
      assertArrayEquals(in(T, F, F), c.step(in(T, F, F)));
      assertArrayEquals(new int[] { 2, 6 }, get(20, 2));
      assertArrayEquals(in(T, T, F), c.step(in(T, F, F)));
      assertArrayEquals(new int[] { 2, 6 }, get(20, 2));
   }

   @Test
   void tableToTableCopiesAtThePointer() {
      regs(50, 2);
      regs(0, 5, 6);
      CircuitComponent c = Elements.getComponent("TtoT 0 20 50");
      assertArrayEquals(in(T, F, F), c.step(in(T, F, F)));
      assertArrayEquals(in(T, T, F), c.step(in(T, F, F)));
      assertArrayEquals(new int[] { 2, 5, 6 }, get(20, 3));
      assertArrayEquals(in(T, F, F), c.step(in(T, F, F)));
      c.step(in(T, T, T));
      assertEquals(0, SimMemory.GetReg(20));
   }

   @Test
   void senseReadsTheBitAtItsLocation() {
      regs(50, 2);
      regs(0, 0b10);
      regs(20, 1);
      CircuitComponent c = Elements.getComponent("SENS 20 0 50");
      assertArrayEquals(in(T, T, F), c.step(in(T, T, F)));
      assertEquals(2, SimMemory.GetReg(20));
      // Input 3 reads from bit 0.
      assertArrayEquals(in(T, F, F), c.step(in(T, F, T)));
      regs(20, 32);
      assertArrayEquals(in(T, F, T), c.step(in(T, F, F)));
   }

   static boolean used(int reg) {
      return SimMemory.isUsedByOther(reg, null);
   }

   @Test
   void blockAndTableComponentsClaimTheRegistersTheyWriteAndReleaseThem() throws Exception {
      regs(50, 3);
      // A destination block: registers 10 to 12.
      for (String data : new String[] { "AND 0 10 50", "OR 0 10 50", "XOR 0 10 50", "COMP 0 10 50",
            "BLKM 0 10 50", "BROT 0 10 50" }) {
         CircuitComponent c = Elements.getComponent(data);
         assertTrue(used(10) && used(12) && !used(9) && !used(13), data);
         // Clear releases them though the length register changed since.
         regs(50, 1);
         c.clear();
         assertFalse(used(10) || used(12), data);
         regs(50, 3);
      }
      // A pointer and the table after it: registers 20 to 23; TtoR writes 20 and 21 alone.
      for (String data : new String[] { "RtoT 0 20 50", "TtoT 0 20 50", "BLKT 0 20 50", "TtoR 0 20 50" }) {
         CircuitComponent c = Elements.getComponent(data);
         assertTrue(used(20) && used(21) && !used(24), data);
         assertEquals(!data.startsWith("TtoR"), used(23), data);
         c.clear();
         assertFalse(used(20) || used(21), data);
      }
      // Edit claims the block of its new lines.
      CircuitComponent and = Elements.getComponent("AND 0 10 50");
      java.util.concurrent.FutureTask<Object> task = Gui.later(and::edit);
      Gui.click(Gui.dialog("AND Register Setup"), "OK");
      Gui.finish(task);
      assertTrue(used(10) && used(12) && !used(13));
   }
}
