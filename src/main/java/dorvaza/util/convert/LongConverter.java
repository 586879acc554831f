package dorvaza.util.convert;

import java.util.Random;

/**
* Converter to convert between (<i>long, String</i>) and the opposite.<br>
* Consults <code>ConvertException</code> to see all exceptions launched.
* @see ConvertException
*/
public class LongConverter {

	private static final int BITE_CANT = 5;
	private static final int BASE = 32;

	private static int[] from = { 33, 58, 119 };
	private static int[] size = { 14, 6, 6 };
	
	private static Random random = new Random();
	
	/**
	* Converter from a <code>long</code> number to a <code>String</code>
	* This <code>String</code> contains licence number.
	*/
	public static String convStr(long x) {
		int i;
		int pos = 4;

		String s = "";
		String saux = "";
		long longaux = 0;
		
		// Takes 13 five-bit groups, lowest first, each written as one base-32 digit and prepended,
		// so the string reads most significant first.
		for (i = 1 ; i<= 13 ; i++) {
			longaux = getBits (x, pos);
			
			saux = Long.toString(longaux, BASE);
			s = saux + s;
			
			// Before the 13th group pos moves by 4 instead of 5, so that group overlaps the one
			// before it by one bit.
			if (i == 13)
				pos += 4;
			else
				pos+=BITE_CANT;
		}
		
		saux = new String(s);
		i =0;

		// Strips leading zeros but always keeps at least one digit, so zero becomes "0".
		while(i < saux.length() - 1 && saux.charAt(i) == '0'){
			i++;
			s = saux.substring(i);
		}

		int len = s.length();
		char[] ch = new char[len];

		for(i=0; i<len;i++){
			char c = s.charAt(i);
			ch[i] = c;
		}
	
		return new String(ch);
	}

	/**
	 * converter from a <code>String</code> to a <code>long</code>
	 * This <code>String</code> contains a Licence Number
	 * @throws ConvertException
	 */
	public static long stringToLong(String s) throws ConvertException {
		int i, j;
			
		long laux = 0;
		long lresult = 0;

		// Lower-casing lets upper-case digits A..V be accepted.
		s = s.toLowerCase();

		int p = 0;

		new String(s);
		int len = s.length();
		
		char[] ch = new char[len];
		
		for(i=0; i<len; i++){
			char caux = s.charAt(i);
			// Only the base-32 digits 0-9 and a-v are accepted; anything else throws
			// ConvertException.
			if ((caux >= '0' && caux <= '9') || (caux >= 'a' && caux <= 'v'))
				ch[i] = caux;
			else
				throw new ConvertException("Invalid character in the Licence.");
		}

		for(j=0;j<len;j++){
			char result = ch[j];
			laux = Long.parseLong(String.valueOf(result) , 32);

			lresult = lresult | laux;
			// Each digit adds 5 bits; no shift after the last one, e.g. "21" gives 2<<5 | 1 = 65.
			if (j < s.length() - 1)
				lresult = lresult << BITE_CANT;
		}
		return lresult;
	}
	
	private static long getBits (long x, int p)
	{ 
		// Returns the 5 bits ending at bit p, e.g. p = 4 gives bits 0..4.
		return( x >> (p + 1 - BITE_CANT) & ((long) 0x1f) );
	}

	private static char getRandomChar()
	{ // gets a random char depending on different intervals
		int i;
		int sum = 0, prevSum = 0;
		int len = size.length;
		for (i=0; i < len; i++)
			sum += size[i];
		// r runs from 0 up to sum - 1, and each interval matches while r is at most its running
		// total.
		int r = (int)(random.nextDouble()*sum);
		sum = 0;
		for (i=0; i < len; i++)
		{
			sum += size[i];
			if (r <= sum)
			{
				char result = (char)(from[i]+(r-prevSum));
				// A '-' result is replaced by '+'.
				if (result != '-')
					return result;
				else
					return '+';
			}
			prevSum += size[i];
		}
	        return 'v';
	}

	private static boolean inRandomRange(char c)
	{ // determines if "c" is on any interval of valid chars for the licence
		int i;
		int ic;
		int len = size.length;
		for (i=0; i < len; i++)
		{
			ic = (int) c;
			if (ic >= from[i] && ic <= from[i]+size[i])
				return true;
		}
		return false;
	}
	
}
