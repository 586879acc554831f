package dorvaza.util.convert;

public class ByteArrayConverter{

	
/**
 * Converts a Long to a byte[] of 8 bytes, most significant byte first.
 */
	public static byte[]longToByteArray(long argument) {
		short parcial;
		long maskbyte;
		byte [] byteArray = new byte[8];

		maskbyte = 255;

		// Fills from the last byte backwards, so byte 0 holds the most significant bits, e.g. 258
		// gives 0,0,0,0,0,0,1,2.
		for (int i=7;i >=0 ;i--){
			parcial = (short) (argument & maskbyte);
			
			// Values 128..255 are shifted into the signed byte range -128..-1.
			if (parcial > 127)
				parcial = (short) (parcial-256);
			byteArray[i] = (byte)parcial;

			argument = argument >> 8;
		}
		
		return byteArray;
	}
	
	
/**
 * Converts a byte[] to a Long. Throws IllegalArgumentException if
 * the length of the argument is different from 8.
 */
	public static long byteArrayToLong(byte[]argument) {

	long number = 0;

		if (argument == null || argument.length != 8)
			throw new IllegalArgumentException("Invalid byte array");

		short byteToInt;

		for(int i=0; i<8; i++){
			byteToInt = argument[i];

			// Bytes are widened back to 0..255 so sign extension does not set the upper bits.
			if(byteToInt < 0){
				byteToInt = (short) (256+byteToInt);
			}

			number = number | byteToInt;

			// No shift after the last byte, so exactly 64 bits are filled.
			if(i<7){
				number = number << 8;
			}

		}

		return number;
	}

		/**
		 * Round trip through the base-32 text form used by LongConverter.
		 */
		public static byte[] stringToByteArray(String databaseid) throws ConvertException{
			return (longToByteArray(LongConverter.stringToLong(databaseid)));
		}

		public static String byteArrayToString(byte[] databaseid){
			return (LongConverter.convStr(byteArrayToLong(databaseid)));
		}
	

	}
