/*
 * Help viewer panel that shows HTML pages in a read-only editor pane inside a scroll pane,
 * starting at docs/Index.html. Clicking a link loads its target into the same pane, and pointing
 * at a link switches the cursor to a hand.
 */
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

public class Browser extends JPanel {
    final JEditorPane jt;

    Browser() {
        setLayout(new BorderLayout(5, 5));
        jt = new JEditorPane();
        jt.setEditable(false);
        // The path is relative to the working directory; if it fails, the pane stays empty because
        // loadPage ignores the error.
        loadPage("docs/Index.html");
        jt.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(final HyperlinkEvent event) {

                if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    // The wait cursor is set at once, while the page load runs later on the event
                    // thread after this handler returns; the cursor is reset whether the load
                    // works or not.
                    jt.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    SwingUtilities.invokeLater(
                            new Runnable() {
                                public void run() {
                                    // The current document is kept so it can be put back if the
                                    // new page cannot be loaded.
                                    Document doc = jt.getDocument();
                                    try {
                                        URL url = event.getURL();
                                        jt.setPage(url);
                                    } catch (IOException ioe) {
                                        JOptionPane.showMessageDialog(Browser.this,
                                                "Can't follow link",
                                                "Invalid Input",
                                                JOptionPane.ERROR_MESSAGE);
                                        jt.setDocument(doc);
                                    }
                                    jt.setCursor(Cursor.getDefaultCursor());
                                }
                            }
                    );
                } else if (event.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                    jt.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else if (event.getEventType() == HyperlinkEvent.EventType.EXITED) {
                    jt.setCursor(Cursor.getDefaultCursor());
                }
            }
        });
        JScrollPane sp = new JScrollPane();
        sp.setBorder(BorderFactory.createLoweredBevelBorder());
        sp.getViewport().add(jt);
        sp.setMinimumSize(new Dimension(200, 200));
        add(sp, BorderLayout.CENTER);
    }

    public void loadPage(String url) {

        try {
            // An IOException is swallowed, so the pane keeps whatever it showed before.
            jt.setPage(new File(url).toURL());
        } catch (IOException ioe) {
        }
    }
}
