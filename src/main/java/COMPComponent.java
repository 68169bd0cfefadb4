/*
 * Ladder-logic block that, while powered, writes the bitwise complement of a block of registers
 * into a destination block. The block length is the value in the length register, read on every
 * scan. edit and both getInstance methods claim the destination registers for that length in
 * SimMemory, and clear releases them. drawComponent shows the three register numbers and lights
 * the picture during simulation while powered.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Big ladder logic component COMP
 */

public class COMPComponent implements CircuitComponent {
    private static Image pic, picLit, cursorImage;
    private static ImageIcon icon;
    private static String tip = "COMP";
    private static String name = "COMP";

    /**
     * Register numbers: the first source word, the first destination word, and the register
     * holding the word count.
     */
    private int sourceLine = 0;
    private int destinationLine = 1;
    private int lengthLine = 2;

    /**
     * Last power state from step, read only by drawComponent to pick the lit picture.
     */
    private boolean powered;

    static {
        URL url = ClassLoader.getSystemResource("BigCOMP.gif");
        pic = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("BigCOMPOn.gif");
        picLit = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("CursorCOMP.gif");
        cursorImage = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("ToolCOMP.gif");
        icon = new ImageIcon(url);
    }

    public void clear() {
        // Releases the claims made by edit and getInstance, from every register, since the length
        // register may have changed since they were made.
        for (int index = 0; index < 1024; index++) {
            SimMemory.deleteUser(index, this);
        }
    }

    public void drawComponent(Graphics g, int x, int y, ImageObserver o) {
        if ((Master.isSimActive) && (powered)) {
            g.drawImage(picLit, x, y, o);
            g.setColor(Network.darkGreen);
        } else {
            g.drawImage(pic, x, y, o);
        }

        // Right-aligns the number in five characters, so 7 becomes "    7".
        String text = "     " + Integer.toString(sourceLine);
        g.drawString(text.substring(text.length() - 5), x + 10, y + 16);

        text = "     " + Integer.toString(destinationLine);
        g.drawString(text.substring(text.length() - 5), x + 10, y + 40);

        text = "     " + Integer.toString(lengthLine);
        g.drawString(text.substring(text.length() - 5), x + 10, y + 64);

        g.setColor(Color.black);
    }

    public void edit() {
        Node3Dialog dialog = Master.DialogNode3;
        dialog.setTitle("COMP Register Setup");

        // Releases every earlier claim before the dialog opens, so registers no longer in the
        // destination block are freed.
        for (int index = 0; index < 1024; index++) {
            SimMemory.deleteUser(index, this);
        }

        dialog.setState(sourceLine, destinationLine, lengthLine, this);
        dialog.setVisible(true);
        // The dialog's first value, second value and result map to source, destination and length.
        sourceLine = dialog.getValue1Line();
        destinationLine = dialog.getValue2Line();
        lengthLine = dialog.getResultLine();

        // Claims as many registers as the length register holds at edit time: with destination 5
        // and a length of 3, registers 5, 6 and 7 are claimed.
        for (int index = destinationLine; index < destinationLine + SimMemory.GetReg(lengthLine); index++) {
            SimMemory.addUser(index, this);
        }
    }

    public Image getImage() {
        return cursorImage;
    }

    public CircuitComponent getInstance() {
        COMPComponent instance = new COMPComponent();

        // A new instance keeps the default lines, so it claims from register 1 as many registers
        // as register 2 holds.
        for (int index = instance.destinationLine; index < instance.destinationLine + SimMemory.GetReg(instance.lengthLine); index++) {
            SimMemory.addUser(index, instance);
        }
        return instance;
    }

    public CircuitComponent getInstance(int[] args) {
        COMPComponent instance = new COMPComponent();

        // The argument order matches the order getSaveData writes after the name.
        instance.sourceLine = args[0];
        instance.destinationLine = args[1];
        instance.lengthLine = args[2];

        for (int index = instance.destinationLine; index < instance.destinationLine + SimMemory.GetReg(instance.lengthLine); index++) {
            SimMemory.addUser(index, instance);
        }
        return instance;
    }

    public String getName() {
        return name;
    }

    public String getSaveData() {
        return name + " " + sourceLine + " " + destinationLine + " " + lengthLine;
    }

    public String getTip() {
        return tip;
    }

    public ImageIcon getToolIcon() {
        return icon;
    }

    public void reset() {
    }

    public int size() {
        return 3; // Number of inputs/outputs
    }

    public boolean[] step(boolean[] inputs) {
        int src; // Source
        int dest; // Destination

        // The length is read before the power check, so it is read on every scan, powered or not.
        int size = SimMemory.GetReg(lengthLine);
        powered = inputs[0];
        boolean[] results = new boolean[3];

        if (inputs[0]) {
            results[0] = true;

            // Each destination word depends only on the source word at the same index, so a
            // destination that starts at the source still inverts correctly.
            for (int index = 0; index < size; index++) {
                src = SimMemory.GetReg(sourceLine + index);
                dest = SimMemory.GetReg(destinationLine + index);
                // XOR with 0xFFFF flips the low 16 bits: 0x00FF becomes 0xFF00 and 0 becomes
                // 0xFFFF.
                SimMemory.SetReg(destinationLine + index, (src ^ 0xFFFF));
            }
        }

        return results;
    }

    public boolean terminatesRung() {
        return false;
    }
}

// End of file
