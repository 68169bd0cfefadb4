import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <p>
 * Title: Network Development and Design Studio
 * </p>
 * <p>
 * Description: This is the edit dialog called up when a Component is right
 * clicked/activated for an NOComponent or NCComponent.
 * </p>
 */
public class NONCDialog extends JDialog implements ActionListener {
    /**
     * One group holds all five radio buttons, so exactly one kind of line is chosen at a time.
     */
    private ButtonGroup rbg = new ButtonGroup();

    private JRadioButton momentaryButton;

    private JComboBox momentaryCombo;

    private JRadioButton inputButton;

    private JComboBox inputCombo;

    private JRadioButton outputButton;

    private JComboBox outputCombo;

    private JRadioButton flagButton;

    private JComboBox flagCombo;

    private JRadioButton regButton;

    private JComboBox regCombo;

    private JComboBox bitCombo;

    private int line;

    private int bit;

    public NONCDialog(Frame owner) {
        // The dialog is modal, so setVisible(true) blocks the calling component until OK or Cancel
        // closes it.
        super(owner, "Inputs", true);
        // Build the GUI
        getContentPane()
                .setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        // Momentary/Input/Output/Flag panel
        Container areaPanel = new JPanel();
        areaPanel.setLayout(new GridLayout(1, 2));
        Container leftPanel = new JPanel();
        Container rightPanel = new JPanel();
        // Sub panels for leftPanel
        Container leftButtons = new JPanel();
        leftButtons.setLayout(new GridLayout(2, 1));
        Container leftCombos = new JPanel();
        leftCombos.setLayout(new GridLayout(2, 1));
        // Sub panels for rightPanel
        Container rightButtons = new JPanel();
        rightButtons.setLayout(new GridLayout(2, 1));
        Container rightCombos = new JPanel();
        rightCombos.setLayout(new GridLayout(2, 1));

        // Momentary # selection panel
        momentaryButton = new JRadioButton("Momentary");
        // The action commands M, I, O, F and R are what updateData reads back from the group
        // selection.
        momentaryButton.getModel().setActionCommand("M");
        leftButtons.add(momentaryButton);
        rbg.add(momentaryButton);
        // Momentary offers 8 bits, while Input, Output and Flag offer 32 each. setState must get a
        // bit below the size of the matching list, or setSelectedIndex throws
        // IllegalArgumentException.
        momentaryCombo = new JComboBox(new NumberListModel("", 8));
        leftCombos.add(momentaryCombo);
        // Input x selection panel
        inputButton = new JRadioButton("Input");
        inputButton.getModel().setActionCommand("I");
        rightButtons.add(inputButton);
        rbg.add(inputButton);
        inputCombo = new JComboBox(new NumberListModel("", 32));
        rightCombos.add(inputCombo);
        // Output x selection panel
        outputButton = new JRadioButton("Output");
        outputButton.getModel().setActionCommand("O");
        leftButtons.add(outputButton);
        rbg.add(outputButton);
        outputCombo = new JComboBox(new NumberListModel("", 32));
        leftCombos.add(outputCombo);
        // Flag x selection panel
        flagButton = new JRadioButton("Flag");
        flagButton.getModel().setActionCommand("F");
        rightButtons.add(flagButton);
        rbg.add(flagButton);
        flagCombo = new JComboBox(new NumberListModel("", 32));
        rightCombos.add(flagCombo);

        // Build the areaPanel panel
        leftPanel.add(leftButtons);
        leftPanel.add(leftCombos);
        rightPanel.add(rightButtons);
        rightPanel.add(rightCombos);
        areaPanel.add(leftPanel);
        areaPanel.add(rightPanel);
        getContentPane().add(areaPanel);

        // register selection panel
        JPanel p3 = new JPanel();
        p3.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(), "Register"));
        regButton = new JRadioButton();
        regButton.getModel().setActionCommand("R");
        p3.add(regButton);
        rbg.add(regButton);
        // There are 1024 registers of 16 bits each, and the selected index is used as the register
        // line or bit number.
        regCombo = new JComboBox(new NumberListModel("Reg ", 1024));
        p3.add(regCombo);
        bitCombo = new JComboBox(new NumberListModel("bit ", 16));
        p3.add(bitCombo);

        // Add p3 to dialog
        getContentPane().add(p3);

        // Button Panel
        JPanel p2 = new JPanel();
        AbstractButton b = new JButton("OK");
        b.addActionListener(this);
        p2.add(b);
        b = new JButton("Cancel");
        b.addActionListener(this);
        p2.add(b);
        // Add button panel to dialog
        getContentPane().add(p2);
        // Final touches
        pack();
        // No fixed size is set, so the dialog keeps the size computed by pack.
        setResizable(false);
    }

    /**
     * This is the method which will be called when a button is pressed.
     * @param ae An ActionEvent with a given command, representing button
     * pressed.
     */
    public void actionPerformed(ActionEvent ae) {
        // Any command other than "OK" only closes the dialog, so line and bit keep the values from
        // setState.
        String command = ae.getActionCommand();
        // this branch is if the user pressed "OK"
        if (command.equals("OK")) {
            // the GUI data is transferred to the object's data members
            updateData();
        }
        // for any other button the values are left as they originally were.

        // close the dialog after the user has clicked a button of any sort
        setVisible(false);
    }

    public int getBit() {
        return bit;
    }

    public int getLine() {
        return line;
    }

    /**
     * The setState method sets the instance variables to match the given
     * parameters.
     * @param inLine the integer to set as this Dialog's line
     * @param inBit the integer to set as this Dialog's bit
     */
    public void setState(int inLine, int inBit) {
        // Every list is zeroed first, so the kinds not in use show 0 instead of a choice left over
        // from the previous edit.
        line = inLine;
        bit = inBit;
        // reset every combo before selecting the current line and bit.
        momentaryCombo.setSelectedIndex(0);
        inputCombo.setSelectedIndex(0);
        outputCombo.setSelectedIndex(0);
        flagCombo.setSelectedIndex(0);
        regCombo.setSelectedIndex(0);
        bitCombo.setSelectedIndex(0);
        // Values 1024 to 1027 select Momentary, Input, Output and Flag. Every other value is taken
        // as a register number and must be within 0..1023.
        if (line == SimMemory.MOMENTARY) {
            rbg.setSelected(momentaryButton.getModel(), true);
            momentaryCombo.setSelectedIndex(bit);
        } else if (line == SimMemory.INPUT) {
            rbg.setSelected(inputButton.getModel(), true);
            inputCombo.setSelectedIndex(bit);
        } else if (line == SimMemory.OUTPUT) {
            rbg.setSelected(outputButton.getModel(), true);
            outputCombo.setSelectedIndex(bit);
        } else if (line == SimMemory.FLAG) {
            rbg.setSelected(flagButton.getModel(), true);
            flagCombo.setSelectedIndex(bit);
        } else {
            rbg.setSelected(regButton.getModel(), true);
            regCombo.setSelectedIndex(line);
            bitCombo.setSelectedIndex(bit);
        }
    }

    /**
     * The updateData method sets all of the instance variables to the matching
     * data that is in this dialog's GUI.
     */
    public void updateData() {
        // get which button is selected, select everything appropriately
        String command = rbg.getSelection().getActionCommand();
        // rbg.getSelection() above returns null when no button is chosen. setState always selects
        // one, so it must run before the dialog is shown.
        if (command.equals("M")) {
            line = SimMemory.MOMENTARY;
            bit = momentaryCombo.getSelectedIndex();
        }
        else if (command.equals("I")) {
            line = SimMemory.INPUT;
            bit = inputCombo.getSelectedIndex();
        }
        else if (command.equals("O")) {
            line = SimMemory.OUTPUT;
            bit = outputCombo.getSelectedIndex();
        }
        else if (command.equals("F")) {
            line = SimMemory.FLAG;
            bit = flagCombo.getSelectedIndex();
        }
        else {
            // The register button, command "R", is handled by this branch.
            line = regCombo.getSelectedIndex();
            bit = bitCombo.getSelectedIndex();
        }
    }
}
