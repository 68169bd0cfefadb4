/*
 * Ladder-logic block that shifts or rotates a multi-register bit field by one place, left or
 * right, and writes the result into a destination block. The register numbers are chosen in the
 * shared setup dialog by edit, or restored from saved text by getInstance(int[]). Both paths claim
 * the destination registers in SimMemory so that clear can release them later. step does the work
 * on each scan: terminal 0 carries power, terminal 1 picks the direction and terminal 2 picks
 * rotate or plain shift. drawComponent shows the three register numbers and lights the picture
 * while powered during simulation.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Big ladder logic component BROT
 */

public class BROTComponent implements CircuitComponent {
    /**
     * Images and strings are static, loaded once by the static block and shared by every instance.
     */
    private static Image pic, picLit, cursorImage;
    private static ImageIcon icon;
    private static String tip = "BROT";
    private static String name = "BROT";

    /**
     * These hold register numbers, not values: the first source word, the first destination word,
     * and the register whose value gives the block length in words.
     */
    private int sourceLine = 0;
    private int destinationLine = 1;
    private int lengthLine = 2;

    /**
     * Last power state seen by step, read only by drawComponent to pick the lit picture.
     */
    private boolean powered;

    static {
        URL url = ClassLoader.getSystemResource("BigBROT.gif");
        pic = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("BigBROTOn.gif");
        picLit = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("CursorBROT.gif");
        cursorImage = new ImageIcon(url).getImage();
        url = ClassLoader.getSystemResource("ToolBROT.gif");
        icon = new ImageIcon(url);
    }

    /**
     * Releases the registers that edit and getInstance claimed. Every register is released, since
     * the length register may have changed since the claims were made.
     */
    public void clear() {
        for (int index = 0; index < 1024; index++) {
            SimMemory.deleteUser(index, this);
        }
    }

    public void drawComponent(Graphics g, int x, int y, ImageObserver o) {
        // The lit picture is used only while the simulation runs, and the numbers are then drawn
        // in dark green; the colour is set back to black at the end.
        if ((Master.isSimActive) && (powered)) {
            g.drawImage(picLit, x, y, o);
            g.setColor(Network.darkGreen);
        } else {
            g.drawImage(pic, x, y, o);
        }

        // Right-aligns the number in a five-character field, so 12 becomes "   12"; a longer
        // number keeps only its last five characters.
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
        dialog.setTitle("BROT Register Setup");

        // Drops every earlier claim before the dialog opens, so registers that fall out of the
        // destination block are released.
        for (int index = 0; index < 1024; index++) {
            SimMemory.deleteUser(index, this);
        }

        dialog.setState(sourceLine, destinationLine, lengthLine, this);
        dialog.setVisible(true);
        // The lines are read back after setVisible returns; the dialog's first value, second value
        // and result map to source, destination and length.
        sourceLine = dialog.getValue1Line();
        destinationLine = dialog.getValue2Line();
        lengthLine = dialog.getResultLine();

        // The claim count is the value the length register holds now. With destination 1 and a
        // length register holding 4, registers 1 to 4 are claimed, and later changes to the length
        // are not followed until the next edit.
        for (int index = destinationLine; index < destinationLine + SimMemory.GetReg(lengthLine); index++) {
            SimMemory.addUser(index, this);
        }
    }

    public Image getImage() {
        return cursorImage;
    }

    public CircuitComponent getInstance() {
        BROTComponent instance = new BROTComponent();

        // A new instance keeps the default lines, so it claims from register 1 as many registers
        // as register 2 holds.
        for (int index = instance.destinationLine; index < instance.destinationLine + SimMemory.GetReg(instance.lengthLine); index++) {
            SimMemory.addUser(index, instance);
        }
        return instance;
    }

    public CircuitComponent getInstance(int[] args) {
        BROTComponent instance = new BROTComponent();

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
        int mask; // Bitmask
        int prev; // Previous bit
        int tPrev; // Temporary bit

        // results[0] passes power on and results[1] reports the bit that leaves the block;
        // results[2] is never set.
        powered = inputs[0];
        boolean[] results = new boolean[3];
        if (inputs[0]) {
            int length = SimMemory.GetReg(lengthLine);

            results[0] = true;

            dest = 0;
            mask = 0;
            // Input 1 on shifts right, with word 0 as the most significant. The low bit of each
            // word moves into the top bit of the next word, and the low bit of the last word
            // leaves the block.
            if (inputs[1]) {
                prev = (SimMemory.GetReg(sourceLine + length - 1)) & 1;
                results[1] = (prev == 1);
                // With input 2 off the shift is plain, so a zero enters the top of word 0; the bit
                // that left is still reported on results[1].
                if (!inputs[2]) {
                    prev = 0;
                }
                for (int index = 0; index < length; index++) {
                    src = SimMemory.GetReg(sourceLine + index);
                    if (index == 0) {
                        // Example: length 2, source words 0x0001 and 0x0003, rotating. prev is 1,
                        // word 0 becomes 0x8000 and word 1 becomes (3>>1)|0x8000 = 0x8001.
                        tPrev = prev << 15;
                    } else {
                        // Taken from the word read in the previous pass, since its register may
                        // already hold the result when destination and source overlap.
                        tPrev = (prev & 1) << 15;
                    }
                    SimMemory.SetReg(destinationLine + index, ((src >> 1) | tPrev) & 0xFFFF);
                    prev = src;
                }
            } else {
                // Shifting left, the top bit of word 0 leaves the block. Each word takes the top
                // bit of the following word as its new low bit, and the last word takes prev.
                if (!inputs[1]) {
                    prev = (SimMemory.GetReg(sourceLine) >> 15) & 1;
                    results[1] = (prev == 1);
                    if (!inputs[2]) {
                        prev = 0;
                    }
                    for (int index = 0; index < length; index++) {
                        src = SimMemory.GetReg(sourceLine + index);
                        if (index == (length - 1)) {
                            tPrev = prev;
                        } else {
                            // The next source word is read before this loop writes it, so a
                            // destination that starts at the source still sees the old bit.
                            // Example: 0x8000 and 0x8001, rotating, become 0x0001 and 0x0003.
                            tPrev = (SimMemory.GetReg(sourceLine + index + 1) >> 15) & 1;
                        }
                        // The mask drops the bit pushed past bit 15.
                        SimMemory.SetReg(destinationLine + index, ((src << 1) | tPrev) & 0xFFFF);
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
