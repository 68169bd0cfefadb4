import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Demo: traffic light
 * An example plugin for use with a simulator.
 */
public class TrafficPlugin extends SimulatorPlugin {
	public TrafficPlugin() {
		setMinimumSize(new Dimension(100, 180));
		setPreferredSize(new Dimension(100, 180));
	}

	/**
	 * Title of this plugin display.
	 */
	public String getTitle(){
		return "Traffic Light";
	}

	/** 
	 * Draw this plugin.
	 */
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		g.setColor(Color.orange);
		g.fillRoundRect(30, 10, 60, 160, 40, 40);
		g.setColor(Color.black);
		g.drawRoundRect(30, 10, 60, 160, 40, 40);

		g.setFont(Network.bigFont);
		// Labels sit at y 43, 93 and 143, beside the lamps drawn from y 20, 70 and 120.
		for(int i=0; i<3; i++) g.drawString("OP" + i, 8, 43 + 50*i);

		g.setColor(red ? Color.red:Color.black);
		g.fillOval(40, 20, 40, 40);
		g.setColor(yellow ? Color.yellow:Color.black);
		g.fillOval(40, 70, 40, 40);
		g.setColor(green ? Color.green:Color.black);
		g.fillOval(40, 120, 40, 40);
	}

	/**
	 * Called for each simulator step.
	 */
	public void step(){
		// Output bits 0, 1 and 2 drive the red, yellow and green lamps.
		red = SimMemory.GetBit(SimMemory.OUTPUT, 0);
		yellow = SimMemory.GetBit(SimMemory.OUTPUT, 1);
		green = SimMemory.GetBit(SimMemory.OUTPUT, 2);
		// Asks for a repaint within 100 ms, so repeated steps may share one repaint.
		repaint(100);
	}

	private boolean red, yellow, green;
}
