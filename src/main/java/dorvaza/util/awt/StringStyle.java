/*
 * Describes how a string is drawn: alignment, colors, border, insets and a font. The font is kept
 * as a serializable descriptor plus a transient Font and FontMetrics built lazily from it. getFont
 * rebuilds the Font when it is missing, and every measuring method goes through assureFontMetrics,
 * so measuring works after deserialization or after setFontDescriptor has cleared the cache.
 * getBounds adds the insets to a string's measured size.
 */
package dorvaza.util.awt;

import dorvaza.util.DPT;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;


public class StringStyle implements Serializable, Cloneable {
  
  protected int horizontalAlignment;
  protected int verticalAlignment;
  protected Color background;  
  protected Color foreground;
  protected Color borderColor;
  protected int border;
  /**
   * Transient because the font is rebuilt from fontDescriptor on demand.
   */
  protected transient Font font;
  protected transient FontMetrics fontMetrics;
  protected int top;
  protected int left;
  protected int bottom;
  protected int right;
  /**
   * Default descriptor, so a new style can measure text before any font is set.
   */
  protected FontDescriptor fontDescriptor= new FontDescriptor(Constants.SANS_SERIF, Constants.PLAIN, 12);  


  static final long serialVersionUID= -5042269715644576620l;

  
  /**
   * Defaults are left and vertically centered alignment, black text and border, no background or
   * border, and 2 pixels of left and right inset.
   */
  public StringStyle() { 
    super();
    horizontalAlignment= Constants.LEFT;
    verticalAlignment= Constants.CENTER;
    foreground= Color.BLACK;
    background = null;
    borderColor= Color.BLACK;
    border= Constants.NO_BORDER;
	 top= bottom= 0;
	 left= right= 2;
	 }

  public StringStyle( boolean createBackground ) {
   this();
   if ( createBackground ) background= Color.WHITE;
  }

  public StringStyle( Color background ) {
    this();
    this.background= background;
   }
  
  public StringStyle( Color foreground, Font font ) {
    this();
    this.foreground= foreground;
    this.font= font;
    // The descriptor is what gets serialized, so it follows the given font.
    if ( font != null )
      this.fontDescriptor= new FontDescriptor( font.getName(), font.getStyle(), font.getSize() );
   }

  /**
   * Shares the font and descriptor objects with base rather than copying them; fontMetrics is not
   * copied and is built on first measurement.
   */
  public StringStyle( StringStyle base ) {
    this();
    font= base.font;
    horizontalAlignment= base.horizontalAlignment;
    verticalAlignment= base.verticalAlignment;
    foreground= base.foreground;  
    background = base.background;
    borderColor= base.borderColor; 
    border= base.border;
    bottom= base.bottom;
    left= base.left;
    right= base.right;
    top= base.top;
    fontDescriptor= base.fontDescriptor;  
  }


  public void setInsets( Insets insets ) {
    setInsets( insets.top, insets.left, insets.bottom, insets.right );
 }

  /**
   * Argument order is top, left, bottom, right, as in Insets.
   */
  public void setInsets( int top, int left, int bottom, int right ) {
    this.top= top;
    this.left= left;
    this.bottom= bottom;
    this.right= right;
  }

  public Insets getInsets() {
    return new Insets( top, left, bottom, right );
  }

  public void setHorizontalAlignment( int horizontalAlignment ) {
      this.horizontalAlignment= horizontalAlignment;
 }

  public void setVerticalAlignment( int verticalAlignment ) {
      this.verticalAlignment= verticalAlignment;
 }

  public int getVerticalAlignment() {
    return verticalAlignment;
  }
   
  public int getHorizontalAlignment() {
    return horizontalAlignment;
  }  

  public void setForeground( Color foreground ) {
    this.foreground= foreground;
 }

  public Color getForeground() {
    return foreground;
 }

  public void setBackground( Color background ) {
    this.background= background;
 }

  public Color getBackground() {
    return background;
 }

  public void setBorder( int border ) {
    this.border= border;
 }

  public int getBorder() {
    return border;
 }
  

  public void setBorderColor( Color borderColor ) {
    this.borderColor= borderColor;
 }

  public Color getBorderColor() {
    return borderColor;
 }

  /**
   * Replacing the font also replaces the descriptor, which is what survives serialization; null
   * clears the descriptor.
   */
  public void setFont( Font font ) {
    this.font= font;
    if ( font != null ) {
      this.fontDescriptor= new FontDescriptor( font.getName(), font.getStyle(), font.getSize() );
      createFontMetrics();
      }
	 else fontDescriptor= null;
 }

  /**
   * After deserialization or setFontDescriptor the font is null, so it is recreated from the
   * descriptor together with fresh metrics.
   */
  public Font getFont() {
    if ( font == null && fontDescriptor != null ) {
      font= new Font( fontDescriptor.getName(), fontDescriptor.getStyle(), fontDescriptor.getSize() );
      createFontMetrics();
      }
    return font;
 }

  /**
   * Drops the cached font and metrics so they are rebuilt from the new descriptor.
   */
  public void setFontDescriptor( FontDescriptor fontDescriptor ) {
    this.fontDescriptor= fontDescriptor;
    font= null;
    fontMetrics= null;
 }

  public FontDescriptor getFontDescriptor() {
    return fontDescriptor;
 }

 public int getStringHeight() {
  assureFontMetrics();
  return fontMetrics.getHeight();
 }

 /**
  * The text is ignored; every string in this font gets the same line height.
  */
 public int getStringHeight( String text ) {
   return getStringHeight();
}


 public int getFontAscent() {
  assureFontMetrics();
  return fontMetrics.getAscent();
 }



 /**
  * Leading is added so that ascent plus this value spans the full line height.
  */
 public int getFontDescent() {
  assureFontMetrics();
  return fontMetrics.getDescent() + fontMetrics.getLeading();
 }

 /**
  * Null, empty or all-blank text measures 0, although the metrics would give spaces a width.
  */
 public int getStringWidth( String text ) {
  assureFontMetrics();
  if ( text == null || text.trim().equals("") ) return 0;
  return fontMetrics.stringWidth( text );
 }

 public FontMetrics getFontMetrics() {
   assureFontMetrics();
   return fontMetrics;
 }

 /**
  * Always placed at the origin. For text 50 wide in a font 15 high, the default insets give 54 by
  * 15.
  */
 public Rectangle getBounds( String text ) {
   int width= getStringWidth( text ) + left + right;
   int height= getStringHeight() + top + bottom;
   return new Rectangle( 0, 0, width, height );
 }

  protected void createFontMetrics() {
   fontMetrics= Toolkit.getDefaultToolkit().getFontMetrics( font );
}

  /**
   * Builds metrics only when none are cached; getFont first makes sure a font exists whenever a
   * descriptor is set.
   */
  private void assureFontMetrics() {
    if ( fontMetrics != null ) return;
    getFont();
    createFontMetrics();
 }

 /**
  * Colors and the descriptor are copied, so the clone can be changed apart from this style, while
  * font and fontMetrics stay shared. The class is Cloneable, so the catch branch is not expected
  * to run.
  */
 public Object clone(){
   StringStyle stringStyle= null;
   try{
         stringStyle = (StringStyle) super.clone();



			if( background != null )
				stringStyle.background = new Color(background.getRGB());

			if( foreground != null )
				stringStyle.foreground = new Color(foreground.getRGB());

			if( borderColor!= null )
				stringStyle.borderColor= new Color(borderColor.getRGB());

			if( fontDescriptor != null )
				stringStyle.fontDescriptor = (FontDescriptor)fontDescriptor.clone();
       
		}catch( CloneNotSupportedException e ){
			DPT.abnormal("Unexpected exception: "+e);
		}
      return stringStyle;
   }

}
