import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * 
 * Defines the DCTR counter component.
 */
public class DCTRComponent implements CircuitComponent {

   private int presetLine = 0;
   private int accLine = 1;
   private int presetVal = 0;
   private int accVal = 0;
   /**
    * Level of rowpower[0] seen on the previous step. Counting happens only when it changes from
    * false to true.
    */
   private boolean last;
   private boolean powered;

   private static Image pic;
   private static Image picLit;
   private static ImageIcon icon;
   private static Image cursorImage;

   private static String tip = "Down Counter";
   private static String name = "DCTR";

   static {
      URL u1 = ClassLoader.getSystemResource("BigDCTR.gif");
      pic = (new ImageIcon(u1)).getImage();
      URL u2 = ClassLoader.getSystemResource("BigDCTROn.gif");
      picLit = (new ImageIcon(u2)).getImage();
      URL u3 = ClassLoader.getSystemResource("CursorDCTR.gif");
      cursorImage = (new ImageIcon(u3)).getImage();
      URL u4 = ClassLoader.getSystemResource("ToolDCTR.gif");
      icon = new ImageIcon(u4);
   }

   /**
    * Release acquired resources.
    */
   public void clear() {
      // Releases both registers claimed in getInstance or edit.
      SimMemory.deleteUser(presetLine,this);
      SimMemory.deleteUser(accLine,this);
   }

   /**
    * Draw the circuit component.
    */
   public void drawComponent(Graphics g, int x, int y, ImageObserver obs) {
      if(Master.isSimActive && powered) {
         g.drawImage(picLit,x,y,obs);
         g.setColor(Network.darkGreen);
      }
      else {
         g.drawImage(pic,x,y,obs);
      }
      // Draw preset and accumulator values
      String tempS = "     "+Integer.toString(presetVal);
      // Right-aligns to five characters: 42 becomes "   42". Longer values keep only their last
      // five characters, so 123456 shows as "23456".
      tempS = tempS.substring(tempS.length()-5);
      g.drawString(tempS,x+10,y+16);
      tempS = "     "+Integer.toString(accVal);
      tempS = tempS.substring(tempS.length()-5);
      g.drawString(tempS,x+10,y+40);
      // Restores black so later drawing is not left in the powered colour.
      g.setColor(Color.black);
   }

   /**
    * Called when the user requests to edit this component.
    */
   public void edit() {
      // Release components that are no longer in use
      SimMemory.deleteUser(presetLine,this);
      SimMemory.deleteUser(accLine,this);
      // Setup counter dialog box
      Master.DialogCounter.setState(presetLine,accLine,presetVal,accVal,this);
      // The lines are released before the dialog and claimed again after it, so the user counts
      // follow whichever registers the dialog returns.
      Master.DialogCounter.setVisible(true);
      accLine = Master.DialogCounter.getAccLine();
      presetLine = Master.DialogCounter.getPresetLine();
      accVal = Master.DialogCounter.getAccVal();
      presetVal = Master.DialogCounter.getPresetVal();
      // Add users who are now in use
      SimMemory.addUser(presetLine,this);
      SimMemory.addUser(accLine,this);
   }

   /**
    * Returns a DCTR cursor image.
    */
   public Image getImage() {
      return cursorImage;
   }

   /**
    * Get an instance of the DCTR component.
    */
   public CircuitComponent getInstance() {
      DCTRComponent comp = new DCTRComponent();
      // A new counter claims its default registers 0 and 1 straight away, and clear releases the
      // same pair.
      SimMemory.addUser(comp.presetLine,comp);
      SimMemory.addUser(comp.accLine,comp);
      return comp;
   }

   /**
    * Get an instance of the DCTR component.
    */
   public CircuitComponent getInstance(int[] data) {
      DCTRComponent comp = new DCTRComponent();
      // Reads entries 0 to 3 in the order getSaveData writes them.
      comp.presetLine = data[0];
      comp.accLine = data[1];
      comp.presetVal = data[2];
      comp.accVal = data[3];
      SimMemory.addUser(comp.presetLine,comp);
      SimMemory.addUser(comp.accLine,comp);
      return comp;
   }

   /**
    * Returns the name of this component.
    */
   public String getName() {
      return name;
   }

   /**
    * Returns a string representation of this DCTR component.
    */
   public String getSaveData() {
      // Uses the field order getInstance(int[]) expects, e.g. "DCTR 0 1 10 10".
      return name+" "+presetLine+" "+accLine+" "+presetVal+" "+accVal;
   }

   /**
    * Returns the descriptive text tip for this component.
    */
   public String getTip() {
      return tip;
   }

   /**
    * Returns an icon representing DCTR.
    */
   public ImageIcon getToolIcon() {
     return icon;
   }

   /**
    * Reset the simulation state of this component.
    */
   public void reset() {
      last = false;
      powered = false;
      // Loads the preset and the starting accumulator into their registers.
      SimMemory.SetReg(presetLine,presetVal);
      SimMemory.SetReg(accLine,accVal);
   }

   /**
    * Returns the width of this component in grid units.
    */
   public int size() {
      return 2;
   }

   /**
    * Calculate the next state of this component.
    * @param rowpower input parameter:
    * true if the rung has power.
    * @return true if the instruction is true.
    */
   public boolean[] step(boolean rowpower[]) {
      int acc = SimMemory.GetReg(accLine);
      int preset = SimMemory.GetReg(presetLine);
      powered = false;
      // A false rowpower[1] reloads the accumulator from the preset register on every step,
      // overriding any count.
      if(!rowpower[1]) {
         //reset
         acc = preset;
      }
      else if(!last && rowpower[0] && acc > 0) {
         // The count drops only on a rising edge of rowpower[0] and stops at zero, so it never
         // goes negative here. Powered is true only on the step that counted.
         powered = true;
         acc--;
      }
      // This is updated on every step, including reset steps. An input held high while reset
      // clears does not count until it falls and rises again.
      last = rowpower[0];
      //output
      SimMemory.SetReg(accLine,acc);
      boolean result[] = new boolean[2];
      // Example: preset 3 counts 2, 1, 0 over three rising edges. At 0, result[0] turns true and
      // result[1] false.
      result[0] = (acc == 0);
      result[1] = (acc > 0);
      return result;
   }

   /**
    * Does this component always terminate the rung?
    */
   public boolean terminatesRung() {
      return false;
   }
}
