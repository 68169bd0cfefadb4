/*
 * Block that, while powered, ORs a run of source registers into a run of destination registers in
 * SimMemory. Three register indices are set through the shared Node3Dialog: the start of the
 * sources, the start of the destinations, and a register whose current value gives the run length.
 * The component registers as a SimMemory user of each destination register, from destinationLine
 * up to destinationLine plus that length minus one. Before an edit and in clear, it deregisters
 * across all 1024 lines.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

public class ORComponent implements CircuitComponent
{
   private int sourceLine = 0;
   private int destinationLine = 1;
   private int lengthLine = 2;
   private boolean powered;
   private static Image pic;
   private static Image picLit;
   private static Image cursorImage;
   private static ImageIcon icon;
   private static String tip = "OR";
   private static String name = "OR";
   
   static
   {
      URL url;
      
      url = ClassLoader.getSystemResource("BigOR.gif");
      pic = new ImageIcon(url).getImage();
      url = ClassLoader.getSystemResource("BigOROn.gif");
      picLit = new ImageIcon(url).getImage();
      url = ClassLoader.getSystemResource("CursorOR.gif");
      cursorImage = new ImageIcon(url).getImage();
      url = ClassLoader.getSystemResource("ToolOR.gif");
      icon = new ImageIcon(url);
   }
   
   public void clear()
   {
      //remove from SimMemory
      for (int i = 0; i < 1024; i++)
      {
         SimMemory.deleteUser(i, this);
      }
   }

   public void drawComponent(Graphics g, int inX, int inY, ImageObserver o)
   {
      String tempStr;
      
      if (Master.isSimActive && powered)
      {
         g.drawImage(picLit, inX, inY, o);
         g.setColor(Network.darkGreen);
      }
      else
      {
         g.drawImage(pic, inX, inY, o);
      }
      
      // Right-aligns each number in five characters, so 42 draws as "   42".
      tempStr = "     " + Integer.toString(sourceLine);
      g.drawString(tempStr.substring(tempStr.length() - 5), inX + 10, inY + 16);

      tempStr = "     " + Integer.toString(destinationLine);
      g.drawString(tempStr.substring(tempStr.length() - 5), inX + 10, inY + 40);

      tempStr = "     " + Integer.toString(lengthLine);
      g.drawString(tempStr.substring(tempStr.length() - 5), inX + 10, inY + 64);

      g.setColor(Color.black);
   }


   public void edit()
   {
      Node3Dialog dialog = Master.DialogNode3;
      // The dialog is shared with other components, so the title is set on every edit.
      dialog.setTitle("OR Register Setup");

      //remove from SimMemory
      for (int i = 0; i < 1024; i++)
      {
         SimMemory.deleteUser(i, this);
      }
      
      dialog.setState(sourceLine, destinationLine, lengthLine, this);
      // Node3Dialog is modal, so this call blocks until OK or Cancel; after Cancel the getters
      // return the values just passed to setState.
      dialog.setVisible(true);

      sourceLine = dialog.getValue1Line();
      destinationLine = dialog.getValue2Line();
      lengthLine = dialog.getResultLine();

      //add to SimMemory
      for (int i = destinationLine; i < destinationLine + SimMemory.GetReg(lengthLine); i++)
      {
         SimMemory.addUser(i, this);
      }
   }
   
   public Image getImage()
   {
      return cursorImage;
   }

   public CircuitComponent getInstance()
   {
      ORComponent component = new ORComponent();
      
      //add to SimMemory
      for (int i = component.destinationLine; i < component.destinationLine + SimMemory.GetReg(component.lengthLine); i++)
      {
         SimMemory.addUser(i, component);
      }
            
      return component;
   }
   
   public CircuitComponent getInstance(int[] data)
   {
      ORComponent component = new ORComponent();

      // The order matches getSaveData: source, destination, length register.
      component.sourceLine = data[0];
      component.destinationLine = data[1];
      component.lengthLine = data[2];
      
      //add to SimMemory
      for (int i = component.destinationLine; i < component.destinationLine + SimMemory.GetReg(component.lengthLine); i++)
      {
         SimMemory.addUser(i, component);
      }
      
      return component;
   }

   public String getName()
   {
      return name;
   }

   public String getSaveData()
   {
      return name + " " + sourceLine + " " + destinationLine + " " + lengthLine;
   }

   public String getTip()
   {
      return tip;
   }

   public ImageIcon getToolIcon()
   {
      return icon;
   }
   
   /**
    * Nothing to reset here; powered is overwritten on each step.
    */
   public void reset()
   {
  
   }

   public int size()
   {
      return 3;
   }
   
   public boolean[] step(boolean[] inputStates)
   {
      // The length is read on every step, so changing that register changes the next run.
      int length = SimMemory.GetReg(lengthLine);
      int temp;
      
      powered = inputStates[0];
      
      // Only element 0 is ever set, to true when powered; elements 1 and 2 always stay false.
      boolean[] nextStates = new boolean[3];
      
      if (inputStates[0] == true)
      {
         nextStates[0] = true;

         //update all the registers 
         for (int i = 0; i < length; i++)
         {
            // Bitwise OR per register; for example, a source of 5 and a destination of 3 store 7
            // in the destination.
            temp = SimMemory.GetReg(sourceLine + i) | SimMemory.GetReg(destinationLine + i);
            SimMemory.SetReg(destinationLine + i, temp);
         }
         
         return nextStates;
      }
         
      return nextStates;
   }
   
   public boolean terminatesRung()
   {
      return false;
   }
}
