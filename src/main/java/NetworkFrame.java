import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Contains the ladder network and an area for comments.
 */
public class NetworkFrame extends JInternalFrame {
    private int myNum;
    private String myName;
    private Network network;
    private JTextArea comment;
    private boolean open;

    /**
     * Creates a new frame with a network and a comment area. Registers the
     * frame with an internal frame listener.
     * @param num number used as part identifier
     * @param name name used as part identifier
     */
    public NetworkFrame(int num, String name) {
        // The frame can be neither resized nor closed.
        super(("Network " + num + " - " + name), false, false);
        myName = name;
        myNum = num;
        Container panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        network = new Network();
        panel.add(network);
        comment = new JTextArea(4, 40);
        comment.setLineWrap(true);
        comment.setWrapStyleWord(true);
        JComponent temp = new JScrollPane(comment);
        temp.setBorder(BorderFactory.createEmptyBorder(3, 5, 5, 3));
        panel.add(temp);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        // open stays false until setVisible is called and only tracks the last value passed there.
        open = false;
        // A close request only notifies internal frame listeners such as Master.netList; the frame
        // itself is not hidden or disposed.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addInternalFrameListener(Master.netList);
        pack();
        // This fixed size replaces the one computed by pack().
        setSize(478, 325);
    }

    /**
     * This override and the setName methods keep the name in myName, not in the Component name
     * property.
     */
    public String getName() {
        return myName;
    }

    /**
     * Returns a reference to the Network object inside of this frame.
     * @return a reference to the network
     */
    public Network getNetwork() {
        return network;
    }

    public String getText() {
        return comment.getText();
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Sets the number identifier for this frame.
     * @param num the new number identifier
     */
    public void setName(int num) {
        myNum = num;
        // Only the number changes; the title keeps the form "Network N - name".
        setTitle("Network " + myNum + " - " + myName);
    }

    /**
     * Sets both identifiers for this frame.
     * @param num a number identier
     * @param name a name identifier
     */
    public void setName(int num, String name) {
        myName = name;
        myNum = num;
        setTitle("Network " + myNum + " - " + myName);
    }

    /**
     * Sets the name identifier for this frame
     * @param name a name identifier
     */
    public void setName(String name) {
        myName = name;
        setTitle("Network " + myNum + " - " + myName);
    }

    public void setText(String str) {
        comment.setText(str);
    }

    public void setVisible(boolean o) {
        open = o;
        super.setVisible(o);
    }
}
