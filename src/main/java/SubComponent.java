import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

//------------------------------------------------------------------
// * This subtraction factory and component produces the difference 
// of two values in registers defined by the user.  If the value in
// the registers range from 1 to 999, then the subtraction is done.
// The result is placed into the result register defined by the user.
// * Outputs are defined by the first output line on the top wire
// of the component.  Three outputs are given in this sequence:
//   first line on top   - If value1Line > value2Line and both are
//                         in range from 1 to 999
//   second line on top  - If value1Line = value2Line and both are
//                         in range from 1 to 999
//   third line on top   - If value1Line < value2Line and both are
//                         in range from 1 to 999
// PreRequisites: Memory words, not pointers to memory words
// are used.  Both enabled and if/if not enabled cases are 
// handled. Negative values are only shown in absolute form.
//------------------------------------------------------------------

public class SubComponent implements CircuitComponent {

	// Member data unique to this class

 	// Fixed connections unique for this component (from the top connection point, line 0)
  // An integer is held for each fixed connection.  Defaults are initialized.  Always use
  // a suffix to identify the member data.

  private int value1Line = 0;
  /**
   * Default register numbers are 0 and 1 for the operands and 2 for the result.
   */
  private int value2Line = 1;
  private int diffLine = 2;

  /**
   * Holds the last input[0] seen by step; drawComponent uses it to pick the lit picture.
   */
  private boolean powered;

	// Initialization unique to this component

  private static String tip = "SUB";                  // Tool tip when cursor over component
  private static String name = "SUB";                 // Component type/name

  /**
   * Images are static, loaded once in the static block and shared by every instance.
   */
  private static Image pic;                           // Component image
  private static Image picLit;                        // Image when component is powered (during simulation)
  private static Image cursorImage;                   // Cursor image when using this component (enlarged component picture)
  private static ImageIcon icon;                      // Shows in/on the toolbar

  // Initialize all the static data (the pictures) for this component
  // Static initializer (not a function/method)

  static {
		URL URLpicture = ClassLoader.getSystemResource("BigSub.gif");
    pic = new ImageIcon(URLpicture).getImage();

		URL URLlit = ClassLoader.getSystemResource("BigSubOn.gif");
    picLit = new ImageIcon(URLlit).getImage();

		URL URLcursor = ClassLoader.getSystemResource("CursorSub.gif");
    cursorImage = new ImageIcon(URLcursor).getImage();

		URL URLicon = ClassLoader.getSystemResource("ToolSub.gif");
    icon = new ImageIcon(URLicon);
	}

  public void clear() {
    // Drops this component's claim on its result register.
    SimMemory.deleteUser(diffLine, this);
  }

  //--------------------------------------------------
  // This function is used to draw the component's image
  // over the network.  The component is drawn with the 
  // node  which is at the top-left corner at coordinate
  // (x,y)
  //--------------------------------------------------

	public void drawComponent(Graphics g, int x, int y, ImageObserver o) { 

		// Obtain image of component

		if (Master.isSimActive && powered) {
			g.drawImage(picLit, x, y, o);
      // Labels are drawn dark green while lit; the color goes back to black at the end.
      g.setColor(Network.darkGreen);
    }
		else
			g.drawImage(pic, x, y, o);

		// Obtain values of the lines

		// Pads with spaces and keeps the last five characters to right-align the number; 7 becomes
		// "    7".
		String t = "     " + value1Line;		// Label line
		g.drawString(t.substring(t.length() - 5), x + 10, y + 16);

		t = "     " + value2Line;
		g.drawString(t.substring(t.length() - 5), x + 10, y + 40);

		t = "     " + diffLine;
		g.drawString(t.substring(t.length() - 5), x + 10, y + 64);
    
    g.setColor(Color.black);  // Go back to default color
		
  }

	//------------------------------------------------------------------
	// This function is run when this component is double-clicked
	//------------------------------------------------------------------

	public void edit() {

		// Call the dialogue box to change the parameters of this component

    Node3Dialog t = Master.DialogNode3;
    t.setTitle("Subtract Register Setup");
    // The old result register's claim is dropped while the dialog is open, and the register chosen
    // there is claimed afterwards, so each instance keeps one claim.
    SimMemory.deleteUser(diffLine, this);
    t.setState(value1Line, value2Line, diffLine, this);
    t.setVisible(true);

    // Loop back data for special case of the component
    // lines changed.  Lines are removed completely from 
    // the list and new lines are tagged.

    value1Line = t.getValue1Line();
    value2Line = t.getValue2Line();
    diffLine = t.getResultLine();

    SimMemory.addUser(diffLine, this);
	}

  //--------------------------------------------------
	// This function returns the cursor image for this component
	//--------------------------------------------------

	public Image getImage() {
		return cursorImage;
	}

	//--------------------------------------------------
	// This method creates a copy of this component
	//--------------------------------------------------

	public CircuitComponent getInstance() {
    SubComponent t = new SubComponent();
    // Every new instance claims its result register as soon as it is created.
    SimMemory.addUser(t.diffLine, t);
    
		return t;
	}

	/**
	 * line needs at least three entries, in the order value1, value2, result, the same order
	 * getSaveData writes.
	 */
	public CircuitComponent getInstance(int line[]) {
    SubComponent t = new SubComponent();
    t.value1Line = line[0];
    t.value2Line = line[1];
    t.diffLine = line[2];
    
    SimMemory.addUser(t.diffLine, t);
		return t;
	}

	//--------------------------------------------------
	// This function returns something that we can get
  // this component again on import (hopefully).
  // These lines are directly related to the getInstance
  // function.
	//--------------------------------------------------

	public String getName() {
    return(name);
	}

  //--------------------------------------------------
	// This function returns a string for saving
	//--------------------------------------------------
 
	public String getSaveData() {
    // Format is "SUB v1 v2 diff", for example "SUB 0 1 2" with the defaults.
    return(name + " " + value1Line + " " + value2Line + " " + diffLine);
	}

	//--------------------------------------------------
	// This function returns a tip for a tooltip
	//--------------------------------------------------

	public String getTip() {
		return(tip);
	}

	//--------------------------------------------------
	// This function returns a reference to a collapsed
	// image of this component.
	//--------------------------------------------------

	public ImageIcon getToolIcon() {
		return icon;
	}

  //--------------------------------------------------
	// This function does absolutely nothing
	//--------------------------------------------------

	public void reset() {
  }

	//--------------------------------------------------
	// This function returns the number of inputs and 
  // outputs this component has.
	//--------------------------------------------------

	public int size() {
    // Three output lines: greater, equal and less.
    return 3;
	}
  
	//-------------------------------------------------
  // This function updates the internal state using
  // a list of input states and returns the output
  // line states.
  //-------------------------------------------------

	public boolean[] step(boolean input[]) {
		// All outputs start false; when unpowered or out of range they are returned as they are
		// and the result register is left unchanged.
		boolean[] out = new boolean[3];
    
    // Get the values from the memory

  	int v1 = SimMemory.GetReg(value1Line);
  	int v2 = SimMemory.GetReg(value2Line);
    
    powered = input[0];
    // Both operands must be within 1-999; any other value, or no power, skips the subtraction.
    if (!input[0] || ((v1 >= 1000) || (v1 <= 0)) || ((v2 >= 1000) || (v2 <= 0))) // Reset outputs
      return out;
    
    int diff = v1 - v2;
    // Only the absolute difference is stored, and the output line gives the sign; v1 = 3 and v2 =
    // 10 store 7 and set out[2].
    SimMemory.SetReg(diffLine, Math.abs(diff));

    // Exactly one output is set, since the three comparisons cover every case.
    if (v1 > v2)
      out[0] = true;
    else if (v1 == v2)
      out[1] = true;
    else if (v1 < v2)
      out[2] = true;
    
		return out;
	}

  //------------------------------------------------------
	// This routine tells the simulator that this component 
  // REPLACES the right rail
	//------------------------------------------------------

	public boolean terminatesRung() {
		// False means the component does not replace the right rail.
		return(false);
	}
}
