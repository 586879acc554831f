/*
 * Holds a formatted number string with a negative flag that starts false and is set separately
 * from the text.
 */
package dorvaza.util.format;

public class FormatedNumber
{
    private String number;
    private boolean negative;
    
    public FormatedNumber(String number)
    {
        this.number=number;
    }
    public String getNumber()
    {
        return number;
    }
    public boolean isNegative()
    {
        return negative;
    }
    public void setNegative(boolean negative)
    {
        this.negative = negative;
    }
}
