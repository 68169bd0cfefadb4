/*
 * Builds one component from its text and steps it with input powers, checking the returned powers
 * and the bits or registers left in SimMemory. Edge contacts, the timer and the counters keep
 * state between steps, so each case reuses one instance and the order of steps matters.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Rules of the contacts, the output coil, the timer and the counters. */
class SwitchesAndCountersTest extends Rules {
   static CircuitComponent c(String data) {
      return Elements.getComponent(data);
   }

   @Test
   void contactsPassPowerByTheirBit() {
      CircuitComponent no = c("NO 1025 2"), nc = c("NC 1025 2"), reg = c("NO 7 3");
      assertArrayEquals(in(F), no.step(in(T)));
      assertArrayEquals(in(T), nc.step(in(T)));
      SimMemory.SetBit(SimMemory.INPUT, 2, true);
      assertArrayEquals(in(T), no.step(in(T)));
      assertArrayEquals(in(F), nc.step(in(T)));
      assertArrayEquals(in(F), no.step(in(F)));
      // Register 7 holding 8, 0b1000, sets bit 3, so that contact passes power.
      SimMemory.SetReg(7, 8);
      assertArrayEquals(in(T), reg.step(in(T)));
   }

   @Test
   void edgeContactsPassPowerForOneStep() {
      CircuitComponent pt = c("PT 1024 1"), nt = c("NT 1024 1");
      assertArrayEquals(in(F), pt.step(in(T)));
      assertArrayEquals(in(F), nt.step(in(T)));
      // PT passes only on the first step after the bit turns on, NT only on the first after it
      // turns off; each tracks the bit on its own.
      SimMemory.SetBit(SimMemory.MOMENTARY, 1, true);
      assertArrayEquals(in(T), pt.step(in(T)));
      assertArrayEquals(in(F), nt.step(in(T)));
      assertArrayEquals(in(F), pt.step(in(T)));
      SimMemory.SetBit(SimMemory.MOMENTARY, 1, false);
      assertArrayEquals(in(F), pt.step(in(T)));
      assertArrayEquals(in(T), nt.step(in(T)));
      assertArrayEquals(in(F), nt.step(in(T)));
   }

   @Test
   void outputCoilWritesOutputFlagAndRegisterBits() {
      c("OP 1026 3").step(in(T));
      c("OP 1027 5").step(in(T));
      assertTrue(SimMemory.GetBit(SimMemory.OUTPUT, 3));
      assertTrue(SimMemory.GetBit(SimMemory.FLAG, 5));
      CircuitComponent reg = c("OP 9 2");
      reg.step(in(T));
      // Bit 2 of register 9 is worth 4; powering the coil off clears it.
      assertEquals(4, SimMemory.GetReg(9));
      reg.step(in(F));
      assertEquals(0, SimMemory.GetReg(9));
   }

   @Test
   void timerCountsHundredMillisecondsPerStepWhenStepping() {
      assertFalse(Master.simWindow.playing);
      CircuitComponent t = c("Timer 10 11 3 0 100");
      // Reset copies the preset 3 into register 10; stepping with the second input on adds one to
      // register 11 per step, and at 3 the outputs flip and the count holds.
      t.reset();
      assertEquals(3, SimMemory.GetReg(10));
      assertArrayEquals(in(F, T), t.step(in(F, T)));
      assertEquals(1, SimMemory.GetReg(11));
      t.step(in(F, T));
      assertArrayEquals(in(T, F), t.step(in(F, T)));
      t.step(in(F, T));
      assertEquals(3, SimMemory.GetReg(11));
      // The first input clears the count to 0.
      assertArrayEquals(in(F, T), t.step(in(T, F)));
      assertEquals(0, SimMemory.GetReg(11));
   }

   @Test
   void upCounterCountsRisingEdgesUpToPreset() {
      CircuitComponent u = c("UCTR 20 21 2 0");
      u.reset();
      // The step after reset counts as a rising edge; holding the input on does not count again,
      // and the count stops at the preset 2.
      assertArrayEquals(in(F, T), u.step(in(T, T)));
      u.step(in(T, T));
      assertEquals(1, SimMemory.GetReg(21));
      u.step(in(F, T));
      assertArrayEquals(in(T, F), u.step(in(T, T)));
      u.step(in(F, T));
      u.step(in(T, T));
      assertEquals(2, SimMemory.GetReg(21));
      u.step(in(T, F));
      assertEquals(0, SimMemory.GetReg(21));
   }

   @Test
   void downCounterCountsDownToZeroAndReloads() {
      CircuitComponent d = c("DCTR 20 21 2 2");
      d.reset();
      // Each rising edge takes one off; at 0 the first output turns on and stays until the second
      // input drops, which reloads 2.
      assertArrayEquals(in(F, T), d.step(in(T, T)));
      assertEquals(1, SimMemory.GetReg(21));
      d.step(in(F, T));
      assertArrayEquals(in(T, F), d.step(in(T, T)));
      d.step(in(F, T));
      d.step(in(T, T));
      assertEquals(0, SimMemory.GetReg(21));
      assertArrayEquals(in(F, T), d.step(in(F, F)));
      assertEquals(2, SimMemory.GetReg(21));
   }
}
