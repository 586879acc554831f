package dorvaza.util.format;

import dorvaza.util.date.DateUtilities;
import dorvaza.util.date.LightDate;
import dorvaza.util.date.LightTime;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 *
 * Formatador de números, datas e tempos conforme um {@link FormatDef}. Internamente usa as classes {@link DecimalFormat} e
 * {@link SimpleDateFormat}.
 *
 *<br>
 *
 * O estilo de formatação do número (decimal, currency ou percentage) e o padrão de formatação são definidos pelo {@link FormatDef}
 * informado em {@link #setFormatDef(FormatDef)}.
 */
public class Formatter
    implements Serializable, FormatNumberTypes
{
	static final long serialVersionUID = 1L;

    protected FormatDef initialFormatDef;

    private Locale inLocale;

    /**
     * Manipulador de formato numérico;
     */
    private DecimalFormat decimalFormat;

    /**
     * Manipulador de formato de data e/ou tempo;
     */

    private SimpleDateFormat dateFormat;

    private String extraPrefix;

    private String extraSuffix;

    public Formatter()
    {
        this(new FormatDef());
    }

    public Formatter(FormatDef initialFormatDef)
    {
        setFormatDef(initialFormatDef);
    }

    /**
     * Formata o numero conforme o FormatDef atual. Quando o valor deve ser formatado como tempo ("AS_TIME"), o numero e tratado
     * como uma quantidade de segundos.
     *
     * @param number
     * @return FormatedNumber
     */
    public FormatedNumber format(double number)
    {
        String resultStr;

        // In the time branch the extra prefix and suffix are not applied.
        if (initialFormatDef.getValueFormatAs().equals("AS_TIME"))
        {
            TimeFormat timeFormat = initialFormatDef.getTimeFormat();
            if (timeFormat != null)
            {
                long time;

                // An infinite number of seconds is shown as zero seconds; the cast truncates any
                // fraction, so 90.9 becomes 90.
                if (Double.isInfinite(number))
                    time = 0;
                else
                    time = (long)number;

                if (!timeFormat.isAutomaticFormat())
                {
                    resultStr = DateUtilities.getSecondsInPeriod(timeFormat.convertMaskToFormatPeriod(), time, timeFormat
                        .isShowZerosAsEmptyStr());
                }
                else
                {
                    resultStr = DateUtilities.getSecondsInPeriod(time, timeFormat.isShowZerosAsEmptyStr());
                }
            }
            else
            {
                // TimeFormat can be null if this float column contains a time
                // but is not initialized yet.

                resultStr = NumberFormat.getNumberInstance(inLocale).format(number);
            }
        }
        else
        {
            // PERCENTAGE_0_100: percentual na escala 0..100
            boolean isPercentage_0_100 = (initialFormatDef.getRepresentation() == FormatDef.PERCENTAGE_0_100);

            // A magnitude below zeroCriteria cannot be shown at the configured fraction digits, so
            // it is snapped: below half of it prints as zero, otherwise as one unit of the last
            // digit. With 2 max decimals, zeroCriteria is 0.01, so 0.004 prints as 0 and 0.007
            // prints as 0.01.
            if (Math.abs(number) < zeroCriteria)
            {
                if (Math.abs(number) < (zeroCriteria / 2.0))
                {
                    resultStr = decimalFormat.format(0L);
                }
                else
                {
                    double val = (number < 0.0 ? -zeroCriteria : zeroCriteria);
                    // The percent instance multiplies by 100, so PERCENTAGE_0_100 values already
                    // on a 0..100 scale are divided first; 25 becomes 0.25 and prints as 25%.
                    val = (isPercentage_0_100 ? val / 100.0 : val);
                    resultStr = decimalFormat.format(val);
                }
            }
            else if (Double.isInfinite(number))
            {
                // Infinity is printed without the negative prefix and suffix so minus infinity
                // shows only the infinity symbol. The originals are restored right after because
                // decimalFormat is shared by later calls.
                String originalNegativePrefix = decimalFormat.getNegativePrefix();
                String originalNegativeSuffix = decimalFormat.getNegativeSuffix();
                decimalFormat.setNegativePrefix("");
                decimalFormat.setNegativeSuffix("");
                resultStr = decimalFormat.format(number);
                decimalFormat.setNegativePrefix(originalNegativePrefix);
                decimalFormat.setNegativeSuffix(originalNegativeSuffix);
            }
            else
            {
                resultStr = decimalFormat.format(isPercentage_0_100 ? number / 100.0 : number);
            }

            if (extraPrefix != null)
                resultStr = extraPrefix + resultStr;

            if (extraSuffix != null)
                resultStr = resultStr + extraSuffix;

        }

        FormatedNumber result = createFormatedNumber(resultStr);
        // Infinite values are never reported as negative, matching the sign-free text produced
        // above.
        result.setNegative(Double.isInfinite(number) ? false : (number < 0));

		return result;
    }


    /**
     * Obtém acesso ao formato decimal de último nível.
     * @return o decimal format
     */
    public  DecimalFormat getDecimalFormat()
    {
        return decimalFormat;
    }

    public String format(Date date)
    {
		return dateFormat.format( date );
    }

    public String format( LightDate date )
    {
        // Only date representations 5 to 9 use the pattern; any other falls back to the value's
        // own toString.
        switch ( initialFormatDef.getRepresentation() )
        {
            case FormatDef.STANDARD_LONG_DATE: // Formato de Data
            case FormatDef.STANDARD_SHORT_DATE:
            case FormatDef.NON_STANDARD_SHORT_DATE:
            case FormatDef.INTERNATIONAL_LONG_DATE:
            case FormatDef.INTERNATIONAL_SHORT_DATE:
                return dateFormat.format( date.getDate() );
            default:
                return date.toString();
        }
    }

    public String format( LightTime time )
    {
        // Only time representations 10 to 13 use the pattern; representation 14 falls back to
        // toString here.
        switch ( initialFormatDef.getRepresentation() )
        {
            case FormatDef.STANDARD_LONG_TIME: // Formato de Tempo
            case FormatDef.STANDARD_SHORT_TIME:
            case FormatDef.INTERNATIONAL_LONG_TIME:
            case FormatDef.INTERNATIONAL_SHORT_TIME:
                return dateFormat.format( time.getDate() );
            default:
                return time.toString();
        }
    }

    /**
     * Define um objeto {@link FormatDef} para definir como os números seguintes serão formatados.
     *
     * @param newFormatDef
     */
    public void setFormatDef(FormatDef newFormatDef)
    {
        initialFormatDef = newFormatDef;
        // The locale is taken from the JVM default on every call, so formatters created before a
        // locale change keep the old one until setFormatDef runs again.
        inLocale = Locale.getDefault();
        switch (initialFormatDef.getRepresentation())
        {
            case FormatDef.NORMAL:
				decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance( inLocale );
                break;
            case FormatDef.CURRENCY:
                decimalFormat = (DecimalFormat)NumberFormat.getCurrencyInstance( inLocale );
                break;
            case FormatDef.PERCENTAGE:
                // fall-through
            case FormatDef.PERCENTAGE_0_100:
				decimalFormat = (DecimalFormat)NumberFormat.getPercentInstance( inLocale );
                break;
            case FormatDef.SCIENTIFIC:
				decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance( inLocale );
                break;
            case FormatDef.STANDARD_LONG_DATE: // Formato de Data
            case FormatDef.STANDARD_SHORT_DATE:
            case FormatDef.NON_STANDARD_SHORT_DATE:
            case FormatDef.INTERNATIONAL_LONG_DATE:
            case FormatDef.INTERNATIONAL_SHORT_DATE:
            case FormatDef.STANDARD_LONG_TIME: // Formato de Tempo
            case FormatDef.STANDARD_SHORT_TIME:
            case FormatDef.INTERNATIONAL_LONG_TIME:
            case FormatDef.INTERNATIONAL_SHORT_TIME:
            case FormatDef.CANONICAL_DATE_TIME: // Formato de Data/Tempo
                dateFormat = new SimpleDateFormat(
                    initialFormatDef.getDateFormatString(), inLocale);

                dateFormat.setTimeZone( TimeZone.getDefault());
                TimeZone.setDefault(TimeZone.getDefault());

                break;
            default:
                break;
        }

        // Only representations 0 to 4 create a number format, and dateFormat is set only for 5 to
        // 14; both fields are filled here so every format method has a formatter whatever the
        // representation. A field left from an earlier call is kept, not replaced.
        if (decimalFormat == null)
            // formato numerico padrao quando nenhum foi definido
			decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance( inLocale );

        if (dateFormat == null)
        {
            // formato de data padrao quando nenhum foi definido
            dateFormat =
                new SimpleDateFormat( initialFormatDef.getDateFormatString(), inLocale);
        }

        if (initialFormatDef.isFixed())
        {
            decimalFormat.setMinimumFractionDigits(
                initialFormatDef.getMinDecimals() );
            decimalFormat.setMaximumFractionDigits(
                initialFormatDef.getMaxDecimals() );
        }
        else
        {
            // When decimals are not fixed, up to 15 fraction digits are shown, which also sets
            // zeroCriteria to 1e-15.
            decimalFormat.setMinimumFractionDigits( 0 );
            decimalFormat.setMaximumFractionDigits( 15);
        }

        // Must run after the fraction digits are set and before zeroCriteria is computed, so the
        // prefixes, suffixes and symbols apply to the final decimalFormat.
        initDecimalFormat();

        // Smallest value visible at the current precision; 3 max fraction digits give 0.001, or
        // 0.00001 for PERCENTAGE, whose values are multiplied by 100. It must follow any
        // change to the maximum fraction digits.
        zeroCriteria = java.lang.Math.pow( 10.0, -(decimalFormat.getMaximumFractionDigits()) )
            / (initialFormatDef.getRepresentation() == FormatDef.PERCENTAGE ? decimalFormat.getMultiplier() : 1);
    }

    /**
     * Obtém o objeto {@link FormatDef} que controla como os números seguintes serão formatados.
     * @return É a referência direta do objeto FormatDef alterado no leitor atual
     */
    public FormatDef getFormatDef()
    {
        return initialFormatDef;
    }

    protected void initDecimalFormat()
    {
        FormatDef formatDef = initialFormatDef;

        extraPrefix = formatDef.getExtraPrefix();

        String text = null;

        if ((text = formatDef.getPositivePrefix()) != null)
            decimalFormat.setPositivePrefix(text);

        if ((text = formatDef.getNegativePrefix()) != null) // ex.: "==="
            decimalFormat.setNegativePrefix(text);

        extraSuffix = formatDef.getExtraSuffix();
        if ((text = formatDef.getPositiveSuffix()) != null) // ex.: "+++"
            decimalFormat.setPositiveSuffix(text);

        if ((text = formatDef.getNegativeSuffix()) != null)
            decimalFormat.setNegativeSuffix(text);

        decimalFormat.setGroupingUsed(formatDef.getShowGroupingSeparator());
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();

        if ((text = formatDef.getNaNSymbol()) != null)
            symbols.setNaN(text);

        if ((text = formatDef.getInfinitySymbol()) != null)
            symbols.setInfinity(text);
        else symbols.setInfinity("");

        // The symbols object is a copy, so the edits take effect only once it is set back.
        decimalFormat.setDecimalFormatSymbols( symbols );
    }

    /**
     * Hook for subclasses that need a richer result type.
     */
    protected FormatedNumber createFormatedNumber(String text)
    {
        return new FormatedNumber(text);
    }

    /**
     * Used only until setFormatDef recomputes it, which both constructors do.
     */
    private double zeroCriteria = java.lang.Math.pow( 10.0, (-10) );
}
