import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
TtoR does a text to RAM transfer between a text string in RAM
and individual bytes.
*/
public class TtoRComponent implements CircuitComponent{
	
	//instance data------------------------		
	private int sourceLine = 0, pointerLine = 1, lengthLine = 2;

	//static data--------------------------
	private static Image pic, picLit, cursorImage;
	private static ImageIcon icon;
	private static String tip = "TtoR", name = "TtoR";

	//static initialize: gets images, etc
	static {
		URL imgURL = ClassLoader.getSystemResource("BigTtoR.gif");
		pic = new ImageIcon(imgURL).getImage();
		imgURL = ClassLoader.getSystemResource("BigTtoROn.gif");
		picLit = new ImageIcon(imgURL).getImage();
		imgURL = ClassLoader.getSystemResource("CursorTtoR.gif");
		cursorImage = new ImageIcon(imgURL).getImage();
		imgURL = ClassLoader.getSystemResource("ToolTtoR.gif");
		icon = new ImageIcon(imgURL);
	}

	/**
	 * Set from the first input each step, and only drawComponent reads it.
	 */
	private boolean powered;

	public TtoRComponent(){
	}

	/**
	 * Clears all memory users associated with this component.
	 */
 	public void clear(){
		// Every register is released, so nothing stays registered whatever the lines were.
		for(int i=0; i < 1024; i++){
			SimMemory.deleteUser( i, this );
		}
 	}

	/**
	 * Draws this components image onto graphics, translated to 
	 * the specified x,y location.
	 * If the component is active, the image is animated.
	 * @param	ImageObserver	observer for implementing ImageOberserver.
	 */
	public void drawComponent(Graphics g, int x, int y, ImageObserver observer){
		if (Master.isSimActive && powered){
			g.drawImage(picLit, x, y, observer);
			g.setColor(Network.darkGreen);
		}else{
			g.drawImage(pic, x, y, observer);
		}
		
		String st = "    " + Integer.toString(sourceLine);
		g.drawString(st.substring(st.length() - 5), x + 10, y + 16);

		st = "    " + Integer.toString(pointerLine);
		g.drawString(st.substring(st.length() - 5), x + 10, y + 40);

		st = "    " + Integer.toString(lengthLine);
		g.drawString(st.substring(st.length() - 5), x + 10, y + 64);

		g.setColor(Color.black);
	}
	
	/**
	 * Edits this component, displaying a modal GUI dialog
	 * for the user to make changes.
	 */
	public void edit(){
		Node3Dialog d = Master.DialogNode3;
		// The Node3Dialog is shared, so the title is set on every edit.
		d.setTitle("TtoR Register Setup");

		//clean up old state
		for(int i=0; i < 1024; i++){
			SimMemory.deleteUser( i, this );
		}
		
		//setup
		d.setState(sourceLine, pointerLine, lengthLine, this);
		d.setVisible(true);
		
		//get changes
		sourceLine = d.getValue1Line();
		pointerLine = d.getValue2Line();
		lengthLine = d.getResultLine();

		//set The New
		for(int i=pointerLine; i <= pointerLine + 1; i++){
			SimMemory.addUser( i, this );
		}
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
		TtoRComponent t = new TtoRComponent();
		// A new instance uses registers 0, 1 and 2.
		for(int i=t.pointerLine; i <= t.pointerLine + 1; i++){
			SimMemory.addUser( i, t );
		}
		return t;
	}
	
	/**
	 * Returns a new instance of this component
	 * @param	dataBuffer contains settings for the component.
	 */
	public CircuitComponent getInstance(int[] dataBuffer){
		TtoRComponent t = new TtoRComponent();
		t.sourceLine = dataBuffer[0];
		t.pointerLine = dataBuffer[1];
		t.lengthLine = dataBuffer[2];
		for(int i=t.pointerLine; i <= t.pointerLine + 1; i++){
			SimMemory.addUser( i, t );
		}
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
		// The order matches getInstance(int[]): sourceLine, pointerLine, lengthLine, for example
		// "TtoR 0 1 2".
		return name + " " + sourceLine + " " + pointerLine + " " + lengthLine;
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
	}
	
	/**
	 * How many pins on this component.
	 */
	public int size(){
		return 3;
	}
	
	/**
	 * Calculates inputs to outputs.
	 * 	In1 = 1 enables the transfer of the value at the pointer position.
	 * 	In2 = 1 keeps the pointer from advancing.
	 *	In3 = 1 resets the pointer to 0.
	 * 	Out1 = 1 while enabled. Out2 = 1 if the pointer has reached the length.
	 */
	public boolean[] step(boolean[] inputs){
		//set instance data
		powered = inputs[0];
		
		//outputs
		boolean[] outputs = new boolean[3];
		
		//inputs
		boolean bAuto = inputs[1];
		boolean bReset = inputs[2];
		
		// Reset comes before the pointer is read, so an enabled step with reset on transfers
		// element 0 in that same step.
		if(bReset) SimMemory.SetReg( pointerLine, 0);	//reset if reset is on.

		//get current data
		int pos = SimMemory.GetReg( pointerLine );
		int length = SimMemory.GetReg( lengthLine );
		
		if( inputs[0] ){
			outputs[0] = true;

			// A pointer equal to the length sets the second output. A pointer beyond the length
			// neither sets it nor transfers.
			if(pos == length) outputs[1] = true;
			
			if(pos <= length-1){
				// Reads register sourceLine+pos and writes the register right after the pointer.
				// With source 10, pointer 1 and pos 3, it reads register 13 and writes register 2.
				int value = SimMemory.GetReg(sourceLine+pos);
				SimMemory.SetReg(pointerLine + 1, value);
				// Without In2 the pointer advances one per enabled step. With In2 on, the same
				// element is sent again each step.
				if( !bAuto ) SimMemory.SetReg( pointerLine, pos+1 );
			}
		}

		// The third output is never set, so it is always false.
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
