/*
 * Formatter variant that returns FormatedNumberUI results; the held FormatDef must be a
 * FormatDefUI, because createFormatedNumber casts it.
 */
package dorvaza.util.format;

public class FormatterUI extends Formatter {
	static final long serialVersionUID = 1L;
	public FormatterUI(){
		this( new FormatDefUI() );
	}

	public FormatterUI(FormatDefUI formatDef)
    {
		super(formatDef);
    }

    @Override
    protected FormatedNumber createFormatedNumber(String text){
        return new
			FormatedNumberUI(text,(FormatDefUI) this.initialFormatDef);
    }
}
