/*
 * Expands placeholders in a string that are written as the constructor's char, a name, then the
 * char again, taking each value from a map or from a ReplacementsProvider. Values that are found
 * are expanded again, and unknown names are left as they were.
 */
package dorvaza.util.string;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Replacer {

  private String escapeString;

  private String regex;

  private Pattern pattern;

  private String doubledChar;

  public Replacer(char specialChar) {
    escapeString = "\\x" + padL(Integer.toHexString(specialChar), 2, " ");

    // For '%' the regex is \x25[^\x25]*\x25: an opening delimiter, a run without delimiters, and a
    // closing delimiter. Two adjacent delimiters therefore match too.
    regex = escapeString + "[^" + escapeString + "]*" + escapeString;
    pattern = Pattern.compile(regex);
    doubledChar = specialChar + "" + specialChar;
  }

  public String replace(String s, Replacer.ReplacementsProvider provider) {
    return replace(s, null, provider);
  }

  private String replace(String s, Map replacements, Replacer.ReplacementsProvider provider) {
    StringBuffer result = new StringBuffer();
    String match = null;
    Matcher m = pattern.matcher(s);
    String replacement;
    int last = 0;
    // Example with '%' and x mapped to 1: in a%%b%x%c, the match %% appends a% and skips both
    // chars, then %x% appends b1, and the tail appends c, giving a%b1c.
    while (m.find()) {
      int start = m.start();
      int end = m.end();
      match = m.group();
      if (doubledChar.equals(match)) {
        // a doubled special char stands for the char itself
        result.append(s.substring(last, start+1));
        last = start+2;
      } else {
        String name = match.substring(1, match.length() - 1);
        replacement = replacements != null ? (String) replacements.get(name) : provider.getReplacement(name);
        if (replacement == null) {
          result.append(s.substring(last, end));
        } else {
          // The value is expanded with the same map or provider, so placeholders nested inside
          // values are resolved as well.
          result.append(s.substring(last, start) + replace(replacement, replacements, provider));
        }
        last = end;
      }
    }
    result.append(s.substring(last, s.length()));
    return result.toString();
  }

  public String replace(String s, HashMap hm) {
    return replace(s, hm, null);
  }

  private String padL(String src, int size, String fillChar) {
    return repeat(fillChar, size - src.length()) + src;
  }

  private String repeat(String src, int times) {
    String result = "";
    for (int i = 0; i < times; i++)
      result += src;
    return result;
  }

  public interface ReplacementsProvider {
    public String getReplacement(String name);
  }

}
