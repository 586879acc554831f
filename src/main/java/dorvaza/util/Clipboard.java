/*
 * Extends the AWT clipboard so that storing contents also tells registered property-change
 * listeners, passing them an event the caller builds. Listeners sit in a Vector and are called in
 * registration order. A listener added twice is called twice per change.
 */
package dorvaza.util;

import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class Clipboard extends java.awt.datatransfer.Clipboard {

    public Clipboard(String name) {
        super(name);
    }

    //----------------------------------------------------------------
    // This implements the Clipboard service.
    //----------------------------------------------------------------
    public void setContents(Transferable contents, ClipboardOwner owner, PropertyChangeEvent change) {
        super.setContents(contents, owner);
        // Firing only after the superclass has stored the contents lets each listener read the new
        // contents from the clipboard.
        firePropertyChange(change);
    }

    //----------------------------------------------------------------
    // PropertyChanged listeners.
    //----------------------------------------------------------------
    public void addPropertyChangeListener(PropertyChangeListener l) {
        listeners.addElement(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Vector.removeElement drops only the first matching entry, so a listener added twice
        // stays registered once.
        listeners.removeElement(l);
    }

    protected void firePropertyChange(PropertyChangeEvent e) {
        // The size is read again on every pass, so listeners added during notification are also
        // called.
        for (int i=0; i<listeners.size(); i++)
            ((PropertyChangeListener)listeners.elementAt(i)).propertyChange(e);
    }

    //----------------------------------------------------------------
    // IMPLEMENTATION
    //----------------------------------------------------------------
    protected Vector listeners = new Vector();
}
