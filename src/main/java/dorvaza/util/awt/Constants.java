/*
 * Shared int and String codes for borders, alignment, font style, font names and compass
 * directions. RectangleUtilities maps the alignment codes to its own front, center and back.
 */
package dorvaza.util.awt;

import java.awt.Color;


public interface Constants {

  public static final int
    NO_BORDER= 0, 
	 LINE_BORDER= 1;

  public static final int
    CENTER= 0,
    LEFT=   2,
    RIGHT=  4,
    TOP=    1,
    BOTTOM= 3;

  public static final int
    PLAIN= 0,
	 BOLD= 1,
	 ITALIC=2;

  public static final String
    SERIF= "Serif",
    SANS_SERIF= "SansSerif",
	 TIMES_ROMAN= "TimesRoman",
	 DIALOG= "Dialog";


  public static final int
	 NORTH= 1,
	 EAST= 3,
	 WEST= 7,
	 SOUTH= 5;

  /**
   * A null Color stands for transparent.
   */
  public static final Color TRANSPARENT = null;

  
}
