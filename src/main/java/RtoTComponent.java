import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

//---------------------------------------------------------------------------------
//The RtoTComponent copies the register given by sourceLine into a table of
//registers that follows pointerLine.  The register at pointerLine holds the
//current position in the table and the register at lengthLine its length.  While
//powered, the value is stored at the current position and the pointer advances
//unless the second input is on.  The second output goes on at the last position.
//Sets the pointer back to 0 when the reset bit is pulsed.  Power output any time
//power input.
//---------------------------------------------------------------------------------
public class RtoTComponent implements CircuitComponent {
    private int sourceLine = 0;
    private int pointerLine = 1;
    private int lengthLine = 2;
    private boolean powered;
    
    private static Image pic, picLit, cursorImage;
    private static ImageIcon icon;
	private static String tip = "RtoT";
	private static String name = "RtoT";
    
    static {
        //First load the fixed picture, then the selected version of the picture
        URL url = ClassLoader.getSystemResource("BigRtoT.gif");
        pic = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("BigRtoTOn.gif");
        picLit = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("CursorRtoT.gif");
        cursorImage = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("ToolRtoT.gif");
        icon = new ImageIcon(url);
    }
    
    /**
     * Releases every register, so the range that getInstance and edit registered is covered even
     * if register lengthLine has changed since.
     */
    public void clear(){
        //Reset any settings which affect the REGisters involved
        for (int i = 0; i < 1024; i++){
            SimMemory.deleteUser(i, this);
        }
    }
    
    public void drawComponent(Graphics g, int x, int y, ImageObserver obs){
        if (Master.isSimActive && powered){
            g.drawImage(picLit, x, y, obs);
            g.setColor(Network.darkGreen);
        }
        else{
            g.drawImage(pic, x, y, obs);
        }
        String msg;
        msg = "     " + Integer.toString(sourceLine);
        g.drawString(msg.substring(msg.length() - 5), x + 10, y + 16);
        msg = "     " + Integer.toString(pointerLine);
        g.drawString(msg.substring(msg.length() - 5), x + 10, y + 40);
        msg = "     " + Integer.toString(lengthLine);
        g.drawString(msg.substring(msg.length() - 5), x + 10, y + 64);
        g.setColor(Color.black);
    }
    
    public void edit(){
        Node3Dialog nd = Master.DialogNode3;
        nd.setTitle("RtoT Register Setup");

        // Registration is removed under the old lines before the dialog can change them, and added
        // again under the new ones afterwards.
        for (int i = 0; i < 1024; i++){
            SimMemory.deleteUser(i, this);
        }
        
        nd.setState(sourceLine, pointerLine, lengthLine, this);
        nd.setVisible(true);
        sourceLine = nd.getValue1Line();
        pointerLine = nd.getValue2Line();
        lengthLine = nd.getResultLine();

        for (int i = pointerLine; i <= pointerLine + SimMemory.GetReg(lengthLine); i++){
            SimMemory.addUser(i, this);
        }
    }
    
    public Image getImage(){
        return cursorImage;
    }
    
    /**
     * A new instance registers as a user of the same line range that clear and edit remove.
     */
    public CircuitComponent getInstance(){
        RtoTComponent retval = new RtoTComponent();

        for (int i = retval.pointerLine; i <= retval.pointerLine + SimMemory.GetReg(retval.lengthLine); i++){
            SimMemory.addUser(i, retval);
        }    
        return retval;
    }
    
    public CircuitComponent getInstance(int[] p){
        RtoTComponent retval = new RtoTComponent();
        retval.sourceLine = p[0];
        retval.pointerLine = p[1];
        retval.lengthLine = p[2];

        for (int i = retval.pointerLine; i <= retval.pointerLine + SimMemory.GetReg(retval.lengthLine); i++){
            SimMemory.addUser(i, retval);
        }
        return retval;
    }
    
    public String getName(){
        return name;
    }
    
    public String getSaveData(){
        return name + " " + sourceLine + " " + pointerLine + " " + lengthLine;
    }
    
    public String getTip(){
        return tip;
    }
    
    public ImageIcon getToolIcon(){
        return icon;
    }
    
    public void reset(){
    }
    
    public int size(){
        return 3;
    }
    
    /**
     * power[0] is power, power[1] holds the pointer and power[2] sets it back to 0. output[0]
     * follows power and output[1] is on at the last table position.
     */
    public boolean[] step(boolean[] power){
        boolean[] output = new boolean[3];
		int value, pointerValue, lengthValue;
        
        powered = power[0];

        // The reset is done before the pointer is read and even without power. A reset and a write
        // in the same step therefore write at position 0.
        if (power[2]){
            SimMemory.SetReg(pointerLine, 0);
        }
        value = SimMemory.GetReg(sourceLine);
        pointerValue = SimMemory.GetReg(pointerLine);
        lengthValue = SimMemory.GetReg(lengthLine);

        if (power[0]){
            output[0] = true;
            // The table has lengthValue slots starting at pointerLine + 1. With length 4, the
            // slots are pointerLine+1 to pointerLine+4, and this fires when the pointer is 3.
            if (pointerValue == lengthValue - 1){
                output[1] = true;
            }    
            // A pointer above lengthValue - 1 writes nothing.
            if (pointerValue <= lengthValue - 1){
                SimMemory.SetReg(pointerLine + 1 + pointerValue, value);
				// The pointer stops at lengthValue - 1, so after that each powered step overwrites
				// the last slot until a reset.
				if(!power[1] && pointerValue < lengthValue - 1){
					SimMemory.SetReg(pointerLine, pointerValue + 1);
				}
            }
        }
        return output;
    }
    
    public boolean terminatesRung(){
        return false;
    }
}
