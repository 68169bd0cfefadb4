import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/** Up Counter Component.
  * Counts up from 0 to some preset value then stops counting.
  * Output_0 is high while Count==Preset
  * Output_1 remains high while Count<Preset
  */
  
public class UCTRComponent implements CircuitComponent {


    private int presetLine      = 0;      // memory location of counter max value
    private int accLine         = 1;      // memory location of current count
    private int presetVal       = 0;      // value of counter max
    private int accVal  	= 0;	  // value of current count
    private boolean   last;               // Capture old in for edge detect
    private boolean   powered;            // True on a step where a count is taken
    
    private static Image pic;
    private static Image picLit;
    private static Image cursorImage;
    private static ImageIcon icon;
    private static String     tip= "Up Counter";
    private static String     name= "UCTR";
    
    /** Load the gif images associated with this CircuitComponent Class. */
    static{
        URL x = ClassLoader.getSystemResource("BigUCTR.gif");
        pic    = new ImageIcon(x).getImage();
        x = ClassLoader.getSystemResource("BigUCTROn.gif");
        picLit = new ImageIcon(x).getImage();
        x = ClassLoader.getSystemResource("CursorUCTR.gif");
        cursorImage = new ImageIcon(x).getImage();
        x = ClassLoader.getSystemResource("ToolUCTR.gif"); 
        icon = new ImageIcon(x);
    }
    
    public void clear(){ SimMemory.deleteUser (presetLine, this);
                         SimMemory.deleteUser (accLine, this);
	                }
	
    public void drawComponent(Graphics g, int x,int y,ImageObserver i){
    	if (Master.isSimActive && powered) { 
	    g.setColor(Network.darkGreen);
                    g.drawImage(picLit,x,y,i);
	    } else
            g.drawImage(pic,x,y,i);
   	
         // Shows the stored presetVal and accVal. step writes the live count only to the register.
         String temp = "     " + presetVal;
         g.drawString(temp.substring(temp.length()-5),x+10, y+16);
         temp = "     " + accVal;
         g.drawString(temp.substring(temp.length()-5),x+10, y+40);
         g.setColor(Color.black);
    }
    
    public void edit(){ 
    // clear users of old preset and accVal 
    SimMemory.deleteUser (presetLine, this);
    SimMemory.deleteUser (accLine, this);
    // get new preset and accVal
    Master.DialogCounter.setState(presetLine,accLine,presetVal,accVal,
				 this);
    Master.DialogCounter.setVisible(true);        // blocks here until OK
    accLine=Master.DialogCounter.getAccLine();
    presetLine=Master.DialogCounter.getPresetLine();
    accVal=Master.DialogCounter.getAccVal();
    presetVal=Master.DialogCounter.getPresetVal();
    // set new users
    SimMemory.addUser (presetLine,this);
    SimMemory.addUser (accLine,this);
    } 
    public Image      getImage (){ return cursorImage;}
    public CircuitComponent getInstance (){
                                   UCTRComponent rc = new UCTRComponent();
	                           SimMemory.addUser (rc.presetLine,
						      rc);
	                           SimMemory.addUser (rc.accLine ,
						      rc);
                                   return rc;
	                          }

    public CircuitComponent getInstance (int[] args)
		{ UCTRComponent rc=new UCTRComponent ();
	          // The args order matches getSaveData: preset line, count line, preset value, count
	          // value.
	          rc.presetLine = args[0];
	          rc.accLine	= args[1];
                  rc.presetVal = args[2];
	          rc.accVal = args[3];
	          SimMemory.addUser (rc.presetLine,
				     rc);
	          SimMemory.addUser (rc.accLine ,
				     rc);
		  return rc;
		 }

    public String     getName   () { return name;}

    public String     getSaveData(){ return name + " " + presetLine + " " + accLine + " " + presetVal + " " + accVal; }

    public String     getTip    () { return tip;}      
    public ImageIcon  getToolIcon() { return icon;}

    public void    reset(){ 
    	// Loads the stored start values into the registers, so each run begins from the edited
    	// preset and count.
    	SimMemory.SetReg (presetLine,presetVal);
    	SimMemory.SetReg (accLine,accVal);
    	// With last false, an input that is already high on the first step counts as a rising
    	// edge.
    	last=false;
    	powered=false;
    	}

    public int     size ()        { return 2;}

    /*  Step method
    *	Input_0: Count incrementer.  
                Counts up from zero on rising edge. 
                Input_1 must be high each count. 
    *	Input_1: Reset.  Low FORCES COUNT TO ZERO.
    */
    public boolean[] step(boolean[] in){ 
    	// Count and preset are read from registers on every step, so values that other components
    	// write there take effect.
    	int  count=SimMemory.GetReg(accLine);
    	int  preset= SimMemory.GetReg(presetLine);
    	// powered is true only on the step that takes a count, so the lit image shows for one step
    	// per count.
    	powered=false;
    	// if Reset is high
        if (in[1])  {
            // if not count >= preset AND rising edge
            if ((last==false) && (in[0]==true) && (count<preset))
                {powered=true;
		 // A count is taken only on a rising edge while Reset is high and count is below preset.
		 // With preset 3, the first three edges give count 3 and later edges are ignored.
		 count++;
		}
             }   
             // if Reset == FALSE 
             // Reset: Low FORCES COUNT TO ZERO. 
	     else count=0;
             
         // last is updated even while Reset is low, so releasing Reset with Input_0 already high
         // does not count.
         last=in[0];
         SimMemory.SetReg (accLine,count);
         
        boolean    [] out = new boolean[2];
        // With preset 0, output 0 is high at once and no count is ever taken.
        out[0]   = (count==preset)          ;  //  high when count reaches preset
        out[1]   = (count < preset)         ;  //  high while count < preset
    	return out;                                 
    	}                                                                         
        
    public boolean terminatesRung(){ return false;}
    }
