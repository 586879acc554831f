package dorvaza.util.ml;

/**
 * Concrete filter for HTML; MarkupFilter does the escaping and this class only supplies the entity
 * names, without the leading ampersand or trailing semicolon.
 */
public class HTMLFilter extends MarkupFilter {
    
    /**
     * One shared instance is enough because the filter keeps no state between calls.
     */
    private static final HTMLFilter instance = new HTMLFilter();
    
    
    /**
     * Returns the HTML 4.0 entity for a character. <p>
     *
     * A list of the HTML 4.0 entities can be found in Appendix A of the
     * specification at <a href="http://www.w3.org/TR/REC-html40/">http://www.w3.org/TR/REC-html40/</a>
     * Returns null if no entity is defined for the character. The apostrophe
     * and the backslash have no named entity, so their numeric character
     * references are returned instead.
     */
    protected String getEntityRef( int ch ) {
        // Only these six characters get entities; every other character falls through to the
        // control-character rules in MarkupFilter.
        switch ( ch ) {
            case '"':
                return "quot";
            case '&':
                return "amp";
            case '\'':
                return "#039";
            case '<':
                return "lt";
            case '>':
                return "gt";
            case '\\':
                return "#092";
                
            default:
                return null;
        }
    }
    
    /**
     * Returns the singleton instance of HTMLFilter
     */
    public static final HTMLFilter getInstance() {
        return instance;
    }
}
