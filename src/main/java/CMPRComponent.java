/*
 * Ladder-logic block that compares two register blocks bit by bit and stops at the first bit where
 * they differ. It records where it stopped so a later scan can continue past that point. step
 * reads the block length, scans from the bit position held in the pointer register (or from bit 0
 * when input 1 is on), and on a mismatch writes the next position back to that register. It also
 * reports which block held the 1. The pointer register is the only one step writes, so edit, both
 * getInstance methods and clear claim and release only that register.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Big ladder logic component CMPR
 */

public class CMPRComponent implements CircuitComponent {
    private static Image pic, picLit, cursorImage;
    private static ImageIcon icon;
    private static String tip = "CMPR";
    private static String name = "CMPR";

    /**
     * matrixLine is the first register of the matrix block. pointerLine holds a bit position, and
     * the compared block starts at the register after it.
     */
    private int matrixLine = 0;
    private int pointerLine = 1;
    /**
     * Register whose value gives the word count of each compared block.
     */
    private int lengthLine = 2;

    /**
     * Last power state from step, read only by drawComponent.
     */
    private boolean powered;

    static {
        URL url = ClassLoader.getSystemResource("BigCMPR.gif");
        pic = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("BigCMPROn.gif");
        picLit = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("CursorCMPR.gif");
        cursorImage = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("ToolCMPR.gif");
        icon = new ImageIcon(url);
    }

    public void clear() {
        // Only the pointer register was claimed, so only it is released.
        SimMemory.deleteUser(pointerLine, this);
    }

    public void drawComponent(Graphics g, int x, int y, ImageObserver o) {
        if ((Master.isSimActive) && (powered)) {
            g.drawImage(picLit, x, y, o);
            g.setColor(Network.darkGreen);
        } else {
            g.drawImage(pic, x, y, o);
        }

        String text = "     " + Integer.toString(matrixLine);
        g.drawString(text.substring(text.length() - 5), x + 10, y + 16);

        text = "     " + Integer.toString(pointerLine);
        g.drawString(text.substring(text.length() - 5), x + 10, y + 40);

        text = "     " + Integer.toString(lengthLine);
        g.drawString(text.substring(text.length() - 5), x + 10, y + 64);

        g.setColor(Color.black);
    }

    public void edit() {
        Node3Dialog dialog = Master.DialogNode3;
        dialog.setTitle("CMPR Register Setup");

        // Releases the old pointer register before the dialog may change it; the new one is
        // claimed afterwards.
        SimMemory.deleteUser(pointerLine, this);

        dialog.setState(matrixLine, pointerLine, lengthLine, this);
        dialog.setVisible(true);
        matrixLine = dialog.getValue1Line();
        pointerLine = dialog.getValue2Line();
        lengthLine = dialog.getResultLine();

        SimMemory.addUser(pointerLine, this);
    }

    public Image getImage() {
        return cursorImage;
    }

    public CircuitComponent getInstance() {
        CMPRComponent instance = new CMPRComponent();

        SimMemory.addUser(instance.pointerLine, instance);

        return instance;
    }

    public CircuitComponent getInstance(int[] args) {
        CMPRComponent instance = new CMPRComponent();

        // The argument order matches the order getSaveData writes after the name.
        instance.matrixLine = args[0];
        instance.pointerLine = args[1];
        instance.lengthLine = args[2];

        SimMemory.addUser(instance.pointerLine, instance);
        return instance;
    }

    public String getName() {
        return name;
    }

    public String getSaveData() {
        return name + " " + matrixLine + " " + pointerLine + " " + lengthLine;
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
        int matrix = 0; // Matrix value
        int ptr = 0; // Pointer value
        int ret; // Return register
        boolean cmprActive = false;

        powered = inputs[0];
        boolean[] results = new boolean[3];
        if (inputs[0]) {
            int length = SimMemory.GetReg(lengthLine);

            results[0] = true;

            // Bit positions count from 0 at the low bit of word 0, so position p is bit p%16 of
            // word p/16.
            int bitOffset = 0;

            // Input 1 off resumes from the stored position; input 1 on restarts at bit 0. Example:
            // a stored 17 starts at word 1, bit 1.
            if (!inputs[1]) {
                bitOffset = SimMemory.GetReg(pointerLine);
            }

            // Only the first word starts mid-word; after it, bitOffset is a multiple of 16, so
            // bitIndex starts at 0.
            for (int index = bitOffset / 16; index < length; index++) {
                matrix = SimMemory.GetReg(matrixLine + index);
                ptr = SimMemory.GetReg(pointerLine + 1 + index);
                int bitIndex = bitOffset % 16;
                // cmprActive ends the scan at the first mismatch; later words are still read, but
                // their inner loop does not run.
                for (; ((bitOffset <= (length * 16)) && (!cmprActive) && (bitIndex < 16)); bitOffset++, bitIndex++) {
                    boolean mBit = ((matrix & (1 << (bitIndex))) != 0);
                    boolean pBit = ((ptr & (1 << (bitIndex))) != 0);

                    if (mBit != pBit) {
                        results[1] = true;
                        // Stores the position one past the mismatch: a mismatch at 20 writes 21,
                        // so the next scan with input 1 off starts at bit 21. If no bit differs,
                        // the pointer is left alone and outputs 1 and 2 stay off.
                        ret = bitOffset + 1;
                        cmprActive = true;
                        SimMemory.SetReg(pointerLine, ret);

                        // Output 2 is on when the matrix bit is 1 and the compared bit is 0, and
                        // off for the reverse.
                        if (mBit) {
                            results[2] = true;
                        }
                    }
                }
            }
        }

        return results;
    }

    public boolean terminatesRung() {
        return false;
    }
}

// End of file
