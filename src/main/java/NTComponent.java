/*
 * A ladder element that conducts for one simulation step when a chosen memory bit falls from 1 to
 * 0. Each step call compares the bit's current value from SimMemory.GetBit with the value saved in
 * last on the previous call. It then either passes the incoming power through or returns false,
 * and records the result in powered so drawComponent can show the lit image. getSaveData writes
 * the name, line and bit, and getInstance(int[]) reads the line and bit back.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Negative transition switch circuit element. Passes power for one step when
 * the specified bit changes from 1 to 0.
 */
public class NTComponent  implements CircuitComponent {
    private int line=SimMemory.INPUT;
    private int bit=0;
    private boolean last;
    private boolean powered;
    private static Image pic;
    private static Image picLit;
    private static Image cursorImage;
    private static ImageIcon icon;
    private static String tip = "Neg. Trans. Switch", name = "NT";

    static {
        // The images load once per class and are shared by every instance.
        URL url = ClassLoader.getSystemResource("ToolNT.gif");
        icon = new ImageIcon(url);
        pic = icon.getImage();

        url = ClassLoader.getSystemResource("ToolNTOn.gif");
        picLit = new ImageIcon(url).getImage();

        url = ClassLoader.getSystemResource("CursorNT.gif");
        cursorImage = new ImageIcon(url).getImage();
    }

    /**
     * Creates a switch in its reset state.
     */
    public NTComponent() {
        reset();
    }

    public void clear() {
    }

    public void drawComponent(Graphics g, int x, int y, ImageObserver o) {
        // The green set here also colours the label and bit text drawn below; the final setColor
        // restores black.
        if (Master.isSimActive && powered) {
            g.drawImage(picLit, x, y, o);
            g.setColor(Network.darkGreen);
        }
        else
            g.drawImage(pic, x, y, o);
        if (line==SimMemory.MOMENTARY) {
            g.setFont(Network.bigFont);
            g.drawString("M", x+7, y+8);
            g.setFont(Network.myFont);
        }
        else if (line==SimMemory.INPUT) {
            g.setFont(Network.bigFont);
            g.drawString("I", x+7, y+8);
            g.setFont(Network.myFont);
        }
        else if (line==SimMemory.OUTPUT) {
            g.setFont(Network.bigFont);
            g.drawString("O", x+7, y+8);
            g.setFont(Network.myFont);
        }
        else if (line==SimMemory.FLAG) {
            g.setFont(Network.bigFont);
            g.drawString("F", x+7, y+8);
            g.setFont(Network.myFont);
        }
        else {
            String s = "   " + line;
            s = s.substring(s.length()-4);
            g.drawString(s, x, y+7);
        }
        g.drawString(Integer.toString(bit), x+27, y+7);
        g.setColor(Color.black);
    }

    public void edit() {
        Master.DialogNONC.setState(line, bit);
        Master.DialogNONC.setVisible(true);
        line = Master.DialogNONC.getLine();
        bit = Master.DialogNONC.getBit();
    }

    public Image getImage() {
        return cursorImage;
    }

    public CircuitComponent getInstance() {
        return new NTComponent();
    }

    public CircuitComponent getInstance(int [] data) {
        NTComponent newInstance = new NTComponent();
        newInstance.line=data[0];
        newInstance.bit=data[1];
        return newInstance;
    }

    public String getName() {
        return name;
    }

    public String getSaveData() {
        return name + ' ' + line + ' ' + bit;
    }

    public String getTip() {
        return tip;
    }

    public ImageIcon getToolIcon() {
        return icon;
    }

    public void reset() {
        last = false;
        powered = false;
    }

    public int size() {
        return 1;
    }

    public boolean [] step (boolean [] input) {
        // last is false after reset, so the first step after reset never conducts even if the bit
        // already reads 0.
        if (last && !SimMemory.GetBit(line, bit)) {
            last = SimMemory.GetBit(line, bit);
            powered = true;
            return input;
        }
        else {
            last = SimMemory.GetBit(line, bit);
            // A new array is all false, so no power goes on to the right.
            boolean[] output = new boolean[1];
            powered = false;
            return output;
        }
    }

    public boolean terminatesRung() {
        return false;
    }

}
