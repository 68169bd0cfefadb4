import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Contains all the circuit elements painted to the screen.
 */
public class Network extends JPanel implements DropTargetListener,
    ActionListener {
    private int selectedRow;
    private int selectedCol;
    public static final Font myFont = new Font("SansSerif", Font.PLAIN, 7),
                             bigFont = new Font("SansSerif", Font.PLAIN, 9);
    public static final Color darkGreen = new Color(0, 128, 0);
    /**
     * Grid of 8 rows by 11 columns, indexed [row][column]. A component taller than one row sits
     * only in its top cell, with the shared NullComponent in the cells below. Cells to the right
     * of a rung-terminating component hold the shared EndRowComponent.
     */
    CircuitComponent[][] node;
    /**
     * vshort[i][j] joins row i to row i + 1 on the boundary after column j, so it is one row and
     * one column smaller than node.
     */
    boolean[][] vshort;

    /**
     * Each of these instances is shared by every cell of its kind, and cells are classified with
     * instanceof.
     */
    private EmptyComponent empty = new EmptyComponent();
    HShortComponent hshort = new HShortComponent();
    private NullComponent nullComponent = new NullComponent();
    private EndRowComponent endRow = new EndRowComponent();

    /**
     * Creates a new, empty network. Sets default properties and prepares the
     * popup menus.
     */
    public Network() {
        node = new CircuitComponent[8][11];
        vshort = new boolean[7][10];
        for(int i = 0; i < 8; i++)
            for(int j = 0; j < 11; j++)
                node[i][j] = empty;
        for(int i = 0; i < 7; i++)
            for(int j = 0; j < 10; j++)
                vshort[i][j] = false;
        // The DropTarget attaches itself to this panel when constructed.
        new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

        JMenuItem item;
        JPopupMenu popup = new JPopupMenu();
        popup.add(item = new JMenuItem("Edit"));
        item.addActionListener(this);
        popup.add(item = new JMenuItem("Delete"));
        item.addActionListener(this);
        popup.setInvoker(this);
        popup.addPopupMenuListener(new PopupMenuListener() {
                public void popupMenuCanceled(PopupMenuEvent e) {
                }

                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                }

                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }
            });

        // Second menu, for the boundaries between columns, places or removes a vertical short.
        JPopupMenu shortPopup = new JPopupMenu();
        shortPopup.add(item = new JMenuItem("Place short"));
        item.addActionListener(this);
        shortPopup.add(item = new JMenuItem("Remove short"));
        item.addActionListener(this);
        shortPopup.setInvoker(this);
        shortPopup.addPopupMenuListener(new PopupMenuListener() {
                public void popupMenuCanceled(PopupMenuEvent e) {
                }

                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                }

                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }
            });

        this.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    // No edits while simulating; popup triggers are handled by the press and
                    // release handlers.
                    if(Master.isSimActive || evt.isPopupTrigger())
                        return;
                    int x = evt.getX();
                    int y = evt.getY();
                    // Clicks on or left of the rail at x = 8, right of the last column, on or
                    // above the top edge, or below the last row are ignored.
                    if((x <= 8) || (x >= 458) || (y <= 8) || (y >= 200))
                        return;
                    // Columns are 41 pixels wide from x = 8. An offset of 4 to 36 is the cell
                    // body; offsets 0-3 and 37-40 are the boundary where vertical shorts go.
                    // Example: x = 100 gives 92 % 41 = 10, the body of column 2.
                    if(((x - 8) % 41 > 3) && ((x - 8) % 41 < 37)) {
                        int i = col(x);
                        int j = row(y);
                        // A body click only fills an empty cell with a horizontal short; occupied
                        // cells are left alone.
                        if(node[j][i] instanceof EmptyComponent) {
                            Master.isSaved = false;
                            node[j][i] = hshort;
                            // Repaints the grid area within 300 ms.
                            repaint(300, 0, 0, 456 + 12, 176 + 24);
                        }
                    }
                    else if((y <= 20) || (y >= 188) || (x < 45) || (x > 454))
                        return;
                    else {
                        // Shifting x by 4 and y by 12 maps a boundary click to the short on its
                        // left and the row pair it spans. Example: x = 47, y = 30 gives col(43) =
                        // 0 and row(18) = 0. The y limits keep the row at 6 or less, e.g. y = 187
                        // gives row(175) = 6, and the x limits leave out the two rails, so the
                        // column stays from 0 to 9.
                        vshort[row(y - 12)][col(x - 4)] = true;
                        Master.isSaved = false;
                        repaint(300, 0, 0, 456 + 12, 176 + 24);
                    }
                }

                // Depending on the platform, popup triggers arrive on press or on release, so both
                // handlers check.
                public void mousePressed(MouseEvent evt) {
                    if(evt.isPopupTrigger())
                        showPopup(evt);
                }

                public void mouseReleased(MouseEvent evt) {
                    if(evt.isPopupTrigger())
                        showPopup(evt);
                }

                public void showPopup(MouseEvent evt) {
                    if(Master.isSimActive)
                        return;
                    int x = evt.getX();
                    int y = evt.getY();
                    if((x <= 8) || (x >= 458) || (y <= 8) || (y >= 200))
                        return;
                    if(((x - 8) % 41 > 3) && ((x - 8) % 41 < 37)) {
                        int i = col(x);
                        int j = row(y);
                        // Empty cells and cells blocked by a rung terminator get no menu.
                        if((node[j][i] instanceof EmptyComponent) ||
                           (node[j][i] instanceof EndRowComponent))
                                return;
                        // A NullComponent is the lower part of a taller component; walk up to its
                        // top row so Edit and Delete act on the component itself.
                        while(node[j][i] instanceof NullComponent)
                            j--;
                        // Stored here because the chosen menu action runs later, in
                        // actionPerformed.
                        selectedCol = i;
                        selectedRow = j;
                        popup.show(evt.getComponent(), evt.getX(), evt.getY());
                    }
                    else if((y <= 20) || (y >= 188) || (x < 45) || (x > 454))
                        return;
                    else {
                        selectedCol = col(x - 4);
                        selectedRow = row(y - 12);
                        shortPopup.show(evt.getComponent(), evt.getX(), evt.getY());
                    }
                }
            });

        setMinimumSize(new Dimension(468, 204));
        setPreferredSize(new Dimension(468, 204));
    }

    /**
     * Serves both popup menus. Every command, even one that changes nothing, marks the program
     * unsaved.
     */
    public void actionPerformed(ActionEvent evt) {
        Master.isSaved = false;
        String cmd = evt.getActionCommand();
        if(cmd.equals("Delete"))
            delete(selectedRow, selectedCol);
        else if(cmd.equals("Edit"))
            node[selectedRow][selectedCol].edit();
        else if(cmd.equals("Place short"))
            vshort[selectedRow][selectedCol] = true;
        else if(cmd.equals("Remove short"))
            vshort[selectedRow][selectedCol] = false;
        repaint(300, 0, 0, 468, 200);
    }

    /**
     * Returns the column number for an x coordinate on the panel.
     * @param x the x coordinate.
     * @return the column number.
     */
    final int col(int x) {
        // Removes the 8-pixel margin, then divides by the 41-pixel width; e.g. x = 90 gives 82 /
        // 41 = 2.
        return (x - 8) / 41;
    }

    /**
     * Deletes a component from the network.
     * @param i the row number of the component.
     * @param j the column number of the component.
     * @return true if successful, else false.
     */
    private boolean delete(int i, int j) {
        // Row i must be the component's top row, since size() rows are cleared downward from it.
        CircuitComponent component = node[i][j];
        for(int k = i; k < i + component.size(); k++)
            node[k][j] = empty;
        // A rung terminator also owns the EndRowComponent markers to its right in each of its
        // rows; clearing them lets those cells take components again.
        if(component.terminatesRung())
            for(int k = i; k < i + component.size(); k++)
                for(int l = j + 1; l < 11; l++)
                    node[k][l] = empty;
        component.clear();
        repaint(300, 0, 0, 468, 200);
        // Always true, so drop always goes on to place the new component.
        return true;
    }

    public void dragEnter(DropTargetDragEvent e) {
    }

    public void dragExit(DropTargetEvent e) {
    }

    public void dragOver(DropTargetDragEvent e) {
    }

    /**
     * Responds to a drop of a circuit element onto the network. Places the
     * component onto the panel if valid. Repaints.
     * @param e the drop event
     */
    public void drop(DropTargetDropEvent e) {
        int i, j, k, l;
        CircuitComponent component;
        try {
            DataFlavor myflavor = DataFlavor.stringFlavor;
            Transferable tr = e.getTransferable();
            // Palette items arrive as strings naming the element, with "VSHORT" for a vertical
            // short.
            if(e.isDataFlavorSupported(myflavor)) {
                String str = (String)tr.getTransferData(myflavor);
                // The drop is accepted and reported complete before the position is checked, so a
                // drop on an invalid spot still completes with nothing placed.
                e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                e.dropComplete(true);
                int y = (int)e.getLocation().getY();
                int x = (int)e.getLocation().getX();
                if(str.equals("VSHORT")) {
                    // A vertical short lands only on a column boundary inside the same x and y
                    // range that mouse clicks use; anything else is ignored.
                    if((((x - 8) % 41 > 3) && ((x - 8) % 41 < 37)) || (y <= 20) || (y >= 188)
                       || (x < 45) || (x > 454));
                    else {
                        vshort[row(y - 12)][col(x - 4)] = true;
                        Master.isSaved = false;
                    }
                    repaint(300, 0, 0, 468, 200);
                }
                else {
                    // Drops outside the grid return without a repaint.
                    if((y < 8) || (y > 192) || (x < 8) || (x > 458))
                        return;
                    component = Elements.getComponent(str);
                    boolean space_ok = true;
                    boolean end_ok = true;
                    j = col(x);
                    i = row(y);
                    // The component must fit vertically: a size-3 component dropped on row 6 would
                    // need rows 6 to 8 and is rejected, since the last row is 7.
                    if(i + component.size() <= 8) {
                        // space_ok: none of the covered cells may lie right of a rung terminator.
                        for(k = i; k < i + component.size(); k++)
                            if((node[k][j] instanceof EndRowComponent))
                                space_ok = false;
                        // end_ok: a terminator needs every cell to its right, in all its rows, to
                        // be empty, because those cells become EndRowComponent markers.
                        if(component.terminatesRung())
                            for(k = i; k < i + component.size(); k++)
                                for(l = j + 1; l < 11; l++)
                                    if(!(node[k][l] instanceof EmptyComponent))
                                        end_ok = false;
                        // When either check fails nothing changes, but the grid is still
                        // repainted.
                        if(space_ok && end_ok)
                            if((node[i][j] instanceof HShortComponent) ||
                               (node[i][j] instanceof EmptyComponent)) {
                                Master.isSaved = false;
                                // Components whose top lies in the lower rows the new one will
                                // cover are deleted. NullComponent cells are skipped because they
                                // belong to a component starting higher up.
                                for(k = i + 1; k < i + component.size(); k++)
                                    if(!(node[k][j] instanceof NullComponent))
                                        delete(k, j);
                                // Top cell holds the component and lower cells the shared
                                // NullComponent, the layout that showPopup and delete walk.
                                node[i][j] = component;
                                for(k = i + 1; k < i + component.size(); k++)
                                    node[k][j] = nullComponent;
                                if(component.terminatesRung())
                                    for(k = i; k < i + component.size(); k++)
                                        for(l = j + 1; l < 11; l++)
                                            node[k][l] = endRow;

                            }
                            else {
                                // The target is occupied: walk up to the top row of whatever
                                // covers it, and delete that whole component before placing.
                                k = i;
                                while(node[k][j] instanceof NullComponent)
                                    k--;
                                if(delete(k, j)) {
                                    Master.isSaved = false;
                                    for(k = i + 1; k < i + component.size(); k++)
                                        if(!(node[k][j] instanceof NullComponent))
                                            delete(k, j);
                                    node[i][j] = component;
                                    for(k = i + 1; k < i + component.size(); k++)
                                        node[k][j] = nullComponent;
                                    if(component.terminatesRung())
                                        for(k = i; k < i + component.size(); k++)
                                            for(l = j + 1; l < 11; l++)
                                                node[k][l] = endRow;

                                } // if delete successful
                            } // if not emptycomponent

                    } // end if 8 sqs available
                    repaint(300, 0, 0, 468, 200);
                } // end if not vshort
            } // end if data flavor supported
            else
                e.rejectDrop();
        }
        catch(IOException dropException) {
            dropException.printStackTrace();
        }
        catch(UnsupportedFlavorException flavorException) {
            flavorException.printStackTrace();
        }
    }

    public void dropActionChanged(DropTargetDragEvent e) {
    }

    /**
     * Returns the element at the specified row position and column element.
     * @param i the row number
     * @param j the column (element) number
     * @return a reference to the CircuitComponent at the specified position.
     */
    public CircuitComponent getNode(int i, int j) {
        return node[i][j];
    }

    /**
     * Returns a string representing the vertical shorts (power rail) for a
     * specified row. Short or no short is represented by 1 or 0.
     * The string will have a length of 10.
     * @param i the row
     * @return the shorts string, length 10
     */
    public String getVShorts(int i) {
        // Example: shorts after columns 0 and 3 give "1001000000".
        String str = "";
        for(int j = 0; j < 10; j++)
            str = str.concat(vshort[i][j] ? "1" : "0");
        return str;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        renderNetwork(g, 0, 0);
    }

    /**
     * Renders the network onto the given Graphics object at the specified
     * x,y coordinates.
     * @param g
     * @param x the x coordinate
     * @param y the y coordinate
     * @see #paintComponent
     */
    public void renderNetwork(Graphics g, int x, int y) {
        g.setColor(Color.black);
        g.setFont(Network.myFont);
        // Left power rail, spanning all 8 rows of 24 pixels from y = 8 to 192.
        g.drawLine(x + 7,  y + 8,  x + 7,  y + 192);
        for(int i = 0; i < 8; i++)
            for(int j = 0; j < 11; j++)
                if(node[i][j].getImage() != null) {
                    // Cell (i, j) has its corner at x + 8 + 41j, y + 8 + 24i, the inverse of col()
                    // and row().
                    node[i][j].drawComponent(g, x + 8 + j * 41, y + 8 + i * 24,
                        this);
                }
        for(int i = 0; i < 7; i++)
            for(int j = 0; j < 10; j++)
                if(vshort[i][j])
                    g.drawLine(x + 48 + j * 41, y + 19 + i * 24, x + 48 + j * 41,
                        y + 43 + i * 24);
                else
                    g.drawLine(x + 48 + j * 41, y + 19 + i * 24, x + 48 + j * 41,
                        y + 21 + i * 24);
        // Row 7 has no short below it, so its ticks are drawn separately at 19 + 7 × 24 = 187.
        for(int i = 0; i < 10; i++)
            g.drawLine(x + 48 + i * 41, y + 187, x + 48 + i * 41, y + 189);
    }

    /**
     * Resets the components of the network.
     */
    public void reset() {
        // A shared cell instance is reset once for every cell it occupies.
        for(int i = 0; i < 8; i++)
            for(int j = 0; j < 11; j++)
                node[i][j].reset();
    }

    /**
     * Returns the row number for a y in panel coordinate.
     * @param y the y coordinate
     * @return the row number
     */
    final int row(int y) {
        // Example: y = 60 gives (60 - 8) / 24 = 2.
        return (y - 8) / 24;
    }

    /**
     * Places a component in the network at the specified row and column
     * position.
     * @param i the row position
     * @param j the column/element position
     * @param component a reference to the CircuitComponent
     */
    public void setNode(int i, int j, CircuitComponent component) {
        // No checks are made; the caller must keep the NullComponent and EndRowComponent layout
        // consistent.
        node[i][j] = component;
    }

    /**
     * Sets the vertical shorts for the specified row.
     * @param i the row position
     * @param str the vertical shorts string. 1 indicates short, 0 indicates no
     *            short. String length must be 10.
     */
    public void setVShorts(int i, String str) {
        // str needs at least 10 characters or charAt throws; any character but '1' means no short.
        for(int j = 0; j < 10; j++)
            vshort[i][j] = str.charAt(j) == '1';
    }

    /**
     * Runs one simulation step on this network.
     */
    public void simulate() {
        // old[i] is the power reaching row i from the left; every row starts powered by the rail.
        boolean old[] = new boolean[8];
        boolean nw[] = new boolean[8];
        for(int i = 0; i < 8; i++)
            old[i] = true;
        for(int j = 0; j < 11; j++) {
            for(int i = 0; i < 8; i++) {
                // A multi-row component receives one value per row from its top row down. nw is
                // reused, so entries past size() keep values from earlier cells.
                for(int k = 0; k < node[i][j].size(); k++)
                    nw[k] = old[i + k];
                // The result needs at least size() entries; they become the power leaving the
                // component.
                boolean[] result = node[i][j].step(nw);
                for(int k = 0; k < node[i][j].size(); k++)
                    old[i + k] = result[k];
            }
            // There is no short column after column 10, so the last values stand.
            if(j < 10)
                for(int i = 0; i < 7; i++) {
                    // Rows joined by a chain of shorts all get the OR of their power. Example:
                    // shorts between rows 1-2 and 2-3 with only row 3 powered leave rows 1, 2 and
                    // 3 powered.
                    boolean p = old[i];
                    for(int k = i; k < 7 && vshort[k][j]; k++)
                        p = p || old[k + 1];
                    old[i] = p;
                    for(int k = i; k < 7 && vshort[k][j]; k++)
                        old[k + 1] = p;
                }
        }
    }
}
