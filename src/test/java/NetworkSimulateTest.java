/*
 * Places contacts, shorts, coils and a three-row component on a fresh grid with Gui.place(network,
 * text, row, column), sets input bits, runs Network.simulate and reads output bits or registers to
 * see where power arrived.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** How Network.simulate carries power along rows, across shorts and into taller components. */
class NetworkSimulateTest extends Rules {
   Network n;

   @BeforeEach
   void newNetwork() {
      n = new Network();
   }

   static void input(int bit, boolean on) {
      SimMemory.SetBit(SimMemory.INPUT, bit, on);
   }

   static boolean output(int bit) {
      return SimMemory.GetBit(SimMemory.OUTPUT, bit);
   }

   @Test
   void powerFlowsThroughHorizontalShortsAndStopsAtAnEmptyCell() throws Exception {
      // Row 0 reaches its coil through the short; row 1 has an empty column 1, so output 1 stays
      // off.
      Gui.place(n, "NO 1025 0", 0, 0);
      Gui.place(n, "HShort", 0, 1);
      Gui.place(n, "OP 1026 0", 0, 2);
      Gui.place(n, "NO 1025 0", 1, 0);
      Gui.place(n, "OP 1026 1", 1, 2);
      input(0, true);
      n.simulate();
      assertTrue(output(0));
      assertFalse(output(1));
      input(0, false);
      n.simulate();
      assertFalse(output(0));
   }

   @Test
   void verticalShortsJoinRows() throws Exception {
      Gui.place(n, "NO 1025 0", 0, 0);
      Gui.place(n, "OP 1026 0", 0, 1);
      Gui.place(n, "NO 1025 1", 1, 0);
      Gui.place(n, "HShort", 1, 1);
      Gui.place(n, "OP 1026 1", 1, 2);
      Gui.place(n, "NO 1025 2", 2, 0);
      Gui.place(n, "OP 1026 2", 2, 1);
      // Each string flags columns joined to the row below; column 0 links rows 0, 1 and 2, so row
      // 2's powered contact lights all three coils.
      n.setVShorts(0, "1000000000");
      n.setVShorts(1, "1000000000");
      input(2, true);
      n.simulate();
      assertTrue(output(0));
      assertTrue(output(1));
      assertTrue(output(2));
      // Unlinking rows 1 and 2 leaves rows 0 and 1 unpowered.
      n.setVShorts(1, "0000000000");
      n.simulate();
      assertFalse(output(0));
      assertFalse(output(1));
   }

   @Test
   void threeRowComponentTakesEachRowsPower() throws Exception {
      // RtoT: row 1 holds the pointer, row 2 resets it.
      Gui.place(n, "HShort", 0, 0);
      Gui.place(n, "NO 1025 1", 1, 0);
      Gui.place(n, "NO 1025 2", 2, 0);
      Gui.place(n, "RtoT 0 20 50", 0, 1);
      Gui.place(n, "OP 1026 1", 1, 2);
      // The covered cell in row 2 holds a NullComponent.
      assertTrue(n.getNode(2, 1) instanceof NullComponent);
      SimMemory.SetReg(50, 3);
      n.simulate();
      assertEquals(1, SimMemory.GetReg(20));
      input(1, true);
      n.simulate();
      assertEquals(1, SimMemory.GetReg(20));
      input(1, false);
      // Two passes after the pointer input drops, register 20 reads 2 and the row 1 coil is on.
      n.simulate();
      n.simulate();
      assertEquals(2, SimMemory.GetReg(20));
      assertTrue(output(1));
      input(2, true);
      n.simulate();
      assertEquals(1, SimMemory.GetReg(20));
      assertFalse(output(1));
   }
}
