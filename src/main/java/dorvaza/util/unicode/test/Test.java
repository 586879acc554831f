/*
 * Prints round trips through Converter for sample strings, to be checked by eye. The char-array
 * cases are decoded and then encoded again, and the string cases are encoded and then decoded.
 * Malformed, partial and doubled escapes sit next to plain text, so each step's output can be
 * compared.
 */
package dorvaza.util.unicode.test;

import dorvaza.util.unicode.Converter;

/**
 * <p/>
 * Class Test
 * <p/>
 * Manual test for class Converter
 */

public class Test
{

	public static void main(String[] args)
	{
		// Prints the font.properties system property, which is null when unset, before any
		// conversion.
		System.out.println("font.properties: " + System.getProperty("font.properties"));

		System.out.println("Testing!!!");
		// Cases cover plain text, single and doubled backslashes, a full escape, escapes cut short
		// after zero to three hex digits, a non-hex character at each of the four digit places,
		// and text following a valid escape.
		final char[][] bytes =
				{
					{
						'h', 'o', 'l', 'a'},
					{
						'\\','h','o','l','a'},
					{
						'\\','\\','h','o','l','a'},
					{
						'A', '\\', 'u', '2', '1', 'e', 'a', '2', 'u', 'a'},
					{
						'A', '\\', 'u', '0', '0', 'e', 'a', '2', 'u', 'a'},
					{
						'A', '\\', 'k', '0', '0', 'e', 'a'},
					{
						'A', '\\','\\','\\','k', '0', '0', 'e', 'a'},
					{
						'A', '\\', 'u', '0', '0', 'e', 'z'},
					{
						'A', '\\', 'u', '0', '0', 'e'},
					{
						'A', '\\', 'u', '0', '0'},
					{
						'A', '\\', 'u', '0'},
					{
						'A', '\\', 'u'},
					{
						'A', '\\'},
					{
						'\\',},
					{
						'A', '\\', 'u', '2', '1', '2', '1'},
					{
						'A', '\\', 'u', '5', '5', 'e', '5'},
					{
						'A', '\\', 'u', 't', '5', 'e', '5'},
					{
						'A', '\\', 'u', '5', 't', 'e', '5'},
					{
						'A', '\\', 'u', '5', '5', 't', '5'},
					{
						'A', '\\', 'u', '5', '5', 'e', 't'},
					{
						'A', '\\', 'u', '5', '5', 'e', '5', 't'},
					{
						'A', '\\', 'u', '5', '5', 'e', '5', 't','o','t','o','\\','u','t','t'},
					{
						'A', '\\', 'u', '5', '5', 'e', '5', 't','o','t','o','\\','u','t','t','\\','\\'},
					{
						'A', '\\', 'u', '5', '5', 'e', '5', 't','o','t','o','\\','u','t','t','\\','\\','\\','\\'},
				};
		int len = bytes.length;
		String aux;
		for(int i = 0; i < len; i++)
		{
			aux = new String(bytes[i]);
			test(aux);
			System.out.println();
		}
		System.out.println();
		System.out.println("Testing 2 !!!");
		// Non-ASCII literals here are real characters, while doubled backslashes in the source
		// give escape text, so the encode step sees both kinds.
		String[] msgs =
		{
			"Pedro", "\\uPedro", "\u00eaPedro", "\u00eaPedro", "\\9\u00eaPedro", "\\\\\\u2323",
			"hola cote va \\j \u7867", "hola cote va \\j \\u7867", "A\u55e5", "\\u7867\\u7867",
			"\u7867\u7867", "\\\\","\ufffd"
		};
		len = msgs.length;
		for(int i = 0; i < len; i++)
		{
			test2(msgs[i]);
			System.out.println();
		}
	}

	public static void test(String str)
	{
		System.out.println("Hex Unicode Rep: " + str);
		str = Converter.decodeFromJavaUnicodeEsc(str);
		System.out.println("Real Unicode: " + str);
		str = Converter.encodeToJavaUnicodeEsc(str);
		System.out.println("Hex Unicode Rep: " + str);

	}

	public static void test2(String str)
	{
		System.out.println("Real Unicode: " + str);
		str = Converter.encodeToJavaUnicodeEsc(str);
		System.out.println("Hex Unicode Rep: " + str);
		str = Converter.decodeFromJavaUnicodeEsc(str);
		System.out.println("Real Unicode: " + str);
	}
}
