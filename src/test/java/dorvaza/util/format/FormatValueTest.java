/*
 * JUnit tests for the format and value packages. They cover Formatter and FormatterUI turning
 * numbers, dates, times and seconds into text under a FormatDef, FormatDef equality, the
 * comparable values with their binary write and read, Scale bucketing, Tokenizer splitting, and
 * two converters. Each test builds its own definitions and values and checks the resulting text,
 * flags, styles or round-tripped data.
 */
package dorvaza.util.format;

import static org.junit.Assert.*;

import dorvaza.util.convert.ByteArrayConverter;
import dorvaza.util.convert.ConvertException;
import dorvaza.util.convert.LongConverter;
import dorvaza.util.date.LightDate;
import dorvaza.util.date.LightTime;
import dorvaza.util.value.CmpValue;
import dorvaza.util.value.DateValue;
import dorvaza.util.value.DoubleValue;
import dorvaza.util.value.IntegerValue;
import dorvaza.util.value.Scale;
import dorvaza.util.value.StringValue;
import dorvaza.util.value.Tokenizer;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.swing.SwingConstants;

import org.junit.Test;

public class FormatValueTest {

	@Test
	public void formatterFormatsNumbersDatesTimesAndPeriods() {
		// NORMAL rounds to two decimals with comma grouping, so -1234.567 becomes -1,234.57.
		assertEquals("-1,234.57", new Formatter(new FormatDef(FormatDef.NORMAL)).format(-1234.567).getNumber());
		// PERCENTAGE multiplies by 100 (-1234.567 becomes -123456.7) and then groups the digits.
		// PERCENTAGE_0_100 takes a value already in percent, so 12.5 prints as 12.5%.
		assertEquals("-123,456.7%", new Formatter(new FormatDef(FormatDef.PERCENTAGE)).format(-1234.567).getNumber());
		assertEquals("12.5%", new Formatter(new FormatDef(FormatDef.PERCENTAGE_0_100)).format(12.5).getNumber());
		// For currency only the negative flag is checked.
		assertTrue(new Formatter(new FormatDef(FormatDef.CURRENCY)).format(-1234.567).isNegative());
		// The long international date prints day/month/two-digit year, so 5 March 2004 becomes
		// 05/03/04.
		assertEquals("05/03/04", new Formatter(new FormatDef(FormatDef.INTERNATIONAL_LONG_DATE)).format(new LightDate(5, 3, 2004)));
		assertEquals("13:05:07", new Formatter(new FormatDef(FormatDef.INTERNATIONAL_LONG_TIME)).format(new LightTime(13, 5, 7)));
		FormatDef asTime = new FormatDef();
		// AS_TIME treats the number as seconds, so 3725 under the hours-minutes-seconds mask gives
		// 1h 2' 5". The mask keeps its key after use.
		asTime.setValueFormatAs("AS_TIME");
		TimeFormat mask = new TimeFormat();
		mask.setKeyMask(TimeFormat.HH_MM_SS_KEY_MASK);
		asTime.setTimeFormat(mask);
		assertEquals(" 1h 2' 5\"", new Formatter(asTime).format(3725).getNumber());
		assertEquals(TimeFormat.HH_MM_SS_KEY_MASK, mask.getKeyMask());
		// With both numeric arguments set to 2, 0.005 becomes 0.5 percent and prints with two
		// decimals as 0.50%.
		assertEquals("0.50%", new Formatter(new FormatDef(true, FormatDef.PERCENTAGE, 2, 2, '.', ',')).format(0.005).getNumber());
	}

	@Test
	public void equalDefinitionsAreEqualAndHashAlike() {
		FormatDef a = new FormatDef(FormatDef.CURRENCY);
		FormatDef b = new FormatDef(FormatDef.CURRENCY);
		// Separate String instances with equal text, so equals and hashCode must compare the
		// suffix by content, not identity.
		a.setExtraSuffix(new String("kg"));
		b.setExtraSuffix(new String("kg"));
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		// null and an object of another type are both unequal.
		assertFalse(a.equals(null) || a.equals("kg"));
	}

	@Test
	public void uiVariantsColourAndAlignNegatives() {
		FormatDefUI def = new FormatDefUI();
		// Negatives use parentheses instead of a minus sign, red text and left alignment, so -5.5
		// becomes (5.5).
		def.setNegativeFormat(FormatDefUI.PARENTHESIS_FORMAT);
		def.setNegativeColor(Color.red);
		def.setNegativeAlignment(SwingConstants.LEFT);
		FormatedNumberUI negative = (FormatedNumberUI) new FormatterUI(def).format(-5.5);
		assertEquals("(5.5)", negative.getNumber());
		assertEquals(Color.red, negative.getStringStyle().getForeground());
		assertEquals(SwingConstants.LEFT, negative.getStringStyle().getHorizontalAlignment());
		FormatedNumberUI positive = (FormatedNumberUI) new FormatterUI(def).format(5.5);
		// A positive value does not get the red object as its foreground, while the label created
		// for the negative value carries it.
		assertNotSame(Color.red, positive.getStringStyle().getForeground());
		assertEquals(Color.red, negative.createLabel().getForeground());
	}

	@Test
	public void valuesCompareAndWriteThemselves() throws Exception {
		CmpValue[] values = {new IntegerValue(3), new DoubleValue(2.5), new StringValue("b"), new DateValue(1000L)};
		CmpValue[] bigger = {new IntegerValue(4), new DoubleValue(3.5), new StringValue("c"), new DateValue(2000L)};
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// For each value type its bigger partner compares greater, and each value is written to
		// the same stream in turn.
		for (int i = 0; i < values.length; i++) {
			assertTrue(values[i].isLessThan(bigger[i]) && bigger[i].isBiggerEqualThan(values[i]));
			assertTrue(values[i].compare(bigger[i]) < 0 && values[i].equals(values[i]));
			values[i].write(out);
		}
		// The bytes written equal the sum of memSize over the four values, so memSize matches what
		// write emits.
		assertEquals(bytes.size(), values[0].memSize() + values[1].memSize() + values[2].memSize() + values[3].memSize());
		// Reading back uses the stream constructors in write order: int, double, string, date. Any
		// other order would misread the bytes.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertTrue(new IntegerValue(in).equals(values[0]));
		assertTrue(new DoubleValue(in).equals(values[1]));
		assertTrue(new StringValue(in).equals(values[2]));
		assertTrue(new DateValue(in).equals(values[3]));
	}

	@Test
	public void scaleBucketsValuesAndRejectsOutOfRange() {
		// The range 0 to 100, cut at 10 and 50, gives three frames: 5 falls in frame 0, 30 in
		// frame 1, 70 in frame 2.
		Scale scale = new Scale(new IntegerValue(0), new IntegerValue(100));
		scale.addValue(new IntegerValue(10));
		scale.addValue(new IntegerValue(50));
		assertEquals(0, scale.frameOf(new IntegerValue(5)));
		assertEquals(1, scale.frameOf(new IntegerValue(30)));
		assertEquals(2, scale.frameOf(new IntegerValue(70)));
		// 101 is above the maximum, and frameOf throws an Error rather than returning a frame.
		try {
			scale.frameOf(new IntegerValue(101));
			fail("out of range");
		} catch (Error e) {
		}
	}

	@Test
	public void scaleDoesNotRepeatAnEqualValue() {
		Scale scale = new Scale();
		scale.addValue(new IntegerValue(10));
		scale.addValue(new IntegerValue(50));
		scale.addValue(new IntegerValue(90));
		// Adding 50 a second time leaves one copy, so the values stay 10 50 90 in order and 50 is
		// at index 1.
		scale.addValue(new IntegerValue(50));
		assertEquals("< 10 50 90 >", scale.toString());
		assertEquals(1, scale.indexOf(new IntegerValue(50)));
	}

	@Test
	public void tokenizerSplitsQuotedTextIntoTypedTokens() {
		// The quoted part is one token even though it contains the separating comma. Each token is
		// read through the typed getter for its kind, and next returns false after the third.
		Tokenizer tokens = new Tokenizer("1,\"a,b\",2.5", true);
		assertTrue(tokens.next());
		assertTrue(tokens.getToken().getIntValue().equals(new IntegerValue(1)));
		assertTrue(tokens.next());
		assertEquals("a,b", tokens.getToken().getStringValue().toString());
		assertTrue(tokens.next());
		assertTrue(tokens.getToken().getDoubleValue().equals(new DoubleValue(2.5)));
		assertFalse(tokens.next());
	}

	@Test
	public void convertersRoundTripAndRejectBadText() throws Exception {
		// LongConverter's text form converts back to the same long.
		assertEquals(123456789L, LongConverter.stringToLong(LongConverter.convStr(123456789L)));
		// A byte array made from A1B turns back into lowercase a1b text, and a negative long
		// survives its round trip through bytes.
		assertEquals("a1b", ByteArrayConverter.byteArrayToString(ByteArrayConverter.stringToByteArray("A1B")));
		assertEquals(-7L, ByteArrayConverter.byteArrayToLong(ByteArrayConverter.longToByteArray(-7L)));
		try {
			// Text such as #! cannot be converted and raises ConvertException.
			LongConverter.stringToLong("#!");
			fail("bad text");
		} catch (ConvertException e) {
		}
	}
}
