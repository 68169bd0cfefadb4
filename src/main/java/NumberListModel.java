/*
 * Combo-box model with size entries built on demand as head followed by the index, keeping the
 * selection as a number rather than as a stored item.
 */
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class NumberListModel extends AbstractListModel implements ComboBoxModel
{
   private String head;
   private int size;
   private int selection;


   NumberListModel(String inHead, int inSize)
   {
      head = inHead;
      size = inSize;
   }


   public Object getElementAt(int index)
   {
      return (head + index);
   }


   public Object getSelectedItem()
   {
      return (head + selection);
   }


   public int getSize()
   {
      return size;
   }

   public void setSelectedItem(Object in)
   {
      String tempStr;
      
      // Strips the prefix and parses the rest: with head "Reg ", the item "Reg 12" selects 12, and
      // any other text makes parseInt throw.
      tempStr = ((String)in).substring(head.length());
      
      selection = Integer.parseInt(tempStr);
      
      fireContentsChanged(this, -1, -1);
   }
}
