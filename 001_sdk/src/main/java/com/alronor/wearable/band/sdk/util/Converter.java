/*
 * Packs and unpacks values as bytes. Text is trimmed to a budget where each wide character costs
 * two bytes, then encoded in KS C 5601 into sender-plus-message packets. Numbers go to and from
 * big-endian or little-endian byte arrays and BCD, and the current local time is packed into an
 * eight-byte BCD frame built from DecToBCDArray and stringToSubString. Hex and binary string
 * helpers format bytes for logs, and the remaining helpers write a log file to external storage
 * and look up a contact name for a phone number. All methods are static and use no shared state.
 */
package com.alronor.wearable.band.sdk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alronor.wearable.band.sdk.core.L;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Utility class
 */
public class Converter {
	public final static String TAG="Converter";
	
	private File mLogFile;

	/**
	 * Returns "" for null or empty text and for text made only of line breaks. A character above
	 * 127 costs two bytes of byteLength and any other character costs one.
	 */
	public static String subStringBytes(String text, int byteLength){
		if(TextUtils.isEmpty(text)) return "";
		text = text.replaceAll("\n|\r", "");
		String retStr = "";
		String filterStr = "";
      String number_alphabet_filter = "^[a-zA-Z0-9 ]*$";
      String hangul_filter = "^[가-힣ㄱ-ㅎㅏ-ㅣ]*$";
	  String ascii_filter = "^[\\x00-\\x7F]*$";
      String other_filter = "^[♠-♧]*$";
      L.i("str = " + text + ", byteLength = " + byteLength);

      // Each character is kept if it is ASCII, a Hangul syllable or jamo, or in the ♠ to ♧ range.
      // Any other character is replaced by one space, so filterStr has the same length as text.
      for(int i=0; i<text.length(); i++){
          if( Pattern.matches(number_alphabet_filter, text.substring(i, i+1))
        		  || Pattern.matches(hangul_filter, text.substring(i, i+1))
        		  || Pattern.matches(other_filter, text.substring(i, i+1))
        		  || Pattern.matches(ascii_filter, text.substring(i, i+1))){
             filterStr += text.substring(i, i+1);
          }else{
              filterStr += " ";
          }
      }


      L.i("str = " + text + ",filterStr = " + filterStr);

		if(filterStr.isEmpty()) return "";
      int length = filterStr.length();
      int tempSize = 0;
		// tempSize counts the bytes used so far. Narrow characters past the budget are skipped,
		// and the first wide character that does not fit ends the loop, so the result is a prefix
		// of filterStr. Example: with byteLength 3, "ab가c" gives a→1 and b→2, then 가 would need 4
		// > 3, so "ab" is returned.
		for(int i=1; i<=length; i++){
          int asc = filterStr.charAt(i-1);

			if(asc > 127){
				// retStr is a prefix of filterStr at this point, so this substring equals retStr.
				if(byteLength < tempSize+2) return filterStr.substring(0, retStr.length());
				tempSize += 2;
				retStr += filterStr.substring(i-1, i);
			}else{
				if(byteLength > tempSize){
					tempSize += 1;
					retStr += filterStr.substring(i-1, i);
				}
			}
		}
		return retStr;
	}

	/**
	 * Builds the sender bytes followed by ':' and the trimmed message, both in KS C 5601. The
	 * message gets a budget of 108 before the colon is added. The sender is not padded, so its
	 * length varies up to 24 bytes. A null sender throws NullPointerException, while a null msg
	 * becomes ":".
	 */
	public static byte[] getComposeSNSPacket(String sender, String msg) throws UnsupportedEncodingException {
		L.i("sender = " + sender + ", msg = " + msg);

		int MAX_SNS_BYTES = 108;
		msg = subStringBytes(msg, MAX_SNS_BYTES);
		msg = ":" + msg;

		byte[] smsArray = null;


		smsArray = msg.getBytes("ksc5601");
		ByteBuffer senderBuffer = null;
		byte[] sendArrs = sender.getBytes("ksc5601");


		if(sendArrs.length > 24){

			byte[] sendBytesArray = Arrays.copyOfRange(sendArrs, 0, 24);
			int cnt = 0;
			int bufferLength = sendBytesArray.length - 1;
			// Counts the run of high-bit bytes at the end of the cut, from index 23 down to 1; the
			// cast sign-extends such bytes so they compare above 0x7F. An odd run means the last
			// byte is half of a two-byte character, so one byte is dropped. Example: "a" followed
			// by Hangul gives 'a' plus 23 high bytes, so cnt is 23 and 23 bytes are kept.
			for(int index = bufferLength;index>0;index--) {
				char temp = (char) sendBytesArray[index];
				if(temp > 0x7F) {
					cnt++;
				}else {
					break;
				}
			}
			int sendNameByteLength = 0 ;
			if ((cnt % 2) == 0) {
				sendNameByteLength = 24;
			}else {
				sendNameByteLength = 23;
			}
			senderBuffer = ByteBuffer.allocate(sendNameByteLength);
			senderBuffer.put(Arrays.copyOfRange(sendArrs, 0, sendNameByteLength));
		}else{
			senderBuffer = ByteBuffer.allocate(sendArrs.length);
			senderBuffer.put(sendArrs);
		}

		// senderBuffer is filled exactly, so its backing array holds only sender bytes.
		int capacity = senderBuffer.capacity() + smsArray.length;
		ByteBuffer msgBody = ByteBuffer.allocate(capacity);
		msgBody.put(senderBuffer.array());
		msgBody.put(smsArray, 0, smsArray.length);
		return msgBody.array();
	}

	/**
	 * Builds a fixed 24-byte sender field followed directly by the trimmed message in KS C 5601.
	 * ByteBuffer.allocate zero-fills, so a shorter sender is padded with zero bytes. A longer
	 * sender is cut at byte 24 without checking for a split character, and the total length is 24
	 * plus the message bytes.
	 */
	public static byte[] getComposeMessagePacket(String sender, String msg) throws UnsupportedEncodingException {

		int MAX_SMS_BYTES = 108;
		msg = subStringBytes(msg,MAX_SMS_BYTES);

		ByteBuffer senderBuffer = ByteBuffer.allocate(24);

		byte[] sendArray = sender.getBytes("ksc5601");

		L.e("sender length = " + sendArray.length);

		if (sendArray.length > 24) {
			senderBuffer.put(Arrays.copyOfRange(sendArray, 0, 24));
		} else {
			senderBuffer.put(sendArray);
		}

		byte[] smsArray = msg.getBytes("ksc5601");

		int capacity = senderBuffer.capacity() + smsArray.length;
		ByteBuffer msgBody = ByteBuffer.allocate(capacity);
		msgBody.put(senderBuffer.array());
		msgBody.put(smsArray, 0, smsArray.length);

		L.e(Arrays.toString(msgBody.array()));
		L.e(Converter.ByteArrayToHexString(msgBody.array()));

		return msgBody.array();
	}

	
	
	/**
	 * Bit 0 maps to the last character, so the string reads most significant bit first: 5 gives
	 * "00000101" and -1 gives "11111111".
	 */
	public static String byteToBinaryString(byte n) {
        StringBuilder sb = new StringBuilder("00000000");
        for (int bit = 0; bit < 8; bit++) {
            if (((n >> bit) & 1)>0) {
                sb.setCharAt(7 - bit, '1');
            }
           
        }           
        return sb.toString();
    }

	/**
	 * Get string number format
	 */
	public static String getStringNumberFormat(String number) {

		// Every comma becomes a dot, e.g. "3,5" gives "3.5" and "1,234,5" gives "1.234.5"; a null
		// number throws NullPointerException.
		if (number.contains(",")) {
			number = number.replace(",", ".");
		}

		return number;
	}
	
	/**
	 * Reads 1, 2 or 4 bytes as an unsigned big-endian value, and any other length returns 0.
	 * Example: {0x01, 0x02} gives 258. Four bytes can come out negative, as {0xFF,0,0,0} gives
	 * -16777216.
	 */
	public static int byteArrayToInt(byte[] b) 
	{
		if(b.length == 1){
		    return b[0] & 0xFF;
		}else if(b.length == 2){
			return ((b[0] & 0xFF)<<8 | (b[1] & 0xFF));
		}else if(b.length == 4){
			return ((b[0] & 0xFF)<<24 | (b[1] & 0xFF)<<16 | (b[2] & 0xFF)<<8 | (b[3] & 0xFF));
		}else{
			return 0;
		}		
	}
	
	
	/**
	 * No zero padding: 0x05 gives "0x5", while 0xAB gives "0xab".
	 */
	public static String byteToHexString(byte b){
		return "0x" + Integer.toHexString(0xFF & b);
	}
	
	public static String ByteArrayToHexString(byte[] bytes){    //byte 배열을 Hex string으로 표현
		// An empty array returns null, not an empty string.
		if( bytes == null || bytes.length == 0) return null;

        StringBuffer sb = new StringBuffer(bytes.length * 2);
 
        for(int x = 0; x < bytes.length; x++){
        	// Prepending "0" and keeping the last two characters pads single digits, so each byte
        	// adds exactly two lowercase digits: 0x0A gives "0a".
        	String hexNumber = "0" + Integer.toHexString(0xFF & bytes[x]);
            sb.append(hexNumber.substring(hexNumber.length() - 2));
        }
 
        return sb.toString();
    }

	public static String ByteArrayToHexString(byte[] bytes, int Length){    //byte 배열을 Hex string으로 표현
		// Only the first Length bytes are read. Length 0 returns null, and a Length past the array
		// end throws ArrayIndexOutOfBoundsException.
		if( bytes == null || Length == 0) return null;

		StringBuffer sb = new StringBuffer(Length * 2);

		for(int x = 0; x < Length; x++){
			String hexNumber = "0" + Integer.toHexString(0xFF & bytes[x]);
			sb.append(hexNumber.substring(hexNumber.length() - 2));
		}

		return sb.toString();
	}
	
	public static String ByteArrayToHexString(byte [] inarray, int start, int length)  //byte 배열의 start offset 부터 length의 길이만큼 Hex string으로 표현
	{
		if( inarray == null || length == 0)
			return null;
		StringBuffer sb = new StringBuffer(length * 2);
		// Reads indices start through start+length-1; a range past the array end throws
		// ArrayIndexOutOfBoundsException, which is not caught.
		for(int x = start; x < start+length; x++){
			String hexNumber = "0" + Integer.toHexString(0xFF & inarray[x]);
			sb.append(hexNumber.substring(hexNumber.length() - 2));
		}
		return sb.toString();
	}
	
	/**
	 * Each character gives "0x", at least two uppercase hex digits and a space, so "AB" becomes
	 * "0x41 0x42 " with a trailing space; characters above 0xFF give more digits.
	 */
	public static String stringToHex0x(String str){
        String hex = "";
        for(int i = 0; i < str.length(); i++){
            // 16진수로 바꾸는데 2자리가 되도록 표현한다.
            hex += String.format("0x%02X ", (int)str.charAt(i));
        }
        return hex;
    }
	
	   public static byte[] HexStringToByteArray(String s) {
	    	 if( s == null || s.length() == 0) return null;
		        // Halving the length ignores an odd trailing character, so "0a1" gives {0x0A}. A
		        // non-hex pair throws NumberFormatException, and values above 0x7F wrap to
		        // negative bytes.
		        byte[] ba = new byte[s.length() / 2];
		        for (int i = 0; i < ba.length; i++)
		        {
		            ba[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		        }
		        return ba;
		    }


	/**
	 * Big-endian: 0x1234 gives {0x12, 0x34}.
	 */
	public static byte[] ShortToByteArray(short value)
	{
		return ByteBuffer.allocate(2).putShort(value).array();
	}
	/**
	 * Writes the high byte at offset and the low byte at offset+1. If offset is the last index,
	 * the high byte is already written when the exception is caught and logged.
	 */
	public static void ShortToByteArray(short value, byte[] buffer, int offset)
	{
		try {
			
			buffer[offset] = (byte)((value & 0xFF00) >> 8);
			buffer[offset+1] = (byte)(value & 0x00FF);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Little-endian form of the method above. offset+1 is written first, so an offset at the last
	 * index leaves the buffer unchanged.
	 */
	public static void InvertShortToByteArray(short value, byte[] buffer, int offset)
	{
		try {
			buffer[offset+1] = (byte)((value & 0xFF00) >> 8);
			buffer[offset] = (byte)(value & 0x00FF);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
	}


	/**
	 * src[0] is the high byte. An array shorter than two bytes logs the exception and returns 0.
	 * The cast makes values above 0x7FFF negative: {0xFF, 0xFE} gives -2.
	 */
	public static short ByteArrayToShort(byte[] src)
    {
		short value = 0;
		
		try {
			value = (short)((src[0] & 0xFF)<<8
			        |(src[1] & 0xFF));
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

        return value;
    }
	
	/**
	 * Byte order is swapped, with src[1] as the high byte, so {0x34, 0x12} gives 0x1234.
	 */
	public static short InvertByteArrayToShort(byte[] src)
    {
		short value = 0;
		try {
			value = (short)((src[1] & 0xFF)<<8
			        |(src[0] & 0xFF));
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		

        return value;
    }

	/**
	 * Reads the same way as ByteArrayToShort(byte[]), but at offset and offset+1.
	 */
	public static short ByteArrayToShort(byte[] src, int offset)
    {
		short value = 0;
		
		try {
			value = (short)((src[offset] & 0xFF)<<8
			        |(src[offset+1] & 0xFF));
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

        return value;
    }
	
	/**
	 * Little-endian read at offset: src[offset+1] is the high byte.
	 */
	public static short InvertByteArrayToShort(byte[] src, int offset)
    {
		short value = 0;
		
		try {
			value = (short)((src[offset+1] & 0xFF)<<8
			        |(src[offset] & 0xFF));
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		

        return value;
    }


	
    /**
     * ByteBuffer defaults to big-endian, so each char becomes two bytes, high byte first: 'A'
     * gives {0x00, 0x41}.
     */
    public static byte[] CharArrayToByteArray( char[] chars)   //UTF16
    {
    	 byte[] array = new byte[chars.length * 2];   
    	 ByteBuffer.wrap(array).asCharBuffer().put(chars);
 		return array;
    }
    
    public static char[] ByteArrayToCharArray( byte[] bytes , int size, int start)   //UTF8
    {
		// All bytes are decoded with the platform default charset. size then serves as the end
		// index, so the result holds size - start characters of the decoded string, counted in
		// characters rather than bytes.
		return new String(bytes).substring(start, size).toCharArray();
    }
    
    /**
     * Writes the low length bytes of number big-endian and drops higher bits. Example: 258 with
     * length 2 gives {0x01, 0x02}. Lengths other than 1, 2 or 4 return a zero-filled array of that
     * length.
     */
    public static byte[] IntToByte(int number, int length) {	    	
    	byte[] result = new byte[length];
    	switch(length){
    	case 1:
    		result[0] |= (number & 0x000000FF);  		
    		break;
    	case 2:
    		result[0] |= (number & 0x0000FF00) >> 8;
    		result[1] |= (number & 0x000000FF);
    		break;
    	case 4:
    		result[3] = (byte) (number & 0xFF);
    		result[2] = (byte) ((number >> 8) & 0xFF);
    		result[1] = (byte) ((number >> 16) & 0xFF);
    		result[0] = (byte) ((number >> 24) & 0xFF);
    		break;
    	}
    	
		return result;
    }
    
    /**
     * Big-endian read of the first four bytes. The long sum is cast back to int, so {0xFF,0,0,0}
     * gives -16777216. Fewer than four bytes throws ArrayIndexOutOfBoundsException.
     */
    public static int ByteToInt(byte[] value){
    	long s1 = value[0] & 0xFF;
    	long s2 = value[1] & 0xFF;
    	long s3 = value[2] & 0xFF;
    	long s4 = value[3] & 0xFF;
    	
    	return (int) ((s1 << 24) + (s2 << 16) + (s3 << 8) + (s4 << 0));
    }
    
    /**
     * Each hex pair becomes one char of value 0 to 255, so "4142" gives "AB". The loop bound drops
     * an odd trailing digit, and a non-hex pair throws NumberFormatException.
     */
    public static String HexToString(String hex){
    	// hex는 Hex 데이터이다.
    	StringBuilder sb = new StringBuilder();
    	StringBuilder temp = new StringBuilder();
     
    	//49204c6f7665204a617661 split into two characters 49, 20, 4c...
    	for( int i=0; i<hex.length()-1; i+=2 ){
     
    		//grab the hex in pairs
    		String output = hex.substring(i, (i + 2));
    		//convert hex to decimal
    		int decimal = Integer.parseInt(output, 16);
    		//convert the decimal to character
    		sb.append((char)decimal);
     
    		temp.append(decimal);
    	}
     
    	return sb.toString();
    }
    
    /**
     * Fills the first eight entries of timbuf with the current local time in BCD: year, month,
     * day, hour, minute, second, day of week and AM/PM. A buffer shorter than eight is filled as
     * far as it goes, the exception is logged, and the same buffer is returned.
     */
    public static byte[] DateToByteArray( byte[] timbuf){
    	try {
    		
    		   long time=System.currentTimeMillis();
    		   Date date=new Date(time);
    		   SimpleDateFormat simpledateformat=new SimpleDateFormat("yyMMddHHmmss");
    		
    		   Calendar calendar = null;
    		   calendar=Calendar.getInstance();
    		
    		   // Characters 1 to 3 of the year string are parsed, dropping the first digit. When
    		   // the hundreds digit is 0 this leaves the two-digit year, e.g. "025" parses to 25
    		   // and encodes as 0x25.
    		   byte[] yearBcd = DecToBCDArray(stringToSubString(String.valueOf(calendar.get(Calendar.YEAR)),1,4));
    		   // Calendar.MONTH counts from 0, so 1 is added to send 1 to 12.
    		   byte[] monthBcd = DecToBCDArray(1L + (calendar.get(Calendar.MONTH)));
    		   byte[] dayBcd = DecToBCDArray(calendar.get(Calendar.DATE));
    		   // Calendar.HOUR runs 0 to 11, so after the two checks below the hour runs 1 to 12:
    		   // 0 becomes 12 and any other value is kept.
    		   int hour = calendar.get(Calendar.HOUR);
    		   if(hour == 12){
    			   hour =0;
    		   }
    		   if(hour == 0){
    			   hour =12;
    		   }
    		   byte[] hourBcd = DecToBCDArray(hour);
    		   byte[] minuteBcd = DecToBCDArray(calendar.get(Calendar.MINUTE));
    		   byte[] secondBcd = DecToBCDArray(calendar.get(Calendar.SECOND));
    		   // Calendar.DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday.
    		   int value = calendar.get(Calendar.DAY_OF_WEEK);
    		   if(value < 1){
    			   value = 7;
    		   }
    		   byte[] weekBcd = Converter.DecToBCDArray(value);
    		   // AM_PM is 0 before noon and 1 after, and that value is also its BCD byte.
    		   int valueOfDay = calendar.get(Calendar.AM_PM);
    		   byte[] ampmBcd = Converter.DecToBCDArray(valueOfDay);

    		   // Only the first BCD byte of each value is stored; a value below 100 fits in it
    		   // whole, e.g. 45 minutes gives 0x45.
    		   timbuf[0] = yearBcd[0];
    		   timbuf[1] = monthBcd[0];
    		   timbuf[2] = dayBcd[0];
    		   timbuf[3] = hourBcd[0];
    		   timbuf[4] = minuteBcd[0];
    		   timbuf[5] = secondBcd[0];
    		   timbuf[6] = weekBcd[0];
    		   timbuf[7] = ampmBcd[0];
    	} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return timbuf;
    }
    
    /**
     * Uses the same encoding as DateToByteArray(byte[]), written into a new eight-byte array.
     */
    public static byte[] DateToByteArray(){
    	byte[] timbuf = new byte[8];
	 	
    	try {
    		long time=System.currentTimeMillis();
    		Date date=new Date(time);
    		SimpleDateFormat simpledateformat=new SimpleDateFormat("yyMMddHHmmss");
    		
    		Calendar calendar = null;
    		calendar=Calendar.getInstance();
    		
    		byte[] yearBcd = DecToBCDArray(stringToSubString(String.valueOf(calendar.get(Calendar.YEAR)),1,4));
    		byte[] monthBcd = DecToBCDArray(1L + (calendar.get(Calendar.MONTH)));
    		byte[] dayBcd = DecToBCDArray(calendar.get(Calendar.DATE));
    		int hour = calendar.get(Calendar.HOUR);
    		 if(hour == 12){
    			 hour =0;
    		 }
    		    if(hour == 0){
    			 hour =12;
    		 }
    		byte[] hourBcd = DecToBCDArray(hour);
    		byte[] minuteBcd = DecToBCDArray(calendar.get(Calendar.MINUTE));
    		byte[] secondBcd = DecToBCDArray(calendar.get(Calendar.SECOND));
    		int value = calendar.get(Calendar.DAY_OF_WEEK);
    		if(value < 1){
    			value = 7;
    		}
    		byte[] weekBcd = Converter.DecToBCDArray(value);
    		int valueOfDay = calendar.get(Calendar.AM_PM);
    		byte[] ampmBcd = Converter.DecToBCDArray(valueOfDay);
    		 
    		timbuf[0] = yearBcd[0];
    		timbuf[1] = monthBcd[0];
    		timbuf[2] = dayBcd[0];
    		timbuf[3] = hourBcd[0];
    		timbuf[4] = minuteBcd[0];
    		timbuf[5] = secondBcd[0];
    		timbuf[6] = weekBcd[0]; 
    		timbuf[7] = ampmBcd[0];
    	} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	return timbuf;
    }
    
    public static byte[] UserProfileToByteArray(){
    	// Returns a new four-byte array of zeros.
    	byte[] userByte = new byte[4];

    return userByte;
}
    
    //ASCII 문자열의 parameter index 값부터 count index 직전까지의 문자열을 추출하고 그것을 Int로 반환한다.
	// 사용처 : DateToByteArray 함수의 수행 중간
    public static int stringToSubString(String str,int index,int count){
    	String temp = null;
    	
    	// count is an exclusive end index. A slice that is not a decimal integer throws
    	// NumberFormatException, and indices out of range throw StringIndexOutOfBoundsException.
    	temp = str.substring(index,count);
    	int value = 0;
    	value = Integer.parseInt(temp);
    	return value;
    }
    
    /**
     * Packs the decimal digits of num two per byte, most significant first. Zero returns one zero
     * byte; any other value first has its digits counted to size the array.
     */
    public static byte[] DecToBCDArray(long num) {
    	long temp = num;
    	int cnt = 0;
    	if(temp == 0){
    		byte[] bcd = new byte[1];
    		bcd[0] = 0;
    		return bcd;
    	}
    	while(temp!=0){
    		temp = temp / 10;
    		cnt++;
    	}
    	
    	int byteLen = (cnt%2==0) ? cnt/2 : (cnt+1)/2;  //bcd code length  ex) 36 -> 1byte, 256 -> 2byte, 3332 -> 2byte
    	boolean isOdd = (cnt%2!=0);
    	byte[] bcd = new byte[byteLen]; 
    	
    	// Digits are taken lowest first: an even i sets the low nibble of byte i/2, and an odd i
    	// ORs into its high nibble.
    	for (int i = 0; i <cnt; i++) {
    		byte tmp = (byte) (num % 10);
    		
    		// With an odd count, the leading digit sits alone in the final byte. Example 256: 6
    		// and 5 make byte 0 into 0x56, and 2 goes to byte 1.
    		if(i==cnt-1 && isOdd){
    			bcd[i/2] = tmp;
    		}else if(i % 2 == 0){
    			bcd[i / 2] = tmp;
    		}else {
    			bcd[i / 2] |= (byte) (tmp << 4);
    		} 
    		num /= 10;
    	}
    	
    	byte tmp = 0;
    	// Reversing the bytes puts the most significant pair first: 256 goes from {0x56, 0x02} to
    	// {0x02, 0x56}, and 1234 from {0x34, 0x12} to {0x12, 0x34}.
    	for (int i = 0; i < byteLen/2; i++) {
    		tmp = bcd[i];
    		bcd[i] = bcd[byteLen-i-1];
    		bcd[byteLen-i-1] = tmp;
    	}
    	
    	return bcd;
    }
    
	/**
	 * Prints the two nibbles as decimal numbers, so 0x36 gives "36". The mask after the shift is
	 * needed because >>> acts on the sign-extended int, so 0x90 would otherwise print -7 instead
	 * of 9. A nibble above 9 prints as two digits: 0x1A gives "110".
	 */
	public static String BCDtoString(byte bcd) {
		StringBuffer sb = new StringBuffer();
		
		byte high = (byte) (bcd & 0xf0);
		high >>>= 4;
		high = (byte) (high & 0x0f);
		byte low = (byte) (bcd & 0x0f);

		sb.append(high);
		sb.append(low);

		return sb.toString();
	}
    
    /**
     * Concatenates the form of each byte, so {0x12, 0x34} gives "1234".
     */
    public static String BCDtoString(byte[] bcd) {
        StringBuffer sb = new StringBuffer();
        
        for(int i=0;i<bcd.length;i++){
        	sb.append(BCDtoString(bcd[i]));
        }
        
        return sb.toString();
    }
    
	/**
	 * Writes str plus a newline to a new file named log_ plus the current milliseconds plus .log
	 * in an external-storage folder. menu 0 picks BLE_LOG and any other value picks the second
	 * folder. A null or empty str writes nothing.
	 */
	public static void writeLog(String str, int menu) {
		String path = "";
		if (null == str || TextUtils.isEmpty(str)) {
			return;
		}
		if( menu == 0){
			path = Environment.getExternalStorageDirectory()+ File.separator + "BLE_LOG";
		} else {
			path = Environment.getExternalStorageDirectory()+ File.separator + "Aa";
		}
		
		File folder = new File(path);
		
        // mkdir creates only the last folder level; when that fails and the path is not a
        // directory, nothing is written.
        if(folder.mkdir() || folder.isDirectory()){ //mkdir() 폴더가 생성됬으면 true, 존재하면 false
        	//폴더가 생성 됬거나 이미 폴더가 있습니다. 
        	File mLogFile = new File(path, "log_" + System.currentTimeMillis() + ".log");
    		try {
    			// createNewFile returns false when the name already exists, as for two calls in
    			// the same millisecond, and then str is not written.
    			if (mLogFile.createNewFile()) {
    				BufferedWriter bfw = new BufferedWriter(new FileWriter(mLogFile, true));
    				bfw.write(str);
    				bfw.write("\n");
    				bfw.flush();
    				bfw.close();
    			} 
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        } else {
        	//디렉토리 생성 실패 
        	return;
        }
	}

	/**
	 * Looks up the number through the contacts PhoneLookup filter URI and returns the display name
	 * of the first match; no cursor or no match gives null.
	 */
	public static String getContactName(Context context, String number) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
				null,null,null);
		if (cursor == null) {
			return null;
		}
		String contactName = null;
		if(cursor.moveToFirst()) {
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return contactName;
	}

	/**
	 * When what is 1, every character other than an ASCII letter, digit or precomposed Hangul
	 * syllable is dropped rather than replaced, and null is returned if none remain. Any other
	 * what uses str unchanged, line breaks included. The budget then works as in
	 * subStringBytes(String, int): with byteLength 2, "가a" gives "가".
	 */
	public static String subStringBytes(int what, String str, int byteLength){


		String retStr = "";


		int length = 0;

		String filterStr = "";
		String number_alphabet_filter = "^[a-zA-Z0-9]*$";
        String hangul_filter = "^[가-힣]*$";
        String hunmin = "^[ㄱ-ㅎ-ㅏ-ㅣ]*$";
        if(what == 1) {
            for (int i = 0; i < str.length(); i++) {
                if (Pattern.matches(number_alphabet_filter, str.substring(i, i + 1)) || Pattern.matches(hangul_filter, str.substring(i, i + 1))) {
                    filterStr += str.substring(i, i + 1);
                }
            }
            if(filterStr.isEmpty() || filterStr == null) return null;
        }
        else{
        	filterStr = str;
		}


		for(int i=1; i<=filterStr.length(); i++){
			int asc = filterStr.charAt(i-1);

			if(asc > 127){
				// The first wide character that no longer fits ends the loop, so the result is a
				// prefix of filterStr.
				if(byteLength < length+2) return retStr;
				length += 2;
				retStr += filterStr.substring(i-1, i);
			}else{
				if(byteLength > length){
					length += 1;
					retStr += filterStr.substring(i-1, i);
				}
			}
		}
		return retStr;
	}

	public static String getURLDecodeWithoutPrefix(String str) {
		if ((str == null) || str.equals("") || (str.length() % 2 == 1)) {
			// 널이거나 길이가 홀수일때 리턴
			return "N/A";
		}

		StringBuilder sb1 = new StringBuilder();
		int len = str.length();
		int rsInt = 0;

		// Each hex pair becomes one char of value 1 to 255, and zero pairs are skipped, so
		// "41004200" gives "AB". A non-hex pair throws NumberFormatException.
		for (int i = 0; i < len; i += 2) {
			String s2 = str.substring(i, i + 2); // 2글자씩 잘라서 파싱
			rsInt = Integer.parseInt(s2, 16);
			if (rsInt > 0) {
				sb1.append(new Character((char) rsInt).toString());
			}
		}
		return sb1.toString();
	}

	/**
	 * Works like stringToHex0x without the prefix or spaces: "AB" gives "4142". Characters above
	 * 0xFF give more than two digits, so the output is not always twice the input length.
	 */
	public static String stringToHex(String str){
		String hex = "";
		for(int i = 0; i < str.length(); i++){
			// 16진수로 바꾸는데 2자리가 되도록 표현한다.
			hex += String.format("%02X", (int)str.charAt(i));
		}
		return hex;
	}
}
