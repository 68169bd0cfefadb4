/*
 * Output coil for the ladder simulation: each step writes its input state into one bit of a
 * SimMemory line and ends the rung. The line and bit come from Master.DialogOutput or from saved
 * data. Whenever the line is below 1024, the component registers itself as a user of that line in
 * SimMemory, and it deregisters before an edit and in clear. The picture drawn depends on whether
 * the simulation is active and on the last stepped input.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

public class OPComponent implements CircuitComponent
{
   /**
    * The default line is SimMemory.OUTPUT, which drawComponent labels "O".
    */
   private int line = SimMemory.OUTPUT;
   private int bit = 0;
   private boolean powered;
   private static Image pic;
   private static Image picLit;
   private static Image cursorImage;
   private static ImageIcon icon;
   private static String tip = "Output Coil";
   private static String name = "OP";
   
   static
   {
      URL url;
      
      url = ClassLoader.getSystemResource("ToolOP.gif");
      icon = new ImageIcon(url);
      pic = icon.getImage();
      url = ClassLoader.getSystemResource("ToolOPOn.gif");
      picLit = new ImageIcon(url).getImage();
      url = ClassLoader.getSystemResource("CursorOP.gif");
      cursorImage = new ImageIcon(url).getImage();
   }
   
   public void clear()
   {
      // Only lines below 1024 are ever registered, so only those need removing.
      if (line < 1024)
      {
         SimMemory.deleteUser(line, this);
      }
   }

   public void drawComponent(Graphics g, int inX, int inY, ImageObserver o)
   {
      if (Master.isSimActive && powered)
      {
         g.drawImage(picLit, inX, inY, o);
         g.setColor(Network.darkGreen);
      }
      else
      {
         g.drawImage(pic, inX, inY, o);
      }
      
      // OUTPUT and FLAG get a one-letter label in the big font, and the small font is restored
      // afterwards.
      if (line == SimMemory.OUTPUT)
      {
         g.setFont(Network.bigFont);
         g.drawString("O", inX + 4, inY + 8);
         g.setFont(Network.myFont);
      }
      else if (line == SimMemory.FLAG)
      {
         g.setFont(Network.bigFont);
         g.drawString("F", inX + 4, inY + 8);
         g.setFont(Network.myFont);
      }
      else
      { 
         String text = "   " + line;
         g.drawString(text.substring(text.length() - 4), inX - 2, inY + 7);
      }
      
      g.drawString(Integer.toString(bit), inX + 30, inY + 7);       
      g.setColor(Color.black);  
   }

   public void edit()
   {
      //remove from simMemory
      if (line < 1024)
      {
         SimMemory.deleteUser(line, this);
      }
      
      // The old registration is removed before the dialog opens, so a changed line does not leave
      // this component listed under its old line. The new line and bit are read back after
      // setVisible(true) returns.
      Master.DialogOutput.setState(line, bit, this);
      Master.DialogOutput.setVisible(true);

      line = Master.DialogOutput.getLine();
      //add to SimMemory
      if (line < 1024)
      {
         SimMemory.addUser(line, this);
      }
      
      bit = Master.DialogOutput.getBit();
   }

   public Image getImage()
   {
      return cursorImage;
   }

   public CircuitComponent getInstance(int[] data)
   {
      OPComponent component = new OPComponent();

      // The order matches getSaveData: data[0] is the line and data[1] is the bit.
      component.line = data[0];
      component.bit = data[1];
      
      if (component.line < 1024)
      {
         SimMemory.addUser(component.line, component);
      }
      
      return component;
   }

   public CircuitComponent getInstance()
   {
      OPComponent component = new OPComponent();
      
      if (component.line < 1024)
      {
         SimMemory.addUser(component.line, component);
      }
      
      return component;
   }

   public String getName()
   {
      return name;
   }

   public String getSaveData()
   {
      return name + " " + line + " " + bit;
   }

   public String getTip()
   {
      return tip;
   }

   public ImageIcon getToolIcon()
   {
      return icon;
   }

   public void reset()
   {
      powered = false;
   }

   public int size()
   {
      return 1;
   }

   public boolean[] step(boolean[] inputStates)
   {
      // Only inputStates[0] is read, and the same array is returned, so anything after the coil
      // sees the same power.
      SimMemory.SetBit(line, bit, inputStates[0]);
      
      powered = inputStates[0];
      
      return inputStates;
   }

   public boolean terminatesRung()
   {
      return true;
   }
}
