package dorvaza.util.ml;

/**
 * MarkupFilter performs transformations of text that prevent generated or
 * browsed content from inadvertently being interpreted as markup. <p>
 *
 * There are two levels of character filtering performed by the
 * MarkupFilter class: <ol>
 *  <li> <b>Markup</b> reserved characters are converted to the entities
 *       returned by getEntityRef, which subclasses define for a specific
 *       markup language, such as HTML.
 *  <li> <b>Control</b> characters other than tab, line feed and carriage
 *       return, and the character 0xF7, are replaced with hexadecimal
 *       numeric character references.</ol>
 */
public abstract class MarkupFilter {
    
    /**
     * Returns an entity escaped version of a string, or an empty string
     * if the given string is null.
     */
    public String filter(String str) {
        // A null input yields an empty string rather than null, so callers can append the result
        // directly.
        if ( str == null ) {
            return "";
        }
        else {
            return filterEscaped(str);
        }
    }
    
    /**
     * Returns an entity escaped version of a single character.
     * Characters with an entity are written as that entity, control
     * characters are written as hexadecimal numeric character references,
     * and characters above 0xFFFF are written as a surrogate pair.
     */
    protected String filterEscaped( int ch ) {
        StringBuffer strb = new StringBuffer();
        String enRef = getEntityRef(ch);
        
        if ( enRef != null ) {
            strb.append('&');
            strb.append(enRef);
            strb.append(';');
        } else {
            // Printable characters, plus tab, line feed and carriage return, pass through; every
            // control character below 0x20 and DEL (0x7F) becomes a hex reference such as "&#x1b;".
            if (
                (( ch >= 0x20 ) && ( ch != 0x7f )) ||
                ( ch == 0x0a ) || ( ch == 0x0d ) || ( ch == 0x09 ) )
            {
                // Code points above 0xFFFF do not fit in one char and must be split back into a
                // UTF-16 pair.
                if ( ch < 0x10000 ) {
                    strb.append( (char)ch );
                }
                else {
                    // High surrogate from the top ten bits of the offset; for 0x1F600 the offset
                    // is 0xF600, giving 0xD83D.
                    strb.append( (char)(((((ch-0x10000)>>10)&0xffff)+0xd800)) );
                    // Low surrogate from the bottom ten bits; 0xF600 % 0x400 is 0x200, giving
                    // 0xDE00.
                    strb.append( (char)((ch-0x10000)%0x0400+0xdc00) );
                }
            }
            else {
                strb.append("&#x");
                strb.append(Integer.toHexString(ch));
                strb.append(';');
            }
        }
        return strb.toString();
        
    }
    
    /**
     * Returns an entity escaped version of a string.
     * Surrogate pairs are interpreted and filtered as a single character.
     */
    protected String filterEscaped( String text ) {
        // Builds the whole result before returning; an empty string yields an empty string.
        StringBuffer strbuf = new StringBuffer();
        
        for(int i = 0; i < text.length(); i++) {
            int ch = text.charAt(i);
            
            // Check for a high/low surrogate pair and form its scalar value.
            // An unpaired surrogate is filtered as a single character.
            if ( ((ch & 0xfc00) == 0xd800) && (i+1 < text.length()) ) {
                int ch2 = text.charAt(i+1);
                if ( (ch2 & 0xfc00) == 0xdc00 ) {
                    // Combines the pair into one scalar value: 0xD83D,0xDE00 gives 0x10000 +
                    // (0x3D<<10) + 0x200 = 0x1F600.
                    ch = 0x10000 + (((ch-0xd800)<<10) + ch2) - 0xdc00;
                    // Skips the low surrogate so it is not filtered again on its own.
                    i++;
                }
            }
            
            strbuf.append(filterEscaped(ch));
        }
        
        return strbuf.toString();
    }
    
    /**
     * Returns the entity for a character, or null if no entity is defined
     * for the character. Each markup language implements its own
     * MarkupFilter class.
     */
    protected abstract String getEntityRef( int ch );
    
}
