import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

    /// copies the source block (length values) into the table after the
    // pointer register, at the slot selected by the pointer value
public class BLKTComponent implements CircuitComponent 
{
  /**
   * Register numbers for the source block, the pointer register with its table directly after it,
   * and the register whose content gives the block length.
   */
  private int sourceLine;
  private int pointerLine;
  private int lengthLine;
  private static Image pic, picLit, cursorImage;

  private static ImageIcon icon;
  private static String tip="BLKT";
  private static String name="BLKT";

  private boolean powered=false;//is grounded port powered

  /// pulls in icons
  static
  {
    URL whereImage = ClassLoader.getSystemResource( "BigBLKT.gif");
    pic = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "BigBLKTOn.gif");
    picLit = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "CursorBLKT.gif");
    cursorImage = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "ToolBLKT.gif");
    icon = new ImageIcon(whereImage);
  }

  public BLKTComponent()
  {
    sourceLine = 0; // Source
    pointerLine = 1; // Pointer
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

	final String blankPointer = "     ";
    String lineNumberString;
	
	/// source line number
	lineNumberString = blankPointer + sourceLine;
    g.drawString( lineNumberString.substring( lineNumberString.length() - 5), x+10, y+16);

	/// pointer line number
	lineNumberString = blankPointer + pointerLine;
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
    d.setTitle( "BLKT Register Setup");

    // Old registrations are dropped before the dialog and re-added from the new lines after it.
    for (int i = 0; i < 1024; i++) 
    {
      SimMemory.deleteUser( i, this);
    }

    d.setState( sourceLine,pointerLine, lengthLine, this);
    d.setVisible( true);

    sourceLine = d.getValue1Line();
	
    pointerLine = d.getValue2Line();
    lengthLine = d.getResultLine();

    int length = SimMemory.GetReg( lengthLine);
    
    /// Add Users to the table
    for (int i = pointerLine; i <= pointerLine + length && i < 1024; i++) 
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
    BLKTComponent r = new BLKTComponent();
    int length = SimMemory.GetReg( r.lengthLine);

    for (int i = r.pointerLine; i <= r.pointerLine + length && i < 1024; i++) 
    {
      SimMemory.addUser( i, r);
    }
    return r;
  }

  /// creates a component from the given line values
  public CircuitComponent getInstance( int [] value) 
  {
    BLKTComponent r = new BLKTComponent();
    r.sourceLine = value[0];
    r.pointerLine = value[1];
    r.lengthLine = value[2];
    int length = SimMemory.GetReg( r.lengthLine);

    for (int i = r.pointerLine; i <= r.pointerLine + length && i < 1024; i++) 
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
    // Saved as source, pointer, length, the order getInstance(int[]) reads from value[0..2].
    return name + " " + sourceLine + " " + pointerLine + " " + lengthLine;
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
    // Remembered so drawComponent shows the lit image while the simulation runs.
    powered = inputs[0];
    
    boolean[] outputs = new boolean[3];
    
    /// reset input clears the pointer
    if( inputs[2])
    {
    	SimMemory.SetReg( pointerLine, 0);
    }
    
    // Length and pointer are read after the reset, so a reset step writes slot 0.
    int length = SimMemory.GetReg( lengthLine);
    int pointerAdd = SimMemory.GetReg( pointerLine);
    // This is one past the last register the write would touch. With pointer line 10, length 4 and
    // pointer 2: 10+1+4+8 = 23, and registers 19 to 22 are written.
    int availability = pointerLine + 1 + length + ( length * pointerAdd );

    // Writing happens only if the whole block stays below register 1024. Otherwise output 1
    // reports the table full and nothing is written.
    if( inputs[0] && availability <= 1024) /// if enabled
    {
      outputs[0] = true;
      for (int i=0; i < length; i++) 
      {
    	int sourceWord = SimMemory.GetReg( sourceLine + i);
    	// Slot n starts at pointerLine + 1 + length*n, so the slots follow the pointer register
    	// back to back.
    	SimMemory.SetReg( pointerLine + 1 + i + ( length * pointerAdd ), sourceWord);
      }
    }
    else if( inputs[0] && availability > 1024)
    {
    	/// table full
    	outputs[1] = true;
    }
    
    // The pointer advances by one on every step in which input 1 is off, whether or not a block
    // was written, and also after a reset in the same step.
    if( !inputs[1]) SimMemory.SetReg( pointerLine, pointerAdd + 1 );
    return outputs;
  }

  public boolean terminatesRung() 
  {
    return false;
  }

}
