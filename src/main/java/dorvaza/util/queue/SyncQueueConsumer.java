package dorvaza.util.queue;

import dorvaza.util.log.Log;

/**
 * Runnable that drains a SyncQueue and hands each element to consume.
 */
public abstract class SyncQueueConsumer implements Runnable{
    protected SyncQueue queue;
    /**
     * La prueba básica de finished no es suficiente pues puede haber
     * varias instancias del consumer.
     */
    protected boolean finished;
public SyncQueueConsumer(SyncQueue queue) {
    this.queue = queue;
    this.finished = false;
}
/**
 * Metodo que hace el consume del queue
 */
protected abstract void consume(Object element);

/**
 * Captura del Thread de una Excepcion
 */
protected void handleException(Exception e) {
    Log.error("Exception occured consuming queue: " + e);
    Log.debug(e);
}
    /**
     * Metodo run que ejecuta el thread
     * Necesita que se implemente el metodo consume.
     */
    public void run()
    {
        try{
            Object o;
            while(!finished) {
                // Null from removeFront means the queue is closed and empty, so this consumer
                // stops.
                if((o = queue.removeFront()) == null)
                    finished = true;
                else
                    consume(o);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }
}
