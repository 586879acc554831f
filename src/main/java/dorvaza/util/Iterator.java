package dorvaza.util;

/**
 * Walks a sequence: next() moves to the following element and tells whether there is one,
 * actual() gives it.
 */
public interface Iterator {

  /**
   * actual() has an element only after next() returned true.
   */
  public boolean next();

  public Object actual();
}
