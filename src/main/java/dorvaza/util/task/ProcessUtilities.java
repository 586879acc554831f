/*
 * Drains a child process's standard output and error streams on two separate threads, passing each
 * line to the given ILog as a notice. Reading both pipes keeps the child from blocking once an
 * unread pipe buffer fills.
 */
package dorvaza.util.task;

import dorvaza.util.log.ILog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProcessUtilities {

    public static void installProcessConsumers(Process proc, ILog log) {
        Thread t1 = new Thread(new OutputConsumer(proc.getInputStream(), log));
        Thread t2 = new Thread(new OutputConsumer(proc.getErrorStream(), log));
        t1.start();
        t2.start();
    }

    public static class OutputConsumer implements Runnable {

        public OutputConsumer(InputStream in, ILog log) {
            this.in = in;
            this.log = log;
        }

        public void run() {
            try {
                if (in == null)
                    return;
                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(isr);
                // The initial "" is overwritten before use; the loop ends at end of stream, which
                // arrives when the process closes that stream.
                for (String s = ""; (s = reader.readLine()) != null; ) {
                    log.notice(s);
                }
                reader.close();
            } catch (Exception e) {
                log.debug(e);
                log.error("Errors during process output consuming: " + e.getMessage());
            }
        }

        private InputStream in;
        private ILog log;
    }


}
