package dorvaza.util.security;

/**
 * utility for sleeping. The program will sleep for the time frame specified
 * by sleepTime 
 */
class Sleeper extends Thread {
    
    private int sleepTime;
    
    Sleeper(int sleepTime) {
        this.sleepTime = sleepTime;
    }
    
    /**
     * An interrupt ends the sleep early and is swallowed, so the thread just finishes.
     */
    public final void run() {
        try {
            sleep(sleepTime);    
        }
        catch (InterruptedException ignoreE) { }    
    }
    
    
}
