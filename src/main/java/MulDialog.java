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
 * <p>
 * Title: Network Development and Design Studio
 * </p>
 * <p>
 * Description: This is the edit dialog called up when a Component is right
 * clicked/activated for a MulComponent.
 * </p>
 */
public class MulDialog extends JDialog implements ActionListener {
    // comboboxes to allow selection of the line to use as input for each
    // argument and line to use to store each output
    private JComboBox value1Combo;
    /**
     * The argument lists use NumberListModel, while the result lists use RegisterListModel, whose
     * setComponent receives the edited component in setState.
     */
    private NumberListModel value1ComboModel;
    private JComboBox value2Combo;
    private NumberListModel value2ComboModel;
    private JComboBox highCombo;
    private RegisterListModel highComboModel;
    private JComboBox lowCombo;
    private RegisterListModel lowComboModel;

    // integers to store the current line numbers.
    private int value1Line,value2Line;
    private int highLine;
    private int lowLine;
//these declarations setup the dialog itself
    public MulDialog(Frame owner) {
        // The dialog is modal, so setVisible(true) blocks until OK or Cancel hides it.
        // MulComponent.edit relies on this to read the new lines right after the call returns.
        super(owner," MUL Register Setup",true);
        // Build the GUI
        getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));

        // Register selection panel
        Container cont = new JPanel();
        cont.setLayout(new GridLayout(4,1));
        // Argument 1 panel
        JPanel p1 = new JPanel();
        p1.setLayout(new GridLayout(1,2));
        p1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Argument 1"));
        // There are 1024 entries, and the selected index is used directly as the register line
        // number in both setState and updateData.
        value1Combo = new JComboBox(value1ComboModel = new NumberListModel("Reg ",1024));
        p1.add(value1Combo);
     // Argument 2 panel
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(1,2));
        p2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Argument 2"));
        value2Combo = new JComboBox(value2ComboModel = new NumberListModel("Reg ",1024));
        p2.add(value2Combo);
     // High Order Register result panel
        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayout(1,2));
        p3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "High-Order Result"));
        highCombo = new JComboBox(highComboModel = new RegisterListModel("Reg ",1024));
        p3.add(highCombo);
        // Low Order Register result panel
           JPanel p4 = new JPanel();
           p4.setLayout(new GridLayout(1,2));
           p4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Low-Order Result"));
           lowCombo = new JComboBox(lowComboModel = new RegisterListModel("Reg ",1024));
           p4.add(lowCombo);
        // Build the cont panel
        cont.add(p1);
        cont.add(p2);
        cont.add(p3);
        cont.add(p4);
        // Add cont panel to dialog
        getContentPane().add(cont);
     // Button Panel
        JPanel p5 = new JPanel();
        AbstractButton b = new JButton("OK");
        b.addActionListener(this);
        p5.add(b);
        b = new JButton("Cancel");
        b.addActionListener(this);
        p5.add(b);
        // Add button panel to dialog
        getContentPane().add(p5);
        // Final touches
        pack();
        // The fixed size replaces the size computed by pack, and the dialog cannot be resized
        // afterwards.
        setSize(200,280);
        setResizable(false);
    }

    /**
     * This is the method which will be called when a button is pressed.
     * @param ae An ActionEvent with a given command, representing button pressed.
     */
    public void actionPerformed(ActionEvent ae) {
        // The commands are the button labels, so renaming a button changes the string compared
        // against below.
        String command = ae.getActionCommand();
        // this branch is if the user pressed "OK"
        if (command.equals("OK")) {
            // the GUI data is transferred to the object's data members
            updateData();
            // closing the dialog after the user has clicked OK
            setVisible(false);
        }
        else if (command.equals("Cancel")) {
            // the cancel button simply exits the dialog, leaving the
            // parameters UNCHANGED.
            setVisible(false);
        }
    }

    /**
     * The getHighLine method allows access to highLine
     * @return an integer, the current highLine.
     */
    public int getHighLine() {
        return highLine;
    }

    /**
     * The getLowLine method allows access to lowLine
     * @return an integer, the current lowLine.
     */
    public int getLowLine() {
        return lowLine;
    }

    /**
     * The getValue1Line method allows access to value1Line
     * @return an integer, the current value1Line.
     */
    public int getValue1Line() {
        return value1Line;
    }

    /**
     * The getValue2Line method allows access to value2Line
     * @return an integer, the current value2Line.
     */
    public int getValue2Line() {
        return value2Line;
    }

    /**
     * The setState method stores the given parameters in instance variables, to
     * be updated by <b>updateData</b>.
     * @param val1 integer to set to value1Line
     * @param val2 integer to set to value2Line
     * @param high integer to set to highLine
     * @param low integer to set to lowLine
     * @param comp the Component being edited
     */
    public void setState(int val1, int val2, int high, int low, CircuitComponent comp) {
        value1Line = val1;
        // Each line must be within 0..1023; JComboBox.setSelectedIndex throws
        // IllegalArgumentException for an index past the end of its list.
        value1Combo.setSelectedIndex(value1Line);
        value2Line = val2;
        value2Combo.setSelectedIndex(value2Line);
        highLine = high;
        highCombo.setSelectedIndex(highLine);
        lowLine = low;
        lowCombo.setSelectedIndex(lowLine);
        // these statements set up the models, as opposed to their initial
        // declarations, because model needs info about the Component these are
        // used in to properly disallow the user from choosing an incorrect
        // line.
        highComboModel.setComponent(comp);
        lowComboModel.setComponent(comp);
    }

    /**
     * The updateData method is called by the actionPerformed method when OK
     * is pressed. It will set all of the instance variables to match the data
     * in the dialog.
     */
    public void updateData() {
        // This runs only on OK. After Cancel the getters still return what setState stored, so the
        // component gets its old lines back.
        value1Line = value1Combo.getSelectedIndex();
        value2Line = value2Combo.getSelectedIndex();
        highLine = highCombo.getSelectedIndex();
        lowLine = lowCombo.getSelectedIndex();
    }
}
