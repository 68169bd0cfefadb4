/*
 * Non-modal dialog that lists the network frames held in a shared LinkedListModel and lets the
 * user show, hide, add, insert, rename and delete them. The JList reads the same model instance,
 * so each add or remove on net shows up in the list, and a frame's index in the model is the
 * number later passed to its setName. One actionPerformed serves both the buttons and the
 * right-click menu by comparing action command strings, so changing a label also changes which
 * branch runs. Edits clear Master.isSaved, and every action ends by repainting the main frame.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

class NetworkList extends JDialog implements ActionListener, InternalFrameListener
{
   /**
    * Shared with the JList and the caller; every element is cast to NetworkFrame, so only
    * NetworkFrame objects may be stored here.
    */
   LinkedListModel net;
   final JList netList;
   /**
    * Must be non-null, because the overridden setVisible dereferences it on every show or hide.
    */
   private JCheckBoxMenuItem check;
   
   public NetworkList(Frame parent, LinkedListModel netVector, JCheckBoxMenuItem source)
   {
      super(parent, "Network Manager");
      
      net = netVector;
      check = source;
      
      Container main = new JPanel();
      main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
      
      netList = new JList(net);
      // The prototype sets the cell width and height from this one string, so elements are not
      // measured one by one.
      netList.setPrototypeCellValue("Network 9999");
      

      //right click menu for network list
      JMenuItem menuItem;
      final JPopupMenu menu = new JPopupMenu();
     
      menuItem = new JMenuItem("Rename");
      menuItem.addActionListener(this);
      menu.add(menuItem);
      
      menuItem = new JMenuItem("Insert Above");
      menuItem.addActionListener(this);
      menu.add(menuItem);

      menuItem = new JMenuItem("Delete");
      menuItem.addActionListener(this);
      menu.add(menuItem);

      // Setting the invoker ties the popup to the list before it is first shown.
      menu.setInvoker(netList);

      MouseAdapter popupListener = new MouseAdapter()
      {
          public void mouseClicked(MouseEvent e) 
          {
             int item;
             
             // Swing delivers a click-count-1 event before the click-count-2 event, so a double
             // click first shows the frame through the single-click branch and then hides it here.
             if (e.getClickCount() == 2)
             {
                // locationToIndex returns the nearest cell, so a click below the last row maps to
                // the last frame; it returns -1 only when the model is empty.
                if ((item = netList.locationToIndex(e.getPoint())) != -1)
                {
                   NetworkFrame frame = (NetworkFrame)net.get(item);
                   
                   if (frame.isVisible())
                   {
                      frame.setVisible(false);
                      Master.frame.repaint();
                   }
                }
             }
             else if (e.getClickCount() == 1)
             {
                if ((item = netList.locationToIndex(e.getPoint())) != -1)
                {
                   NetworkFrame frame = (NetworkFrame)net.get(item);
                   
                   frame.show();
                }
             }
          }
          // The popup trigger is checked on both press and release because platforms differ in
          // which of the two events reports it.
          public void mousePressed(MouseEvent e) {    
              if (e.isPopupTrigger()) {
                  showPopup(e);
              }
          }
          public void mouseReleased(MouseEvent e) {
              if (e.isPopupTrigger()) {
                  showPopup(e);
              }
          }
          public void showPopup(MouseEvent e) {
              menu.show(e.getComponent(), e.getX(), e.getY());
          }
      };

      netList.addMouseListener(popupListener);
      
      main.add(new JScrollPane(netList));
       
      JPanel right = new JPanel();
      
      // Three rows, one for each button added below.
      right.setLayout(new GridLayout(3, 1));
      JButton b;

      b = new JButton("Close All");
      b.addActionListener(this);
      right.add(b);
      
      main.add(right);
      
      b = new JButton("Add Network");
      b.addActionListener(this);
      right.add(b);

      b = new JButton("Simulate");
      b.addActionListener(this);
      right.add(b);

      JPanel sTemp = new JPanel();
      sTemp.add(right);
      main.add(sTemp);

      getContentPane().add(main);
      pack();
      // The fixed size set after pack replaces the packed size.
      setSize(160, 250);
      this.setResizable(false);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // Number given to a frame added at the end, equal to its future index.
      int last = net.getSize();
      int line;
      NetworkFrame frame;
      
      // Hides the frames but leaves them in the model and on the desktop.
      if (cmd.equals("Close All"))
      {
         for (int i = 0; i < net.getSize(); i++)
            ((NetworkFrame)net.get(i)).setVisible(false);
      }
      else if (cmd.equals("Add Network"))
      {
         Master.isSaved = false;
         frame = new NetworkFrame(last, "");
         last++;
         net.add(frame);
         // Adding the frame to the desktop is what lets it appear in the main window.
         Master.desktop.add(frame);
         frame.show();
      }
      else if (cmd.equals("Simulate"))
      {
         Master.simWindow.setVisible(true);
      }
      else if (cmd.equals("Delete"))
      {
         // Delete, Insert Above and Rename use the list's current selection; the popup listener
         // above does not select the row under the right click.
         if ((line = netList.getSelectedIndex()) != -1)
         {
            int answer = JOptionPane.showConfirmDialog(this, 
              "Delete Network " + line + "?", "Delete", 
              JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            if (answer == JOptionPane.YES_OPTION)
            {
               Master.isSaved = false;
               frame = ((NetworkFrame)net.remove(line));

               try
               {
                  // setClosed can throw a veto exception, which is only printed; the frame is then
                  // disposed anyway.
                  frame.setClosed(true);
               }
               catch (Exception ex)
               {
                  System.err.println("Exception!");
               }

               frame.dispose();

               // Renumbers from the index just before the removed one, or from 0, to the end. For
               // example, deleting index 2 of five frames renumbers the remaining indices 1 to 3.
               for (line = line == 0 ? 0 : line - 1; line < net.getSize(); line++)
               {
                  frame = (NetworkFrame)net.get(line);
                  frame.setName(line);
               }
            }
         }
      }
      else if (cmd.equals("Insert Above"))
      {
         if ((line = netList.getSelectedIndex()) != -1)
         {
            Master.isSaved = false;
            // The new frame takes the selected index and pushes the old occupant down. The loop
            // renumbers from there, so inserting at 1 into three frames gives indices 1, 2 and 3
            // the numbers 1, 2 and 3.
            frame = new NetworkFrame(line, "");
            net.add(line, frame);
            Master.desktop.add(frame);
            frame.show();

            for (; line < net.getSize(); line++)
            {
               frame = (NetworkFrame)net.get(line);
               frame.setName(line);
            }
         }
      }
      else if (cmd.equals("Rename"))
      {
         if ((line = netList.getSelectedIndex()) != -1)
         {
            Master.isSaved = false;
            frame = (NetworkFrame)net.get(line);

            String name;

            // The input box starts with the current name; a null result means the user cancelled,
            // and the name is kept.
            name = (String)JOptionPane.showInputDialog(this, "Enter name for Network " + line,
              "Rename Network", JOptionPane.PLAIN_MESSAGE, null, null, frame.getName());

            if (name != null)
            {
               frame.setName(name);
            }
         }
      }

      repaint();
      Master.frame.repaint();
   }

   public void internalFrameActivated(InternalFrameEvent e)
   {
      NetworkFrame next = (NetworkFrame)e.getSource();
      // Selects the list element equal to the activated frame's title and scrolls it into view.
      netList.setSelectedValue(next.getTitle(), true);
   }

   public void internalFrameClosed(InternalFrameEvent e) {}
   public void internalFrameClosing(InternalFrameEvent e) {}
   public void internalFrameDeactivated(InternalFrameEvent e) {}
   public void internalFrameDeiconified(InternalFrameEvent e) {}
   public void internalFrameIconified(InternalFrameEvent e) {}
   public void internalFrameOpened(InternalFrameEvent e) {}
   
   /**
    * Overridden so that every show or hide path, not only the menu item, updates the check box.
    */
   public void setVisible(boolean b)
   {
      //keep the menu check box in step with the window's visibility
      check.setSelected(b);
      super.setVisible(b);
   }
}
