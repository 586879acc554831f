/*
 * Extends the number and date format definition with display settings for negative values (colour,
 * alignment, font style and a negative format code) plus a StringStyle for the basic string.
 * Building from a plain FormatDef copies its base fields and then applies defaults, while building
 * from a FormatDefUI also copies these display settings. setNegativeFormat turns a format code
 * into the inherited negative prefix and suffix, starting from the default locale's DecimalFormat
 * affixes.
 */
package dorvaza.util.format;

import dorvaza.util.awt.StringStyle;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.SwingConstants;

public  class FormatDefUI extends FormatDef implements Cloneable
{
    /**
     * Defino una serie de constantes con los distintos tipos de formato generdas para los números negativos
     */
	public static final int         STANDAR_FORMAT = 0;				// -123
	public static final int         PARENTHESIS_FORMAT = 1;			// (123)
	public static final int         PARENTHESIS_STANDAR_FORMAT = 2;	// (-123)
	
	private Color      negColor;
	private int        negativeAlignment;
	/**
	 * A Font style constant such as Font.PLAIN, applied by FormatedNumberUI to negative values.
	 */
	private int 	   negativeStyle;
	/**
	 * Starts at -1 in setDefaults, which matches none of the three codes.
	 */
	private int 	   negativeFormat;

    // ( Guia de estilos )
    // Propiedades de style para mostrar el String basico.
	private StringStyle stringStyle;


    static final long serialVersionUID = 1L;

    public FormatDefUI() {setDefaults();}
    public FormatDefUI(FormatDef form)
    {
        // Copies the base fields first; the UI fields are then copied or defaulted.
        super(form);
		if(form instanceof FormatDefUI) 
			copyFromUI((FormatDefUI)form);
        else
        	setDefaults();
    }

	/**
	 * super.clone runs FormatDef.copyFrom, then copyFromUI gives the copy its own cloned
	 * StringStyle so the two objects don't share one.
	 */
	public Object clone(){
		FormatDefUI f = (FormatDefUI) super.clone();
		f.copyFromUI(this);
		return(f);
	}

	/**
	 * negativeFormat is not compared, so definitions differing only in it are equal.
	 */
	public boolean equals(Object o){
		if (!(o instanceof FormatDefUI))
			return false;
		FormatDefUI fd=(FormatDefUI)o;
			return super.equals(fd) && 
				negColor.equals(fd.negColor) &&
				negativeAlignment ==fd.negativeAlignment &&
				negativeStyle ==fd.negativeStyle &&
				getStringStyle().equals(fd.getStringStyle());
	}

	public Color getNegativeColor(){return this.negColor;}
	public int getNegativeAlignment(){return this.negativeAlignment;}

	public void setNegativeAlignment(int alignmentAux){this.negativeAlignment = alignmentAux;}
	public void setNegativeColor(Color colorAux){this.negColor = colorAux;}

	public int getNegativeStyle(){ return negativeStyle;}
	public void setNegativeStyle(int style){this.negativeStyle=style;}
	/**
	 * Creates and keeps a default style on first use if none is set, e.g. after
	 * setStringStyle(null).
	 */
	public StringStyle getStringStyle(){return stringStyle != null ? stringStyle : (stringStyle = new StringStyle(true));}
	public void setStringStyle(StringStyle s){stringStyle=s;}
	
	protected void setDefaults(){
		negColor = Color.black;
		negativeAlignment = SwingConstants.RIGHT;
		negativeStyle = Font.PLAIN;
		negativeFormat = -1;
		stringStyle = new StringStyle(true);
	}

	protected void copyFromUI(FormatDefUI f){
		negColor = f.getNegativeColor();
		negativeAlignment = f.getNegativeAlignment();
		negativeStyle = f.getNegativeStyle();
		negativeFormat = f.getNegativeFormat();
		stringStyle = (StringStyle) f.getStringStyle().clone();
	}

	public int getNegativeFormat()
	{
		return negativeFormat;
	}

	/**
	 * Stores the code and rewrites the negative prefix and suffix; any code outside the three
	 * constants leaves the current prefix and suffix unchanged. Example: a locale prefix of "-" is
	 * stripped to "", so PARENTHESIS_FORMAT yields prefix "(" and suffix ")".
	 */
	public void setNegativeFormat( int negativeFormat )
	{
		this.negativeFormat = negativeFormat;
		Locale inLocale = Locale.getDefault();
		DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(inLocale);
		String auxPrefix = decimalFormat.getNegativePrefix( );
		String auxSuffix = decimalFormat.getNegativeSuffix( );

		if ( auxPrefix == null)
			auxPrefix = "";

		if ( auxSuffix == null)
			auxSuffix = "";

		// Stripping first keeps the locale's own minus or parentheses from doubling up, so
		// STANDAR_FORMAT gives "-" rather than "--".
		auxPrefix = removeMinusAndParent( auxPrefix );
		auxSuffix = removeMinusAndParent( auxSuffix );

		switch ( negativeFormat )
		{
			case STANDAR_FORMAT:
				setNegativePrefix( auxPrefix + "-" );
				setNegativeSuffix(auxSuffix);
				break;
			case PARENTHESIS_FORMAT:
				setNegativePrefix( auxPrefix + "(");
				setNegativeSuffix( ")" + auxSuffix );
				break;
			case PARENTHESIS_STANDAR_FORMAT:
				setNegativePrefix( auxPrefix + "(-" );
				setNegativeSuffix( ")" + auxSuffix );
				break;
			default:
		}

		
	}
	
	/**
	 * Drops every '(', ')' and '-' and keeps all other characters in order; empty input returns
	 * "".
	 */
	private String removeMinusAndParent( String text )
	{
		int size = text.length();
		String result = "";
		for ( int i = 0 ; i < size ; i++ )
			if ( ( text.charAt(i) != '(' ) &&
					 ( text.charAt(i) != ')' ) &&
					 ( text.charAt(i) != '-' ) )			 
				result+=text.charAt(i);
		return result;
	}
}
