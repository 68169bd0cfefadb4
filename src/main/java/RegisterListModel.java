/*
 * A combo model listing size entries, each made of head followed by its index, such as "Reg 5".
 * After setComponent tags it, registers that SimMemory reports as used by another component get "
 * U". The selection is stored as an index.
 */
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * This special version of NumberListModel allows the ability to tag the model
 * with a specific instance of a CircuitComponent
 */
public class RegisterListModel extends AbstractListModel implements ComboBoxModel {
   private String head;
   private int size, selection;
   private CircuitComponent myComp;

   RegisterListModel(String head, int size) {
      this.head = head;
      this.size = size;
   }

   public Object getElementAt(int i) {
      if (myComp == null) {
         return head + i;
      }
      return head + i + (SimMemory.isUsedByOther(i, myComp) ? " U" : "");
   }

   public Object getSelectedItem() {
      if (myComp == null) {
         return head + selection;
      }
      return head + selection + (SimMemory.isUsedByOther(selection, myComp) ? " U" : "");
   }

   public int getSize() {
      return size;
   }

   public void setComponent(CircuitComponent id) {
      myComp = id;
   }

   /**
    * Strips head and an optional " U" before parsing, so "Reg 12 U" selects 12. The range -1,-1 is
    * how combo models signal a selection change.
    */
   public void setSelectedItem(Object anItem) {
      String s = ((String) anItem).substring(head.length());
      if (s.endsWith(" U")) {
         s = s.substring(0, s.length() - 2);
      }
      selection = Integer.parseInt(s);
      fireContentsChanged(this, -1, -1);
   }
}
