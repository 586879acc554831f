/*
 * Holds one piece of text and turns it into an IntegerValue, StringValue, DoubleValue or
 * DateValue; each getter builds a new value on every call.
 */
package dorvaza.util.value;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Token de un texto.
 */
public class Token {

	private String strValue;

	public Token( String  strValue ) {
	  this.strValue = new String( strValue );
	}

	public CmpValue getIntValue() {
	  // Throws NumberFormatException on text that is not a plain int, including text with
	  // surrounding spaces.
	  return new IntegerValue( Integer.parseInt(this.strValue) );
	}
	
	public CmpValue getStringValue() {
	  return new StringValue( this.strValue );
	}
    
    public CmpValue getDoubleValue() {
      Double auxDouble = new Double(strValue);
      return new DoubleValue(auxDouble.doubleValue()); 
    }
	
	/* El texto se espera con el formato yyyyMMdd */
	public CmpValue getDateValue() {
	  SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
	  StringBuffer strBuffer = new StringBuffer();
	  // Needs at least eight chars or substring throws; when parse cannot read the text it returns
	  // null, and the DateValue constructor then throws NullPointerException.
	  strBuffer.append(strValue.substring(0,4));
	  strBuffer.append("/");
	  strBuffer.append(strValue.substring(4,6));
	  strBuffer.append("/"); 
	  strBuffer.append(strValue.substring(6,8));	  
	  return new DateValue( 
	    df.parse(strBuffer.toString(),new ParsePosition(0)));
	}
}
