import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**  TABLE TO TABLE MOVE CIRCUIT COMPONENT
  *****************************************
  * Description:
  *  A high input moves the contents of the source table 
  *  into the destination table.  Uses a pointer to keep
  *  track of how much data has been moved so far.
  * Inputs:
  *  0-  Input.  T2T as long as this line is high
  *  1-  Hold.  The pointer does not advance while this line is high.
  *  2-  Pointer clear.  Values are copied beginning
  *      at the top of the source while this line is high.
  */                                                                         
public class TtoTComponent implements CircuitComponent {

private int sourceLine		= 0;
private int pointerLine 	= 1;
private int lengthLine		= 2;
private boolean powered;

private static Image pic;
private static Image picLit;
private static Image cursorImage;
private static ImageIcon icon;
private static String tip  = "TtoT";
private static String name = "TtoT";

/** Load the gif images associated with this CircuitComponent Class. */
static{
    URL x = ClassLoader.getSystemResource("BigTtoT.gif");
    pic    = new ImageIcon(x).getImage();
    x = ClassLoader.getSystemResource("BigTtoTOn.gif");
    picLit = new ImageIcon(x).getImage();
    x = ClassLoader.getSystemResource("CursorTtoT.gif");
    cursorImage = new ImageIcon(x).getImage();
    x = ClassLoader.getSystemResource("ToolTtoT.gif");
    icon = new ImageIcon(x);
}

public void clear(){ for (int i=0;i<1024;i++) 
		     SimMemory.deleteUser(i, this);   
		      }

public void drawComponent(Graphics g, int x,int y,ImageObserver i){
    if (Master.isSimActive && powered) {
                   g.drawImage (picLit, x,y,i);
	               g.setColor(Network.darkGreen);
	} else         g.drawImage(pic, x,y,i);

    // display port addresses
    String tmp="     " + sourceLine;
    // Padding with five spaces and keeping the last five characters right-aligns the number: 42
    // becomes "   42".
    g.drawString(tmp.substring(tmp.length()-5),x+10, y+16);
    tmp="     " + pointerLine;
    g.drawString(tmp.substring(tmp.length()-5),x+10, y+40);
    tmp="     " + lengthLine;
    g.drawString(tmp.substring(tmp.length()-5),x+10, y+64);
    g.setColor(Color.black);
}

public void edit(){  
   Node3Dialog d=Master.DialogNode3; 
   d.setTitle ("TtoT Register Setup");
   // Registrations for the old lines are removed before the dialog and added for the new lines
   // after it.
   for (int i=0;i<1024;i++)
          SimMemory.deleteUser(i, this);
   d.setState(sourceLine,pointerLine,lengthLine,this);
   d.setVisible(true);                               // blocks here until OK
   sourceLine= d.getValue1Line();
   pointerLine=  d.getValue2Line();
   lengthLine=  d.getResultLine();
   for (int i=pointerLine;i<=pointerLine+SimMemory.GetReg(lengthLine);i++)
          SimMemory.addUser(i, this);
}

public Image      getImage()           { return cursorImage;}
public CircuitComponent getInstance()  { TtoTComponent rc = new TtoTComponent();
 	          for (int i=rc.pointerLine;i<=rc.pointerLine+SimMemory.GetReg(rc.lengthLine);
		                                                        i++)
		     SimMemory.addUser(i, rc);
	        return rc;
	      }

public CircuitComponent getInstance(int[] args){ 
	    TtoTComponent rc = new TtoTComponent ();     
	    rc.sourceLine	 = args[0];
	    rc.pointerLine 	 = args[1];
	    rc.lengthLine	 = args[2];
 	    for (int i=rc.pointerLine;i<=rc.pointerLine+SimMemory.GetReg(rc.lengthLine);
		                                                        i++)
		     SimMemory.addUser(i, rc);
	    return rc;
	    }

public String  getName()          { return name;}
/**
 * The field order is name, source, pointer, length, the same order getInstance(int[]) reads args
 * in.
 */
public String  getSaveData(){ return name + " " + sourceLine + " " + pointerLine + " " + lengthLine;
}  
public String  getTip()	      { return tip ; }
public ImageIcon   getToolIcon() { return icon;}

public void    reset(){}                   

public int     size()		     { return 3;       }

/**
 * Each powered step copies one element, from register sourceLine+pointer into
 * pointerLine+1+pointer, so the destination table begins right after the pointer register.
 */
public boolean[] step(boolean[] in){

powered = in[0];           // We are powered if input is high
boolean[] out=new boolean[3];  

// The pointer is cleared before it is read, so the step that clears also copies element 0.
if (in[2]) SimMemory.SetReg(pointerLine,0);
int pointerValue=SimMemory.GetReg(pointerLine);
int length = SimMemory.GetReg(lengthLine);
   if (in[0]) { out[0]=true;  // send power to next rung item as long as in[0]
		// Output 1 is high on the step that copies the last element, which is pointer value 2 when
		// length is 3.
		if (pointerValue==length-1) out[1]   = true;
                // Once the pointer reaches length, nothing is copied until it is cleared. With
                // sourceLine 10, pointerLine 20 and length 3, registers 10-12 go to 21-23.
                if (pointerValue<=length-1) 
		    {
                     int value=SimMemory.GetReg(sourceLine+pointerValue);
                     SimMemory.SetReg(pointerLine+1+pointerValue,value);
                     // While Hold is high the pointer stays put, so the same element is copied
                     // again each step.
                     if (!in[1])SimMemory.SetReg(pointerLine,pointerValue+1);
                    }
            } 
return out;
}

public boolean terminatesRung(){ return false;}
}
