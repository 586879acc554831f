package dorvaza.util.unicode;

/**
 * <p/>
 * Class Converter
 * <p/>
 * Class for manage Unicode charcaters representations.
 */

public class Converter
{
	/**
	 * Decode all unicode representation found in String.
	 * Every escape made of a backslash, 'u' and four hex digits becomes
	 * the character it stands for; a double backslash becomes a single one.
	 * @param str
	 * @return String decoded
	 */

	public static String decodeFromJavaUnicodeEsc(String str)
	{
		// Null in, null out.
		if(str == null)
			return null;

		char aChar;
		char[] in = str.toCharArray();
		char[] out = new char[in.length];

		int j = 0;
		int last = in.length - 1;
		int i = 0;
		while(i <= last)
		{
			aChar = in[i++];
			// A trailing lone backslash is copied unchanged.
			if(aChar != '\\' || i > last)
				out[j++] = aChar;
			else
			{
				aChar = in[i++];
				if(aChar == 'u')
				{
					int value = 0;
					boolean isError = false;
					// Remembers where the hex digits begin so a bad escape can be replayed as
					// plain text.
					int point = i;
					int end = 0;
					for(; (end < 4) && (i <= last); end++)
					{
						aChar = in[i++];
						if(aChar >= '0' && aChar <= '9')
							value = (value << 4) + aChar - '0';

						else if(aChar >= 'a' && aChar <= 'f')
							value = (value << 4) + 10 + aChar - 'a';
						else if(aChar >= 'A' && aChar <= 'F')
							value = (value << 4) + 10 + aChar - 'A';
						else
						{
							isError = true;
							break;
						}
					}
					// Bad or short escape: emit the backslash and u literally and rescan the
					// digits as ordinary characters, e.g. backslash u00ez stays as is.
					if(isError || (end != 4))
					{
						out[j++] = '\\';
						out[j++] = 'u';
						i = point;
						continue;
					}
					out[j++] = (char) value;
				}
				else
				{
					// A backslash before anything other than u or a backslash is kept, so
					// backslash k stays two characters.
					if(aChar != '\\')
						out[j++] = '\\';
					out[j++] = aChar;
				}
			}
		}
		return new String(out, 0, j);
	}

	/**
	 * Convert a string into unicode representation.
	 * Every character from 0x80 up becomes a backslash, 'u' and four
	 * lowercase hex digits; a backslash is doubled.
	 * @param str
	 * @return String codified
	 */

	public static String encodeToJavaUnicodeEsc(String str)
	{
		if(str == null)
			return null;
		char[] in = str.toCharArray();
		int len = in.length;
		// Worst case: each character becomes six, a backslash, u and four digits.
		char[] out = new char[in.length * 6];

		int x = 0;
		for(int i = 0; i < len; i++)
		{
			char aChar = in[i];
			if(aChar == '\\')
			{
				out[x++] = aChar;
				out[x++] = aChar;
			}
			else if(aChar < 128)      // only for >= 0x80.
				out[x++] = aChar;
			else
			{
				out[x++] = '\\';
				out[x++] = 'u';
				// Each nibble from high to low becomes one lowercase hex digit; 0x00ea gives 0, 0,
				// e, a.
				char r = (char) ((aChar & 0xf000) >> 12);
				if(r < 0xa)
					out[x++] = (char) (r + '0');
				else
					out[x++] = (char) (r + 'a' - 0xa);
				r = (char) ((aChar & 0xf00) >> 8);
				if(r < 0xa)
					out[x++] = (char) (r + '0');
				else
					out[x++] = (char) (r + 'a' - 0xa);
				r = (char) ((aChar & 0xf0) >> 4);
				if(r < 0xa)
					out[x++] = (char) (r + '0');
				else
					out[x++] = (char) (r + 'a' - 0xa);
				r = (char) (aChar & 0xf);
				if(r < 0xa)
					out[x++] = (char) (r + '0');
				else
					out[x++] = (char) (r + 'a' - 0xa);
			}
		}
		return new String(out, 0, x);
	}
}
