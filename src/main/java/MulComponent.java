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
 * A Multiply component performs binary multiplication on two registers
 * and stores the most significant and least significant words in two separate
 * registers.
 * </p>
 */
public class MulComponent implements CircuitComponent {
    // Variables which keep track of the line on which a given value is, in the
    // SimMemory
    private int value1Line = 0;

    /**
     * Default lines: the arguments come from registers 0 and 1, and the result words go into 2 and
     * 3.
     */
    private int value2Line = 1;

    private int highLine = 2;

    private int lowLine = 3;

    // Variable to track whether or not this Component is powered.
    private boolean powered;

    // Graphical data, shared between all of the instances to save space.
    private static Image pic, picLit, cursorImage;

    private static ImageIcon icon;

    private static String tip = "MUL";

    private static String name = "MUL";

    // in the static initializations, I load the graphics for the button and
    // cursor from the system class loader.
    static {
        // Images load once per class and are shared by every MUL instance.
        URL tmp = ClassLoader.getSystemResource("BigMul.gif");
        pic = new ImageIcon(tmp).getImage();
        tmp = ClassLoader.getSystemResource("BigMulOn.gif");
        picLit = new ImageIcon(tmp).getImage();
        tmp = ClassLoader.getSystemResource("CursorMul.gif");
        cursorImage = new ImageIcon(tmp).getImage();
        tmp = ClassLoader.getSystemResource("ToolMul.gif");
        icon = new ImageIcon(tmp);
    }

    /**
     * The clear method removes this MulComponent from being a User of either of
     * the lines which it controls.
     */
    public void clear() {
        // when it is no longer being used, the user needs to be deleted.
        SimMemory.deleteUser(highLine, this);
        SimMemory.deleteUser(lowLine, this);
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
            // Green stays set for the line numbers drawn below, until black is restored at the
            // end.
            g.setColor(Network.darkGreen);
        } else {
            g.drawImage(pic, x, y, obs);
        }

        // I want the numbers to be truncated to fit in the boxes, so that was
        // how I did the drawing of the line numbers.
        String value1 = "     " + Integer.toString(value1Line);
        // Five leading spaces are added and the last five characters kept, so numbers are
        // right-aligned in a five-character box. For example, 7 becomes "    7", and a six-digit
        // value would lose its leading digit.
        g.drawString(value1.substring(value1.length() - 5), x + 10, y + 16);
        String value2 = "     " + Integer.toString(value2Line);
        g.drawString(value2.substring(value2.length() - 5), x + 10, y + 40);
        String high = "     " + Integer.toString(highLine);
        g.drawString(high.substring(high.length() - 5), x + 4, y + 64);
        String low = "     " + Integer.toString(lowLine);
        g.drawString(low.substring(low.length() - 5), x + 16, y + 64);
        // Restore black so later drawing on the same Graphics is not green.
        g.setColor(Color.black);
    }

    /**
     * The edit method causes the edit dialog for that CircuitComponent to
     * appear, allowing for the properties of it to be changed by the user.
     */
    public void edit() {
        MulDialog dial = Master.DialogMul;
        // the Used relationships must be deleted before the new lines are
        // chosen and the new Used relationships can be established.
        SimMemory.deleteUser(highLine, this);
        SimMemory.deleteUser(lowLine, this);
        // the current line numbers are passed to the dialog and then back again
        // after the dialog is closed, so that the data in the dialog fields can
        // be set.
        dial.setState(value1Line, value2Line, highLine, lowLine, this);
        dial.setVisible(true);
        // Once the dialog is closed, the VERY NEXT THING that needs to be done
        // is to get the new lines and reestablish the Used relationships.
        // (DO NOT put this code anywhere else!!)
        value1Line = dial.getValue1Line();
        value2Line = dial.getValue2Line();
        highLine = dial.getHighLine();
        lowLine = dial.getLowLine();
        // If the dialog was cancelled, its getters still return the lines given to setState, so
        // the old result lines are registered again.
        SimMemory.addUser(highLine, this);
        SimMemory.addUser(lowLine, this);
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
     * default lines, registered as a User of its result lines.
     * @return A new MulComponent.
     */
    public CircuitComponent getInstance() {
        MulComponent ret = new MulComponent();
        // Only the result lines are registered; the argument lines are read but never registered
        // as used.
        SimMemory.addUser(ret.highLine, ret);
        SimMemory.addUser(ret.lowLine, ret);
        return ret;
    }

    /**
     * The getInstance(int[]) method creates an instance of the class for which
     * it is called, using the values inside of the passed in integer array as
     * the values for the data variables of the new Component.
     * @param lineNums An integer array, with all the proper data for this class
     * inside of it, in the order written by the getSaveData method.
     * @return A new MulComponent with the proper data variables.
     */
    public CircuitComponent getInstance(int[] lineNums) {
        MulComponent ret = new MulComponent();
        // The order must match getSaveData after the name: value1, value2, high, low. Fewer than
        // four entries throws ArrayIndexOutOfBoundsException.
        ret.value1Line = lineNums[0];
        ret.value2Line = lineNums[1];
        ret.highLine = lineNums[2];
        ret.lowLine = lineNums[3];
        SimMemory.addUser(ret.highLine, ret);
        SimMemory.addUser(ret.lowLine, ret);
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
     * files to describe this MulComponent (the lines that it uses)
     */
    public String getSaveData() {
        // The defaults give "MUL 0 1 2 3".
        return name + " " + Integer.toString(value1Line) + " "
                + Integer.toString(value2Line) + " "
                + Integer.toString(highLine) + " " + Integer.toString(lowLine);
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
     * The reset method does nothing for this component.
     */
    public void reset() {
    }

    /**
     * All CircuitComponents have a size(). This one is of size 3.
     * @return 3
     */
    public int size() {
        return 3;
    }

    /**
     * The step method performs the main algorithm of the class, to perform
     * binary multiplication on Value 1 and Value 2.
     * @param input the value that the Component takes as input for the
     * algorithm. For normal Components that CircuitComponent.size() != 0, this
     * represents all of the inputs into the Entry Component.
     * @return the output of the step, set of booleans representing the power
     * status coming from the output of the Component each of its lines takes
     * in.
     */
    public boolean[] step(boolean[] input) {
        // the register values are put into local values for ease of use.
        int val1 = SimMemory.GetReg(value1Line);
        int val2 = SimMemory.GetReg(value2Line);
        // Powered follows the rung input even when no product is computed.
        powered = input[0]; // simulation has started...
        // Only ret[0] is ever set; the other two entries stay false.
        boolean[] ret = new boolean[3]; // setting up the return booleans
        // calculate the result only if both arguments are positive and below
        // 65535.
        if (input[0] && val1 < 65535 && val1 > 0
                && val2 < 65535 && val2 > 0) {
            // Zero, negative values, and values of 65535 or more skip this branch, so the result
            // registers keep their old values and the output stays false.
            int retNum = val1 * val2;
            // split the product into the high and low 16-bit words.
            int high = retNum >>> 16;
            // For example, 300 * 500 = 150000 gives high 150000 >> 16 = 2 and low 150000 & 0xFFFF
            // = 18928.
            int low = retNum & 0xFFFF;
            // set the registers.
            SimMemory.SetReg(highLine, high);
            SimMemory.SetReg(lowLine, low);
            ret[0] = true;
        }
        return ret;
    }

    public boolean terminatesRung() { return false; }
}
