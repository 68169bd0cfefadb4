import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

/**
 * Component template class
 */

public interface CircuitComponent {
    /**
     * Clear all memory references from simulation (i.e. destination registers)
     */

    public void clear();

    /**
     * Draw the circuit element
     *
     * @param g The graphics context from which to perform the draw operation
     * @param x The x position of top left corner
     * @param y The y position of top left corner
     * @param o The image observer
     */

    public void drawComponent(Graphics g, int x, int y, ImageObserver o);

    /**
     * Allow user to edit component options
     */

    public void edit();

    /**
     * Return the cursor image of the component
     */

    public Image getImage();

    /**
     * Return an instance of the object
     */

    public CircuitComponent getInstance();

    /**
     * Return an instance of the object
     *
     * @param args new instance configuration arguments
     */

    public CircuitComponent getInstance(int[] args);

    /**
     * Return the name of the object
     */

    public String getName();

    /**
     * Get a string representation of the object for save
     */

    public String getSaveData();

    /**
     * Return the tooltip for the object
     */

    public String getTip();

    /**
     * Return the object toolbox icon
     */

    public ImageIcon getToolIcon();

    /**
     * Reset simulation state
     */

    public void reset();

    /**
     * Return the size of the object in terminals
     */

    public int size();

    /**
     * Step
     *
     * @param inputs an array of booleans with the state on each input terminal
     * @return an array of booleans which are the states of each output terminal in the object
     */

    public boolean[] step(boolean[] inputs);

    /**
     * Returns true if the component always terminates rung; false otherwise
     */

    public boolean terminatesRung();
}

// End of file
