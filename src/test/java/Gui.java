import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Test helpers: starts the program once per test JVM, runs code on the event thread and answers
 * the dialogs it opens.
 */
class Gui {
   static void start() throws Exception {
      if (Master.frame == null)
         edt(() -> Master.main(new String[0]));
   }

   static void edt(Runnable r) throws Exception {
      SwingUtilities.invokeAndWait(r);
   }

   /** Starts r on the event thread without waiting for it, since it opens a modal dialog. */
   static FutureTask<Object> later(Runnable r) {
      FutureTask<Object> task = new FutureTask<>(r, null);
      SwingUtilities.invokeLater(task);
      return task;
   }

   static void finish(FutureTask<Object> task) throws Exception {
      task.get(10, TimeUnit.SECONDS);
   }

   /** Waits for a showing dialog with the given title. */
   static JDialog dialog(String title) throws Exception {
      long end = System.currentTimeMillis() + 10000;
      while (System.currentTimeMillis() < end) {
         for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
               return (JDialog) w;
         Thread.sleep(20);
      }
      throw new AssertionError("no dialog " + title);
   }

   /** Finds the first component of the type inside c, with the given text for buttons. */
   static <T extends Component> T find(Container c, Class<T> type, String text) {
      for (Component child : c.getComponents()) {
         if (type.isInstance(child)
               && (text == null || text.equals(((AbstractButton) child).getText())))
            return type.cast(child);
         if (child instanceof Container) {
            T found = find((Container) child, type, text);
            if (found != null)
               return found;
         }
      }
      return null;
   }

   static void click(Container c, String text) throws Exception {
      AbstractButton b = find(c, AbstractButton.class, text);
      if (b == null)
         throw new AssertionError("no button " + text);
      edt(b::doClick);
   }

   /** Drops a bin item on the network at x, y as a drag from the bin does. */
   static void drop(Network n, String name, int x, int y) throws Exception {
      edt(() -> n.drop(new DropTargetDropEvent(n.getDropTarget().getDropTargetContext(),
            new Point(x, y), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
         public Transferable getTransferable() {
            return new StringSelection(name);
         }

         public boolean isDataFlavorSupported(DataFlavor f) {
            return DataFlavor.stringFlavor.equals(f);
         }

         public void acceptDrop(int action) {
         }

         public void dropComplete(boolean ok) {
         }
      }));
   }

   /** Drops a component on the cell at row, col. */
   static void place(Network n, String name, int row, int col) throws Exception {
      drop(n, name, 8 + col * 41 + 20, 8 + row * 24 + 12);
   }

   /** Adds a network with the Network Manager's Add Network button. */
   static NetworkFrame addNetwork() throws Exception {
      click(Master.netList, "Add Network");
      return (NetworkFrame) Master.net.get(Master.net.getSize() - 1);
   }
}
