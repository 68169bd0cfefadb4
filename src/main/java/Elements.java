/*
 * Builds the component bin: a dialog of drag buttons grouped into two-column grid panels under
 * centred labels, read from components.cfg when possible and from a fixed default list otherwise.
 * A static table maps each component name to a prototype, and getComponent uses it to rebuild
 * components from saved text by calling the prototype's getInstance. Buttons collect in tempList
 * until addComponentPanel moves them into a grid, so each group must be flushed before its next
 * label is added. The table is filled only by the constructor and open.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * 
 * Creates the collection of selectable circuit elements "bin".
 */
public class Elements extends JDialog  {

   /**
    * Menu item whose check mark setVisible keeps equal to the dialog's visibility.
    */
   private JCheckBoxMenuItem check;

   /**
    * Name-to-prototype table shared by every instance and by the static getComponent; a later put
    * under the same name replaces the earlier prototype.
    */
   private static Hashtable hash = new Hashtable(16);
   /**
    * Buttons waiting for the next addComponentPanel call.
    */
   private LinkedList tempList = new LinkedList();
   private JPanel p = new JPanel();

   private static CircuitComponent emptyComp = new EmptyComponent();
   private static CircuitComponent hshortComp = new HShortComponent();
   private static CircuitComponent nullComp = new NullComponent();
   private static CircuitComponent endrowComp = new EndRowComponent();
   private static CircuitComponent unknownComp = new UnknownComponent();

   /**
    * Construct the bin
    */
   public Elements(Frame parent, JCheckBoxMenuItem c) {
      super(parent,"Component Bin");
      check = c;
      p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
      //insert special components into the hash table
      hash.put(emptyComp.getName(),emptyComp);
      hash.put(hshortComp.getName(),hshortComp);
      hash.put(nullComp.getName(),nullComp);
      hash.put(endrowComp.getName(),endrowComp);
      hash.put(unknownComp.getName(),unknownComp);

      JLabel label1 = new JLabel("Shorts");
      label1.setHorizontalAlignment(SwingConstants.CENTER);
      p.add(label1);
      addComponent(hshortComp);
      URL u1 = ClassLoader.getSystemResource("ToolVShort.gif");
      ImageIcon vicon = new ImageIcon(u1);
      // No VSHORT entry is put in the table here, and the icon's own image doubles as the drag
      // cursor.
      DragButton vb = new DragButton("VSHORT",vicon,vicon.getImage());
      vb.setToolTipText("Vertical Short");
      tempList.add(vb);
      // Flushes the shorts into their own grid so the next label lands below them.
      addComponentPanel();
      // read components from config file
      if(!open()) {
         System.err.println("Unable to read components.cfg. Using default components.");
         JLabel label2 = new JLabel("Switches");
         label2.setHorizontalAlignment(SwingConstants.CENTER);
         p.add(label2);
         addComponent(new NOComponent());
         addComponent(new NCComponent());
         addComponent(new PTComponent());
         addComponent(new NTComponent());
         addComponentPanel();
         JLabel label3 = new JLabel("Outputs");
         label3.setHorizontalAlignment(SwingConstants.CENTER);
         p.add(label3);
         addComponent(new OPComponent());
         addComponent(new TimerComponent());
         addComponent(new UCTRComponent());
         addComponent(new DCTRComponent());
         addComponentPanel();
         JLabel label5 = new JLabel("Math");
         label5.setHorizontalAlignment(SwingConstants.CENTER);
         p.add(label5);
         addComponent(new AddComponent());
         addComponent(new SubComponent());
      }
      // Flushes the last group, whether it came from the defaults or from the file.
      addComponentPanel();
      // create scrolling panel
      JScrollPane scroller = new JScrollPane(p);
      getContentPane().add(scroller);
      pack();
      setSize(new Dimension(160, 220));
      setResizable(false);
   }

   /**
    * Add a component to the bin.
    * @param comp Circuit component to be added.
    */
   public void addComponent(CircuitComponent comp) {
      hash.put(comp.getName(),comp);
      JComponent b = new DragButton(comp.getName(),comp.getToolIcon(),comp.getImage());
      b.setToolTipText(comp.getTip());
      tempList.add(b);
   }

   /**
    * Add a panel containing components.
    */
   public void addComponentPanel() {
      // Two buttons per row
      ListIterator iter = tempList.listIterator();
      int length = tempList.size();
      // Rounds the row count up: 5 buttons give 6, then 3 rows; 0 buttons add no panel.
      if(length % 2 == 1) {
         length++;
      }
      length /= 2;
      if(length > 0) {
         // Add the panel
         JPanel p2 = new JPanel();
         p2.setLayout(new GridLayout(length,2,4,8));
         while(iter.hasNext()) {
            p2.add((DragButton)iter.next());
         }
         p.add(p2);
      }
      // Emptied even when no panel was added, so the next group starts fresh.
      tempList.clear();
   }

   /**
    * Retrieve a component of the specified type and data.
    * @param input Saved data string representing the component.
    * @return the circuit component.
    */
   public static CircuitComponent getComponent(String input) {
      // For "DCTR 0 1 5 3" the name is DCTR and ivalues becomes [0,1,5,3,0,0], so
      // getInstance(ivalues) runs; a name alone calls getInstance(). At most six numbers are read
      // and any further tokens are ignored. A non-integer token throws NumberFormatException, and
      // blank input throws from nextToken.
      int value = 0;
      int[] ivalues = new int[6];
      StringTokenizer st = new StringTokenizer(input);
      String name = st.nextToken();
      boolean dataValid = false;
      while(st.hasMoreTokens() && value < 6) {
         dataValid = true;
         ivalues[value++] = Integer.parseInt(st.nextToken());
      }
      CircuitComponent retComp = (CircuitComponent)hash.get(name);
      // Unrecognised names fall back to the unknown placeholder rather than returning null.
      if(retComp == null) {
         retComp = unknownComp;
      }
      if(dataValid) {
         return retComp.getInstance(ivalues);
      }
      return retComp.getInstance();
   }

   /**
    * Opens the components.cfg file that describes the components to include
    * and reads in each component.
    */
   public boolean open() {
      boolean success = false;
      // read from components.cfg
      URL url = ClassLoader.getSystemResource("components.cfg");
      if (url != null) {
         // This works only when the resource is a plain file on disk. Inside an archive the file
         // does not exist and defaults are used. The path is decoded, so "%20" reads as a space.
         File file = new File(URI.create(url.toString()).getSchemeSpecificPart());
         ClassLoader loader = ClassLoader.getSystemClassLoader();
         if (file.exists()) {
            try {
               BufferedReader inStream = new BufferedReader(
                  new FileReader(file));
               // Read file type check
               String s = inStream.readLine();
               // The first line must match this header exactly; otherwise nothing is read and the
               // method returns false.
               if(s != null && s.equals("#Ladder Logic Simulator 1.0b")) {
                  // read components
                  s = inStream.readLine();
                  while(s != null) {
                     // Lines starting with "#" are skipped unless they start with "#LABEL", which
                     // closes the current group and adds a heading.
                     if(s.startsWith("#")) {
                        if(s.startsWith("#LABEL")) {
                           addComponentPanel();
                           // Text after the first seven characters is the heading, so "#LABEL
                           // Math" shows "Math"; the min keeps a bare "#LABEL" from throwing.
                           JLabel label = new JLabel(s.substring(Math.min(7, s.length())));
                           label.setHorizontalAlignment(SwingConstants.CENTER);
                           p.add(label);
                        }
                     }
                     else {
                        try {
                           // Any other line is a class name loaded through the system class loader
                           // and created with its no-argument constructor.
                           addComponent((CircuitComponent)loader.loadClass(s).newInstance());
                           if(Master.verbose) {
                              System.err.println("Loaded class: "+s);
                           }
                           success = true;
                        }
                        catch(Throwable t) {
                           System.err.println("ERROR: Failed to initialize class: "+s);
                        }
                     }
                     s = inStream.readLine();
                  }
               }
               inStream.close();
            }
            catch (IOException e) {
               System.err.println(e);
            }
         }
      }
      return success;
   }

   /**
    * Overridden so hiding or showing the bin from anywhere updates the menu check mark.
    */
   public void setVisible(boolean show) {
      check.setSelected(show);
      super.setVisible(show);
   }
}
