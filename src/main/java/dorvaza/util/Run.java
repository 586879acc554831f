package dorvaza.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

/**
 * This class allows to execute a program from the commandline providing
 * a capture of the error out.
 *
 * USAGE: java dorvaza.util.Run <MAIN> arg1 ... argn
 * <MAIN> is the name of the main class, for example: dorvaza.util.Test
 *
 */
public class Run {

  public static void main(String args[]) {

    System.out.println("Running...");

    // Redirect the error output to a TextAreaOS
    OutputStream os = new TextAreaOS();
    // All later error output, including the target program's, goes to the TextAreaOS stream.
    System.setErr(new PrintStream(os) );

    try {

      // 1. Verify Main method
      int mainIndex = -1;
      // Gets the name of the class
  	  String className = args[0];
  	  // Creates the class corresponding to the name
  	  Class classObj = Class.forName(className);
  	  // Gets every method
  	  Method methods[] = classObj.getMethods();
  	  // Takes the first public method named main, whatever its parameters.
  	  for (int m=0;m<methods.length;m++)
    	if (methods[m].getName().equals("main")) {
    	  mainIndex=m;
    	  break;
    	}

  	  if (mainIndex!=-1) {
  	    System.out.println("Ok executable class");
  	    // 2. Create arguments
  	    String anArgs[] = new String[args.length-1];
  		// The main class name is dropped, the rest passed on in order.
  		for (int i=0;i<anArgs.length;i++) anArgs[i]=args[i+1];
  	    // 3. Execute
  		Object[] arg = new Object[1]; arg[0] = anArgs;
        // A static method ignores the target, so passing the Class object is harmless; the array
        // is wrapped so it is passed as the single parameter.
        methods[mainIndex].invoke(classObj, arg);
      } else System.out.println("No method main(String[] args) defined in class");
    } catch (Throwable e) { e.printStackTrace(); }

    System.out.println("END");
  }

}
