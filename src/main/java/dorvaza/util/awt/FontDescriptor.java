package dorvaza.util.awt;

import java.io.Serializable;

/**
 * The name, style and size of a font, serialised in place of the font.
 */
public class FontDescriptor implements Serializable, Cloneable {

  public FontDescriptor(String name, int style, int size) {
    this.name= name;
    this.style= style;
    this.size= size;
  }

  public String getName() {
    return name;
  }

  public int getStyle() {
    return style;
  }

  public int getSize() {
    return size;
  }

  public Object clone() {
    try {
      // Shallow copy. The fields are a String and ints, so the copy shares nothing that can
      // change.
      return super.clone();
    } catch (CloneNotSupportedException e) {
      // Cannot happen while the class implements Cloneable.
      throw new InternalError(e.toString());
    }
  }

  private String name;
  private int style;
  private int size;
}
