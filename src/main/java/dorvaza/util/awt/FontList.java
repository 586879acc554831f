/*
 * Builds the list of available font names once, when the class loads, and hands the same array to
 * every caller through the shared instance.
 */
package dorvaza.util.awt;

import dorvaza.util.JavaVersion;
import dorvaza.util.log.Log;

import java.awt.Toolkit;
import java.lang.reflect.Method;


public class FontList {

  private String[] fontList;

  private static FontList sharedInstance= new FontList();  

  private FontList() {
    super();
    Class geClass;
   
    // On version 2 or later GraphicsEnvironment is reached by reflection, so this class has no
    // direct link to that type. Any failure is logged, and the code falls through to the Toolkit
    // list.
    int javaVers= JavaVersion.getJavaVersion();
    if  ( javaVers >= 2 ) {
      try {
           geClass= Class.forName("java.awt.GraphicsEnvironment");
           Method creator= geClass.getMethod("getLocalGraphicsEnvironment", null );
           Object geObject= creator.invoke( null );
           Method fontObtainer= geClass.getMethod("getAvailableFontFamilyNames", null );
			  fontList= (String[]) fontObtainer.invoke( geObject );
			  return;
		  } catch (Exception e ) { 
		    Log.debug("Couldn't use Java2 Fonts", e);
		  }
		}
    Toolkit te= Toolkit.getDefaultToolkit();
    fontList= te.getFontList();
   }

 public static FontList getSharedInstance() {
  return sharedInstance;  
}

/**
 * Returns the internal array itself, so a change made by one caller is seen by all.
 */
public String[] getFontList() {
  return fontList;
}

}
