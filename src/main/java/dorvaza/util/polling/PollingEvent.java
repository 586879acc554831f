/*
 * Event handed to polling listeners, whose source is the PollingTask that getPollingTask returns.
 */
package dorvaza.util.polling;

import java.util.EventObject;

public class PollingEvent extends EventObject {
public PollingEvent(PollingTask source) {
    super(source);
}
/**
 * @return PollingTask
 */
public PollingTask getPollingTask() {
    return (PollingTask)source;
}
}
