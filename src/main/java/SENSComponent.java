import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

//---------------------------------------------------------------------------------
//The SENSComponent provides the SENS function which tests if a particular bit of
//the 2D matrix data a particular register is > 0 or not.  If it is, then it has a
//power out when power is incident.  bitLocLine contains the bit to sense, 
//dataMatrixLine contains the line of the first word in the data matrix and
//lengthLine contains the length of the data matrix.  
//---------------------------------------------------------------------------------
public class SENSComponent implements CircuitComponent {
	private int bitLocLine = 0;
	private int dataMatrixLine = 1;
	private int lengthLine = 2;
    private boolean powered;

	private static Image pic, picLit, cursorImage;
	private static ImageIcon icon;
    private static String tip = "SENS";
    private static String name = "SENS";
    
	static {
        //First load the fixed picture, then the selected version of the picture
		URL url = ClassLoader.getSystemResource("BigSENS.gif");
		pic = new ImageIcon(url).getImage();
		url = ClassLoader.getSystemResource("BigSENSOn.gif");
		picLit = new ImageIcon(url).getImage();
		url = ClassLoader.getSystemResource("CursorSENS.gif");
		cursorImage = new ImageIcon(url).getImage();
		url = ClassLoader.getSystemResource("ToolSENS.gif");
		icon = new ImageIcon(url);
	}

	/**
	 * Only bitLocLine is registered as a user. The matrix and length registers never are.
	 */
	public void clear() {
		//Reset any settings which affect the REGisters involved
		SimMemory.deleteUser(bitLocLine, this);
	}

	public void drawComponent(Graphics g, int x, int y, ImageObserver obs) {
        if (Master.isSimActive && powered){
			g.drawImage(picLit, x, y, obs);
			g.setColor(Network.darkGreen);
		}
		else{
			g.drawImage(pic, x, y, obs);
		}
		String msg;
		msg = "     " + Integer.toString(bitLocLine);
		g.drawString(msg.substring(msg.length() - 5), x + 10, y + 16);
		msg = "     " + Integer.toString(dataMatrixLine);
		g.drawString(msg.substring(msg.length() - 5), x + 10, y + 40);
		msg = "     " + Integer.toString(lengthLine);
		g.drawString(msg.substring(msg.length() - 5), x + 10, y + 64);
		g.setColor(Color.black);
	}

	public void edit() {
        Node3Dialog nd = Master.DialogNode3;
        nd.setTitle("SENS Register Setup");

			// Registration moves from the old bit-location line to the one chosen in the dialog.
			SimMemory.deleteUser(bitLocLine, this);
			nd.setState(bitLocLine, dataMatrixLine, lengthLine, this);
			nd.setVisible(true);
			bitLocLine = nd.getValue1Line();
			dataMatrixLine = nd.getValue2Line();
			lengthLine = nd.getResultLine();
			SimMemory.addUser(bitLocLine, this);
	}

	public Image getImage() {
		return SENSComponent.cursorImage;
	}

	public CircuitComponent getInstance() {
		SENSComponent retval = new SENSComponent();
		SimMemory.addUser(retval.bitLocLine, retval);
		return retval;
	}

	public CircuitComponent getInstance(int[] p) {
		SENSComponent retval = new SENSComponent();
		retval.bitLocLine = p[0];
		retval.dataMatrixLine = p[1];
		retval.lengthLine = p[2];
		SimMemory.addUser(retval.bitLocLine, retval);
		return retval;
	}

	public String getName() {
		return SENSComponent.name;
	}

	public String getSaveData() {
		return name + " " + bitLocLine + " " + dataMatrixLine + " " + lengthLine;
	}

	public String getTip() {
		return SENSComponent.tip;
	}

	public ImageIcon getToolIcon() {
		return SENSComponent.icon;
	}

	public void reset() {
	}

	public int size() {
		return 3;
	}

	/**
	 * input[0] is power, input[1] advances the bit location after sensing and input[2] senses bit
	 * 0 instead of the stored location. output[0] follows power, output[1] is the sensed bit and
	 * output[2] means the location is past the matrix.
	 */
	public boolean[] step(boolean[] input) {
		boolean output[] = new boolean[3];
        int value, matrixLength, bitLocation, wordNumber;
        
        powered = input[0];

        if (input[0]){
            output[0] = true;
            matrixLength = SimMemory.GetReg(lengthLine);
            bitLocation = 0;
            // With input[2] on, the stored location is ignored for this step and bit 0 is sensed.
            if (!input[2]){
                bitLocation = SimMemory.GetReg(bitLocLine);
            }
            // Each register holds 16 bits. Bit location 37 is word 2, bit 5, read from
            // dataMatrixLine + 2.
            wordNumber = bitLocation / 16;
            if (wordNumber < matrixLength){
                value = SimMemory.GetReg(dataMatrixLine + wordNumber);
                // The mask keeps only the addressed bit, so bits shifted in from the sign do not
                // count.
                value = (value >> (bitLocation % 16)) & 1;
                if (value != 0){
                    output[1] = true;
                }
                if (input[1]){
                    // Advances from the location just sensed. With input[2] on, this stores 1.
                    // Past the end of the matrix the location is not advanced.
                    SimMemory.SetReg(bitLocLine, bitLocation + 1);
                }
            }
            else if (wordNumber >= matrixLength){
                output[2] = true;
            }
		}    
		return output;
	}

	public boolean terminatesRung() {
		return false;
	}
}
