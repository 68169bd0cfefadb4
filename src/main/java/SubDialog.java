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

/**
 * Provides a dialog that facilitates editting of a Sub position and then sets
 * the values once the ok button is pressed.
 */
public class SubDialog extends JDialog implements ActionListener {

	/**
	 * Provides a GUI dialog for editing of a Sub position.
	 */
	public SubDialog(Frame parent){
		// Modal, so setVisible(true) blocks until OK or Cancel hides the dialog, and callers read
		// the getters after it returns.
		super(parent, " Sub", true);
		getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));

		//top of dialog with data comboboxes
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(3,1));

		JPanel panelL = new JPanel();
		panelL.setLayout(new GridLayout(1,2));
		panelL.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "First Argument"));
		// The selected index is used directly as the register number, so index 5 means register 5.
		value1Combo = new JComboBox(value1ComboModel = new NumberListModel("Reg ", 1024));
		panelL.add(value1Combo);

		JPanel panelR = new JPanel();
		panelR.setLayout(new GridLayout(1,2));
		panelR.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Second Argument"));
		value2Combo = new JComboBox(value2ComboModel = new NumberListModel("Reg ", 1024));
		panelR.add(value2Combo);

		JPanel panelS = new JPanel();
		panelS.setLayout(new GridLayout(1,2));
		panelS.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Result"));
		// The result list is a RegisterListModel, which setState tells which component is editing.
		diffCombo = new JComboBox(diffComboModel = new RegisterListModel("Reg ", 1024));
		panelS.add(diffCombo);

		panel.add(panelL);
		panel.add(panelR);
		panel.add(panelS);
		getContentPane().add(panel);
		
		//OK and cancel buttons on dialog
		JPanel buttonPanel = new JPanel();
		JButton okButton = new JButton("OK");
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel);

		pack();
		setSize(200, 220);
		setResizable(false);
	}

	/**
	 * Responds to ok and cancel buttons
	 */
	public void actionPerformed(ActionEvent e){
		String action = e.getActionCommand();

		// A button's action command defaults to its label, so these strings must match the button
		// texts.
		if(action.equals("OK")){
			updateData();
			setVisible(false);
		}else if(action.equals("Cancel")){
			// Cancel skips updateData, so the getters still return the values passed to setState.
			setVisible(false);
		}
	}

	public int getDiffLine() {
		return diffLine;
	}

	/**
	 * Returns first value line number
	 */
	public int getValue1Line(){
		return value1Line;
	}

	/**
	 * Returns second value line number
	 */
	public int getValue2Line(){
		return value2Line;
	}

	/**
	 * Sets the state of the dialog box.
	 */
	public void setState(int argument1Line, int argument2Line, int diffLine, CircuitComponent user){
		value1Line = argument1Line;
		// setSelectedIndex throws IllegalArgumentException for an index outside the list.
		value1Combo.setSelectedIndex(value1Line);
		value2Line = argument2Line;
		value2Combo.setSelectedIndex(value2Line);
		this.diffLine = diffLine;
		diffCombo.setSelectedIndex(this.diffLine);
		diffComboModel.setComponent(user);
	}

	/**
	 * Reads the data from the dialog box into the program.
	 */
	public void updateData() {
		// getSelectedIndex returns -1 when nothing is selected.
		value1Line = value1Combo.getSelectedIndex();
		value2Line = value2Combo.getSelectedIndex();
		diffLine = diffCombo.getSelectedIndex();
	}


	//dialog box settings--------------------------
	private JComboBox value1Combo;
	private NumberListModel value1ComboModel;
	private JComboBox value2Combo;
	private NumberListModel value2ComboModel;
	private JComboBox diffCombo;
	private RegisterListModel diffComboModel;
	private int value1Line;
	private int value2Line;
	private int diffLine;
}
