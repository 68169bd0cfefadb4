/*
 * Implements a circuit block that, while input 0 is on, copies a block of registers from a source
 * start to a destination start. The count is read from a third register on each step. Register
 * numbers come from defaults, from saved values or from the shared three-field dialog, and they
 * are saved and reloaded in the order source, destination, length. The component registers as a
 * user of each destination register at creation or edit, using the length value at that moment,
 * and clear and edit first remove it from registers 0 to 1023.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

    /// destination = source (length times)
    // the Source values are incremented across the destination
public class BLKMComponent implements CircuitComponent 
{
  private int sourceLine;
  private int destinationLine;
  private int lengthLine;
  private static Image pic, picLit, cursorImage;

  private static ImageIcon icon;
  private static String tip="BLKM";
  private static String name="BLKM";

  /**
   * Copies input 0 from the last step and picks the lit image in drawComponent.
   */
  private boolean powered=false;//is grounded port powered

  /// pulls in icons
  static
  {
    URL whereImage = ClassLoader.getSystemResource( "BigBLKM.gif");
    pic = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "BigBLKMOn.gif");
    picLit = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "CursorBLKM.gif");
    cursorImage = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "ToolBLKM.gif");
    icon = new ImageIcon(whereImage);
  }

  public BLKMComponent()
  {
    sourceLine = 0; // Source
    destinationLine = 1; // Destination
    lengthLine = 2; // Length
  }

  /// deletes references to component in memory
  public void clear( ) 
  {
    // Releases the registrations added by getInstance and edit, from every register, since the
    // length register may have changed since.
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

	// Adding five spaces in front and keeping the last five characters right-aligns the number: 7
	// becomes "     7", and substring(1) gives "    7".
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
    d.setTitle( "BLKM Register Setup");

    for (int i = 0; i < 1024; i++) 
    {
      SimMemory.deleteUser( i, this);
    }

    d.setState( sourceLine,destinationLine, lengthLine, this);
    d.setVisible( true);

    // Source, destination and length are taken from the dialog's first, second and result fields.
    sourceLine = d.getValue1Line();
	
    destinationLine = d.getValue2Line();
    lengthLine = d.getResultLine();

    // A length of 0 or less registers nothing; the range stays the same until the next edit, even
    // if the length register changes.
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
    BLKMComponent r = new BLKMComponent();
    // With the default lines the count is read from register 2; the receiver's own fields play no
    // part.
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
    BLKMComponent r = new BLKMComponent();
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
    powered = inputs[0];
    
    boolean[] outputs = new boolean[3];
    // Read on each step, so the number of registers copied follows the current value of the length
    // register.
    int length = SimMemory.GetReg(lengthLine);

    if( inputs[0]) /// if enabled
    {
      outputs[0] = true;
      // Registers are copied upward one at a time, so overlapping blocks read values already
      // written. With source 0, destination 1 and length 2, register 1 gets register 0's value,
      // and then register 2 gets that same value.
      for (int i=0; i < length; i++) 
      {
    	int sourceWord = SimMemory.GetReg( sourceLine + i);
    	SimMemory.GetReg( destinationLine + i);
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
