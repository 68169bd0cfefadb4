import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 * A timer component with two inputs and two outputs.
 * While the second input is on, it accumulates elapsed time in the
 * accumulator register, counted in ticks, up to the preset value.
*/
public class TimerComponent implements CircuitComponent{

	//instance data---------------------------------
	private int presetLine = 0, accLine = 1, presetVal = 0, accVal = 0;
	/**
	 * Non-null only while timing in playing mode, and drawComponent shows the lit image only then.
	 */
	private Date startTime;
	private long timeElapsed;
	/**
	 * Only 1000 and 100 get a speed label when drawn, and the dialog offers just these two.
	 */
	private int millisPerTick = 1000;	//how many milliseconds per tick of the acc. register

	//static data--------------------------
	private static Image pic, picLit, cursorImage;
	private static ImageIcon icon;
	private static String tip = "Timer", name = "Timer";

	//static initialize: gets images, etc
	static {
		URL imgURL = ClassLoader.getSystemResource("BigTimer.gif");
		pic = new ImageIcon(imgURL).getImage();
		imgURL = ClassLoader.getSystemResource("BigTimerOn.gif");
		picLit = new ImageIcon(imgURL).getImage();
		imgURL = ClassLoader.getSystemResource("CursorTimer.gif");
		cursorImage = new ImageIcon(imgURL).getImage();
		imgURL = ClassLoader.getSystemResource("ToolTimer.gif");
		icon = new ImageIcon(imgURL);
	}
	
	public TimerComponent(){
	}

	/**
	 * Clears all memory users associated with this component.
	 */
	public void clear(){
		SimMemory.deleteUser( presetLine, this );
		SimMemory.deleteUser( accLine, this );
	}
	
	/**
	 * Draws this components image onto graphics, translated to 
	 * the specified x,y location.
	 * If the component is active, the image is animated.
	 * @param	ImageObserver	observer for implementing ImageOberserver.
	 */
	public void drawComponent(Graphics g, int x, int y, ImageObserver observer){
		if (Master.isSimActive && startTime != null){
			g.drawImage(picLit, x, y, observer);
			g.setColor(Network.darkGreen);
		}else{
			g.drawImage(pic, x, y, observer);
		}

		//draw speed
		String s = "";
		if(millisPerTick == 1000) s = "1.0";
		else if( millisPerTick == 100) s = "0.1";
		g.drawString(s, x + 26, y + 27);
		
		//draw preset
		String st1 = "    " + Integer.toString(presetVal);
		// Pads with four spaces and keeps the last five characters to right-align the number: 42
		// draws as "   42", while 123456 draws as "23456".
		g.drawString(st1.substring(st1.length() - 5), x + 10, y + 16);

		//draw accumulator
		String st2 = "    " + Integer.toString(accVal);
		g.drawString(st2.substring(st2.length() - 5), x + 10, y + 40);

		g.setColor(Color.black);
	}

	/**
	 * Edits this component, displaying a modal GUI dialog
	 * for the user to make changes.
	 */
	public void edit(){
		//clean up
		SimMemory.deleteUser( presetLine, this );
		SimMemory.deleteUser( accLine, this );

		//setup
		Master.DialogTimer.setState(presetLine, accLine, presetVal, accVal, millisPerTick, this);
		// Blocks until the modal dialog closes.
		Master.DialogTimer.setVisible(true);

		//get changes
		accLine = Master.DialogTimer.getAccLine();
		presetLine = Master.DialogTimer.getPresetLine();
		presetVal = Master.DialogTimer.getPresetVal();
		accVal = Master.DialogTimer.getAccVal();
		millisPerTick = Master.DialogTimer.getMillisPerTick();

		//set memory
		SimMemory.addUser(presetLine, this);
		SimMemory.addUser(accLine, this);
	}
	
	/**
	 * A representative image for this component. The cursor uses this.
	 */
	public java.awt.Image getImage(){
		return cursorImage;
	}
	
	/**
	 * Returns a new instance of this component
	 */
	public CircuitComponent getInstance(){
		TimerComponent t = new TimerComponent();
		SimMemory.addUser(t.presetLine, t);
		SimMemory.addUser(t.accLine, t);
		return t;
	}
	
	/**
	 * Returns a new instance of this component
	 * @param	dataBuffer contains settings for the component.
	 */
	public CircuitComponent getInstance(int[] dataBuffer){
		// The order matches getSaveData after the name: presetLine, accLine, presetVal, accVal,
		// millisPerTick. The buffer needs at least five entries.
		TimerComponent t = new TimerComponent();
		t.presetLine = dataBuffer[0];
		t.accLine = dataBuffer[1];
		t.presetVal = dataBuffer[2];
		t.accVal = dataBuffer[3];
		t.millisPerTick = dataBuffer[4];
		SimMemory.addUser(t.presetLine, t);
		SimMemory.addUser(t.accLine, t);
		return t;
	}

	/**
	 * Returns a text name for this component
	 */
	public String getName(){
		return name;
	}

	/**
	 * Returns the info needed to reconstruct this component when it
	 * is loaded back from a file. A space seperated list is 
	 * normally used. name first is recommended
	 */
	public String getSaveData(){
		return name + " " + presetLine + " " + accLine + " " + presetVal + " " + accVal + " " + millisPerTick;
	}

	/**
	 * Returns a small tooltip for this component
	 */
	public String getTip(){
		return tip;
	}

	/**
	 * An icon image for this component. Toolbars use this.
	 */
	public javax.swing.ImageIcon getToolIcon(){
		return icon;
	}

	/**
	 * Resets this component completely.
	 */
	public void reset(){
		SimMemory.SetReg(presetLine, presetVal);
		SimMemory.SetReg(accLine, accVal);
		startTime = null;
		// Resumes from the stored count: accVal 5 at 1000 ms per tick gives 5000 ms.
		timeElapsed = accVal*millisPerTick;
	}

	/**
	 * How many pins on this component.
	 */
	public int size(){
		return 2;
	}

	/**
	 * Calculates inputs to outputs.
	 */
	public boolean[] step(boolean[] inputs){
		int acc = SimMemory.GetReg(accLine);
		// The preset is read from its register every step, so a changed register value takes
		// effect at once.
		int preset = SimMemory.GetReg(presetLine);

		if (inputs[1]) {
			if(Master.simWindow.playing){
				if(startTime != null){
					Date d = new Date(); //d is now
					// Adds the wall-clock time since the previous step and moves startTime
					// forward, so each interval is counted once.
					timeElapsed += d.getTime() - startTime.getTime();
					startTime = d;
				} else {
					// Timing starts only when the first input is on or time has already been
					// accumulated.
					if(inputs[0] || timeElapsed>0) startTime = new Date();
				}
			} else {
				//if the machine is in stepping mode, evenly increment timeElapsed by 100ms for each cycle.
				startTime = null;
				timeElapsed += 100;
			}
			// Integer division truncates, so 2500 ms at 1000 ms per tick gives 2. In stepping mode
			// ten steps make one count at that speed. The count stops at preset while timeElapsed
			// keeps growing.
			acc = (int)(timeElapsed / millisPerTick);
			if(acc > preset) acc = preset; 
		} else {
			// Turning the second input off drops all accumulated time.
			startTime = null;
			timeElapsed = 0;
			acc = 0;
		}

		SimMemory.SetReg(accLine, acc);

		boolean[] outputs = new boolean[2];
		// For acc in 0..preset exactly one output is on. With preset 0 the first output is on even
		// while disabled.
		outputs[0] = (acc == preset);
		outputs[1] = (acc < preset);
		return outputs;
	}
	

	/**
	 * Returns true if this component does not process output from the 
	 * previous pin. In other words, true if left border is not
	 * connected to right border.
	 */
	public boolean terminatesRung(){
		return false;
	}

}
