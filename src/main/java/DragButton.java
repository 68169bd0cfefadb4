/*
 * A label showing a tool icon that the user can drag out of the bin. A recognised drag gesture
 * starts a copy-or-move drag whose payload is the button's name as a string, shown with a cursor
 * built from the given cursor image; a drop target learns which component was dragged from that
 * string alone.
 */
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class DragButton extends JLabel implements DragGestureListener,DragSourceListener {

   String buttonName;
   Cursor dragCursor;

   public DragButton(String name, ImageIcon icon, Image cursorImage) {
      super(icon);
      buttonName = name;
      // The hotspot is the pixel in the cursor image, 16 across and 12 down, that sits at the
      // pointer position.
      Point hotspot = new Point(16, 12);
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      dragCursor = toolkit.createCustomCursor(cursorImage, hotspot, buttonName);
      DragSource ds = DragSource.getDefaultDragSource();
      // The drag source keeps the recognizer attached to this label.
      ds.createDefaultDragGestureRecognizer(
              this,
              DnDConstants.ACTION_COPY_OR_MOVE,this);
   }

   public void dragDropEnd(DragSourceDropEvent dsde) {
   }

   /**
    * Sets the custom cursor again when the drag enters a drop site.
    */
   public void dragEnter(DragSourceDragEvent dsde) {
      DragSourceContext context = dsde.getDragSourceContext();
      context.setCursor(dragCursor);
   }

   public void dragExit(DragSourceEvent dse) {
   }

   public void dragGestureRecognized(DragGestureEvent dge) {
      // The string selection carries only the name, so a drop target must map it back to a
      // component, as the bin's name table does.
      dge.startDrag(dragCursor,new StringSelection(buttonName),this);
   }

   public void dragOver(DragSourceDragEvent dsde) {
   }

   public void dropActionChanged(DragSourceDragEvent dsde) {
   }
}
