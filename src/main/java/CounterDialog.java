/*
 * Modal dialog for a counter's preset and accumulator, each with a register list and a text field
 * for its value. A caller fills it with setState, which also writes both values into their
 * registers at once, then shows it and reads the getters after it closes. OK copies the chosen
 * registers and parsed values into the fields and writes the values to SimMemory. Cancel only
 * hides the dialog, so the getters then return what setState stored.
 */
import java.awt.Container;
import java.awt.Dimension;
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
import javax.swing.JTextField;

/**
 * Counter dialog
 */

public class CounterDialog extends JDialog implements ActionListener {
    private JComboBox presetCombo;
    private RegisterListModel presetComboModel;
    private JTextField presetText;
    private JButton presetSet;
    private JComboBox accCombo;
    private RegisterListModel accComboModel;
    private JTextField accText;
    private JButton accSet;
    /**
     * Register lines are used directly as list indexes, so line n is entry n of the register list.
     */
    private int presetLine = 0;
    /**
     * Starts at 0 like presetLine, by Java's default for int fields.
     */
    private int accLine;
    private int presetVal = 0;
    private int accVal = 0;

    public CounterDialog(Frame aFrame) {
        super(aFrame, "Counter", true);

        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        Container panel = new JPanel();

        panel.setLayout(new GridLayout(1, 2));

        JPanel prePanel = new JPanel();

        prePanel.setLayout(new GridLayout(2, 1));
        prePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Preset"));

        // The selected index is taken as the register number when the dialog is read back in
        // updateData.
        presetCombo = new JComboBox(presetComboModel = new RegisterListModel("Reg ", 1024));
        prePanel.add(presetCombo);

        presetText = new JTextField(8);
        prePanel.add(presetText);

        JPanel accPanel = new JPanel();

        accPanel.setLayout(new GridLayout(2, 1));
        accPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Accumulator"));

        accCombo = new JComboBox(accComboModel = new RegisterListModel("Reg ", 1024));
        accPanel.add(accCombo);

        accText = new JTextField(8);
        accPanel.add(accText);

        panel.add(prePanel);
        panel.add(accPanel);

        getContentPane().add(panel);

        panel = new JPanel();

        JButton button = new JButton("OK");

        button.addActionListener(this);
        panel.add(button);

        JButton cancelButton = new JButton("Cancel");

        cancelButton.addActionListener(this);
        panel.add(cancelButton);

        getContentPane().add(panel);

        pack();
        // The first pack gives the combo a real size, which is widened by 30 pixels as its
        // minimum.
        int width = presetCombo.getWidth();
        int height = presetCombo.getHeight();

        presetCombo.setMinimumSize(new Dimension(width + 30, height));
        accCombo.setMinimumSize(new Dimension(width + 30, height));

        pack();
        // The fixed size replaces whatever the second pack chose, and resizing is turned off.
        setSize(220, 150);
        setResizable(false);
    }

    public void actionPerformed(ActionEvent event) {
        String cmd = event.getActionCommand();

        // Commands are the button labels.
        if (cmd.equals("OK")) {
            // If a text field is not an integer, parseInt throws before setVisible(false), so the
            // dialog stays open, but the selected lines have already been stored.
            updateData();
            setVisible(false);
        } else if (cmd.equals("Cancel")) {
            setVisible(false);
        }
    }

    public int getAccLine() {
        return accLine;
    }

    public int getAccVal() {
        return accVal;
    }

    public int getPresetLine() {
        return presetLine;
    }

    public int getPresetVal() {
        return presetVal;
    }

    public void setState(int newPresetReg, int newAccReg, int newPresetVal, int newAccVal, CircuitComponent source) {
        // Both register lists are told which component is being edited.
        accComboModel.setComponent(source);
        presetComboModel.setComponent(source);

        presetLine = newPresetReg;
        accLine = newAccReg;
        presetVal = newPresetVal;
        accVal = newAccVal;

        presetCombo.setSelectedIndex(presetLine);
        presetText.setText(Integer.toString(presetVal));
        // The registers are written here, before the dialog is shown, so the values stay in memory
        // even if Cancel is pressed.
        SimMemory.SetReg(presetLine, presetVal);
        accCombo.setSelectedIndex(accLine);
        accText.setText(Integer.toString(accVal));
        SimMemory.SetReg(accLine, accVal);
    }


    public void updateData() {
        presetLine = presetCombo.getSelectedIndex();
        accLine = accCombo.getSelectedIndex();
        presetVal = Integer.parseInt(presetText.getText());
        accVal = Integer.parseInt(accText.getText());
        // The preset is written before the accumulator, so if both lines name the same register,
        // the accumulator value is what remains.
        SimMemory.SetReg(presetLine, presetVal);
        SimMemory.SetReg(accLine, accVal);
    }
}

// End of file
