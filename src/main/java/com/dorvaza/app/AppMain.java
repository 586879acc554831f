/*
 * Command-line launcher. argv[0] names an Application class, which is instantiated by reflection
 * and then shifted off the arguments. The remaining "-option" arguments become global properties,
 * and the other arguments are stored as arg0, arg1, and so on. The application is then handed to
 * Context.execute. loadProperties runs before Context.execute, so the global properties and the
 * parameter count are filled in before the application runs.
 */
package com.dorvaza.app;

import dorvaza.util.log.Log;

import java.util.Properties;

public class AppMain {

   /**
    * A zero exit code skips System.exit, so the JVM ends only once its non-daemon threads have
    * finished.
    */
   public static void main(String[] argv) {
       int exitCode = launchApp(argv);

       if (exitCode != 0) {
           System.exit(exitCode);
       }
   }

   /**
    * Shifts off argv[0], which is the class name, and ends the JVM with status 1 on any failure.
    */
   public static int execute(Application app, String[] argv) {
       return execute(app, argv, true, true);
   }

   /**
    * Returns the code from Context.execute, or 1 when loading or running throws and exitOnError is
    * false. With exitOnError true, a failure ends the JVM instead of returning.
    */
   public static int execute(Application app, String[] argv, boolean shiftArgs, boolean exitOnError) {
       try {
           loadProperties(app, (shiftArgs ? shiftArgs(argv) : argv));
           return Context.execute(app);
       } catch (Throwable e) {
           // DEBUG is the level installLog sets for -debug, so the trace goes to the log there and
           // to stderr otherwise.
           if (Log.getVerboseLevel() == Log.DEBUG) {
               Log.notice(e.toString());
               Log.debug(e);
           } else {
               e.printStackTrace();
           }
           System.out.println(e.toString());
           if (exitOnError) {
                System.exit(1);
           }
       }
       return 1;
   }

   /**
    * Drops the first element, so {"a.b.App","-log","x"} becomes {"-log","x"}. argv needs at least
    * one element, since the new length is argv.length - 1.
    */
   public static String[] shiftArgs(String[] argv) {
       String args[] = new String[argv.length - 1];
       System.arraycopy(argv, 1, args, 0, argv.length - 1);
       return args;
   }

   /**
    * Loads the class and builds it through its no-argument constructor. Lookup and construction
    * failures become an Exception whose message names the class. Other checked failures of
    * newInstance propagate as thrown.
    */
   public static Application lookFor(String className)
       throws Exception {
       Class appClass;

       try {
           appClass = Class.forName(className);
       } catch (ClassNotFoundException ex) {
           throw new Exception("Application class not found: " + className + ".");
       } catch (ExceptionInInitializerError ex) {
           throw new Exception("Application class ("+className+") with initialization problems.");
       }

       try {
           return (Application)appClass.newInstance();
       } catch (InstantiationException e) {
           throw new Exception("Application class cannot be instantiated: " + appClass.getName() + ".");
       } catch (NoSuchMethodError e) {
           throw new Exception("Application class must provide a constructor without args: " + appClass.getName() + ".");
       }
   }

   /**
    * Splits argv into options and plain arguments. Arguments without a leading '-' are kept.
    * -debug always stores "true", and -stats stores its '=' value or "none". An option matching a
    * name in getParameterInfo is stored in the global properties and dropped. Unknown options are
    * kept as plain arguments, dash included.
    */
   private static void loadProperties(Application app, String[] argv) {
       String[][] declaredParams    = app.getParameterInfo();
       int argsCount           = (argv == null ? 0 : argv.length);

       // Sized for the case where every argument is kept; only the first argBufferIndex slots are
       // copied out at the end.
       String argsBuffer[]     = new String[argsCount];
       int argBufferIndex      = 0;

       Properties props = Context.getGlobalProperties();

       loop:
       for (int j = 0; j < argsCount; j++) {
           String arg = argv[j];
           int paramsCount = declaredParams.length;

           if (!arg.startsWith("-")) {
               argsBuffer[argBufferIndex++] = arg;
           }

           else {
               String propName;
               String value;

               int equalIndex;
               if ((equalIndex = arg.indexOf("=")) != -1) {
                   // "-logtype=clear" gives propName "logtype" and value "clear", while "-help"
                   // gives propName "help" and a null value.
                   propName = arg.substring(1, equalIndex);
                   value = arg.substring(equalIndex + 1);
               } else {
                   propName = arg.substring(1);
                   value = null;
               }

               if (propName.equals("debug"))
                   props.put(propName, "true");

               else if (propName.equals("stats"))
                   props.put(propName, (value!=null)?value:"none");

               else {
                   for (int i = 0; i < paramsCount; i++) {

                       String param = declaredParams[i][0];

                       if (propName.equals(param)) {

                           // Boolean options store "true" whatever follows '=', so "-log=false"
                           // still enables the option.
                           if (declaredParams[i][1].toLowerCase().equals("boolean")) {
                               props.put(propName, "true");
                           } else {
                               if (equalIndex != -1) {
                                   props.put(propName, value);
                               } else {
                                   // Without '=', a non-boolean option takes the next argument as
                                   // its value: "-logfile out.log" stores out.log and skips it. If
                                   // the option is the last argument, a message is printed and the
                                   // process exits with status 1.
                                   j++;
                                   if (j == argv.length) {
                                       System.out.println("Some options don't contain the associated value");
                                       System.exit(1);
                                   } else {
                                       props.put(propName, argv[j]);
                                   }
                               }
                           }
                           // a recognised option is consumed and not kept as a plain argument
                           continue loop;
                       }
                   }
                   argsBuffer[argBufferIndex++] = arg;
               }
           }
       }

       String[] filteredArgs   = new String[argBufferIndex];

       System.arraycopy(argsBuffer, 0, filteredArgs, 0, argBufferIndex);

       init(filteredArgs);
   }

   /**
    * Stores each plain argument as argN in the global properties and records their count;
    * {"x","y"} gives arg0=x, arg1=y and a count of 2.
    */
   private static void init(String[] argv) {

       int count = argv.length;
       for (int i = 0; i < count; i++) {
           Context.globalProperties.put("arg" + i, argv[i]);
       }

       Context.setParametersCount(count);

       // dorvaza.home falls back to the installer property, then to the current directory.
       if (Context.getProperty("dorvaza.home") == null) {
           String prop = System.getProperty("LAX.application.install.dir");

           if (prop == null)
            prop = ".";

           Context.globalProperties.put("dorvaza.home", prop);
       }
   }

   /**
    * argv[0] must name the Application class. A lookup failure prints the message and exits with
    * status 1 before execute is reached.
    */
   protected static int launchApp(String[] argv) {
       Application app = null;
       try {
           app = lookFor(argv[0]);
       } catch (Exception e) {
           System.out.println(e.toString());
           System.exit(1);
       }

       return execute(app, argv);
   }

}
