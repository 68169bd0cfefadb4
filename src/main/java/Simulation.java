import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Date;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

// This is the modeless dialog used for debugging networks

public class Simulation extends JDialog implements ActionListener, ItemListener, Runnable{


  //----------------------------------------------
  // Text and graphic picture declarations
  //----------------------------------------------

  private ImageIcon SwitchOpen;     // Input switch indication
  private ImageIcon SwitchClosed;   // More switch pictures
  private ImageIcon MomentaryOpen;
  private ImageIcon MomentaryClosed;
  private ImageIcon OutputOff;      // Output bulb indication
  private ImageIcon OutputOn;       // More bulb pictures
  private ImageIcon VCRstop;        // VCR icons
  private ImageIcon VCRframe;
  private ImageIcon VCRslow;
  private ImageIcon VCRplay;

  JButton stopButton;               // Action buttons
  JButton frameButton;
  JButton slowButton;
  JButton playButton;

  /**
   * Only 8 momentary switches are shown and polled, although SimMemory holds 32 momentary bits.
   */
  ButtonModel[] inputModel = new ButtonModel[32];       // Input switches
  ButtonModel[] momentaryModel = new ButtonModel[8];    // Momentary Switches
  JLabel[] outputLabel = new JLabel[32];                // Visual output indicators
  JLabel[] flagLabel = new JLabel[32];                  // Flag bits
  JComboBox[] regCombo = new JComboBox[8];              // Register bits ComboO& Labels
  JLabel[] regLabel = new JLabel[8];                    
  /**
   * The initial text is longer than normal status messages so that pack leaves room for them.
   */
  JLabel status = new JLabel("Last evaluated network: 999999");  // Visual evaluation state

  boolean playing;             // Continuous evaluation?

  // Evaluation delay controls
  Thread runThread;
  /**
   * Delays are in milliseconds; run spreads evalDelay across all networks and adds minDelay for
   * each one.
   */
  int evalDelay = 40;
  int minDelay = 8;
  int redrawDelay = 100;
  long startTime;              // Start time for performance monitor
  int timeEval;
  int numEval = 0;
  ListIterator list;           // For sequential evaluation
  /**
   * Visibility of the tool frame and network list before the simulation opened, restored when it
   * closes.
   */
  boolean stateComp;           // State of toolbars & network list prior to
  boolean stateNet;            // running sim

  public Simulation(Frame parent) {
    super(parent, "Simulation");

    URL URLSwitchOpen = ClassLoader.getSystemResource("SwitchOpen.gif");
    SwitchOpen = new ImageIcon(URLSwitchOpen);

    URL URLSwitchClosed = ClassLoader.getSystemResource("SwitchClosed.gif");
    SwitchClosed = new ImageIcon(URLSwitchClosed);

    URL URLMomentaryOpen = ClassLoader.getSystemResource("MomentaryOpen.gif");
    MomentaryOpen = new ImageIcon(URLMomentaryOpen);

    URL URLMomentaryClosed = ClassLoader.getSystemResource("MomentaryClosed.gif");
    MomentaryClosed = new ImageIcon(URLMomentaryClosed);

    URL URLOutputLevel0 = ClassLoader.getSystemResource("OutputOff.gif");
    OutputOff = new ImageIcon(URLOutputLevel0);

    URL URLOutputLevel1 = ClassLoader.getSystemResource("OutputOn.gif");
    OutputOn = new ImageIcon(URLOutputLevel1);

    URL URLVcrStop = ClassLoader.getSystemResource("VCRstop.gif");
    VCRstop = new ImageIcon(URLVcrStop);

    URL URLVcrFrame = ClassLoader.getSystemResource("VCRframe.gif");
    VCRframe = new ImageIcon(URLVcrFrame);

    URL URLVcrSlow = ClassLoader.getSystemResource("VCRslow.gif");
    VCRslow = new ImageIcon(URLVcrSlow);

    URL URLVcrPlay = ClassLoader.getSystemResource("VCRplay.gif");
    VCRplay = new ImageIcon(URLVcrPlay);

    //------------------------------------------------------------------
    // Establish the frame, panels, and load all images into the display
    //------------------------------------------------------------------

    getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));

    JPanel general = new JPanel();
    general.setLayout(new BoxLayout(general, BoxLayout.Y_AXIS));
    JPanel picture = new JPanel();
    picture.setLayout(new BoxLayout(picture, BoxLayout.Y_AXIS));

    Insets zeroInsets = new Insets(0,0,0,0);

    JPanel inputPanel = new JPanel();
    inputPanel.setLayout(new GridLayout(4, 8)); // 4 rows, 8 bits each
    inputPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Input"));

    for (int i = 0; i < 32; ++i) { // 32 input switches
      JCheckBox temp = new JCheckBox(Integer.toString(i), SwitchOpen);
      temp.setSelectedIcon(SwitchClosed);
      temp.setFocusPainted(false);
      temp.setHorizontalTextPosition(SwingConstants.CENTER);
      temp.setVerticalTextPosition(SwingConstants.TOP);
      temp.setMargin(zeroInsets);  
      inputModel[i] = temp.getModel();
      inputPanel.add(temp);
    }
    
    JPanel momentaryPanel = new JPanel();
    momentaryPanel.setLayout(new GridLayout(1, 8)); // 1 rows, 8 bits each
    momentaryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Momentary")); 

    for (int i = 0; i < 8; ++i) { // 8 momentary switches
      JButton temp = new JButton(Integer.toString(i), MomentaryOpen);
      temp.setPressedIcon(MomentaryClosed);
      temp.setBorderPainted(false);
      temp.setFocusPainted(false);
      temp.setContentAreaFilled(false);
      temp.setHorizontalTextPosition(SwingConstants.CENTER);      
      temp.setVerticalTextPosition(SwingConstants.TOP);
      temp.setMargin(zeroInsets);
      // The custom model replaces the button's default one; pollInput reads its isPressed state.
      momentaryModel[i] = new myToggleModel(this);
      temp.setModel(momentaryModel[i]);	// Custom model for debounce machine
      momentaryPanel.add(temp);
    }

    // Create and add the button panel to the input panel.

    JPanel buttonPanel = new JPanel();
    stopButton = new JButton(VCRstop);
    stopButton.setToolTipText("Pause simulation");
    stopButton.setActionCommand("pause");
    stopButton.addActionListener(this);
    buttonPanel.add(stopButton);

    frameButton = new JButton(VCRframe);
    frameButton.setToolTipText("Step one network");
    frameButton.setActionCommand("stepone");
    frameButton.addActionListener(this);
    buttonPanel.add(frameButton);

    slowButton = new JButton(VCRslow);
    slowButton.setToolTipText("Step all networks");
    slowButton.setActionCommand("stepall");
    slowButton.addActionListener(this);
    buttonPanel.add(slowButton);

    playButton = new JButton(VCRplay);
    playButton.setToolTipText("Continuous evaluation");
    playButton.setActionCommand("play");
    playButton.addActionListener(this);
    buttonPanel.add(playButton); 
  	
    // Add input panel, momentary panel, status label, and button panel

    general.add(inputPanel);
    general.add(momentaryPanel);
    general.add(status);
    general.add(buttonPanel);

    JPanel outputPanel = new JPanel();
    GridLayout outputGrid = new GridLayout(4, 8);
    outputGrid.setHgap(5); // Forces more spacing between columns
    outputPanel.setLayout(outputGrid); 
    outputPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Output"));
  
    // Create 32 output lamp icons

    for (int i = 0; i < 32; ++i) {
 	    outputLabel[i] = new JLabel(Integer.toString(i) , OutputOff, SwingConstants.CENTER);
      outputLabel[i].setHorizontalTextPosition(SwingConstants.CENTER);
      outputLabel[i].setVerticalTextPosition(SwingConstants.TOP);
      outputPanel.add(outputLabel[i]);
    }

    JPanel flagPanel = new JPanel();
    GridLayout flagGrid = new GridLayout(4, 8); 
    flagGrid.setHgap(5); // Forces more spacing between columns
    flagPanel.setLayout(flagGrid); 
    flagPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Flag"));
  
    // Create 32 flag lamp icons

    for (int i = 0; i < 32; ++i) {
 	    flagLabel[i] = new JLabel(Integer.toString(i) , OutputOff, SwingConstants.CENTER);
      flagLabel[i].setHorizontalTextPosition(SwingConstants.CENTER);
      flagLabel[i].setVerticalTextPosition(SwingConstants.TOP);
      flagPanel.add(flagLabel[i]);
    }

    picture.add(outputPanel);
    picture.add(flagPanel);

    JPanel registerPanel = new JPanel();
    registerPanel.setLayout(new BoxLayout(registerPanel, BoxLayout.Y_AXIS));
    registerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Register"));

    for (int i = 0; i < 8; ++i) {
      JPanel t = new JPanel();
      // Each combo lists all 1024 registers, so the selected index is the register number that
      // updateDisplay reads.
      regCombo[i] = new JComboBox(new NumberListModel("Reg ", 1024));
      regCombo[i].setSelectedIndex(i);
      // The placeholder text has the full display width, so pack sizes the label before any value
      // is shown.
      regLabel[i] = new JLabel("0000 0000 0000 0000  D:00000");	// Place holder for default size
      regCombo[i].addItemListener(this);
      JButton update = new JButton("Edit");
      update.setMargin(zeroInsets);         // Set small margins around text
      // The action command is "C" plus the row index, for example "C3".
      update.setActionCommand("C" + i);
      update.addActionListener(this);
      t.add(regCombo[i]);
      t.add(regLabel[i]);
      t.add(update);
      registerPanel.add(t);
    }

    getContentPane().add(general);
    getContentPane().add(picture);
    getContentPane().add(registerPanel);

    pack();
    setResizable(false);
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.charAt(0) == 'C') {  // Input command
      // The digits after 'C' are the Edit button's row index; the register is the one selected in
      // that row's combo.
      int i = regCombo[Integer.parseInt(cmd.substring(1))].getSelectedIndex();
      String s = (String)JOptionPane.showInputDialog(this, "Enter a new (decimal) value for register " + i, "Change register", JOptionPane.PLAIN_MESSAGE, null, null, Integer.toString(SimMemory.GetReg(i)));
      if (s != null) {
        try {
   	      // SetReg reduces the entered value modulo 65536.
   	      SimMemory.SetReg(i, Integer.parseInt(s));
          updateDisplay();  // Update the values on the display
   	    }
        catch (NumberFormatException x) { }
      }
      return;
    }
    else if (cmd.equals("pause")) { // Pause eval
	    // Clearing playing stops the run loop once it finishes its current pass.
	    playing = false;
      stopButton.setEnabled(false);
      frameButton.setEnabled(true);
      slowButton.setEnabled(true);
      playButton.setEnabled(true);
      return;
    }
    else if (cmd.equals("stepone")) { // Run one network
      playing = false;
      stepNetwork();
      updateDisplay();
	    Master.frame.repaint(redrawDelay);
      return;
    }
    else if (cmd.equals("stepall")) { // Run all networks
      playing = false;
      while(!stepNetwork());
      updateDisplay();
	    Master.frame.repaint(redrawDelay);
      return;
    }
    else if (cmd.equals("play")) { // Continuous evaluation
      // The guard keeps a second evaluation thread from starting while one is running.
      if (!playing) {
        playing = true;
        stopButton.setEnabled(true);
        frameButton.setEnabled(false);
        slowButton.setEnabled(false);
        playButton.setEnabled(false);
        status.setText("Continuous Evaluation");
        runThread = new Thread(this);
        runThread.start();
      }
      return;
    }
  }
    
  public int getEvalDelay() {
    return(evalDelay);
  }

  public int getMinDelay() {
    return(minDelay);
  }

  public int getRedrawDelay() {
    return(redrawDelay);
  }

  public void itemStateChanged (ItemEvent e) {
    updateDisplay();
  }
    
  // Control panel polling for input and momentary switches
  
  public void pollInput() {

    for (int i=0; i<32; i++) {
	     SimMemory.SetBit(SimMemory.INPUT, i, inputModel[i].isSelected());
    }

    for (int i=0; i<8; i++) {
      SimMemory.SetBit(SimMemory.MOMENTARY, i, momentaryModel[i].isPressed());
    }
  
    return;
  }

  // Resets the register combo boxes to show registers 0-7.
  // The register contents are not changed.

  public void resetReg() {
    for (int i=0; i<8; i++)
      regCombo[i].setSelectedIndex(i);
  }

  public void run () {
    // This Thread is never started; it only serves as the Runnable passed to invokeAndWait.
    Thread updateRun = new Thread() {
      public void run() {
        updateDisplay();
      }
    };

    // Integer division spreads evalDelay over the networks; with 40 ms, 5 networks and minDelay 8,
    // each network waits 40/5+8 = 16 ms.
    int totalDelay = evalDelay;
    if (Master.net.getSize() > 0)
      totalDelay =  (evalDelay / Master.net.getSize()) + minDelay;

    numEval = 0;
    startTime = new Date().getTime();

    // A run thread that a later play replaced ends after its pass.
    while (playing && runThread == Thread.currentThread()) {
      try {
        // Sleeps before each network until a full pass ends, so the display refreshes once per
        // pass, not once per network.
        do {
          Thread.sleep(totalDelay);
        } while (!stepNetwork());
        try {
          // Runs updateDisplay on the event thread and blocks until it is done, so Swing labels
          // are not changed from this thread.
          SwingUtilities.invokeAndWait(updateRun);
        } 
        catch (InvocationTargetException e) { }
  	  	Master.frame.repaint(redrawDelay);
        if (Master.verbose) {
          numEval++;
          // Reports passes per second every 5 passes; 5 passes in 250 ms print 1000*5/250 = 20.
          if (numEval >= 5) {
            timeEval = (int)(new Date().getTime() - startTime);
            // Prevents a division by zero when less than a millisecond has passed.
            if (timeEval == 0) timeEval = 1;
            System.err.println("Rate: " + 1000 * numEval / timeEval);
            numEval = 0;
            startTime = new Date().getTime();
          }
        }
      } catch (InterruptedException e) { }
    }
  }

  public void setEvalDelay(int d) {
    evalDelay = d;
  }

  public void setMinDelay(int d) {
    minDelay = d;
  }

  public void setRedrawDelay(int d) {
    redrawDelay = d;
  }

  // This is where the sim starts

  public void setVisible(boolean b) {
    // Acts only on a change of state; repeated calls with the same value do nothing.
    if (Master.isSimActive != b) {
      Master.isSimActive = b;		// Tells Master sim state
      if (b) {
        stateComp = Master.toolframe.isVisible();
        stateNet = Master.netList.isVisible();
        Master.toolframe.setVisible(false);
        Master.netList.setVisible(false);
        Master.components.setEnabled(false);
        Master.networks.setEnabled(false);	// Turn off program
  	    Master.file.setEnabled(false);		// needless windows
        Master.simulate.setEnabled(false);
        stopButton.setEnabled(false);
        frameButton.setEnabled(true);
        slowButton.setEnabled(true);
        playButton.setEnabled(true);

        // The reset loop below uses up this iterator, so the first stepNetwork call restarts it at
        // index 0 and polls inputs.
        list = Master.net.listIterator(0); 	// Always start with first network
        playing = false;                   	// Set to NOT playing (this is obvious)
        status.setText("Simulation ready.");

        // Clears only the I/O and flag bits; register contents survive.
        SimMemory.clear();                 // Clear all I/O and flag bits

        // Inform all networks to set the initial state of contacts and coils to 0
        while (list.hasNext())
          ((NetworkFrame)list.next()).getNetwork().reset(); 

        // Sets the checkboxes from the cleared input bits, so every switch starts open.
        for (int i = 0; i < 32; i++)
          inputModel[i].setSelected(SimMemory.GetBit(SimMemory.INPUT, i));
      
        updateDisplay();
        super.setVisible(true);            // Show the dialog
      }
      else {  // Details of closing down the sim
        // The dialog is hidden and playing cleared before the interrupt, so the woken run loop
        // sees playing false and ends.
        super.setVisible(false);           // User has requested simulation to go away; turn off auto evaluation
        playing = false;
  	    if (runThread!= null)              // Ends any pending thread
	        runThread.interrupt();
        // Waits for a step in progress, then resets every network from the first.
        synchronized (this) {
          SimMemory.clear();
          list = Master.net.listIterator(0);
          while (list.hasNext())
            ((NetworkFrame)list.next()).getNetwork().reset(); 
        }
        Master.components.setEnabled(true);
        Master.networks.setEnabled(true);
        Master.file.setEnabled(true);
        Master.simulate.setEnabled(true);
        Master.toolframe.setVisible(stateComp);
        Master.netList.setVisible(stateNet);
  	    Master.frame.repaint(redrawDelay);
      }
    }
  }
    
  // Here are the actual functions that control the network display

  // Synchronized, since the run thread and the buttons both step the one iterator.
  public synchronized boolean stepNetwork() {
    int curNet;

    // Nothing is evaluated once the simulation has closed.
    if (Master.net.getSize() > 0 && Master.isSimActive) {    // Can not evaluate if there are no networks
      if (!list.hasNext())             // No more networks to evaluate, restart list
        list = Master.net.listIterator(0);  
      // Index 0 marks the start of a new pass, so inputs are polled once per pass, before the
      // first network.
      curNet = list.nextIndex();       // If next index is 0, we are starting at a new sequential
      if (curNet ==0) pollInput();     // evaluation.  If so, input states are updated.
      ((NetworkFrame)list.next()).getNetwork().simulate();

      if (!playing)                    // Update the status if we are NOT in continuous mode
        status.setText("Last evaluated: " + curNet);

      // True right after the last network; the next call restarts the list.
      return !list.hasNext();          // True if at end of list
    }
    else
      return true;                     // Can not evaluate if there are no networks
  }

  // updateDisplay assumes polling has already taken place

  public void updateDisplay() {
    
    for (int i=0; i < 32; ++i) {
      outputLabel[i].setIcon(SimMemory.GetBit(SimMemory.OUTPUT, i) ? OutputOn : OutputOff);
      flagLabel[i].setIcon(SimMemory.GetBit(SimMemory.FLAG, i) ? OutputOn : OutputOff);
    }
  
    for (int i = 0; i < 8; ++i) {
      // The combo index is used as the register number.
      int j = regCombo[i].getSelectedIndex();
      String r0 = "";
      // Builds 16 bits, most significant first, in groups of four; 5 becomes "0000 0000 0000 0101
      // ".
      for (int k = 0; k < 4; k++) {
        // Append each bit, most significant first, in groups of four
        for (int l = 0; l < 4; l++)  
          r0 += SimMemory.GetBit(j, (15-(k*4+l))) ? "1" : "0";
        r0 += " ";
      }
      // Padding with zeros and keeping the last five characters gives a five-digit value; 42
      // becomes "00042", and 65535 still fits.
      String r = "00000" + SimMemory.GetReg(j);
      regLabel[i].setText(r0 + " D:" + r.substring(r.length()-5));
    }

  	return;
  }
    
  // Additional class for buttons that flag changes in their state to the application
  // Required for debouncing proceedure

  public static class myToggleModel extends JToggleButton.ToggleButtonModel {

    /**
     * Fires one "D" action when armed and one "U" when disarmed; lastMesg holds the last one sent,
     * so repeated setArmed calls with the same value fire nothing.
     */
    private final Simulation owner;
    private boolean lastMesg;

    public myToggleModel(Simulation o) {
	    owner = o;
	    lastMesg = false;
    }

	  public void setArmed(boolean b) {
	    super.setArmed(b);

	    if (b) {  // Pressing a button, the press may not have completed yet (still bouncing)
	      if (!lastMesg) {  // If the last message was in the down position, do nothing
          fireActionPerformed(new ActionEvent(this, 999, "D" + actionCommand));
          lastMesg = true;  // Set down flag
        }
      } 
      else {    // Button has been released
        if (lastMesg) { // If the last message was in the up position, do nothing
          fireActionPerformed(new ActionEvent(this, 999, "U" + actionCommand));
          lastMesg = false;
        }
      }
    }
  }
}
