/*
 * Date and time helpers that count calendar days between dates, shift a date by days, map month
 * names to numbers and back, build text that places a date relative to now, convert between
 * Calendar and the java.sql date types, and render a count of seconds as days, hours, minutes and
 * seconds. Localized words come from one I18N resource read once when the class loads. The two
 * getSecondsInPeriod overloads split seconds with the shared DIVISORS and label each unit with
 * TIME_SEPARATORS; getMaxDivisorIndx and getMinDivisorIndx turn a period id into a range of those
 * indexes. getDinamicDateFormat depends on diferenceInDays, and getDinamicPeriodFormat changes the
 * static formatDef and formatter on each call. main prints every period format for the seconds
 * given on the command line.
 */
package dorvaza.util.date;

import dorvaza.util.ArrayUtilities;
import dorvaza.util.I18N;
import dorvaza.util.format.FormatDef;
import dorvaza.util.format.Formatter;
import dorvaza.util.format.TimeFormat;
import dorvaza.util.string.ColoredString;

import java.awt.Color;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtilities {
    
    /**
     * Shared by every caller of getDinamicPeriodFormat, which sets the decimals it needs on
     * formatDef and hands it to this formatter before each use, so a call does not rely on what an
     * earlier call left.
     */
    public static Formatter formatter = new Formatter();
    public static FormatDef formatDef = new FormatDef();
    /**
     * Date-only format for the default locale, used by getDinamicDateFormat for any date that is
     * not today.
     */
    public static DateFormat dateformat = DateFormat.getDateInstance();
    public static boolean negative = false;
    
    
    /** Textos para los días de la semana*/
    public final static I18N resource = new I18N("dorvaza.util.date.msg.date");
    public final static String FIRST_DAY = resource.getString("firstDay");
    public final static String SECOND_DAY = resource.getString("secondDay");
    public final static String THIRD_DAY  = resource.getString("thirdDay");
    public final static String FOUR_DAY   = resource.getString("fourDay");
    public final static String FIVE_DAY   = resource.getString("fiveDay");
    public final static String SIX_DAY    = resource.getString("sixDay");
    public final static String LAST_DAY   = resource.getString("lastDay");
    public final static String TODAY   = resource.getString("today");
    /** Nombres de los días de la semana*/
    public final static String[] DAYS_OF_WEEK_NAMES = {FIRST_DAY, SECOND_DAY, THIRD_DAY, FOUR_DAY, FIVE_DAY, SIX_DAY, LAST_DAY};
    
    
    //=====================================================================
    // Periods' identifiers. For use in getSecondsInPeriod( int, long, boolean ).
    //=====================================================================
    public static final int SS_PERIOD        = 0;
    public static final int MM_PERIOD        = 1;
    public static final int HH_PERIOD        = 2;
    public static final int DD_PERIOD        = 3;
    public static final int MM_SS_PERIOD     = 4;
    public static final int HH_MM_PERIOD     = 5;
    public static final int DD_HH_PERIOD     = 6;
    public static final int HH_MM_SS_PERIOD  = 7;
    public static final int DD_HH_MM_PERIOD  = 8;
    public static final int DD_HH_MM_SS_PERIOD  = 9;
    
    /**
     * DIVISORS[i] is how many of unit i make one of unit i+1: 60 seconds per minute, 60 minutes
     * per hour, 24 hours per day, then 30 for the unit after days.
     */
    protected static final int[] DIVISORS = { 60, 60, 24, 30 };
    /**
     * Labels follow the same indexes as DIVISORS: index 0 marks seconds, 1 minutes, 2 hours and 3
     * days, and the last two come from the resource.
     */
    protected static final String[] TIME_SEPARATORS =
                    { "\"", "'", resource.getString( "h" ), resource.getString( "d" ) };
    
    /**
     * Returns the calendar days from d2 to d1, positive when d1 is later, and reads only the year
     * and day of year, so the time of day is ignored. Example: d2 = 30 Dec 2023 and d1 = 2 Jan
     * 2024 give 365 - 364 + 1 = 2 up to 1 Jan 2024, then 2 - 1 = 1 more, for 3.
     */
    public static int diferenceInDays( Date d1, Date d2 ) {
        int valueToReturn = 0;
        GregorianCalendar c1;
        GregorianCalendar pointer;
        
        // This local hides the static field of the same name, and it records whether the inputs
        // were swapped so the sign can be restored at the end.
        boolean negative;
        
        // se asegura que d2 preceda a d1
        if( d1.before( d2 ) ) {
            negative = true;
            Date d = d2;
            d2 = d1;
            d1 = d;
        }else{
            negative = false;
        }
        
        c1 = new GregorianCalendar();
        
        // d2 precede a d1
        pointer = new GregorianCalendar();
        
        c1.setTime( d1 );
        pointer.setTime( d2 );
        
        // The first step counts the days from pointer to 1 January of the next year, where it
        // moves pointer, so the loop below starts on a year boundary.
        if ( pointer.get( Calendar.YEAR ) < c1.get( Calendar.YEAR ) ) {
            valueToReturn = pointer.getActualMaximum( Calendar.DAY_OF_YEAR ) - pointer.get( Calendar.DAY_OF_YEAR ) + 1;
            pointer.set( pointer.get( Calendar.YEAR ) + 1, Calendar.JANUARY, 1 );
        }
        
        // Each full year adds its own number of days, 366 in a leap year.
        while( pointer.get( Calendar.YEAR ) < c1.get( Calendar.YEAR ) ){
            valueToReturn += pointer.getActualMaximum( Calendar.DAY_OF_YEAR );
            pointer.add( Calendar.YEAR, 1 );
        }
        
        // ahora los dos tienen el mismo año.
        valueToReturn += c1.get( Calendar.DAY_OF_YEAR ) - pointer.get( Calendar.DAY_OF_YEAR );
        
        // The count was made with the dates in order, so a swapped call only flips the sign: the
        // two orders give 3 and -3.
        if( negative ) {
            return -valueToReturn;
        }
        
        return valueToReturn;
    }
    
    //..............................................................................
    //..............................................................................
    public static Date sum( Date date, int days ) {
        // Adding to DAY_OF_MONTH rolls over months and years, and a negative days value moves the
        // date back.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime( date );
        gregorianCalendar.add( Calendar.DAY_OF_MONTH, days );
        return gregorianCalendar.getTime();
    }
    
    //..............................................................................
    /**
    Devuelve el nombre del mes que corresponde al número pasado
     */
    public static String getMonthName( int numberMonth ) {
        // The month number is passed straight to LightCalendar, so the numbering used there is the
        // one that applies.
        return LightCalendar.getMonthAsString( numberMonth );
    }
    
    
    //..............................................................................
    /**
    Devuelve el numero del mes que corresponde al String pasado
     */
    public static int getMonthToInt( String nameMonth ){
        
        // Starts at 1 because only months 2 to 12 are compared below, so January's name and any
        // name that matches no month both give 1.
        int intToReturn = 1;
        
        // Matching uses equals, so it is case-sensitive and must equal the name getMonthName
        // returns exactly; a null name throws NullPointerException here.
        if( nameMonth.equals( getMonthName( 2 ) ) ) {
            intToReturn = 2;
        } else {
            if( nameMonth.equals( getMonthName( 3 ) ) ) {
                intToReturn = 3;
            } else {
                if( nameMonth.equals( getMonthName( 4 ) ) ) {
                    intToReturn = 4;
                } else {
                    if( nameMonth.equals( getMonthName( 5 ) ) ) {
                        intToReturn = 5;
                    } else {
                        if( nameMonth.equals( getMonthName( 6 ) ) ) {
                            intToReturn = 6;
                        } else {
                            if( nameMonth.equals( getMonthName( 7 ) ) ) {
                                intToReturn = 7;
                            } else {
                                if( nameMonth.equals( getMonthName( 8 ) ) ) {
                                    intToReturn = 8;
                                } else {
                                    if( nameMonth.equals( getMonthName( 9 ) ) ) {
                                        intToReturn = 9;
                                    } else {
                                        if( nameMonth.equals( getMonthName( 10 ) ) ) {
                                            intToReturn = 10;
                                        } else {
                                            if( nameMonth.equals( getMonthName( 11 ) ) ) {
                                                intToReturn = 11;
                                            } else {
                                                if( nameMonth.equals( getMonthName( 12 ) ) )
                                                    intToReturn = 12;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        return intToReturn;
    }
    
    
    //.............................................................................
    /**
    Devuelve el resultado de getDinamicDateFormat, en rojo si la fecha ya pasó
    y en negro en caso contrario.
     */
    public static ColoredString getDinamicDateFormatColored( Date d ) {
        // A null date gives empty text with a null color rather than an exception.
        if( d ==null ) {
            return new ColoredString( "", null );
        }
        
        // Any instant before now counts as past and is shown in red, even earlier today; now and
        // later are black.
        Date currentTime = Calendar.getInstance().getTime();
        
        boolean negative = d.before( currentTime );
        
        
        Color color = Color.black;
        if( negative )
            color = Color.red;
        return new ColoredString( getDinamicDateFormat( d ), color );
        
        
    }
    //.............................................................................
    /**
    Devuelve un string que representa la fecha y la hora de una manera amigable
    Ejemplo: Si la fecha no es el día de hoy, devuelve ej. "6/4/2005  15:00 hs."
             Si la fecha ES el día de hoy, devuelve ej. "HOY 13:00 hs."
                                                    o
                                                    "HOY 15:30 hs."
    Es dinamico, por eso se llama asi...
     */
    public static String getDinamicDateFormat( Date d ) {
        // Null gives the empty string, as getDinamicDateFormatColored also expects.
        if( d ==null ) {
            return "";
        }
        
        // currentTime is used for the day comparison, and calendar holds d so its hour and minute
        // can be read.
        Date currentTime = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( d );
        
        boolean negative = d.before( currentTime );
        
        String result = "";
        
        // Both branches pass the later date first, so cantdays is never negative and 0 means the
        // same calendar day.
        int cantdays = 0;
        if( negative ) {
            cantdays = diferenceInDays( currentTime, d );
        } else {
            cantdays = diferenceInDays( d, currentTime );
        }
        
        // Same day: only the localized word for today and the time are shown. Example: today at
        // 9:05 gives TODAY + " 9:05 hs."; the minute is padded to two digits but the hour is not.
        if( cantdays == 0 ) {
            String aux = calendar.get( Calendar.MINUTE ) + "";
            if( aux.length() == 1 ) {
                aux = "0" + aux;
            }
            result =  TODAY + " " + calendar.get( Calendar.HOUR_OF_DAY ) + ":" + aux + " hs."; // Hoy
        }else {
            String aux = calendar.get( Calendar.MINUTE ) + "";
            if( aux.length() == 1 ) {
                aux = "0"+aux;
            }
            // Other days use the locale date format followed by two spaces and the same hour and
            // padded minute.
            result = dateformat.format( d ) + "  " + calendar.get( Calendar.HOUR_OF_DAY ) + ":" + aux + " hs.";
        }
        return result;
    }
    //.............................................................................
    /**
    Devuelve un string que representa la diferencia entre la fecha pasada y el momento actual,
    expresada en años, meses o días, o en horas y minutos si es menor a un día.
     */
    public static String getDinamicPeriodFormat( Date d ) {
        // A null date gives the empty string.
        if( d ==null ) {
            return "";
        }
        Date currentTime = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( d );
        
        // Doubles keep the millisecond values without overflow; the result does not depend on
        // whether d is before or after now.
        double l1 = currentTime.getTime();
        double l2 = calendar.getTime().getTime();
        
        // res is the absolute gap in milliseconds.
        double res =  l2 > l1 ? l2 - l1 : l1 - l2;
        // From the total minutes, hours and cantdays are the same gap in larger units, and minuts
        // is the minutes left after whole hours. Example: a gap of 90 minutes gives hours = 1.5
        // and minuts = 30.
        float min = (float) ( res / 1000 / 60 );
        float hours = min / 60;
        float minuts = min % 60;
        float cantdays = hours / 24;
        
        // Only picks which way the difference below is taken; the text never shows a sign.
        boolean negative = ! ( l1 < l2 );
        
        float cantHours = cantdays * 24;
        // Because cantHours equals cantdays times 24, which is the same as hours, this difference
        // is zero apart from float rounding.
        cantHours = negative ? hours - cantHours : cantHours - hours;
        
        float cantOfDays = cantdays + cantHours / 24;
        
        // One decimal for years, months and days, set before each use because the hours branch
        // below lowers the maximum to 0 on the same shared formatDef.
        formatDef.setMinDecimals( 1 );
        formatDef.setMaxDecimals( 1 );
        formatter.setFormatDef( formatDef );
        double days = cantOfDays;
        String auxDays = formatter.format( days ).getNumber();
        
        // Years use 365.25 days; the full day count is used here, before cantdays is reduced to
        // days within a year for the month figure.
        double year2 = cantdays / 365.25;
        // Months are figured from the days left over past whole 365-day years, at 30.5 days each.
        cantdays = cantdays % 365;
        String auxYear = formatter.format( year2 ).getNumber();
        
        // Example: a 45-day gap gives year2 about 0.12, so months are tried: 45 / 30.5 is about
        // 1.48, which uses the plural word.
        double month2 = cantdays / 30.5;
        String auxMonth = formatter.format( month2 ).getNumber();
        String result = "";
        // The largest unit that reaches 1 wins: years, then months, then days. Example: 400 days
        // gives year2 about 1.10 and the plural year word.
        if( year2 >= 1 ) {
            if( year2 == 1 ) {
                result = auxYear + " " + resource.getString( "year" );
            } else {
                result = auxYear + " " + resource.getString( "years" );
            }
        } else {
            if( month2 >= 1 ) {
                // Inside this branch month2 is already at least 1, so the singular word is used
                // only when it is exactly 1.
                if ( month2 <= 1 ) {
                    result = auxMonth + " " + resource.getString( "month" );
                } else {
                    result = auxMonth + " " + resource.getString( "months" );
                }
            } else {
                if( days >= 1 ) {
                    if( days == 1 ) {
                        result = auxDays + " " + resource.getString( "day" );
                    } else {
                        result = auxDays + " " + resource.getString( "days" );
                    }
                } else if( days < 1 ) {
                    // Under a day the text is whole hours and minutes with no decimals. Example: a
                    // 12-hour gap gives "12 hs, 0 mins" and a 40-minute gap gives "40 mins".
                    formatDef.setMaxDecimals( 0 );
                    formatter.setFormatDef( formatDef );
                    // Hours and minutes are whole units already passed, so they are truncated.
                    if( hours < 1 ) {
                        result = formatter.format( Math.floor( minuts ) ).getNumber() + " mins";
                    } else {
                        result = formatter.format( Math.floor( hours ) ).getNumber() + " hs, " + formatter.format( Math.floor( minuts ) ).getNumber() + " mins";
                    }
                }
            }
        }
        
        return result;
    }
    //.............................................................................
    //.............................................................................
    /**
    Construye un instancia de Calendar a partir de un Timestamp
    @param timestamp El origen de los datos
    @return Una instancia de Calendar o null
     */
    public static Calendar construct( Timestamp timestamp ) {
        // A null timestamp gives null instead of a calendar.
        if( timestamp == null ) {
            return null;
        }
        // Both wrappers hold the same full instant; construct(date, time) reads only the date
        // fields from one and the time fields from the other.
        java.sql.Date date = new java.sql.Date( timestamp.getTime() );
        java.sql.Time time = new java.sql.Time( timestamp.getTime() );
        return construct( date, time );
    }
    //.............................................................................
    //.............................................................................
    /**
    Construye un instancia de Calendar a partir de una fecha y una hora java.sql
    @param date El origen de la fecha
    @param time El origen de la hora
    @return Una instancia de Calendar o null
     */
    public static Calendar construct( java.sql.Date date, java.sql.Time time ) {
        
        // Null only when both parts are null; a single null part is allowed.
        if( date == null && time == null ) {
            return null;
        }
        
        // Starts from the current moment, so a null date keeps today's date, a null time keeps the
        // current time, and the millisecond field always stays at the moment of the call because
        // it is never set.
        Calendar calendar = Calendar.getInstance();
        
        Calendar calendarDate = Calendar.getInstance();
        // Day, month and year are copied separately in the default time zone; the hour fields are
        // left as they are.
        if( date != null ) {
            calendarDate.setTime( date );
            calendar.set( Calendar.DAY_OF_MONTH, calendarDate.get( Calendar.DAY_OF_MONTH ) );
            calendar.set( Calendar.MONTH, calendarDate.get( Calendar.MONTH ) );
            calendar.set( Calendar.YEAR, calendarDate.get( Calendar.YEAR ) );
        }
        
        Calendar calendarTime = Calendar.getInstance();
        // Only the hour, minute and second of the time are copied over the date built so far.
        if( time != null ) {
            calendarTime.setTime( time );
            calendar.set( Calendar.HOUR_OF_DAY, calendarTime.get( Calendar.HOUR_OF_DAY ) );
            calendar.set( Calendar.MINUTE, calendarTime.get( Calendar.MINUTE ) );
            calendar.set( Calendar.SECOND, calendarTime.get( Calendar.SECOND ) );
        }
        
        return calendar;
    }
    
    //.............................................................................
    public static java.sql.Date getSQLDate( Calendar date ){
        // Null in gives null out; otherwise the calendar's instant in milliseconds is wrapped.
        // getSQLTime and getSQLTimestamp below follow the same rule.
        if( date == null ) {
            return null;
        }
        return new java.sql.Date( date.getTime().getTime() );
    }
    
    //.............................................................................
    public static Time getSQLTime( Calendar date ) {
        if( date == null ) {
            return null;
        }
        return new java.sql.Time( date.getTime().getTime() );
    }
    
    //.............................................................................
    public static Timestamp getSQLTimestamp( Calendar date ) {
        if( date == null ) {
            return null;
        }
        return new java.sql.Timestamp( date.getTime().getTime() );
    }
    
    
    //.............................................................................
    public static String getSecondsInPeriod( int format, long sec, boolean emptyStrIfZero ) {
        // Splits sec into the units named by format, from the smallest to the largest, and prints
        // them from largest to smallest, each with a leading space and its label. Example:
        // HH_MM_SS_PERIOD with 3725 gives units 5, 2 and 1, so " 1" + hour label + " 2'" + " 5\"".
        String defaultValue = "";
        
        long aux = sec;
        // An unknown format makes both index lookups throw IllegalArgumentException.
        int top = getMaxDivisorIndx( format );
        int bottom = getMinDivisorIndx( format );
        // One slot for each unit from bottom to top inclusive; DD_PERIOD gives a single slot.
        long[] units = new long[top - bottom + 1];
        // Units below bottom are divided away without being stored, so MM_PERIOD with 125 drops
        // the 5 seconds and keeps 2 minutes.
        for( int i = 0; i < top; i++ ) {
            if( i >= bottom ) {
                units[i - bottom] = aux % DIVISORS[i];
            }
            aux /= DIVISORS[i];
        }
        // The largest unit is the whole remaining quotient, not taken modulo, so HH_PERIOD with
        // 90000 gives 25 hours.
        units[top - bottom] = aux;
        // With the flag set, a result where every unit is zero gives the empty string instead of
        // zeros.
        if( emptyStrIfZero && ArrayUtilities.isAllZero( units ) ) {
            return defaultValue;
        }
        
        StringBuffer str = new StringBuffer( "" );
        // Numbers use the default locale's grouping, so large day counts may include separators.
        DecimalFormat dF = (DecimalFormat) NumberFormat.getNumberInstance( Locale.getDefault() );
        // top counts down as i does, so each value gets the label of its own unit.
        for( int i = units.length - 1; i >= 0; i-- ) {
            str.append( " " ).append( dF.format( units[i] ) ).append( TIME_SEPARATORS[top--] );
        }
        return str.toString();
    }
    
    /**
     * Returns the gap from date1 to date2 in days, hours, minutes and seconds, reading each date
     * in tz, or in the default zone when tz is null, and adding that zone's offset and
     * daylight-saving offset at each instant, so a daylight-saving change between them changes the
     * result.
     */
    public static String calculateDiffDate( Date date1, Date date2, TimeZone tz ) {
        
        Calendar cal1 = null;
        Calendar cal2 = null;
        
        if( tz == null ) {
            cal1 = Calendar.getInstance();
            cal2 = Calendar.getInstance();
        }else{
            cal1 = Calendar.getInstance( tz );
            cal2 = Calendar.getInstance( tz );
        }
        
        cal1.setTime( date1 );
        // date1 is given to the calendar first so that ZONE_OFFSET and DST_OFFSET hold the values
        // in force at that date.
        long ldate1 = date1.getTime() + cal1.get( Calendar.ZONE_OFFSET ) + cal1.get( Calendar.DST_OFFSET );
        
        cal2.setTime( date2 );
        long ldate2 = date2.getTime() + cal2.get( Calendar.ZONE_OFFSET ) + cal2.get( Calendar.DST_OFFSET );
        
        // Milliseconds are cut to whole seconds before the difference is taken.
        int sec1 = (int) (ldate1/1000) ;
        int sec2 = (int) (ldate2/1000) ;
        
        // Each unit is taken from the whole difference in seconds, so 10:59:59 to 11:00:00 gives
        // s = 1 and m = h = 0.
        int s = ( sec2 - sec1 ) % 60;
        int m = ( sec2 - sec1 ) / 60 % 60;
        int h = ( sec2 - sec1 ) / ( 60 * 60 ) % 24;
        // Days are whole 24-hour blocks of the difference, not calendar days. A date2 earlier
        // than date1 gives negative parts, and those are not printed.
        int d = ( sec2 - sec1 ) / ( 24 * 60 * 60 );
        
        StringBuffer diff = new StringBuffer();
        
        // Each part appears only when positive, with a singular or plural word right after the
        // number, and a comma follows only if a later part is positive. Example: 90061 seconds
        // gives day, hour, minute and second parts of 1 each, joined by commas.
        diff.append( d > 0 ? d + ( d > 1 ? resource.getString( "days" ) : resource.getString( "day" ) ) + ( ( h + m + s ) > 0 ? ", " : "" ) : "" );
        diff.append( h >  0 ? h + ( h > 1 ? resource.getString( "hours" ) : resource.getString( "hour" ) ) + ( ( m + s ) > 0 ? ", " : "" ) : "" );
        diff.append( m > 0 ? m + ( m > 1 ? resource.getString( "minutes" ) : resource.getString( "minute" ) ) + ( s > 0 ? ", " : "" ) : "" );
        diff.append( s > 0 ? s + ( s > 1 ? resource.getString( "seconds" ) : resource.getString( "second" ) ) : "" );
        // When no part is positive, as for equal dates or a date2 earlier than date1, this fixed
        // English text is returned.
        if( diff.toString().length() == 0 ) {
            diff.append( "0 seconds" );
        }
        
        return diff.toString();
    }
    
    
    /**
    Devuelve el tiempo expresado en la mayor unidad que corresponda y en la unidad
    inmediatamente menor.
     
    @param sec Tiempo expresado en segundos
    */
    public static String getSecondsInPeriod( long sec, boolean emptyStrIfZero ) {
        // Shows at most two units: the largest one the value reaches, up to days, and the one just
        // below it. Example: 3725 stops at i = 2 with aux = 1 and res = 2, so 1 hour and 2
        // minutes; the 5 seconds are dropped.
        String defaultValue = "";
        
        long aux = sec;
        int i = 0;
        long res = 0;
        
        // DD_HH_PERIOD gives 3, so the loop divides by 60, 60 and 24 at most and never reaches
        // DIVISORS[3].
        int top = getMaxDivisorIndx( DD_HH_PERIOD );
        // The loop stops at the first unit whose quotient would be 0, so aux stays at least 1
        // except when sec is below 1; res keeps the remainder from the last division.
        for( i = 0; i < top; i++ ) {
            long tmp = aux / DIVISORS[i];
            if( tmp <= 0 ) {
                break;
            }
            res = aux % DIVISORS[i];
            aux = tmp;
        }
        
        DecimalFormat dF = (DecimalFormat) NumberFormat.getNumberInstance( Locale.getDefault() );
        String strValue = dF.format( aux );
        
        // i == 0 means sec was under 60: 45 gives 45 and the seconds mark, and 0 gives the empty
        // string.
        if( i == 0 ) {
            return aux == 0 ? defaultValue : ( strValue + TIME_SEPARATORS[0] );
        } else {
            // The second value is printed with String.valueOf and no locale grouping, unlike the
            // first.
            return ( aux == 0 && res == 0 ) ? defaultValue :
                ( strValue + TIME_SEPARATORS[i] + " " + String.valueOf( res ) + TIME_SEPARATORS[i - 1] );
        }
    }
    
    /**
     * Index in DIVISORS of the largest unit in the period, which is also its label index in
     * TIME_SEPARATORS.
     */
    private static int getMaxDivisorIndx( int period ) {
        switch( period ) {
            case SS_PERIOD:
                return 0;
            case MM_PERIOD:
            case MM_SS_PERIOD:
                return 1;
            case HH_PERIOD:
            case HH_MM_PERIOD:
            case HH_MM_SS_PERIOD:
                return 2;
            case DD_PERIOD:
            case DD_HH_PERIOD:
            case DD_HH_MM_PERIOD:
            case DD_HH_MM_SS_PERIOD:
                return 3;
            default:
                throw new IllegalArgumentException( "Unknown period: " + period );
        }
    }
    
    /**
     * Index of the smallest unit in the period; any id outside 0 to 9 throws, as in
     * getMaxDivisorIndx.
     */
    private static int getMinDivisorIndx( int period ) {
        switch( period ) {
            case SS_PERIOD:
            case MM_SS_PERIOD:
            case HH_MM_SS_PERIOD:
            case DD_HH_MM_SS_PERIOD:
                return 0;
            case MM_PERIOD:
            case HH_MM_PERIOD:
            case DD_HH_MM_PERIOD:
                return 1;
            case HH_PERIOD:
            case DD_HH_PERIOD:
                return 2;
            case DD_PERIOD:
                return 3;
            default:
                throw new IllegalArgumentException( "Unknown period: " + period );
        }
    }
    
    /**
     * With no arguments it prints usage and exits with status 0; each argument must parse as a
     * long or Long.valueOf throws NumberFormatException.
     */
    public static void main( String[] args ) {
        System.out.println();
        if( args.length < 1 ) {
            System.out.println( "Usage: DateUtilities value_1, value_2...\n\twhere value_i is a time in seconds" );
            System.exit( 0 );
        }
        
        // The count of formats shown is the length of TimeFormat.AVAILABLE_MASKS, which also sets
        // how many period ids formatTime tries.
        int count = TimeFormat.AVAILABLE_MASKS.length;
        System.out.println( "Total of supported formats : " + count );
        System.out.println( "=====================================================" );
        for( int i = 0; i < args.length; i++ ) {
            formatTime( Long.valueOf( args[i] ) );
            System.out.println( "=====================================================" );
        }
    }
    
    /**
     * Prints one line for each mask in TimeFormat.AVAILABLE_MASKS and then the automatic two-unit
     * form.
     */
    private static void formatTime( long time ) {
        System.out.println( "Formatting: " + time );
        
        int count = TimeFormat.AVAILABLE_MASKS.length;
        System.out.println( "-----------------------------------------------------" );
        for( int i = 0; i < count; i++ ) {
            System.out.print( i+1 + ")\t" + TimeFormat.AVAILABLE_MASKS[i] + ": " );
            // The position i is passed as the period id, so the i-th mask is shown next to the
            // output of period id i, and a mask count above 10 would make getSecondsInPeriod throw
            // IllegalArgumentException.
            System.out.println( "\t" + getSecondsInPeriod( i, time, true ) );
        }
        
        System.out.println( "-----------------------------------------------------" );
        System.out.print( "\tAutomatic format: " );
        // The same seconds run through the overload that picks its own two units.
        System.out.println( getSecondsInPeriod( time, true ) );
    }
}
