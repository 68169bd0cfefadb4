/*
 * Passes rung power for exactly one step when the watched memory bit rises from 0 to 1. step
 * compares the current bit with last, the value seen in the previous step, and returns the
 * incoming power only on that rising edge; otherwise it returns a single false. reset clears last,
 * so a bit already at 1 when the simulation starts counts as a rise on the first step.
 * drawComponent shows the lit picture when powered and labels the line and bit. edit reads line
 * and bit back from the shared NONC dialog.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

//The PT (positive transition switch) will be on only when its underlying
//bit just changes from 0 to 1!  To do this it must store the value of
//the last evaluation, then if last was 0 and this bit is 1 make it be ON
//just for one cycle.
public class PTComponent implements CircuitComponent {
	private int line = SimMemory.INPUT;
	private int bit = 0;
	/**
	 * last is the bit read in the previous step; powered records whether this step fired and is
	 * used only for drawing.
	 */
	private boolean last, powered;

	private static Image picLit, pic, cursorImage;
	private static ImageIcon icon;
	private static String tip = "Pos. Trans. Switch";
	private static String name = "PT";

	static {
		URL url = ClassLoader.getSystemResource("ToolPT.gif");
		icon = new ImageIcon(url);
		pic = icon.getImage();
		url = ClassLoader.getSystemResource("ToolPTOn.gif");
		picLit = new ImageIcon(url).getImage();
		url = ClassLoader.getSystemResource("CursorPT.gif");
		cursorImage = new ImageIcon(url).getImage();
	}

	public PTComponent() {
		reset();
	}

	public void clear() {
	}

	public void drawComponent(Graphics g, int x, int y, ImageObserver obs) {
		if (Master.isSimActive && powered) {
			g.drawImage(picLit, x, y, obs);
			g.setColor(Network.darkGreen);
		} else {
			g.drawImage(pic, x, y, obs);
		}

		if (line == SimMemory.MOMENTARY) {
			g.setFont(Network.bigFont);
			g.drawString("M", x + 7, y + 8);
			g.setFont(Network.myFont);
		} else if (line == SimMemory.INPUT) {
			g.setFont(Network.bigFont);
			g.drawString("I", x + 7, y + 8);
			g.setFont(Network.myFont);
		} else if (line == SimMemory.OUTPUT) {
			g.setFont(Network.bigFont);
			g.drawString("O", x + 7, y + 8);
			g.setFont(Network.myFont);
		} else if (line == SimMemory.FLAG) {
			g.setFont(Network.bigFont);
			g.drawString("F", x + 7, y + 8);
			g.setFont(Network.myFont);
		} else {
			// Pads with three spaces and keeps the last four characters, so register numbers
			// right-align: 7 becomes "   7" and 1023 stays "1023".
			String s = "   " + line;
			g.drawString(s.substring(s.length() - 4), x, y + 7);
		}
		g.drawString(Integer.toString(bit), x + 27, y + 7);
		g.setColor(Color.black);
	}

	public void edit() {
		Master.DialogNONC.setState(line, bit);
		Master.DialogNONC.setVisible(true);
		line = Master.DialogNONC.getLine();
		bit = Master.DialogNONC.getBit();
	}

	public Image getImage() {
		return PTComponent.cursorImage;
	}

	public CircuitComponent getInstance() {
		return new PTComponent();
	}

	public CircuitComponent getInstance(int[] p) {
		PTComponent retval = new PTComponent();
		// p[0] is the line and p[1] the bit, the same order getSaveData writes after the name.
		retval.line = p[0];
		retval.bit = p[1];
		return retval;
	}

	public String getName() {
		return PTComponent.name;
	}

	public String getSaveData() {
		return name + " " + line + " " + bit;
	}

	public String getTip() {
		return PTComponent.tip;
	}

	public ImageIcon getToolIcon() {
		return PTComponent.icon;
	}

	public void reset() {
		last = false;
		powered = false;
	}

	public int size() {
		return 1;
	}

	public boolean[] step(boolean[] input) {
		// Rising edge: the bit was false last step and is true now. A bit reading 0,1,1,0,1 over
		// five steps passes power on steps 2 and 5 only.
		if (!last && SimMemory.GetBit(line, bit)) {
			last = SimMemory.GetBit(line, bit);
			powered = true;
			return input;
		}
		last = SimMemory.GetBit(line, bit);
		// A single element, matching size().
		boolean output[] = new boolean[1];
		powered = false;
		return output;
	}

	public boolean terminatesRung() {
		return false;
	}
}
