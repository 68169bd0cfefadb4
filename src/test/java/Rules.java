import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Base of the rule tests: the program is started and memory is cleared before each case. */
abstract class Rules {
   static final boolean T = true, F = false;

   @BeforeAll
   static void start() throws Exception {
      Gui.start();
   }

   @BeforeEach
   void clearMemory() {
      SimMemory.clear();
      SimMemory.clearReg();
      SimMemory.clearUsed();
   }

   static boolean[] in(boolean... values) {
      return values;
   }

   static void regs(int first, int... values) {
      for (int i = 0; i < values.length; i++)
         SimMemory.SetReg(first + i, values[i]);
   }

   static int[] get(int first, int count) {
      int[] values = new int[count];
      for (int i = 0; i < count; i++)
         values[i] = SimMemory.GetReg(first + i);
      return values;
   }
}
