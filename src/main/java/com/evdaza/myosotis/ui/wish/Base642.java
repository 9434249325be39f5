/*
 * Does standard Base64 encoding and decoding with the '+' and '/' alphabet and '=' padding. Static
 * tables, built once at class load, map each 6-bit value to its character and each ASCII character
 * back to its value, with -1 marking characters outside the alphabet. encode packs every 3 input
 * bytes into 4 characters and pads the last group. decode strips whitespace, checks the length and
 * alphabet, and undoes the packing, returning null on malformed input.
 */
package com.evdaza.myosotis.ui.wish;

public final class Base642 {
    private static char PAD_CHAR = '=';
    /**
     * Indexed by character code. Only chars below 128 can be looked up, and isData checks that
     * before indexing.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    static {
        // Every code starts as invalid, so any character not set below is rejected by isData.
        for (int i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }

        // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61.
        for (int i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        // The loop runs while i + j <= 51, which is i from 0 to 25, filling slots 26..51 with
        // 'a'..'z'.
        for (int i = 0, j = 26; i + j <= 51; ++i) {
            ENCODE_TABLE[i + j] = (char) ('a' + i);
        }

        for (int i = 0, j = 52; i + j <= 61; ++i) {
            ENCODE_TABLE[i + j] = (char) ('0' + i);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhiteSpace(char octect) {
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }

    private static boolean isPad(char octect) {
        return (octect == PAD_CHAR);
    }

    private static boolean isData(char octect) {

        // The < 128 test comes first, so a wider char never indexes past the table.
        return (octect < 128 && DECODE_TABLE[octect] != -1);
    }

    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        // Works in bits: 8 leftover bits mean one trailing byte, 16 mean two, and 0 means the
        // input splits evenly into 3-byte groups.
        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        char encodedData[] = null;
        // A partial last group still takes a full 4-char block, so output length is always a
        // multiple of 4: 1 byte gives 4 chars and 4 bytes give 8.
        if (fewerThan24bits != 0) {
            encodedData = new char[(numberTriplets + 1) * 4];
        } else {
            encodedData = new char[numberTriplets * 4];
        }

        int encodedIndex = 0;
        int dataIndex = 0;
        {

            for (int i = 0; i < numberTriplets; i++) {
                byte k, l, b1, b2, b3;

                b1 = binaryData[dataIndex++];
                b2 = binaryData[dataIndex++];
                b3 = binaryData[dataIndex++];

                // l keeps the low 4 bits of b2 and k the low 2 bits of b1; these bits carry into
                // the next output character.
                l = (byte) (b2 & 0x0f);
                k = (byte) (b1 & 0x03);

                // Java bytes are signed and >> copies the sign bit, so for a negative byte the XOR
                // clears the copied high bits. For b1 = 0xFF, -1 >> 2 is -1, and -1 ^ 0xc0 cast to
                // byte is 0x3F = 63.
                byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
                byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
                byte val3 = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

                // Example "Man" (77, 97, 110): val1 = 19 gives 'T', 6 | 1<<4 = 22 gives 'W', 1<<2
                // | 1 = 5 gives 'F', and 110 & 0x3f = 46 gives 'u', so the output is "TWFu".
                encodedData[encodedIndex++] = ENCODE_TABLE[val1];
                encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
                encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
                encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
            }
        }

        // One leftover byte gives its top 6 bits, then its low 2 bits shifted up over zero filler,
        // then two pads: "M" encodes as "TQ==".
        if (fewerThan24bits == 8) {
            byte b1 = binaryData[dataIndex];
            byte k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex++] = PAD_CHAR;
        } else if (fewerThan24bits == 16) {
            byte b1 = binaryData[dataIndex];
            byte b2 = binaryData[dataIndex + 1];
            byte l = (byte) (b2 & 0x0f);
            byte k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = PAD_CHAR;
        }

        return new String(encodedData);
    }

    public static byte[] decode(String encoded) {

        if (encoded == null) {
            return null;
        }

        char[] base64Data = encoded.toCharArray();

        // Whitespace is compacted out in place, and len counts only the characters that remain.
        int len = removeWhiteSpace(base64Data);

        // The length after whitespace removal must be a multiple of 4, so "TQ=" returns null.
        if (len % 4 != 0) {
            return null;
        }

        int numberQuadruple = (len / 4);

        // Empty or all-whitespace input decodes to an empty array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[] = null;
        byte b1, b2, b3, b4;
        char d1, d2, d3, d4;

        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        // Sized for full groups; a padded last group returns a shorter copy instead.
        decodedData = new byte[(numberQuadruple) * 3];

        // All groups except the last must be four alphabet characters. '=' is not data, so padding
        // before the final group gives null.
        for (; i < numberQuadruple - 1; i++) {

            if (!isData((d1 = base64Data[dataIndex++]))
                    || !isData((d2 = base64Data[dataIndex++]))
                    || !isData((d3 = base64Data[dataIndex++]))
                    || !isData((d4 = base64Data[dataIndex++]))) {
                return null;
            }

            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];

            // Rebuilds three bytes from four 6-bit values, split as 6+2, 4+4 and 2+6 bits; the
            // casts drop any bits shifted above 8.
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }

        if (!isData((d1 = base64Data[dataIndex++])) || !isData((d2 = base64Data[dataIndex++]))) {
            return null;
        }

        b1 = DECODE_TABLE[d1];
        b2 = DECODE_TABLE[d2];

        d3 = base64Data[dataIndex++];
        d4 = base64Data[dataIndex++];
        // The last group decides the padding: two pads yield one byte, one pad yields two, and
        // none yields three.
        if (!isData((d3)) || !isData((d4))) {

            if (isPad(d3) && isPad(d4)) {
                // The low 4 bits of b2 would belong to a second byte that does not exist, so they
                // must be zero. "TQ==" passes and gives 19<<2 | 16>>4 = 77.
                if ((b2 & 0xf) != 0) {
                    return null;
                }

                // Here i equals numberQuadruple - 1, so i * 3 bytes came from the full groups.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);

                return tmp;
            } else if (!isPad(d3) && isPad(d4)) {
                b3 = DECODE_TABLE[d3];
                // The same rule applies with one pad: the low 2 bits of b3 fall past the last byte
                // and must be zero.
                if ((b3 & 0x3) != 0) {

                    return null;
                }

                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));

                return tmp;
            } else {

                // A pad followed by data, or a character outside the alphabet, is rejected.
                return null;
            }
        } else {
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);

        }
        return decodedData;
    }

    /**
     * Shifts the non-whitespace chars (anything but space, CR, LF and tab) to the front of the
     * array and returns their count. Slots past that count keep stale characters, and decode never
     * reads them.
     */
    private static int removeWhiteSpace(char[] data) {
        if (data == null) {
            return 0;
        }

        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhiteSpace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }
}
