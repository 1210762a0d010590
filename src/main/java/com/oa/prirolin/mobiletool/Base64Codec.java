package com.oa.prirolin.mobiletool;

/**
 * A Base64 codec.
 */
public final class Base64Codec {

    /**
     * Maps ASCII to 6-bit values, with -1 for characters outside the alphabet. The decode table is
     * filled but not used by encode.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final char[] ENCODE_TABLE = new char[64];

    static {
        // initialize decode table
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }

        // uppercases
        for (int i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i -'A');
        }

        // lowercases
        for (int i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        // digits
        for (int i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        // plus and slash
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // encode table
        // upercases
        for (int i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char)('A' + i);
        }

        // Lowercases
        for (int i = 26, j = 0; i <= 51; ++i, ++j) {
            ENCODE_TABLE[i] = (char)('a' + j);
        }

        // digits
        for (int i = 52, j = 0; i <= 61; ++i, ++j) {
            ENCODE_TABLE[i] = (char)('0' + j);
        }

        // plus and slash
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }



   /**
    * Encode the byte data to Base64 String.
    * 
    * @param byteData
    * @return encoded string.
    */
   public static String encode(byte[] byteData) {
      if (byteData == null) {
         return null;
      }

      // Works in 24-bit groups: 3 input bytes give 4 output characters. The rest, 8 or 16 bits, is
      // padded with "=".
      final int bitlength = byteData.length * 8;

      if (bitlength == 0) {
         return "";
      }

      // the extra space that needs to be added to the encoded string,
      // indicated by trailing '=' sign.
      final int extra = bitlength % 24;
      final int bitby24 = bitlength / 24;

      // this is the result buffer.
      // in case of extra bits, fill in with '='.
      final char[] rawOut = new char[(extra != 0 ? bitby24 + 1 : bitby24) * 4];

      int index = 0;
      int bindex = 0;
      int tempIdx = 0;
      // fill in outcome with every 24bit
      while (index < bitby24) {
         tempIdx = bindex++;
         final byte by1 = byteData[tempIdx];
         final byte by2 = byteData[bindex++];
         final byte by3 = byteData[bindex++];

         final byte val3 = (byte) (by2 & 0x0F);
         final byte val1 = (byte) (by1 & 0x3);
         // The shift sign-extends negative bytes, and XOR with 0xC0 clears the two copied sign
         // bits so the index stays within 0 to 63. 0xF0 and 0xFC do the same for the wider shifts.
         final byte val2 = (byte) (((by1 & 0xFFFFFF80) == 0) ? by1 >> 2 : (by1 >> 2) ^ 0xC0);
         final byte val4 = (byte) (((by2 & 0xFFFFFF80) == 0) ? by2 >> 4 : (by2 >> 4) ^ 0xF0);
         final byte val5 = (byte) (((by3 & 0xFFFFFF80) == 0) ? by3 >> 6 : (by3 >> 6) ^ 0xFC);

         tempIdx = index * 4;
         rawOut[tempIdx] = ENCODE_TABLE[val2];
         rawOut[tempIdx + 1] = ENCODE_TABLE[(val1 << 4) | val4];
         rawOut[tempIdx + 2] = ENCODE_TABLE[(val3 << 2) | val5];
         rawOut[tempIdx + 3] = ENCODE_TABLE[by3 & 0x3F]; // only use the least 6 bits
         ++index;
      }

      // form integral number of 6-bit groups
      tempIdx = index * 4;
      // One byte left over gives two characters and "==". Two bytes left over give three
      // characters and "=".
      if (extra == 8) {
         final byte by11 = byteData[bindex];
         final byte val1 = (byte) (by11 & 0x3);
         final byte val2 = (byte) (((by11 & 0xFFFFFF80) == 0) ? by11 >> 2 : (by11 >> 2) ^ 0xC0);
         rawOut[tempIdx++] = ENCODE_TABLE[val2];
         rawOut[tempIdx++] = ENCODE_TABLE[val1 << 4];
         rawOut[tempIdx++] = '=';
         rawOut[tempIdx++] = '=';
      } else if (extra == 16) {
         final byte by11 = byteData[bindex++];
         final byte by12 = byteData[bindex++];
         final byte val1 = (byte) (by12 & 0xF);
         final byte val2 = (byte) (by11 & 0x3);
         final byte val3 = (byte) (((by11 & 0xFFFFFF80) == 0) ? by11 >> 2 : (by11 >> 2) ^ 0xC0);
         final byte val4 = (byte) (((by12 & 0xFFFFFF80) == 0) ? by12 >> 4 : (by12 >> 4) ^ 0xF0);
         rawOut[tempIdx++] = ENCODE_TABLE[val3];
         rawOut[tempIdx++] = ENCODE_TABLE[(val2 << 4) | val4];
         rawOut[tempIdx++] = ENCODE_TABLE[val1 << 2];
         rawOut[tempIdx++] = '=';
      }

      return new String(rawOut);
   }
}
