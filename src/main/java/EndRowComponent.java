import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

/**
 * 
 * A component representing the end of a row.
 */
public class EndRowComponent implements CircuitComponent {

   private static ImageIcon icon;
   private static String name = "EndRow";

   static {
      // The icon is created without an image, so getImage returns null and drawComponent draws
      // nothing.
      icon = new ImageIcon();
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
   }

   /**
    * Called when the user requests to edit this component.
    */
   public void edit() {
   }

   /**
    * Returns a cursor image.
    */
   public Image getImage() {
      return icon.getImage();
   }

   /**
    * Get an instance of the EndRow component.
    */
   public CircuitComponent getInstance() {
      return new EndRowComponent();
   }

   /**
    * Get an instance of the EndRow component.
    */
   public CircuitComponent getInstance(int[] data) {
      // Data is ignored because the row end has no settings.
      return new EndRowComponent();
   }

   /**
    * Returns the name of this component.
    */
   public String getName() {
      return name;
   }

   /**
    * Get the string representation of this component.
    */
   public String getSaveData() {
      // Saved under its name alone.
      return name;
   }

   /**
    * Returns the descriptive text tip for this component.
    */
   public String getTip() {
      return "";
   }

   /**
    * Returns an icon for this component.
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
      // Unlike the other components here, always ends the rung.
      return true;
   }
}
