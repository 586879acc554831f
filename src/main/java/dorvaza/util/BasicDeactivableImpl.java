/*
 * Keeps an active flag plus a short and a detailed message for the Deactivable interface. The flag
 * starts true, deactivate clears it and reset sets it back. Reset leaves both messages untouched,
 * so any earlier message survives reactivation.
 */
package dorvaza.util;

public class BasicDeactivableImpl implements Deactivable {
    public void reset() {
        isActive = true;
    }
    
    public void deactivate() {
        isActive = false;
    }
    
    public boolean isActive() {
        return isActive;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public String getDetailedMessage() {
        return detailedMsg;
    }

    public void setDetailedMessage(String detailedMsg) {
        this.detailedMsg = detailedMsg;
    }

    //----------------------------------------------------------------
    // Implementation
    //----------------------------------------------------------------
    private boolean isActive;
    private String msg;
    private String detailedMsg;
    
    {
        // The instance initializer runs for every constructor, so each new object starts active.
        isActive = true;
    }
}
