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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Provides a dialog that facilitates editting of a Timer and then sets
 * the values once the ok button is pressed.
 */
public class TimerDialog extends JDialog implements ActionListener {

	/**
	 * Provides a GUI dialog for editing of a Timer.
	 */
	public TimerDialog(Frame parent){
		// Modal, so setVisible(true) blocks the caller until OK or Cancel.
		super(parent, "Timer", true);
		getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));

		//top of dialog with data comboboxes
		JPanel dataPanel = new JPanel();
		JPanel timerPanel = new JPanel();

		//radiobuttons for time speed
		rbA = new JRadioButton("1 sec");
		// updateData parses this command as millisPerTick, so it must stay integer text.
		rbA.getModel().setActionCommand("1000");
		rbg.add(rbA);
		dataPanel.add(rbA);
		rbB = new JRadioButton(".1 sec");
		rbB.getModel().setActionCommand("100");
		rbg.add(rbB);
		dataPanel.add(rbB);

		//Preset
		timerPanel.setLayout(new GridLayout(1,2));
		JPanel pPanel = new JPanel();
		pPanel.setLayout(new GridLayout(2,1));
		pPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Preset"));
		// The selected index is used as the register number.
		presetCombo = new JComboBox(presetComboModel = new RegisterListModel("Reg ", 1024));
		pPanel.add(presetCombo);
		presetText = new JTextField(8);
		pPanel.add(presetText);

		//Accumulator
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new GridLayout(2,1));
		aPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Accumulator"));
		accCombo = new JComboBox(accComboModel = new RegisterListModel("Reg ", 1024));
		aPanel.add(accCombo);
		accText = new JTextField(8);
		aPanel.add(accText);

		timerPanel.add(pPanel);
		timerPanel.add(aPanel);

		//add panels to dialog
		getContentPane().add(dataPanel);
		getContentPane().add(timerPanel);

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
		setSize(220, 180);
		setResizable(false);
	}

	/**
	 * Responds to ok and cancel buttons
	 */
	public void actionPerformed(ActionEvent e){
		String action = e.getActionCommand();

		if(action.equals("OK")){
			updateData();
			setVisible(false);
		}else if(action.equals("Cancel")){
			setVisible(false);
		}
	}

	/**
	 * Accumulator Register Number
	 */
	public int getAccLine(){
		return accLine;
	}

	/**
	 * Current Accumulator value.
	 */
	public int getAccVal(){
		return accVal;
	}

	/**
	 * How many millseconds per accumulator increment.
	 */
	public int getMillisPerTick(){
		return millisPerTick;
	}

	/**
	 * Preset Register Number.
	 */
	public int getPresetLine(){
		return presetLine;
	}

	/**
	 * Preset value.
	 */
	public int getPresetVal(){
		return presetVal;
	}

	/**
	 * Sets the state of the dialog box.
	 */
	public void setState(int presetLine, int accLine, int presetVal, int accVal, int ms, CircuitComponent user){
		presetComboModel.setComponent(user);
		accComboModel.setComponent(user);
		this.presetLine = presetLine;
		this.accLine = accLine;
		this.presetVal = presetVal;
		this.accVal = accVal;
		this.millisPerTick = ms;

		//radiobuttons 
		rbg.setSelected( rbA.getModel(), true );
		if(ms==100) rbg.setSelected( rbB.getModel(), true );
		
		//preset
		presetCombo.setSelectedIndex(this.presetLine);
		presetText.setText(Integer.toString(this.presetVal));
		// Writes the values into the registers as soon as the dialog is set up, before OK or
		// Cancel.
		SimMemory.SetReg(this.presetLine, this.presetVal);

		//accumulator
		accCombo.setSelectedIndex(this.accLine);
		accText.setText(Integer.toString(this.accVal));
		SimMemory.SetReg(this.accLine, this.accVal);
	}

	/**
	 * Reads the data from the dialog box into the program.
	 */
	public void updateData() {
		// parseInt throws NumberFormatException on empty or non-numeric text. actionPerformed then
		// never reaches setVisible(false), the dialog stays open, and fields assigned before the
		// failing parse keep their new values.
		millisPerTick = Integer.parseInt(rbg.getSelection().getActionCommand());
		presetLine = presetCombo.getSelectedIndex();
		accLine = accCombo.getSelectedIndex();
		presetVal = Integer.parseInt(presetText.getText());
		accVal = Integer.parseInt(accText.getText());
		// Registers are written only after every parse has succeeded.
		SimMemory.SetReg(presetLine, presetVal);
		SimMemory.SetReg(accLine, accVal);
	}


	//dialog box settings--------------------------
	private JRadioButton rbA, rbB;
	private ButtonGroup rbg = new ButtonGroup();
	private JComboBox presetCombo;
	private RegisterListModel presetComboModel;
	private JTextField presetText;
	private JButton presetSet;
	private JComboBox accCombo;
	private RegisterListModel accComboModel;
	private JTextField accText;
	private JButton accSet;
	private int millisPerTick;
	private int presetLine;
	private int accLine;
	private int presetVal;
	private int accVal;
}
