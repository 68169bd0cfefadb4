/*
 * Placeholder circuit component that draws nothing, has no settings, reports size zero and ignores
 * simulation. Its step returns a one-element array holding false, and it never ends a rung. Its
 * icon is an empty ImageIcon, and its save data is only the name "Null".
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

public class NullComponent implements CircuitComponent
{
   private static ImageIcon icon;
   private static String name = "Null";
   
   static
   {
      icon = new ImageIcon();
   }
   
   public void clear()
   {
      //ignore
   }

   public void drawComponent(Graphics g, int inX, int inY, ImageObserver o)
   {
      //ignore
   }

   public void edit()
   {
      //ignore
   }

   public Image getImage()
   {
      return icon.getImage();
   }

   /**
    * The data is ignored; each call returns a fresh instance.
    */
   public CircuitComponent getInstance(int[] data)
   {
      return new NullComponent();
   }

   public CircuitComponent getInstance()
   {
      return new NullComponent();
   }

   public String getName()
   {
      return name;
   }

   public String getSaveData()
   {
      return name;
   }

   public String getTip()
   {
      return "";
   }

   public ImageIcon getToolIcon()
   {
      return icon;
   }

   public void reset()
   {
      //ignore
   }

   public int size()
   {
      return 0;
   }

   public boolean[] step(boolean[] inputStates)
   {
      // A new boolean array starts all false, so the component passes no power on.
      return new boolean[1];
   }

   public boolean terminatesRung()
   {
      return false;
   }
}
