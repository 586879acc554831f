package com.dorvaza.app;

import dorvaza.util.log.Log;

import java.util.Enumeration;
import java.util.Hashtable;

public class Interoperation {
  /** Send Msg To Application
   * @param application String Application ID
   * @param argObj Object Msg to send
   * @return boolean True if the message was accepted
   * */
  public static boolean sendMsg(String application,Object argObj) {
    // 1 Check for instance or execute it.
    Hashtable runningApps = Context.runningApps;
    // Only an exact key match counts, and that running instance receives the message.
    Enumeration instances = runningApps.keys();
    String key;
    Application app;
    while (instances.hasMoreElements()) {
        key = (String) instances.nextElement();
        if (key.equals(application)) {
            // 2 Implement the acceptMsg.
            app = (Application) runningApps.get(application);
            return app.acceptMsg(argObj);
        }
    }
    // 3 Execute it then accept the Msg.
    try {
      if (Context.isApplet()) {
        // Not running yet, so the application is created from its class name with the applet or
        // standalone lookup.
        app = AppletMain.lookFor(application);
      } else {
        app = AppMain.lookFor(application);
      }
    } catch (Exception e) {
      Log.debug(e.getMessage());
      return false;
    }
    Context.setParametersCount(0);
    Context.execute(app);
    // contains checks the table's values, so the message is delivered only if execute registered
    // this instance.
    if (runningApps.contains(app))
      return app.acceptMsg(argObj);
    return false;
  }
}
