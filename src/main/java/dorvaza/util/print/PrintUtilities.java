package dorvaza.util.print;

import java.sql.Time;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats values for display with fixed day/month/year and 24-hour patterns.
 */
public class PrintUtilities {

    /**
     * SimpleDateFormat is not thread-safe, so these shared static instances are used only inside
     * the synchronized prettyPrint.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final DecimalFormat decimalFormat = new DecimalFormat();

    
    /**
     * Mediante el formateador adecuado transforma el objeto de entrada segun
     * su tipo.
     * Se puede usar como metodo de apoyo para presentar resultados.
     */
    public static synchronized String prettyPrint(Object value){
        String _value = null;
        if (value != null){
            // Time is checked before Date because java.sql.Time is a subclass of Date and would
            // otherwise print as a date.
            if (value instanceof Time){
                _value = timeFormat.format(value);
            } else if (value instanceof Date){
                _value = dateFormat.format(value);
            } else if (value instanceof Double){
                _value = decimalFormat.format(((Double)value).doubleValue());
            } else {
                _value = value.toString();
            }
        }
        // Returns null for null input.
        return _value;
    }
}
