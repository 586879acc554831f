package dorvaza.util.format;

import dorvaza.util.DPT;

import java.io.Serializable;
import java.util.Objects;

public class FormatDef implements Serializable, Cloneable, FormatNumberTypes
{
	  public static final int NORMAL = 0;
	  public static final int CURRENCY = 1;
	  public static final int PERCENTAGE = 2;
	  public static final int SCIENTIFIC = 3;
	  public static final int PERCENTAGE_0_100 = 4;
	  public static final int STANDARD_LONG_DATE = 5;
	  public static final int STANDARD_SHORT_DATE = 6;
	  public static final int NON_STANDARD_SHORT_DATE = 7;
	  public static final int INTERNATIONAL_LONG_DATE = 8;
	  public static final int INTERNATIONAL_SHORT_DATE = 9;
	  public static final int STANDARD_LONG_TIME = 10;
	  public static final int STANDARD_SHORT_TIME = 11;
	  public static final int INTERNATIONAL_LONG_TIME = 12;
	  public static final int INTERNATIONAL_SHORT_TIME = 13;
	  public static final int CANONICAL_DATE_TIME = 14;
	  /**
	   * Unlike the names above, this is a bound on the decimals count, not a representation type.
	   */
	  public static final int MAX_DECIMALS = 15;
	
	  public static final int MAX_DECIMALS_BY_DEFECT = 2;
	  public static final int MIN_DECIMALS_BY_DEFECT = 0;
	  public static final char DECIMAL_SEPARATOR_BY_DEFECT = ',';
	  public static final char GROUPING_SEPARATOR_BY_DEFECT = '.';
	  public static final String NOT_A_NUMBER = "NaN";
	  public static final boolean DEFAULT_SHOW_GROUPING_SEPARATOR = true;
	
	  public static final int INTERNATIONAL_DATE_DISPLAY0 = 0;
	  public static final int INTERNATIONAL_DATE_DISPLAY1 = 1;
	  public static final int INTERNATIONAL_DATE_DISPLAY2 = 2;
	  public static final int INTERNATIONAL_DATE_DISPLAY3 = 3;
	  
	  public static final int INTERNATIONAL_TIME_DISPLAY4 = 4;
	  public static final int INTERNATIONAL_TIME_DISPLAY5 = 5;
	  public static final int INTERNATIONAL_TIME_DISPLAY6 = 6;
	  public static final int INTERNATIONAL_TIME_DISPLAY7 = 7;
	  
	  /**
	   * Only the date codes 0 to 3 and time codes 4 to 7 are read by getDateFormatString; other
	   * values fall to each switch's default.
	   */
	  public static final int DEFAULT_DISPLAY_DATE = INTERNATIONAL_DATE_DISPLAY1;
	  
	  
	
	private static final String DEFAULT_INFINITY_SYMBOL = "";

	static final long serialVersionUID = 1L;
	
	/** ( Tipo )
	 * Indica el tipo de representacion deseado.  Valores posibles declarados en esta clase.
	 * @serial \nTipo( %values=NORMAL,CURRENCY,PERCENTAGE,SCIENTIFIC )
	 */
	private int typeOfRepresentation;

	/** ( Separador de Decimales )
	 * Puede ser cualquier caracter.
	 * @serial
	 */
	private char decimalSeparator;

	/** ( Separador de Miles )
	 * Puede ser cualquier caracter.
	 * @serial
	 */
	private char groupingSeparator;

	/** ( Maxima cantidad de Decimales )
	 * Cantidad máxima de Decimales.
	 * @serial
	 */
	private int maxDecimals;

	/** ( Minima cantidad de Decimales )
	 * Cantidad mínima de Decimales.
	 * @serial
	 */
	private int minDecimals;

	/** ( Fijo )
	 * Indica si los decimales tienen cantidad fija dentro del rango mínimo y máximo o no.
	 * @serial
	 */
	private boolean fixed;
	
	/** ( Tipo de formato de fecha )
	 * Almacena que forma de fecha se usa para mostrar datos
	 * @serial
	 */
	private int displayDate;

    /** ( Permitir separador de miles )
     * Permite que se muestre o no el caracter seleccionado como agrupador de miles
     * @serial
     */
    private boolean showGroupingSeparator;
    
    /** ( Como se representa un simbolo de NaN )
     * Indica el string con se representara el NaN
     * @serial
     */
    private String NaNSymbol;
    
    /** ( Como se representa un simbolo de infinito )
     * Indica el string con se representara infinito
     * @serial
     */
    private String infinitySymbol;
    
    /**
     * Prefijo pedido para incorporarlo a los números negativos.
     */
    private String negativePrefix;
    
    /**
     * Suffijo pedido para incorporarlo a los números negativos.
     */
    private String negativeSuffix;
    
    /**
     * Prefijo pedido para incorporarlo a los números positivos.
     */
    private String positivePrefix;
    
    /**
     * Suffijo pedido para incorporarlo a los números positivos.
     */
    private String positiveSuffix;
    
    /**
     * Prefijo pedido para incorporarlo a los números.
     */
    private String extraPrefix;
    
    /**
     * suffijo pedido para incorporarlo a los números.
     */
    private String extraSuffix;
    
    /**
     * Formato de tiempo usado cuando el valor se formatea como tiempo.
     */
    private TimeFormat timeFormat;
    
    /**
     * Indica si el valor se formatea como número ("AS_NUMBER") o como tiempo ("AS_TIME").
     */
    private String valueFormatAs = "AS_NUMBER";

	public FormatDef() {
		this.typeOfRepresentation=NORMAL;
		this.decimalSeparator=DECIMAL_SEPARATOR_BY_DEFECT;
		this.groupingSeparator=GROUPING_SEPARATOR_BY_DEFECT;
		this.showGroupingSeparator = true;
		this.maxDecimals=MAX_DECIMALS_BY_DEFECT;
		this.minDecimals=MIN_DECIMALS_BY_DEFECT;
		this.fixed=true;
		this.NaNSymbol = NOT_A_NUMBER;
		this.displayDate = DEFAULT_DISPLAY_DATE;
		this.infinitySymbol = DEFAULT_INFINITY_SYMBOL;
	}

	public FormatDef(FormatDef form) {
		this();
		copyFrom(form);
	}

	public FormatDef(int typeOfRepresentation) {
		this(true,typeOfRepresentation,MAX_DECIMALS_BY_DEFECT,MIN_DECIMALS_BY_DEFECT,DECIMAL_SEPARATOR_BY_DEFECT,GROUPING_SEPARATOR_BY_DEFECT);
	}

	public FormatDef(int typeOfRepresentation, int displayDate) {
		this(true,typeOfRepresentation,MAX_DECIMALS_BY_DEFECT,MIN_DECIMALS_BY_DEFECT,DECIMAL_SEPARATOR_BY_DEFECT,GROUPING_SEPARATOR_BY_DEFECT, displayDate);
	}
	
	public FormatDef(boolean fixed,int typeOfRepresentation,int maxDecimals,int minDecimals, char decimalSeparator, char groupingSeparator)
	{
		this(fixed, typeOfRepresentation, maxDecimals, minDecimals, decimalSeparator, groupingSeparator, DEFAULT_DISPLAY_DATE);
	}
	
	public FormatDef(boolean fixed,int typeOfRepresentation,int maxDecimals,int minDecimals, char decimalSeparator, char groupingSeparator, int displayDate)
	{
		// Runs the default constructor first so the fields not given here keep their defaults.
		this();
		this.typeOfRepresentation=typeOfRepresentation;
		this.decimalSeparator=decimalSeparator;
		this.groupingSeparator=groupingSeparator;
		this.maxDecimals=maxDecimals;
		this.minDecimals=minDecimals;
		this.fixed=fixed;
		this.displayDate = displayDate;
	}
	
	public boolean equals(Object o)
	{
		// null or an object of another class is never equal.
		if (!(o instanceof FormatDef))
			return false;
		FormatDef fd=(FormatDef)o;
		// Strings are compared by their text; timeFormat is not compared at all.
		return decimalSeparator==fd.decimalSeparator && displayDate==fd.displayDate && fixed ==fd.fixed &&
		groupingSeparator==fd.groupingSeparator && maxDecimals==fd.maxDecimals && minDecimals==fd.minDecimals &&
		showGroupingSeparator==fd.showGroupingSeparator && 
		typeOfRepresentation==fd.typeOfRepresentation && Objects.equals(NaNSymbol, fd.NaNSymbol) &&
		Objects.equals(infinitySymbol, fd.infinitySymbol) &&
		Objects.equals(negativePrefix, fd.negativePrefix) && Objects.equals(negativeSuffix, fd.negativeSuffix) &&
		Objects.equals(positivePrefix, fd.positivePrefix) && Objects.equals(positiveSuffix, fd.positiveSuffix) &&
		Objects.equals(extraPrefix, fd.extraPrefix) && valueFormatAs.equals(fd.valueFormatAs) &&
		Objects.equals(extraSuffix, fd.extraSuffix);
	}

	/**
	 * Built from fields that equals compares, so equal definitions hash alike.
	 */
	public int hashCode()
	{
		return typeOfRepresentation + 31 * (maxDecimals + 31 * (minDecimals + 31 * valueFormatAs.hashCode()));
	}

	public TimeFormat getTimeFormat()
	{
	    return timeFormat;
	}
	
	public void setTimeFormat(TimeFormat timeF)
	{
	    this.timeFormat = timeF;
	}
	
	public String getValueFormatAs()
	{
	    return valueFormatAs;
	}
	
	public void setValueFormatAs(String valueAs)
	{
	    this.valueFormatAs = valueAs;
	}
	
	public Object clone()
	{
		try {
			// super.clone already copies every field; copyFrom then runs on the copy with its own
			// values, so it changes nothing the shallow copy did not set.
			FormatDef f = (FormatDef) super.clone();
			f.copyFrom(this);
			return(f);
		} catch (CloneNotSupportedException e) { DPT.abnormal("Unexpected exception: "+e); }
		return(null);
	}

	public int getMaxDecimals(){return this.maxDecimals;}
	public int getMinDecimals(){return this.minDecimals;}
	public char getDecimalSeparator(){return this.decimalSeparator;}
	public char getGroupingSeparator(){return this.groupingSeparator;}
	public int getRepresentation(){return this.typeOfRepresentation;}
	public boolean isFixed(){return this.fixed;}

	public void setFixed(boolean fixed){this.fixed=fixed;}
	public void setMaxDecimals(int maxDecimals){this.maxDecimals=maxDecimals;}
	public void setMinDecimals(int minDecimals){this.minDecimals=minDecimals;}
	public void setRepresentation(int representation){this.typeOfRepresentation=representation;}
	public void setDecimalSeparator(char decimalSeparator){	this.decimalSeparator=decimalSeparator;}
	public void setGroupingSeparator(char groupingSeparator){this.groupingSeparator=groupingSeparator;}
	public void setShowGroupingSeparator(boolean show){this.showGroupingSeparator=show;}
    public boolean getShowGroupingSeparator(){return this.showGroupingSeparator;}

	/** ( Simbolo de NaN )
	 * Indica el string con se representara el NaN
	 */
	public void setNaNSymbol(String symbol)
	{
		NaNSymbol = symbol;
	}

	/**
	 * Indica el string con se representara el NaN.
	 */
	public String getNaNSymbol()
	{
		return NaNSymbol;
	}

	/**
	 * Fija el prefijo deseado para los números negativos.
	 */
	public void setNegativePrefix(String prefix){this.negativePrefix=prefix;}

	/** ( Simbolo de infinito )
	 * Indica el string con se representara infinito
	 */
	public void setInfinitySymbol(String symbol){this.infinitySymbol = symbol;}
	public String getInfinitySymbol(){return this.infinitySymbol;}
	
	/**
	 * Devuelve el prefijo deseado para los números negativos.
	 */
	public String getNegativePrefix(){return this.negativePrefix;}

	/**
	 * Fija el sufijo deseado para los números negativos.
	 */
	public void setNegativeSuffix(String suffix){this.negativeSuffix=suffix;}

	/**
	 * Devuelve el sufijo deseado para los números negativos.
	 */
	public String getNegativeSuffix(){return this.negativeSuffix;}

	/**
	 * Fija el prefijo deseado para los números positivos.
	 */
	public void setPositivePrefix(String prefix){this.positivePrefix=prefix;}

	/**
	 * Devuelve el prefijo deseado para los números positivos.
	 */
	public String getPositivePrefix(){return this.positivePrefix;}

	/**
	 * Fija el sufijo deseado para los números positivos.
	 */
	public void setPositiveSuffix(String suffix){this.positiveSuffix=suffix;}

	/**
	 * Devuelve el sufijo deseado para los números positivos.
	 */
	public String getPositiveSuffix(){return this.positiveSuffix;}

	/**
	 * Fija el prefijo deseado para los números .
	 */
	public void setExtraPrefix(String prefix){this.extraPrefix=prefix;}

	/**
	 * Devuelve el prefijo deseado para los números .
	 */
	public String getExtraPrefix(){return this.extraPrefix;}

	/**
	 * Fija el sufijo deseado para los números .
	 */
	public void setExtraSuffix(String suffix){this.extraSuffix=suffix;}

	/**
	 * Devuelve el sufijo deseado para los números .
	 */
	public String getExtraSuffix(){return this.extraSuffix;}

	public static FormatDef getDefaultFormatDef()
	{
		return(new FormatDef());
	}

	public static String[] getRepresentationAllowedValues()
	{
		// Lists only the four numeric representations, not the date and time ones.
		String[] values={"NORMAL","CURRENCY","PERCENTAGE","SCIENTIFIC"};
		return(values);
	}
	
	/**
	 * Devuelve que tipo de forma se le asignó la fecha
	 */
	public int getDisplayDate()
	{
	    return displayDate;
	}
	
	/**
	 * Indica que tipo de forma se le asignó la fecha
	 */
	public void setDisplayDate(int newDisplayDate)
	{
	    displayDate = newDisplayDate;
	}
	
	public String getDateFormatString()
	{
	    String format = null;
	    // Returns a SimpleDateFormat pattern; numeric types such as NORMAL fall to the default
	    // full date and time pattern.
	    switch(typeOfRepresentation)
	    {
	        case INTERNATIONAL_LONG_DATE:
	            switch(displayDate)
	            {
	                case INTERNATIONAL_DATE_DISPLAY0: format = "MM/dd/yy"; break;
	                case INTERNATIONAL_DATE_DISPLAY1: format = "dd/MM/yy"; break;
	                case INTERNATIONAL_DATE_DISPLAY2: format = "dd.MM.yy"; break;
	                case INTERNATIONAL_DATE_DISPLAY3: format = "yy-MM-dd"; break;
	                // Unknown display codes use the month first layout, the same as display 0.
	                default: format = "MM/dd/yy"; break;
	            }
	            break;
	        case INTERNATIONAL_SHORT_DATE:
	            switch(displayDate)
	            {
	                case INTERNATIONAL_DATE_DISPLAY0: format = "MM/dd"; break;
	                case INTERNATIONAL_DATE_DISPLAY1: format = "dd/MM"; break;
	                case INTERNATIONAL_DATE_DISPLAY2: format = "dd.MM"; break;
	                case INTERNATIONAL_DATE_DISPLAY3: format = "MM-dd"; break;
	                default: format = "MM/dd"; break;
	            }
	            break;
	        case STANDARD_LONG_DATE:
	            format = "dd-MMM-yy";
	            break;
	        case STANDARD_SHORT_DATE:
	            format = "dd-MMM";
	            break;
	        case NON_STANDARD_SHORT_DATE:
	            format = "MMM-dd";
	            break;
	        case STANDARD_LONG_TIME:
	            // KK is the 0 to 11 hour with an am/pm marker; kk in the international formats is
	            // the 1 to 24 hour.
	            format = "KK:mm:ss a";
	            break;
	        case STANDARD_SHORT_TIME:
	            format = "KK:mm a";
	            break;
	        case INTERNATIONAL_LONG_TIME:
	            switch(displayDate)
	            {
	                case INTERNATIONAL_TIME_DISPLAY4: format = "kk:mm:ss"; break;
	                case INTERNATIONAL_TIME_DISPLAY5: format = "kk.mm.ss"; break;
	                case INTERNATIONAL_TIME_DISPLAY6: format = "kk,mm,ss"; break;
	                // Quoted letters are literal text, so 14:05:09 prints as 14h05m09s.
	                case INTERNATIONAL_TIME_DISPLAY7: format = "kk'h'mm'm'ss's'"; break;
	                default: format = "kk:mm:ss"; break;
	            }
	            break;
	        case INTERNATIONAL_SHORT_TIME:
	            switch(displayDate)
	            {
	                case INTERNATIONAL_TIME_DISPLAY4: format = "kk:mm"; break;
	                case INTERNATIONAL_TIME_DISPLAY5: format = "kk.mm"; break;
	                case INTERNATIONAL_TIME_DISPLAY6: format = "kk,mm"; break;
	                case INTERNATIONAL_TIME_DISPLAY7: format = "kk'h'mm'm'"; break;
	                default: format = "kk:mm"; break;
	            }
	            break;
	        case CANONICAL_DATE_TIME:
	            format = "E MMM dd kk:mm:ss z yyyy";
	            break;
	        default:
	            format = "dd-MM-yyyy kk:mm:ss";
	            break;
	    }
	    return format;
	}
	
	
	/**
	 * Which fields are copied depends on the source's valueFormatAs: a number format copies every
	 * number field and clears timeFormat, a time format copies only timeFormat and leaves the
	 * number fields as they were. Any other value copies nothing.
	 */
	protected void copyFrom(FormatDef form)
	{
		// The source's valueFormatAs must not be null, or this throws.
		if(form.getValueFormatAs().equals("AS_NUMBER"))
		{
		    this.setTimeFormat(null);
		    this.setValueFormatAs("AS_NUMBER");
			setMaxDecimals(form.getMaxDecimals());
			setMinDecimals(form.getMinDecimals());
			setDecimalSeparator(form.getDecimalSeparator());
			setGroupingSeparator(form.getGroupingSeparator());
			setRepresentation(form.getRepresentation());
			setFixed(form.isFixed());
			setDisplayDate(form.getDisplayDate());
			setExtraPrefix(form.getExtraPrefix());
			setExtraSuffix(form.getExtraSuffix());
			setNegativePrefix(form.getNegativePrefix());
			setPositivePrefix(form.getPositivePrefix());
			setNegativeSuffix(form.getNegativeSuffix());
			setPositiveSuffix(form.getPositiveSuffix());
			setNaNSymbol(form.getNaNSymbol());
			setInfinitySymbol(form.getInfinitySymbol());
			setShowGroupingSeparator(form.getShowGroupingSeparator());
		}
		else if(form.getValueFormatAs().equals("AS_TIME"))
		{
		    this.setTimeFormat(form.getTimeFormat());
		    this.setValueFormatAs("AS_TIME");
		}
	}
}
