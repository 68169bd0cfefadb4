import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialog box for editing setting of DIV components.
 */
public class DivDialog extends JDialog implements ActionListener {

   private JComboBox value1Combo;
   private NumberListModel value1ComboModel;
   private JComboBox value2Combo;
   private NumberListModel value2ComboModel;
   private JComboBox quoCombo;
   private RegisterListModel quoComboModel;
   private JComboBox remCombo;
   private RegisterListModel remComboModel;

   private int value1Line, value2Line, quoLine, remLine;

   /**
    * Constructor
    */
   public DivDialog(Frame parent) {
      // The dialog is modal, so setVisible(true) in the component's edit blocks until OK or Cancel
      // hides it.
      super(parent,true);
      setTitle(" DIV Register Setup");
      // master panel
      getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));
      JPanel panel1 = new JPanel();
      panel1.setLayout(new GridLayout(4,1));
      // value 1 panel
      JPanel panel2 = new JPanel();
      panel2.setLayout(new GridLayout(1,2));
      panel2.setBorder(BorderFactory.createTitledBorder(
                       BorderFactory.createEtchedBorder(),"Numerator"));
      // The combo index is used directly as the register number, so each list must hold registers
      // 0 to 1023 in order.
      value1ComboModel = new NumberListModel("Reg ",1024);
      value1Combo = new JComboBox(value1ComboModel);
      panel2.add(value1Combo);
      // value 2 panel
      JPanel panel3 = new JPanel();
      panel3.setLayout(new GridLayout(1,2));
      panel3.setBorder(BorderFactory.createTitledBorder(
                       BorderFactory.createEtchedBorder(),"Denominator"));
      value2ComboModel = new NumberListModel("Reg ",1024);
      value2Combo = new JComboBox(value2ComboModel);
      panel3.add(value2Combo);
      // quo Combo panel
      JPanel panel4 = new JPanel();
      panel4.setLayout(new GridLayout(1,2));
      panel4.setBorder(BorderFactory.createTitledBorder(
                       BorderFactory.createEtchedBorder(),"Quotient"));
      // Output lists use a separate model type, which setState gives the component being edited.
      quoComboModel = new RegisterListModel("Reg ",1024);
      quoCombo = new JComboBox(quoComboModel);
      panel4.add(quoCombo);
      // rem Combo panel
      JPanel panel5 = new JPanel();
      panel5.setLayout(new GridLayout(1,2));
      panel5.setBorder(BorderFactory.createTitledBorder(
                       BorderFactory.createEtchedBorder(),"Remainder"));
      remComboModel = new RegisterListModel("Reg ",1024);
      remCombo = new JComboBox(remComboModel);
      panel5.add(remCombo);
      // assemble final panel1
      panel1.add(panel2);
      panel1.add(panel3);
      panel1.add(panel4);
      panel1.add(panel5);
      getContentPane().add(panel1);
      // OK/Cancel button panel
      JPanel panel6 = new JPanel();
      JButton okButton = new JButton("OK");
      okButton.addActionListener(this);
      panel6.add(okButton);
      JButton cancelButton = new JButton("Cancel");
      cancelButton.addActionListener(this);
      panel6.add(cancelButton);
      getContentPane().add(panel6);
      // set the size
      pack();
      // This fixed size replaces the packed size.
      setSize(200,280);
      // disable resize
      setResizable(false);
   }

   /**
    * Button event handler.
    */
   public void actionPerformed(ActionEvent e) {
      String command = e.getActionCommand();
      if(command.equals("OK")) {
         // Save data
         updateData();
         setVisible(false);
      }
      else if(command.equals("Cancel")) {
         // Cancel skips updateData, so the getters still return the lines passed to setState and
         // the component keeps its old registers.
         setVisible(false);
      }
   }

   /**
    * Get the quotient memory line number.
    * @return the register number.
    */
   public int getQuoLine() {
      return quoLine;
   }

   /**
    * Get the remainder memory line number.
    * @return the register number.
    */
   public int getRemLine() {
      return remLine;
   }

   /**
    * Get the value1 memory line number.
    * @return the register number.
    */
   public int getValue1Line() {
      return value1Line;
   }

   /**
    * Get the value2 memory line number.
    * @return the register number.
    */
   public int getValue2Line() {
      return value2Line;
   }

   /**
    * Copy info stored in the dialog box.
    */
   public void setState(int value1, int value2, int quo, int rem, CircuitComponent comp) {
      value1Line = value1;
      // setSelectedIndex throws IllegalArgumentException for an index outside the list, so lines
      // must lie within 0 to 1023.
      value1Combo.setSelectedIndex(value1Line);
      value2Line = value2;
      value2Combo.setSelectedIndex(value2Line);
      quoLine = quo;
      quoCombo.setSelectedIndex(quoLine);
      remLine = rem;
      remCombo.setSelectedIndex(remLine);
      // Save current component
      quoComboModel.setComponent(comp);
      remComboModel.setComponent(comp);
   }

   /**
    * Copy info from the dialog box.
    */
   public void updateData() {
      // Stores the selected indexes. Nothing here rejects the same register chosen for several
      // roles.
      value1Line = value1Combo.getSelectedIndex();
      value2Line = value2Combo.getSelectedIndex();
      quoLine = quoCombo.getSelectedIndex();
      remLine = remCombo.getSelectedIndex();
   }
}
