/*
 * Holds the platform line separator, read once from the system properties.
 */
package dorvaza.util;

/**
 * General constants.
 */
public class Constants
{
  public final static String LINE_SEPARATOR = System.getProperty("line.separator");
}
