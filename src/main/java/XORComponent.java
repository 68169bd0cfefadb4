/*
 * XORs one run of registers into another run in SimMemory on each step that input 0 is high. The
 * three register addresses (source start, destination start, length register) come from the field
 * defaults, from the save-data arguments or from the Node3Dialog in edit, and getSaveData writes
 * them in the same order that getInstance(int[]) reads them. Creation and edit register the
 * component as a user of each destination address, using the length value held at that moment,
 * while clear and edit drop its registration from addresses 0 to 1023. The powered flag set by
 * step decides which image drawComponent shows.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**  XOR CIRCUIT COMPONENT.
  *****************************************
  * Description:
  *  XORs the source table into the destination table,
  *  element by element, leaving the result in the destination.
  * Inputs:
  *  0-  Input. No action if low.
  */                                                                         
public class XORComponent implements CircuitComponent {

/**
 * These hold register addresses, not values: sourceLine and destinationLine are the first elements
 * of the two tables, and lengthLine holds the element count.
 */
private int sourceLine		= 0;
private int destinationLine 	= 1;
private int lengthLine 	= 2;
private boolean powered;

private static Image pic;
private static Image picLit;
private static Image cursorImage;
private static ImageIcon icon;
private static String tip  = "XOR";
private static String name = "XOR";

/** Load the gif images associated with this CircuitComponent Class. */
static{
    URL x = ClassLoader.getSystemResource("BigXOR.gif");
    pic    = new ImageIcon(x).getImage();
    x = ClassLoader.getSystemResource("BigXOROn.gif");
    picLit = new ImageIcon(x).getImage();
    x = ClassLoader.getSystemResource("CursorXOR.gif");
    cursorImage = new ImageIcon(x).getImage();
    x = ClassLoader.getSystemResource("ToolXOR.gif");
    icon = new ImageIcon(x);
}

public void clear(){ 
	for (int i=0;i<1024;i++) 
		 SimMemory.deleteUser(i, this);
	    }

public void drawComponent(Graphics g, int x,int y,ImageObserver i){
    if (Master.isSimActive && powered) {
                   g.drawImage (picLit, x,y,i);
	               g.setColor(Network.darkGreen);
	}  else         g.drawImage(pic, x,y,i);

    // display port addresses
    String tmp="     " + sourceLine;
    // Padding with five spaces and keeping the last five characters right-aligns the address, so
    // 42 is drawn as three spaces followed by 42.
    g.drawString(tmp.substring(tmp.length()-5),x+10, y+16);
    tmp="     " + destinationLine;
    g.drawString(tmp.substring(tmp.length()-5),x+10, y+40);
    tmp="     " + lengthLine;
    g.drawString(tmp.substring(tmp.length()-5),x+10, y+64);
    // Restores black, since the lit branch switched the colour to dark green for the address text.
    g.setColor(Color.black);
}

public void edit(){  
   Node3Dialog d=Master.DialogNode3; 
   d.setTitle ("XOR Register Setup");
   for (int i=0;i<1024;i++)
          SimMemory.deleteUser(i, this);
   d.setState(sourceLine,destinationLine,lengthLine,this);
   d.setVisible(true);                               // blocks here until OK
   sourceLine= d.getValue1Line();
   destinationLine=  d.getValue2Line();
   lengthLine=  d.getResultLine();
   for (int i=destinationLine;i<destinationLine+SimMemory.GetReg(lengthLine);i++)
          SimMemory.addUser(i, this);
}

public Image      getImage()        { return cursorImage;}
public CircuitComponent getInstance(){  XORComponent rc = new XORComponent();
 	          for (int i=rc.destinationLine;
		              i<rc.destinationLine+SimMemory.GetReg(rc.lengthLine);i++)
		     SimMemory.addUser(i, rc);
	        return rc;
	      }

public CircuitComponent getInstance(int[] args){ 
	    XORComponent rc = new XORComponent ();     
	    rc.sourceLine	= args[0];
	    rc.destinationLine 	= args[1];
	    rc.lengthLine	= args[2];
 	    for (int i=rc.destinationLine;i<rc.destinationLine+SimMemory.GetReg(rc.lengthLine);
		                                                        i++)
		     SimMemory.addUser(i, rc);
	    return rc;
	    }

public String  getName()          { return name;}
public String  getSaveData(){ return name + " " + sourceLine + " " + destinationLine + " " + lengthLine;
}  
public String  getTip()	      { return tip ; }
public ImageIcon   getToolIcon() { return icon;}

public void    reset(){}                   

public int     size()		        { return 3;    }

public boolean[] step(boolean[] in){

int length= SimMemory.GetReg(lengthLine);
powered = in[0];           // We are powered if input is high
boolean[] out=new boolean[3];  
   // Only out[0] is ever set, and it echoes input 0; out[1] and out[2] stay false.
   if (in[0]) { out[0]=true;  // send power to next rung item as long as in[0]

                // Each destination element becomes itself XOR the matching source element, so
                // source 5 and destination 3 leave 6; a length of zero or less runs no iterations.
                for (int i=0;i<length;i++)
                {int result= SimMemory.GetReg(sourceLine+i)^
                         SimMemory.GetReg(destinationLine+i);
                SimMemory.SetReg(destinationLine+i,result );
                }
                }
return out;
}

public boolean terminatesRung(){ return false;}
}
