/*
 * Pairs a formatted string with a FormatDefUI and derives how to show it: negative numbers take
 * the definition's negative colour, alignment and font style, other numbers use its StringStyle
 * directly. getStringStyle returns a style for the caller to apply, while createLabel builds a
 * ready JLabel from the same settings.
 */
package dorvaza.util.format;

import dorvaza.util.awt.StringStyle;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

public class FormatedNumberUI extends FormatedNumber
{
	private Color color;
	private int alignment;
	protected FormatDefUI formatDef;
	protected StringStyle styleNeg;

	public FormatedNumberUI (String number)
	{
	    // A default definition shows negatives black, right-aligned and in a plain font.
	    this(number, new FormatDefUI());
	}

	public FormatedNumberUI (String number, FormatDefUI formatDef)
	{
		super(number);
		this.formatDef=formatDef;
	}
 
    public FormatDefUI getFormatDefUI(){return formatDef;}
 
	public StringStyle getStringStyle()
	{
		StringStyle style=formatDef.getStringStyle();
		StringStyle returnStyle=style;
		boolean negative = isNegative();
		if(negative)
		{
            // styleNeg is created once and refilled on each call, so every negative call returns
            // the same object; a non-negative call returns the definition's own style, not a copy.
            if (styleNeg == null)
                styleNeg = new StringStyle(true);
			styleNeg.setBackground(style.getBackground());
			styleNeg.setForeground(formatDef.getNegativeColor());
			// Se configura la alineación del número
    			styleNeg.setHorizontalAlignment(formatDef.getNegativeAlignment());
    			styleNeg.setVerticalAlignment(style.getVerticalAlignment());
    			styleNeg.setBorder(style.getBorder());
    			styleNeg.setBorderColor(style.getBorderColor());
    			styleNeg.setInsets(style.getInsets());
    			// Se configura el estilo del número
	    		Font font = style.getFont();
    			// Keeps the base font's name and size and swaps only its style, e.g. Font.BOLD.
    			font = new Font( font.getName() ,formatDef.getNegativeStyle() ,font.getSize());
    			styleNeg.setFont(font);
			returnStyle=styleNeg;
		}
		return returnStyle;
	}

	public JLabel createLabel( )
	{
		JLabel label = new JLabel ();
		StringStyle style=formatDef.getStringStyle();
		boolean negative = isNegative();
		label.setText( getNumber() );
		label.setForeground(negative?formatDef.getNegativeColor():style.getForeground());
		label.setBackground(style.getBackground());
		label.setHorizontalAlignment(negative?formatDef.getNegativeAlignment():style.getHorizontalAlignment());
		label.setVerticalAlignment(style.getVerticalAlignment());
		Font font = style.getFont();
		if(negative)
			font = new Font( font.getName() ,formatDef.getNegativeStyle() ,font.getSize());
		label.setFont(font);
		// Without this a JLabel does not paint its background, so the background colour would not
		// show.
		label.setOpaque(true);
		return label;
	}
}
