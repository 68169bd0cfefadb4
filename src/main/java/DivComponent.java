import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * 
 * Defines the DIV binary-math component.
 */
public class DivComponent implements CircuitComponent {

   private int value1Line = 0;
   private int value2Line = 1;
   private int quoLine = 2;
   private int remLine = 3;
   /**
    * Set from rowpower[0] on every step, and picks the lit image.
    */
   private boolean powered;

   private static Image pic;
   private static Image picLit;
   private static ImageIcon icon;
   private static Image cursorImage;

   private static String tip = "DIV";
   private static String name = "DIV";

   static {
      URL u1 = ClassLoader.getSystemResource("BigDiv.gif");
      pic = (new ImageIcon(u1)).getImage();
      URL u2 = ClassLoader.getSystemResource("BigDivOn.gif");
      picLit = (new ImageIcon(u2)).getImage();
      URL u3 = ClassLoader.getSystemResource("CursorDiv.gif");
      cursorImage = (new ImageIcon(u3)).getImage();
      URL u4 = ClassLoader.getSystemResource("ToolDiv.gif");
      icon = new ImageIcon(u4);
   }

   /**
    * Release acquired resources.
    */
   public void clear() {
      // Only the quotient and remainder registers are claimed as users. The two input registers
      // are read but never registered.
      SimMemory.deleteUser(quoLine,this);
      SimMemory.deleteUser(remLine,this);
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
      // Draw the register numbers
      String tempS = "     "+Integer.toString(value1Line);
      tempS = tempS.substring(tempS.length()-5);
      g.drawString(tempS,x+10,y+16);
      tempS = "     "+Integer.toString(value2Line);
      tempS = tempS.substring(tempS.length()-5);
      g.drawString(tempS,x+10,y+40);
      tempS = "     "+Integer.toString(quoLine);
      tempS = tempS.substring(tempS.length()-5);
      // Quotient and remainder share the bottom row, offset horizontally.
      g.drawString(tempS,x+4,y+64);
      tempS = "     "+Integer.toString(remLine);
      tempS = tempS.substring(tempS.length()-5);
      g.drawString(tempS,x+16,y+64);
      g.setColor(Color.black);
   }

   /**
    * Called when the user requests to edit this component.
    */
   public void edit() {
      DivDialog dlg = Master.DialogDiv;
      // Release components that are no longer in use
      SimMemory.deleteUser(quoLine,this);
      SimMemory.deleteUser(remLine,this);
      // Setup div dialog box
      dlg.setState(value1Line,value2Line,quoLine,remLine,this);
      dlg.setVisible(true);
      value1Line = dlg.getValue1Line();
      value2Line = dlg.getValue2Line();
      quoLine = dlg.getQuoLine();
      remLine = dlg.getRemLine();
      // Add users who are now in use
      SimMemory.addUser(quoLine,this);
      SimMemory.addUser(remLine,this);
   }

   /**
    * Returns a DIV cursor image.
    */
   public Image getImage() {
      return cursorImage;
   }

   /**
    * Get an instance of the DIV component.
    */
   public CircuitComponent getInstance() {
      DivComponent comp = new DivComponent();
      // A new DIV claims its default output registers 2 and 3.
      SimMemory.addUser(comp.quoLine,comp);
      SimMemory.addUser(comp.remLine,comp);
      return comp;
   }

   /**
    * Get an instance of the DIV component.
    */
   public CircuitComponent getInstance(int[] data) {
      DivComponent comp = new DivComponent();
      comp.value1Line = data[0];
      comp.value2Line = data[1];
      comp.quoLine = data[2];
      comp.remLine = data[3];
      SimMemory.addUser(comp.quoLine,comp);
      SimMemory.addUser(comp.remLine,comp);
      return comp;
   }

   /**
    * Returns the name of this component.
    */
   public String getName() {
      return name;
   }

   /**
    * Returns a string representation of this DIV component.
    */
   public String getSaveData() {
      // Uses the field order getInstance(int[]) reads.
      return name+" "+value1Line+" "+value2Line+" "+quoLine+" "+remLine;
   }

   /**
    * Returns the descriptive text tip for this component.
    */
   public String getTip() {
      return tip;
   }

   /**
    * Returns an icon representing DIV.
    */
   public ImageIcon getToolIcon() {
     return icon;
   }

   /**
    * Reset the simulation state of this component.
    */
   public void reset() {
   }

   /**
    * Returns the width of this component in grid units.
    */
   public int size() {
      return 3;
   }

   /**
    * Calculate the next state of this component.
    * @param rowpower input parameter:
    * true if the rung has power.
    * @return true if the instruction is true.
    */
   public boolean[] step(boolean rowpower[]) {
      int value1 = SimMemory.GetReg(value1Line);
      int value2 = SimMemory.GetReg(value2Line);
      int diff;
      powered = rowpower[0];
      // There are three outputs: [0] quotient at most 999, [1] quotient above 999, [2] divide by
      // zero. All stay false when rowpower[0] is false, and then no register is written.
      boolean result[] = new boolean[3];
      if(rowpower[0]) {
         // With a zero denominator only result[2] is set, and both output registers keep their old
         // values.
         if(value2 == 0) {
            // Divide by zero
            result[2] = true;
         }
         else {
            // Calculate the quotient
            diff = value1 / value2;
            // Integer division truncates toward zero, so 1999/2 gives 999 and sets result[0].
            // Negative quotients also land in result[0].
            if(diff > 999) {
               result[1] = true;
            }
            else {
               result[0] = true;
            }
            // Store updated values
            diff = value1 % value2;
            // With rowpower[1] the remainder becomes a four-digit fraction of the denominator. For
            // 7/2 the remainder 1 is stored as (1*10000)/2 = 5000; otherwise the raw 1 is stored.
            if(rowpower[1]) {
               diff=(diff*10000)/value2;
            }
            // The register gets the full quotient even when it exceeds 999.
            SimMemory.SetReg(quoLine,value1/value2);
            SimMemory.SetReg(remLine,diff);
         }
      }
      return result;
   }

   /**
    * Does this component always terminate the rung?
    */
   public boolean terminatesRung() {
      return false;
   }
}
