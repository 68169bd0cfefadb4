import java.util.LinkedList;

//----------------------------------------------------------------
// Simulator-simulator for memory modes.  Provides access to all 
// PLC memory type simulations including the numbered
// registers.
//----------------------------------------------------------------

public class SimMemory {
  // In/Out Area
	private static boolean[] momentary;
	private static boolean[] input;
	private static boolean[] output;
	private static boolean[] flag; 
  
	// Registers
	private static int[] register;
  /**
   * One list per register of the components that claim it; addUser keeps each component in a list
   * at most once.
   */
  private static LinkedList[] regUsers;

	// Indexes for area
	
	public static final int MOMENTARY = 1024;
	public static final int INPUT = 1025;
	public static final int OUTPUT = 1026;
	public static final int FLAG = 1027;

  
	private SimMemory() {}

  //---------------------------------------------------------------------
  // getBit - returns true for 1, else, false.
  //  var area - MOMENTARY, INPUT, OUTPUT, FLAG, or a register number
  //  var bit - Bit number to return
  //---------------------------------------------------------------------

  public static boolean GetBit(int area, int bit) {
    switch (area) {
      case MOMENTARY: 
        return momentary[bit];
      case INPUT:
        return input[bit];
      case OUTPUT:
        return output[bit];
      case FLAG:
        return flag[bit];
      default:
        // Any other area is taken as a register number, with bit 0 the least significant; register
        // value 5 gives true for bits 0 and 2.
        return (((register[area] >> bit) & 1) == 1);
    }
  }

  //---------------------------------------------------------------------
  // GetReg - returns contents of a register
  //  reg - Register number to obtain
  //---------------------------------------------------------------------

  public static int GetReg(int reg) {
  	return register[reg];
  }


  //---------------------------------------------------------------------
  // SetBit - sets a 1 or 0 to a memory location.
  //  area - MOMENTARY, INPUT, OUTPUT, FLAG, or a register number
  //  bit - Bit number to set
  //  v - v to set to (true=1, false=0)
  //---------------------------------------------------------------------

  public static void SetBit(int area, int bit, boolean v) {
    switch (area) {
    	case MOMENTARY: 
      	momentary[bit] = v;
      	break;
    	case INPUT:
      	input[bit] = v;
      	break;
    	case OUTPUT:
      	output[bit] = v;
      	break;
    	case FLAG:
      	flag[bit] = v;
      	break;
    	default:
      	// Clearing uses 0xFFFF with the chosen bit removed, so the result keeps only the low 16
      	// bits; bit 3 gives the mask 0xFFF7.
      	if (v)
        	register[area] |= (1 << bit); 
    		else
      		register[area] &= (0xFFFF ^ (1 << bit));
    }
  }



  //---------------------------------------------------------------------
  // SetReg - Sets the state of selected output register
  //  reg - Register to set value to
  //  v - Value 0-65535 to load
  //---------------------------------------------------------------------

  public static void SetReg(int reg, int v) {
    // The remainder keeps non-negative values within 0-65535; 70000 is stored as 4464.
    register[reg] = v % 65536;
  }

  public static void addUser(int reg, CircuitComponent comp) {
    if (!regUsers[reg].contains(comp))
      regUsers[reg].add(comp);
  }

  public static void clear() {
    	// Only the 32 bits of each in/out area are cleared; registers keep their values until
    	// clearReg runs.
    	for (int i = 0; i < 32; i++) {
      	momentary[i] = false;
      	input[i] = false;
     		output[i] = false;
     		flag[i] = false;
    	}
	}

  public static void clearReg() {
    for (int i = 0; i < 1024; i++)
      register[i] = 0;
  }

	/**
	 * Empties every user list, creating any that are missing; the array itself must already exist,
	 * so init must have run.
	 */
	public static void clearUsed() {
    for (int i = 0; i < 1024; i++)
      if (regUsers[i] == null)
				regUsers[i] = new LinkedList();
    	else
      	regUsers[i].clear();
	}

  public static void deleteUser(int reg, CircuitComponent comp) {
    regUsers[reg].remove(comp);
  }

	/**
	 * Must run before any other method here, since every array starts out null.
	 */
	public static void init() {
		momentary = new boolean[32];
		input = new boolean[32];
		output = new boolean[32];
		flag = new boolean[32];
		register = new int[1024];
    regUsers = new LinkedList[1024];
    for (int i = 0; i < 1024; i ++)
      regUsers[i] = new LinkedList();
	}
  

  /**
   * Empty list gives false, a single entry gives true only if it is another component, and two or
   * more entries always give true, because addUser stores each component once.
   */
  public static boolean isUsedByOther(int reg, CircuitComponent comp) {
    if (regUsers[reg].size() == 0) 
      return false;
    else if (regUsers[reg].size() == 1) 
      return !regUsers[reg].contains(comp);
    else
      return true;
  }

}
