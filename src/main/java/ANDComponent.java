/*
 * Implements a circuit block that, while input 0 is on, ANDs each register of a destination block
 * with the matching register of a source block and stores the result in the destination register.
 * The number of registers comes from a length register. The three register numbers come from
 * defaults, from saved values or from the shared three-field dialog. Creation and edit register
 * this component as a user of each destination register, and clear and edit remove it from
 * registers 0 to 1023.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

    /// destination = source AND destination (length times)
public class ANDComponent implements CircuitComponent 
{
  private int sourceLine;
  private int destinationLine;
  private int lengthLine;
  private static Image pic, picLit, cursorImage;

  private static ImageIcon icon;
  private static String tip="AND";
  private static String name="AND";

  /**
   * Set from input 0 on each step; drawComponent shows the lit image only while this is true and
   * the simulation is active.
   */
  private boolean powered=false;//is grounded port powered

  /// pulls in icons
  static
  {
    URL whereImage = ClassLoader.getSystemResource( "BigAND.gif");
    pic = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "BigANDOn.gif");
    picLit = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "CursorAND.gif");
    cursorImage = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "ToolAND.gif");
    icon = new ImageIcon(whereImage);
  }

  public ANDComponent()
  {
    sourceLine = 0; // Source
    destinationLine = 1; // Destination
    lengthLine = 2; // Length
  }

  /// deletes references to component in memory
  public void clear( ) 
  {
    // Releases the registrations that getInstance and edit add, from every register, since the
    // length register may have changed since they were added.
    for (int i = 0; i < 1024; i++) 
    {
      SimMemory.deleteUser( i, this);
    }
  }

  public void drawComponent( Graphics g, int x, int y, ImageObserver n) 
  {
    if (Master.isSimActive && powered ) 
    {
      g.drawImage( picLit, x, y, n);
      g.setColor( Network.darkGreen);
    } 
    else 
    {
      g.drawImage( pic, x, y, n);
    }

	// Adding five spaces in front and keeping the last five characters right-aligns each number:
	// 42 becomes "     42", and substring(2) gives "   42"; numbers longer than five digits keep
	// only their last five.
	final String blankPointer = "     ";
    String lineNumberString;
	
	/// source line number
	lineNumberString = blankPointer + sourceLine;
    g.drawString( lineNumberString.substring( lineNumberString.length() - 5), x+10, y+16);

	/// destination line number
	lineNumberString = blankPointer + destinationLine;
    g.drawString( lineNumberString.substring( lineNumberString.length() - 5), x+10, y+40);
	
	/// length line number
	lineNumberString = blankPointer + lengthLine;
	g.drawString( lineNumberString.substring( lineNumberString.length() - 5), x+10, y+64);
	
    g.setColor( Color.black);
  }

  public void edit() 
  {
    /// source1Line,source2Line,resultLine
    Node3Dialog d = Master.DialogNode3;
    d.setTitle( "AND Register Setup");

    for (int i = 0; i < 1024; i++) 
    {
      SimMemory.deleteUser( i, this);
    }

    d.setState( sourceLine,destinationLine, lengthLine, this);
    d.setVisible( true);

    // Source, destination and length are taken from the dialog's first, second and result fields
    // after setVisible returns.
    sourceLine = d.getValue1Line();
	
    destinationLine = d.getValue2Line();
    lengthLine = d.getResultLine();

    // Registration uses the length register's value at this moment, so the range stays the same if
    // that register changes later; a length of 0 or less registers nothing.
    int length = SimMemory.GetReg( lengthLine);
    
    /// Add Users to Destination
    for (int i = destinationLine; i < destinationLine + length; i++) 
    {
      SimMemory.addUser( i, this);
    }
  }

  /// used by mouse to show things..
  public Image getImage() 
  {
    return cursorImage;
  }

  /// creates a new component with the default lines
  public CircuitComponent getInstance() 
  {
    ANDComponent r = new ANDComponent();
    // With the defaults the length is read from register 2: if it holds 3, registers 1, 2 and 3
    // get the new component as a user.
    int length = SimMemory.GetReg( r.lengthLine);

    for (int i = r.destinationLine; i < r.destinationLine + length; i++) 
    {
      SimMemory.addUser( i, r);
    }
    return r;
  }

  /// creates a component from the given line values
  public CircuitComponent getInstance( int [] value) 
  {
    ANDComponent r = new ANDComponent();
    // Indexes 0, 1 and 2 follow the order that getSaveData writes: source, destination, length.
    r.sourceLine = value[0];
    r.destinationLine = value[1];
    r.lengthLine = value[2];
    int length = SimMemory.GetReg( r.lengthLine);

    for (int i = r.destinationLine; i < r.destinationLine + length; i++) 
    {
      SimMemory.addUser( i, r);
    }
    return r;
  }

  public String getName() 
  {
    return name;
  }

  public String getSaveData() 
  {
    return name + " " + sourceLine + " " + destinationLine + " " + lengthLine;
  }

  public String getTip() 
  {
    return tip;
  }

  public ImageIcon getToolIcon() 
  {
    return icon;
  }

  public void reset() 
  {
  }

  public int size() 
  {
    return 3;	/// 3 input ports
  }

  public boolean[] step( boolean[] inputs) 
  {
    int length = SimMemory.GetReg( lengthLine);

    powered = inputs[0];

    boolean[] outputs = new boolean[3];

    // When enabled, output 0 turns on even if the length is 0 or less and no register changes;
    // when disabled, all three outputs stay false.
    if( inputs[0]) /// if enabled
    {
      outputs[0] = true;
      // Example: source 10, destination 20 and length 2, with register 10 = 12 and register 20 =
      // 10, store 12 & 10 = 8 in register 20; then registers 11 and 21 are combined the same way.
      for (int i=0; i < length; i++) 
      {
    	int sourceWord = SimMemory.GetReg( sourceLine + i);
    	int destinationWord = SimMemory.GetReg( destinationLine + i);
    	sourceWord = sourceWord & destinationWord;
    	SimMemory.SetReg( destinationLine + i, sourceWord);
      }
      return outputs;
    }

    return outputs;
  }

  public boolean terminatesRung() 
  {
    return false;
  }
}
