package dorvaza.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the strings of a resource bundle. A missing bundle or key gives the key itself, so it
 * can be built in static initialisers.
 */
public class I18N
{
  public I18N(String baseName)
  {
    try
    {
      // Looked up for the default locale.
      bundle = ResourceBundle.getBundle(baseName);
    }
    catch (MissingResourceException e)
    {
      // The bundle stays null, and every getString returns its key.
      System.err.println("I18N: resource bundle not found: " + baseName);
    }
  }

  public String getString(String key)
  {
    try
    {
      if (bundle != null)
        return bundle.getString(key);
    }
    catch (MissingResourceException e) {}
    // A missing key also gives the key itself.
    return key;
  }

  private ResourceBundle bundle;
}
