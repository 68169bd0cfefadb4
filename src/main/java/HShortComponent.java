import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * 
 * A horizontal connection segment.
 */
public class HShortComponent implements CircuitComponent {

   private static ImageIcon icon;
   private static Image pic;
   /**
    * This string is both the lookup key in the bin's table and the whole save data.
    */
   private static String Name = "HShort";

   static {
      URL u1 = ClassLoader.getSystemResource("ToolHShort.gif");
      icon = new ImageIcon(u1);
      // The tool icon doubles as the drawn picture and the cursor image.
      pic = icon.getImage();
   }

   /**
    * Release acquired resources.
    */
   public void clear() {
   }

   /**
    * Draw the circuit component.
    */
   public void drawComponent(Graphics g, int x, int y, ImageObserver obs) {
      g.drawImage(pic,x,y,obs);
   }

   /**
    * Called when the user requests to edit this component.
    */
   public void edit() {
   }

   /**
    * Returns the short picture.
    */
   public Image getImage() {
      return pic;
   }

   /**
    * Get an instance of the HShortComponent component.
    */
   public CircuitComponent getInstance() {
      return new HShortComponent();
   }

   /**
    * Get an instance of the HShortComponent component.
    */
   public CircuitComponent getInstance(int[] data) {
      // Data is ignored because a short has no settings.
      return new HShortComponent();
   }

   /**
    * Get the component name.
    */
   public String getName() {
      return Name;
   }

   /**
    * Get the data describing this component.
    */
   public String getSaveData() {
      return Name;
   }

   /**
    * Returns the descriptive text tip for this component.
    */
   public String getTip() {
      return "";
   }

   /**
    * Returns the icon for the short picture.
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
      // Fills one grid cell.
      return 1;
   }

   /**
    * Calculate the next state of this component.
    * @param rowpower input parameter:
    * true if the rung has power.
    * @return true if the instruction is true.
    */
   public boolean[] step(boolean rowpower[]) {
      // Passes power straight through by returning the caller's own array, not a copy. Any later
      // change the caller makes to it also changes this result.
      return rowpower;
   }

   /**
    * Does this component always terminate the rung?
    */
   public boolean terminatesRung() {
      return false;
   }
}
