/*
 * A modal dialog that picks the memory line and bit an output drives: the output bank (32 bits),
 * the flag bank (32 bits), or one of 1024 registers with a bit from 0 to 15. The caller first
 * passes the current line, bit and component to setState, which sets the combos and the chosen
 * radio button, and then shows the dialog. Pressing OK copies the choice back into line and bit
 * through updateData. Cancel leaves the values that setState set. The caller then reads getLine
 * and getBit.
 */
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//-----------------------------------------------------------------------
//The OutputDialog presents the user with a choice of which output 
//bit to tie to the output represented by this instance of 
//OPComponent.
//-----------------------------------------------------------------------
public class OutputDialog extends JDialog implements ActionListener {
    /**
     * Makes the three radio buttons exclusive, and its selected model's action command ("O", "F"
     * or "R") is what updateData branches on.
     */
    private ButtonGroup rbg = new ButtonGroup();
    private JRadioButton outputButton, flagButton, regButton;
    private JComboBox outputCombo, flagCombo, regCombo, bitCombo;
    /**
     * line holds SimMemory.OUTPUT, SimMemory.FLAG or a register index; bit is an index into
     * whichever combo matches.
     */
    private int line, bit;
    private RegisterListModel regComboModel;

    public OutputDialog(Frame parent){
        super(parent, "Outputs", true);
        JPanel panelA, panelB;
        
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        
        //set up the top half        
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1,2));
        
        panelA = new JPanel();
        panelB = new JPanel();
        
        //instantiate the OUTPUT components
        outputButton = new JRadioButton("Output");
        // The command is set on the model because ButtonGroup.getSelection returns a ButtonModel,
        // and updateData reads the command from it.
        outputButton.getModel().setActionCommand("O");
        panelA.add(outputButton);
        rbg.add(outputButton);
        outputCombo = new JComboBox(new NumberListModel("", 32));
        panelA.add(outputCombo);

        //instantiate the FLAG components
        flagButton = new JRadioButton("Flag");
        flagButton.getModel().setActionCommand("F");
        panelB.add(flagButton);
        rbg.add(flagButton);
        flagCombo = new JComboBox(new NumberListModel("", 32));
        panelB.add(flagCombo);
        
        panel.add(panelA);
        panel.add(panelB);
        
        //instantiate the REG components
        //setup the jpanel first
        JPanel panel2 = new JPanel();
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Register"));
        
        regButton = new JRadioButton();
        regButton.getModel().setActionCommand("R");
        panel2.add(regButton);
        rbg.add(regButton);
        // Kept in a field so setState can tag the model with the calling component, which lets it
        // mark registers used by others.
        regCombo = new JComboBox(regComboModel = new RegisterListModel("Reg ", 1024));
        panel2.add(regCombo);
        bitCombo = new JComboBox(new NumberListModel("bit ", 16));
        panel2.add(bitCombo);
        
        //add panels to the dialog, plus a spacer
        getContentPane().add(panel);
        getContentPane().add(new JLabel(" "));  //spacer
        getContentPane().add(panel2);
        
        //add the OK and Cancel buttons
        JPanel panel3 = new JPanel();
        JButton okButton = new JButton("OK");
        okButton.addActionListener(this);
        panel3.add(okButton);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        panel3.add(cancelButton);
        getContentPane().add(panel3);
        
        pack();
        // The fixed size set after pack replaces the packed size.
        setSize(260,180);
        setResizable(false);
    }
    
    public void actionPerformed(ActionEvent e){
        // Only OK commits, so Cancel leaves the getters returning the values given to setState.
        if (e.getActionCommand().equals("OK")){
            updateData();
        }
        setVisible(false);
    }
    
    public int getBit(){
        return bit;
    }
    
    public int getLine(){
        return line;
    }
    
    /**
     * Every combo is reset to index 0 first, so the banks not chosen show their first entry.
     * Example: a line matching neither constant, say 5 with bit 3, selects Register, "Reg 5" and
     * "bit 3".
     */
    public void setState(int line, int bit, CircuitComponent caller){
        regComboModel.setComponent(caller);
        this.line = line;
        this.bit = bit;
        outputCombo.setSelectedIndex(0);
        flagCombo.setSelectedIndex(0);
        regCombo.setSelectedIndex(0);
        bitCombo.setSelectedIndex(0);
        if (this.line == SimMemory.OUTPUT){
            rbg.setSelected(outputButton.getModel(), true);
            outputCombo.setSelectedIndex(this.bit);
        }
        else if (this.line == SimMemory.FLAG){
            rbg.setSelected(flagButton.getModel(), true);
            flagCombo.setSelectedIndex(this.bit);
        }
        else{
            rbg.setSelected(regButton.getModel(), true);
            // The register index is used directly as the combo index, so setSelectedIndex throws
            // IllegalArgumentException unless it lies in 0..1023.
            regCombo.setSelectedIndex(this.line);
            bitCombo.setSelectedIndex(this.bit);
        }
    }
    
    public void updateData(){
        // Relies on setState having selected one of the three buttons.
        String s = rbg.getSelection().getActionCommand();
        if (s.equals("O")){
            line = SimMemory.OUTPUT;
            bit = outputCombo.getSelectedIndex();
        }
        else if (s.equals("F")){
            line = SimMemory.FLAG;
            bit = flagCombo.getSelectedIndex();
        }
        else {
            line = regCombo.getSelectedIndex();
            bit = bitCombo.getSelectedIndex();
        }
    }
}
