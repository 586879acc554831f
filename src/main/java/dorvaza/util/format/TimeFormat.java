/*
 * Holds the time mask and two flags that Formatter reads when a number is shown as a time:
 * isAutomaticFormat chooses between automatic and mask-driven output, convertMaskToFormatPeriod
 * supplies the DateUtilities period code, and isShowZerosAsEmptyStr is passed through. Each mask
 * exists in two forms: a fixed key such as "HH_MM_MASK" and the display text that the bundle
 * returns for that key. getKeyMask and setKeyMask translate between the two forms. Serialization
 * stores only the key, and reading maps it back to display text through the bundle.
 */
package dorvaza.util.format;

import dorvaza.util.I18N;
import dorvaza.util.date.DateUtilities;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Máscara para formatação da informação em tempo.
 */
public class TimeFormat implements Serializable
{
    /**
     * The display masks below are read through this bundle once, when the class initializes.
     */
    public static I18N i18n = new I18N("dorvaza.util.format.msg.TimeFormat");

    /**
     * Each key constant is the same literal used as the bundle key for its display mask, and it is
     * the form written during serialization.
     */
    public static final String SS_KEY_MASK = "SS_MASK";

    public static final String MM_KEY_MASK = "MM_MASK";

    public static final String HH_KEY_MASK = "HH_MASK";

    public static final String DD_KEY_MASK = "DD_MASK";

    public static final String MM_SS_KEY_MASK = "MM_SS_MASK";

    public static final String HH_MM_KEY_MASK = "HH_MM_MASK";

    public static final String DD_HH_KEY_MASK = "DD_HH_MASK";

    public static final String HH_MM_SS_KEY_MASK = "HH_MM_SS_MASK";

    public static final String DD_HH_MM_KEY_MASK = "DD_HH_MM_MASK";

    public static final String DD_HH_MM_SS_KEY_MASK = "DD_HH_MM_SS_MASK";

    public static final String AUTOMATIC = "AUTOMATIC";

    /**
     * getKeyMask and convertMaskToFormatPeriod identify a mask by equals against these values, so
     * a mask only maps to a key or period when it matches one of them.
     */
    public static final String SS_MASK = i18n.getString("SS_MASK");

    public static final String MM_MASK = i18n.getString("MM_MASK");

    public static final String HH_MASK = i18n.getString("HH_MASK");

    public static final String DD_MASK = i18n.getString("DD_MASK");

    public static final String MM_SS_MASK = i18n.getString("MM_SS_MASK");

    public static final String HH_MM_MASK = i18n.getString("HH_MM_MASK");

    public static final String DD_HH_MASK = i18n.getString("DD_HH_MASK");

    public static final String HH_MM_SS_MASK = i18n.getString("HH_MM_SS_MASK");

    public static final String DD_HH_MM_MASK = i18n.getString("DD_HH_MM_MASK");

    public static final String DD_HH_MM_SS_MASK = i18n.getString("DD_HH_MM_SS_MASK");

    /**
     * Máscara padrão.
     */
    public static final String DEFAULT_TIME_MASK = SS_MASK;

    /**
     * Lists the ten display masks in the same order as the key constants above.
     */
    public static final String[] AVAILABLE_MASKS =
    {
        SS_MASK, MM_MASK, HH_MASK, DD_MASK, MM_SS_MASK, HH_MM_MASK,
        DD_HH_MASK, HH_MM_SS_MASK, DD_HH_MM_MASK, DD_HH_MM_SS_MASK
    };

    /**
     * When true, getKeyMask reports AUTOMATIC whatever the mask is, and setKeyMask ignores its
     * argument.
     */
    protected boolean automaticFormat;
    /**
     * Not serialized directly; writeObject stores the key instead, and readObject rebuilds the
     * display text from it.
     */
    protected transient String mask;
    protected boolean showZerosAsEmptyStr;

    public String getMask()
    {
        return mask;
    }
    /**
     * @return O máscara em String que representa a chave para buscar no arquivo .properties a máscara dos timeFormat.
     */
    public String getKeyMask()
    {
        // Situação especial:
        if (automaticFormat) return AUTOMATIC;

        // A null mask reports the seconds key, and so does any unrecognized mask at the end of the
        // chain. A null mask occurs before any setter runs, or after an automatic format is
        // deserialized.
        if (mask == null)
            return SS_KEY_MASK;
        else if (mask.equals(SS_MASK))
            return SS_KEY_MASK;
        else if (mask.equals(MM_MASK))
            return MM_KEY_MASK;
        else if (mask.equals(HH_MASK))
            return HH_KEY_MASK;
        else if (mask.equals(DD_MASK))
            return DD_KEY_MASK;
        else if (mask.equals(MM_SS_MASK))
            return MM_SS_KEY_MASK;
        else if (mask.equals(HH_MM_MASK))
            return HH_MM_KEY_MASK;
        else if (mask.equals(DD_HH_MASK))
            return DD_HH_KEY_MASK;
        else if (mask.equals(HH_MM_SS_MASK))
            return HH_MM_SS_KEY_MASK;
        else if (mask.equals(DD_HH_MM_MASK))
            return DD_HH_MM_KEY_MASK;
        else if (mask.equals(DD_HH_MM_SS_MASK))
            return DD_HH_MM_SS_KEY_MASK;
        else return SS_KEY_MASK;
    }

    /**
     * Define a chave da máscara. Use as constantes apropriadas como parâmetro.
     *
     * @param keyMask
     */
    public void setKeyMask(String keyMask)
    {
        // keyMask must not be null unless automaticFormat is already set. The AUTOMATIC key only
        // returns early here and does not turn on automaticFormat.
        if (automaticFormat || keyMask.equals(AUTOMATIC)) return;

        // An unknown key falls back to DEFAULT_TIME_MASK, which is the seconds mask.
        if (keyMask.equals(SS_KEY_MASK))
            this.mask = SS_MASK;
        else if (keyMask.equals(MM_KEY_MASK))
            this.mask = MM_MASK;
        else if (keyMask.equals(HH_KEY_MASK))
            this.mask = HH_MASK;
        else if (keyMask.equals(DD_KEY_MASK))
            this.mask = DD_MASK;
        else if (keyMask.equals(MM_SS_KEY_MASK))
            this.mask = MM_SS_MASK;
        else if (keyMask.equals(HH_MM_KEY_MASK))
            this.mask = HH_MM_MASK;
        else if (keyMask.equals(DD_HH_KEY_MASK))
            this.mask = DD_HH_MASK;
        else if (keyMask.equals(HH_MM_SS_KEY_MASK))
            this.mask = HH_MM_SS_MASK;
        else if (keyMask.equals(DD_HH_MM_KEY_MASK))
            this.mask = DD_HH_MM_MASK;
        else if (keyMask.equals(DD_HH_MM_SS_KEY_MASK))
            this.mask = DD_HH_MM_SS_MASK;
        else this.mask = DEFAULT_TIME_MASK;
    }

	public void setMask(String mask)
	{
		// Stored as given; a value outside the display masks maps to the seconds key in getKeyMask
		// and makes convertMaskToFormatPeriod throw.
		this.mask = mask;
	}

    /**
     * @return true, se a formatação deve ser automática, ou seja, mostrar em dias, horas, minutos ou segundos. false, no caso contrário.
     */
    public boolean isAutomaticFormat()
    {
        return automaticFormat;
    }

    public boolean isShowZerosAsEmptyStr()
    {
        return showZerosAsEmptyStr;
    }

    public void setShowZerosAsEmptyStr( boolean showZeros )
    {
        showZerosAsEmptyStr = showZeros;
    }

    /**
     * Define a formatação automática. Isso significa, mostrar em dias, horas, minutos ou segundos, dependendo da escala do valor sendo
     * apresentado.
     *
     * @param auto
     */
    public void setAutomaticFormat(boolean auto)
    {
        this.automaticFormat = auto;
    }

    /**
     * @return o codigo do periodo usado por DateUtilities.getSecondsInPeriod para a mascara atual.
     */
    public int convertMaskToFormatPeriod()
    {
        // mask must be non-null here. For example, a mask equal to HH_MM_MASK returns
        // DateUtilities.HH_MM_PERIOD.
        if (mask.equals(SS_MASK))
            return DateUtilities.SS_PERIOD;
        else if (mask.equals(MM_MASK))
            return DateUtilities.MM_PERIOD;
        else if (mask.equals(HH_MASK))
            return DateUtilities.HH_PERIOD;
        else if (mask.equals(DD_MASK))
            return DateUtilities.DD_PERIOD;
        else if (mask.equals(MM_SS_MASK))
            return DateUtilities.MM_SS_PERIOD;
        else if (mask.equals(HH_MM_MASK))
            return DateUtilities.HH_MM_PERIOD;
        else if (mask.equals(DD_HH_MASK))
            return DateUtilities.DD_HH_PERIOD;
        else if (mask.equals(HH_MM_SS_MASK))
            return DateUtilities.HH_MM_SS_PERIOD;
        else if (mask.equals(DD_HH_MM_MASK))
            return DateUtilities.DD_HH_MM_PERIOD;
        else if (mask.equals(DD_HH_MM_SS_MASK))
            return DateUtilities.DD_HH_MM_SS_PERIOD;
        else
        {
            throw new IllegalStateException("Can't convert to format period. " + "Unknown mask: " + mask);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // The flags must be restored first so that setKeyMask sees the saved automaticFormat. For
        // an automatic format it then returns early and leaves mask null.
        in.defaultReadObject();
        setKeyMask(in.readUTF());
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // The default fields are written before the key, in the same order readObject reads them.
        // An automatic format writes AUTOMATIC here.
        out.defaultWriteObject();
        out.writeUTF(getKeyMask());
    }
}
 // TimeFormat
