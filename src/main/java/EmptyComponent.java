import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Component representing an empty grid cell.
 */
public class EmptyComponent implements CircuitComponent {

   /**
    * Saved under this name alone. No parameters are written or read.
    */
   private static String name = "Empty";
   private static ImageIcon icon;

   static {
      URL u1 = ClassLoader.getSystemResource("ToolEmpty.gif");
      icon = new ImageIcon(u1);
   }

   public EmptyComponent() {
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
      // Draws the tool icon itself as the cell picture.
      g.drawImage(icon.getImage(),x,y,obs);
   }

   /**
    * Called when the user requests to edit this component.
    */
   public void edit() {
   }

   /**
    * Returns an Empty cursor image.
    */
   public Image getImage() {
      return icon.getImage();
   }

   /**
    * Get an instance of the EmptyComponent component.
    */
   public CircuitComponent getInstance() {
      return new EmptyComponent();
   }

   /**
    * Get an instance of the EmptyComponent component.
    * @param data parameters passed to the new instance.
    */
   public CircuitComponent getInstance(int[] data) {
      // Data is ignored, so every empty cell is identical.
      return new EmptyComponent();
   }

   /**
    * Returns the name of this component.
    */
   public String getName() {
      return name;
   }

   /**
    * Returns a string representation of this Empty component.
    */
   public String getSaveData() {
      return name;
   }

   /**
    * Returns the descriptive text tip for this component.
    */
   public String getTip() {
      return "";
   }

   /**
    * Returns an icon representing Empty.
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
      // Returns one false output whatever power arrives.
      return (new boolean[1]);
   }

   /**
    * Does this component always terminate the rung?
    */
   public boolean terminatesRung() {
      return false;
   }
}
