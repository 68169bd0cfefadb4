/*
 * Implements a circuit block that, while input 0 is on, adds the absolute values of two argument
 * registers, writes the sum to a result register and turns output 0 on when the sum is above 999.
 * Register numbers come from defaults, from saved values or from the shared three-field dialog.
 * Only the result register has this component registered as a user: it is added at creation or
 * edit and removed by clear or at the start of edit.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

public class AddComponent implements CircuitComponent 
{
  private int value1Line;
  private int value2Line;
  private int sumLine;
  
  private static Image pic, picLit, cursorImage;

  private static ImageIcon icon;
  private static String tip="ADD";
  private static String name="ADD";

  private boolean powered=false;//is grounded port powered

  /// pulls in icons
  static
  {
    URL whereImage = ClassLoader.getSystemResource( "BigAdd.gif");
    pic = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "BigAddOn.gif");
    picLit = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "CursorAdd.gif");
    cursorImage = new ImageIcon(whereImage).getImage();
    whereImage = ClassLoader.getSystemResource( "ToolAdd.gif");
    icon = new ImageIcon(whereImage);
  }

  public AddComponent()
  {
    value1Line = 0;
    value2Line = 1;
    sumLine = 2;
  }

  /// deletes references to component in memory
  public void clear( ) 
  {
    // Only the result register is ever registered, so it is the only one to release.
    SimMemory.deleteUser( sumLine, this);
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

	/// first argument line number
	lineNumberString = blankPointer + value1Line;
	g.drawString( lineNumberString.substring( lineNumberString.length() - 5), x+10, y+16);
	
	/// second argument line number
	lineNumberString = blankPointer + value2Line;
	g.drawString( lineNumberString.substring( lineNumberString.length() - 5), x+10, y+40);
	
	/// result line number
	lineNumberString = blankPointer + sumLine;
	g.drawString( lineNumberString.substring( lineNumberString.length() - 5), x+10, y+64);
	
    g.setColor( Color.black);
  }

  public void edit() 
  {
    Node3Dialog d = Master.DialogNode3;
    d.setTitle( "Add Register Setup");

    // The old result register is released before the dialog can change it; the new one is
    // registered after the fields are read back.
    SimMemory.deleteUser( sumLine, this);
	
    d.setState( value1Line, value2Line, sumLine, this);
    d.setVisible( true);

    value1Line = d.getValue1Line();
    value2Line = d.getValue2Line();
    sumLine = d.getResultLine();
    
	/// Add Users
    SimMemory.addUser( sumLine, this);
  }

  /// used by mouse to show things..
  public Image getImage() 
  {
    return cursorImage;
  }

  /// creates a new component with the default lines
  public CircuitComponent getInstance() 
  {
    // The receiver's own fields play no part; the new component always starts with registers 0 and
    // 1 as arguments and register 2 as the result.
    AddComponent r = new AddComponent();
   
    SimMemory.addUser( r.sumLine, r);
    
	return r;
  }

  /// creates a component from the given line values
  public CircuitComponent getInstance( int [] value) 
  {
    AddComponent r = new AddComponent();
    
	// Same order as getSaveData: first argument, second argument, result.
	r.value1Line = value[0];
    r.value2Line = value[1];
	r.sumLine = value[2];
	
    SimMemory.addUser( r.sumLine, r);
	
	return r;
  }

  public String getName() 
  {
    return name;
  }

  public String getSaveData() 
  {
    return name + " " + value1Line + " " + value2Line + " " + sumLine;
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
    int argValue1 = SimMemory.GetReg( value1Line);
    int argValue2 = SimMemory.GetReg( value2Line);
    // Stays 0 when disabled, so output 0 is off and the result register keeps its value.
    int r = 0;
    
    powered = inputs[0];
    
    boolean[] outputs = new boolean[3];

    if( inputs[0]) /// if enabled
    {
		// Example: 600 and -500 give 600 + 500 = 1100, which is stored and turns output 0 on; 300
		// and 400 give 700 and leave it off.
		r = Math.abs(argValue1) + Math.abs(argValue2);
		SimMemory.SetReg( sumLine, r);
    }

    /// output powered when the sum exceeds 999
    outputs[0] = r > 999;
    return outputs;
  }

  public boolean terminatesRung() 
  {
    return false;
  }
}
