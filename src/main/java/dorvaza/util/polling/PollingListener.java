package dorvaza.util.polling;

import java.util.EventListener;

/**
 * Called by a PollingTask at the listener's interval.
 */
public interface PollingListener extends EventListener {

    public void executePolling(PollingEvent event);
}
