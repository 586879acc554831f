package dorvaza.util.string;

import java.awt.Color;

/**
 * A text with the colour it is shown in; the colour may be null.
 */
public class ColoredString {

  public ColoredString(String string, Color color) {
    this.string = string;
    this.color = color;
  }

  public String getString() {
    return string;
  }

  public Color getColor() {
    return color;
  }

  /**
   * Only the text, so places that show toString, such as a default list renderer, lose the colour.
   */
  public String toString() {
    return string;
  }

  private String string;
  private Color color;
}
