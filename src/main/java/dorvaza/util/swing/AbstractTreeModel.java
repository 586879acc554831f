/*
 * Keeps the TreeModelListener registrations for a TreeModel and supplies fire methods that
 * subclasses call after they change their tree.
 */
package dorvaza.util.swing;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/*
 * Base tree model that leaves the tree itself to subclasses. The code below
 * is just for generating all the TreeModelEvents
 */
public abstract class AbstractTreeModel implements TreeModel {

  /**
   * Duplicates are kept: a listener added twice receives each event twice, and removeElement drops
   * only its first occurrence.
   */
  protected Vector listeners = new Vector();

  public void addTreeModelListener(TreeModelListener l) {
    listeners.addElement(l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    listeners.removeElement(l);
  }

  /**
   * Each fire method passes the same event object to the listeners in the order they were added.
   * The listener count is read once, before the loop.
   */
  protected void fireTreeNodesChanged(TreeModelEvent e) {
    int len = listeners.size();
    for (int i = 0; i < len; i++) {
      ((TreeModelListener) listeners.elementAt(i)).treeNodesChanged(e);
    }
  }

  protected void fireTreeNodesInserted(TreeModelEvent e) {
    int len = listeners.size();
    for (int i = 0; i < len; i++) {
      ((TreeModelListener) listeners.elementAt(i)).treeNodesInserted(e);
    }
  }

  protected void fireTreeNodesRemoved(TreeModelEvent e) {
    int len = listeners.size();
    for (int i = 0; i < len; i++) {
      ((TreeModelListener) listeners.elementAt(i)).treeNodesRemoved(e);
    }
  }

  protected void fireTreeStructureChanged(TreeModelEvent e) {
    int len = listeners.size();
    for (int i = 0; i < len; i++) {
      ((TreeModelListener) listeners.elementAt(i)).treeStructureChanged(e);
    }
  }

} // end of AbstractTreeModel
