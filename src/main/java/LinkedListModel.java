import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.AbstractListModel;

/**
 * <p>
 * Title: Network Development and Design Studio
 * </p>
 * <p>
 * Description: This is the list model used the JLists to show all of the Network
 * Frames. It allows the item selected in the list to be appropriately changed
 * by using the add, remove, and get methods.
 * </p>
 */
public class LinkedListModel extends AbstractListModel {
    // A Java linked list is used to implement the base of the model.
    private LinkedList myList;

    LinkedListModel() {
    	myList = new LinkedList();
    }

    /**
     * The given list becomes the backing store itself, so changes made to it directly, bypassing
     * this model, fire no list events.
     */
    LinkedListModel(LinkedList list) {
        myList = list;
    }

    public void add(int index, Object object) {
        myList.add(index, object);
        fireIntervalAdded(this, index, index);
    }

    public void add(Object object) {
        myList.add(object);
        fireIntervalAdded(this, myList.size() - 1, myList.size() - 1);
    }

    public Object get(int index) {
        return myList.get(index);
    }

    public Object getElementAt(int index) {
        // Every element must be a NetworkFrame, or this cast throws ClassCastException when the
        // list is painted.
        return ((NetworkFrame) myList.get(index)).getTitle();
    }

    public int getSize() {
        return myList.size();
    }

    public ListIterator listIterator(int index) {
        return myList.listIterator(index);
    }

    public Object remove(int index) {
        Object tmp = myList.remove(index);
        fireIntervalRemoved(this, index, index);
        return tmp;
    }

    public Object removeLast() {
        Object tmp = myList.removeLast();
        // After removal the size equals the index the last element had. For example, three frames
        // leave size 2, which is the removed index.
        int size = myList.size();
        fireIntervalRemoved(this, size, size);
        return tmp;
    }
}
