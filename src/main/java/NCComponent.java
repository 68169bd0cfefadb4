import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * <p>
 * Title: Network Development and Design Studio
 * </p>
 * <p>
 * Description: This class is part of the Components family, which define
 * different network components and which provide a drag-and-drop GUI for them.
 * This class implements an Input NC switch on the Ladder Graphical Model.
 * </p>
 */
public class NCComponent implements CircuitComponent {
    // Variable to track what bit and line this switch is connected to
    private int line = SimMemory.INPUT;

    private int bit = 0;

    // Variable to track whether or not this Component is powered.
    private boolean powered;

    // Graphical data, shared between all of the instances to save space.
    private static Image pic, picLit, cursorImage;

    private static ImageIcon icon;

    private static String tip = "Norm. Closed Switch";

    private static String name = "NC";

    // in the static initializations, I load the graphics for the button and
    // cursor from the system class loader.
    static {
        // The tool icon doubles as the unlit picture, so both use one image.
        URL tmp = ClassLoader.getSystemResource("ToolNC.gif");
        icon = new ImageIcon(tmp);
        pic = icon.getImage();
        tmp = ClassLoader.getSystemResource("ToolNCOn.gif");
        picLit = new ImageIcon(tmp).getImage();
        tmp = ClassLoader.getSystemResource("CursorNC.gif");
        cursorImage = new ImageIcon(tmp).getImage();
    }

    /**
     * The clear method does nothing, since an NC is not a User of any line.
     */
    public void clear() {
    }

    /**
     * The drawComponent method acts like paint does in normal panels. It draws
     * all of the graphical data for the item to the passed Graphics object,
     * with the top-left corner at x, y.
     * @param g the Graphics object on which to draw the element.
     * @param x the x value of the element's top-left corner
     * @param y the y value of the element's top-left corner
     */
    public void drawComponent(Graphics g, int x, int y, ImageObserver obs) {
        // when drawing the image, swap between lit and unlit images based on
        // Simulation status
        if (Master.isSimActive && powered) {
            g.drawImage(picLit, x, y, obs);
            // Green stays set for the line and bit text until black is restored at the end.
            g.setColor(Network.darkGreen);
        } else {
            g.drawImage(pic, x, y, obs);
        }

        // Lines 1024 to 1027 are the Momentary, Input, Output and Flag choices of NONCDialog and
        // are drawn as a single letter in bigFont, with myFont restored after each. Any other line
        // is drawn as a register number.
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
            String one = "   " + line;
            // Three leading spaces plus keeping the last four characters right-aligns the number.
            // For example, 5 becomes "   5" and 1023 stays "1023".
            g.drawString(one.substring(one.length() - 4), x, y + 7);
        }
        // The bit number is drawn for every kind of line.
        g.drawString(Integer.toString(bit), x + 27, y + 7);
        g.setColor(Color.black);
    }

    /**
     * The edit method causes the edit dialog for that CircuitComponent to
     * appear, allowing for the properties of it to be changed by the user.
     */
    public void edit() {
        // The dialog is modal and shared with NOComponent, so the getters run only after it
        // closes. On Cancel they return the values passed here.
        Master.DialogNONC.setState(line, bit);
        Master.DialogNONC.setVisible(true);
        line = Master.DialogNONC.getLine();
        bit = Master.DialogNONC.getBit();
    }

    /**
     * The getImage method returns an Image object representing the cursor icon
     * for this type of CircuitComponent.
     * @return A cursor Image object.
     */
    public Image getImage() {
        return cursorImage;
    }

    /**
     * The getInstance method returns a new instance of this class with the
     * default line and bit.
     * @return A new NCComponent.
     */
    public CircuitComponent getInstance() {
        // A new NC registers as user of no line, which is why clear does nothing.
        return new NCComponent();
    }

    /**
     * The getInstance(int[]) method creates an instance of the class for which
     * it is called, using the values inside of the passed in integer array as
     * the values for the data variables of the new Component.
     * @param ints An integer array, with all the proper data for this class
     * inside of it, in the order written by the getSaveData method.
     * @return A new NCComponent with the proper data variables.
     */
    public CircuitComponent getInstance(int[] ints) {
        NCComponent ret = new NCComponent();
        // The order must match getSaveData after the name: line, then bit. Fewer than two entries
        // throws ArrayIndexOutOfBoundsException.
        ret.line = ints[0];
        ret.bit = ints[1];
        return ret;
    }

    /**
     * The getName method returns the short string that is used in save files as
     * the descriptor for this class of CircuitComponent.
     * @return The name of this class of CircuitComponent
     */
    public String getName() {
        return name;
    }

    /**
     * The getSaveData method returns the string that will be written into save
     * files to describe this NCComponent (the lines that it uses)
     */
    public String getSaveData() {
        // The defaults give "NC 1025 0".
        return name + " " + Integer.toString(line) + " "
                + Integer.toString(bit);
    }

    /**
     * The getTip method returns the phrase used as the explanation of the
     * CircuitComponent that appears when the mouse hovers over its icon for a
     * couple of seconds.
     * @return A String version of the class's tooltip (and full name in this
     * case)
     */
    public String getTip() {
        return tip;
    }

    /**
     * The getToolIcon method returns the tool icon picture representation of
     * the item.
     * @return An ImageIcon with the tool icon, used in the component bin (Elements).
     */
    public ImageIcon getToolIcon() {
        return icon;
    }

    /**
     * The reset method clears the powered state.
     */
    public void reset() {
        // Clearing powered makes drawComponent show the unlit picture.
        powered = false;
    }

    /**
     * All CircuitComponents have a size(). This one is of size 1.
     * @return 1
     */
    public int size() {
        return 1;
    }

    /**
     * The step method performs the main algorithm of the class, simulating a
     * switch.
     * @param input the value that the Component takes as input for the
     * algorithm. For normal Components that CircuitComponent.size() != 0, this
     * represents all of the inputs into the Entry Component.
     * @return the output of the step, set of booleans representing the power
     * status coming from the output of the Component each of its lines takes
     * in.
     */
    public boolean[] step(boolean[] input) {
        boolean[] ret = new boolean[1];
        // This is an inverted read: the contact conducts while the bit is clear. Powered follows
        // the bit alone, so the picture can be lit while the rung input is false.
        powered = !SimMemory.GetBit(line, bit);
        ret[0] = input[0] && powered;
        return ret;
    }
    
    public boolean terminatesRung() { return false; }
}
