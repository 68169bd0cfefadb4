/*
 * Modal dialog that picks three register indices, two arguments and a result, each from a
 * 1024-entry combo box whose items read "Reg 0" to "Reg 1023". The caller first calls setState to
 * load the current indices, then setVisible(true), which blocks because the dialog is modal, and
 * then reads the getters. OK copies the combo selections into the fields through updateData.
 * Cancel only hides the dialog, so the getters return whatever setState stored.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class Node3Dialog extends JDialog implements ActionListener
{
   private JComboBox value1Combo;
   private NumberListModel value1ComboModel;
   private JComboBox value2Combo;
   private NumberListModel value2ComboModel;
   private JComboBox resultCombo;
   private RegisterListModel resultComboModel;
   /**
    * Values returned by the getters; only setState and updateData change them.
    */
   private int value1Line;
   private int value2Line;
   private int resultLine;

   public Node3Dialog(Frame parent)
   {
      super(parent, "Register setup", true);
      
      Container main;
      Container temp;
      Container right;
      
      getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
      
      main = new JPanel();
      main.setLayout(new GridLayout(3, 1));
      
      temp = new JPanel();
      temp.setLayout(new GridLayout(1, 2));
      ((JPanel)temp).setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "First Argument"));

      // Item i of the model is "Reg " + i, so a combo's selected index is the register number
      // itself.
      value1Combo = new JComboBox(value1ComboModel = new NumberListModel("Reg ", 1024));

      temp.add(value1Combo);
      
      right = new JPanel();
      right.setLayout(new GridLayout(1, 2));
      ((JPanel)right).setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Second Argument"));

      value2Combo = new JComboBox(value2ComboModel = new NumberListModel("Reg ", 1024));
      
      right.add(value2Combo);
      
      JPanel panel = new JPanel();
      panel.setLayout(new GridLayout(1, 2));
      panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Result"));

      // The result list uses RegisterListModel, which setState also gives the component being
      // edited.
      resultCombo = new JComboBox(resultComboModel = new RegisterListModel("Reg ", 1024));

      panel.add(resultCombo);
      
      main.add(temp);
      main.add(right);
      main.add(panel);
      
      getContentPane().add(main);
      
      JButton b;
           
      temp = new JPanel();

      b = new JButton("OK");
      b.addActionListener(this);
      temp.add(b);

      b = new JButton("Cancel");
      b.addActionListener(this);
      temp.add(b);

      getContentPane().add(temp);
      
      pack();
      // The fixed size replaces the packed size.
      setSize(200, 220);
      setResizable(false);
   }

   
   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
     
      if (cmd.equals("OK"))
      {
         updateData();
         // Hiding the dialog ends the modal wait, so the caller's setVisible(true) returns with
         // the new values.
         setVisible(false);
      }
      else if (cmd.equals("Cancel"))
      {
         setVisible(false);
      }
   }
   
   //returns the result register
   public int getResultLine()
   {
      return resultLine;
   }

   //returns the first register
   public int getValue1Line()
   {
      return value1Line;
   }

   //returns the second register
   public int getValue2Line()
   {
      return value2Line;
   }

   //set the selected registers
   public void setState(int inValue1Line, int inValue2Line, int inResultLine,
     CircuitComponent component)
   {
      // JComboBox.setSelectedIndex throws IllegalArgumentException for indices below -1 or at 1024
      // and above, and -1 clears the selection.
      value1Line = inValue1Line;
      value1Combo.setSelectedIndex(value1Line);
      value2Line = inValue2Line;
      value2Combo.setSelectedIndex(value2Line);
      resultLine = inResultLine;
      resultCombo.setSelectedIndex(resultLine);

      resultComboModel.setComponent(component);
   }


   public void updateData()
   {
      // getSelectedIndex returns -1 when nothing is selected, and that value is stored as is.
      value1Line = value1Combo.getSelectedIndex();
      value2Line = value2Combo.getSelectedIndex();
      resultLine = resultCombo.getSelectedIndex();
   }
}
