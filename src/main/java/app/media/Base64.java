/*
 * Base64 encoder and decoder over the standard alphabet (A–Z, a–z, 0–9, '+', '/', with '='
 * padding) that converts between Java strings and Base64 text. A static initializer fills two
 * shared lookup tables. encodeTable maps a 6-bit value to its character, and decodeTable maps a
 * character code back to 0..63, or to -1 for a non-alphabet character. encode turns the string's
 * default-charset bytes into lines of 76 characters, each ending in a newline. decode strips
 * whitespace, checks the groups and padding, and returns null on any malformed input.
 */
package app.media;

public class Base64 {
    public static final char[] encodeTable = new char[64];
    /**
     * Indexed by character code with 255 entries, so only codes 0..254 fit; isData checks this
     * bound before indexing.
     */
    public static final byte[] decodeTable = new byte[255];
    static {
        int i;
        for (i = 0; i < 255; i++) {
            // Every slot starts at -1 so any character not assigned below counts as outside the
            // alphabet.
            decodeTable[i] = -1;
        }
        for (i = 90; i >= 65; i--) {
            decodeTable[i] = (byte)(i - 65);
        }
        for (i = 122; i >= 97; i--) {
            decodeTable[i] = (byte)(i - 97 + 26);
        }
        for (i = 57; i >= 48; i--) {
            decodeTable[i] = (byte)(i - 48 + 52);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char)(65 + i);
        }
        int j = 0;
        for (i = 26; i <= 51; i++) {
            encodeTable[i] = (char)(97 + j);
            j++;
        }
        j = 0;
        for (i = 52; i <= 61; i++) {
            encodeTable[i] = (char)(48 + j);
            j++;
        }
        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    public static String encode(String str) {
        byte[] binaryData = str.getBytes();
        char[] encoded = encodeTable;
        if (binaryData == null) {
            return null;
        }

        // Despite the name this is the input length in bits; for example, 5 bytes give 40 bits,
        // which is 1 full 24-bit triplet plus 16 leftover bits.
        int numberBytes = binaryData.length * 8;
        if (numberBytes == 0) {
            return "";
        }

        int fewerThan24bits = numberBytes % 24;
        int numberTriplets = numberBytes / 24;
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
        // Output wraps at 19 quartets (76 characters) per line with one newline per line,
        // including the last, hence the extra numberLines slots in the buffer; 5 bytes give 2
        // quartets, 1 line and a 9-char buffer.
        int numberLines =  (numberQuartet - 1) / 19+1;
        char[] chunks = new char[numberQuartet * 4 + numberLines];
        byte k, l, b1, b2, b3;
        int encodedIndex = 0;
        int dataIndex = 0;

        int i = 0;
        // Fills every line except the last with exactly 19 triplets; the remaining triplets and
        // any partial group go on the final line below, with i carrying the triplet count across
        // both loops.
        for (int line = 0; line < numberLines - 1; line++) {
            for (int j=0; j < 19; j++) {
                b1 = binaryData[dataIndex++];
                b2 = binaryData[dataIndex++];
                b3 = binaryData[dataIndex++];

                l = (byte)(b2 & 0x0f);
                k = (byte)(b1 & 0x03);

                // Java's >> sign-extends a negative byte, so the XOR clears the copied sign bits;
                // b1 = -1 gives -1 >> 2 = -1, and XOR 0xc0 then the byte cast yields 63, the
                // unsigned top six bits.
                byte val1 = ((b1 & (byte)0x80) == 0) ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);
                byte val2 = ((b2 & (byte)0x80) == 0) ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0);
                byte val3 = ((b3 & (byte)0x80) == 0) ? (byte)(b3 >> 6) : (byte)((b3) >> 6 ^ 0xfc);

                chunks[encodedIndex++] = encoded[val1];
                // The second character joins b1's low two bits (k) above b2's high four bits; the
                // third joins b2's low four bits (l) above b3's top two bits.
                chunks[encodedIndex++] = encoded[val2 | (k << 4)];
                chunks[encodedIndex++] = encoded[(l << 2) | val3];
                chunks[encodedIndex++] = encoded[b3 & 0x3f];

                i++;
            }

            chunks[encodedIndex++] = (char)0x0a;
        }
        for (; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte)(b2 & 0x0f);
            k = (byte)(b1 & 0x03);

            byte val1 = ((b1 & (byte)0x80) == 0) ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & (byte)0x80) == 0) ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & (byte)0x80) == 0) ? (byte)(b3 >> 6) : (byte)((b3) >> 6 ^ 0xfc);

            chunks[encodedIndex++] = encoded[val1];
            chunks[encodedIndex++] = encoded[val2 | (k << 4)];
            chunks[encodedIndex++] = encoded[(l << 2) | val3];
            chunks[encodedIndex++] = encoded[b3 & 0x3f];
        }

        // One leftover byte becomes two characters plus two '=' pads, and two leftover bytes
        // become three characters plus one '='; the missing low bits are zero.
        if (fewerThan24bits == 8) {
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & (byte) 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            chunks[encodedIndex++] = encoded[val1];
            chunks[encodedIndex++] = encoded[k << 4];
            chunks[encodedIndex++] = '='; //padding
            chunks[encodedIndex++] = '='; //padding
        } else if (fewerThan24bits == 16) {
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & (byte) 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & (byte) 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            chunks[encodedIndex++] = encoded[val1];
            chunks[encodedIndex++] = encoded[val2 | (k << 4)];
            chunks[encodedIndex++] = encoded[l << 2];
            chunks[encodedIndex++] = '='; //padding
        }

        // The final line also ends in a newline, and the buffer size reserves that slot.
        chunks[encodedIndex] = (char)0x0a;

        return new String(chunks);
    }

    public static boolean isPad(char octect) {
        return (octect == '=');
    }

    public static boolean isData(char octect) {
        // A char at or above 255 fails the length test, so decodeTable is never indexed out of
        // range.
        return (octect < decodeTable.length && decodeTable[octect] != -1);
    }

    public static String decode(String str) {
        char[] encoded = str.toCharArray();
        byte[] decoded = decodeTable;

        // remove white spaces
        int i;
        int iSrc;
        if (encoded == null) {
            i = 0;
        } else {
            // Compacts the array in place, dropping spaces, CR, LF and tabs; i ends as the number
            // of kept characters.
            for(iSrc = 0, i = 0; iSrc < encoded.length; ++iSrc) {
                char c = encoded[iSrc];
                if (!(c == ' ' || c == '\r' || c == '\n' || c == '\t')) {
                    encoded[i++] = encoded[iSrc];
                }
            }
        }

        // After whitespace removal only whole 4-character groups are accepted.
        if (i % 4 != 0) {
            return null;
        }

        int numberQuadruple = i / 4;
        if (numberQuadruple == 0) {
            return "";
        }

        // Sized for three bytes per group; when the final group carries padding, the bytes are
        // copied into a shorter array.
        byte[] decodedData = new byte[numberQuadruple * 3];
        int encodedIndex = 0;
        int dataIndex = 0;

        // number of full quadruples decoded before the final one
        int d = 0;
        {
            char c1, c2, c3, c4;
            byte b1, b2, b3, b4;
            // Every group before the last must be four alphabet characters, so '=' is allowed only
            // in the final group.
            for (; d < numberQuadruple - 1; d++) {
                {
                    c1 = encoded[encodedIndex++];
                    c2 = encoded[encodedIndex++];
                    c3 = encoded[encodedIndex++];
                    c4 = encoded[encodedIndex++];
                    if (!(isData(c1) && isData(c2) && isData(c3) && isData(c4))) {
                        return null;
                    }
                    b1 = decoded[c1];
                    b2 = decoded[c2];
                    b3 = decoded[c3];
                    b4 = decoded[c4];
                    // Decoded values are 0..63, so >> acts as an unsigned shift here; for example,
                    // b1 = 19 and b2 = 22 give 76 | 1 = 77.
                    decodedData[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
                    decodedData[dataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                    decodedData[dataIndex++] = (byte) ((b3 << 6) | b4);
                }
            }
            //decode final quantum
            {
                c1 = encoded[encodedIndex++];
                c2 = encoded[encodedIndex++];

                if (!isData(c1) || !isData(c2)) {
                    return null;
                }

                b1 = decoded[c1];
                b2 = decoded[c2];

                c3 = encoded[encodedIndex++];
                c4 = encoded[encodedIndex];

                if (isData(c3) && isData(c4)) {
                    b3 = decoded[c3];
                    b4 = decoded[c4];
                    decodedData[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
                    decodedData[dataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                    decodedData[dataIndex++] = (byte) ((b3 << 6) | b4);
                } else if (isPad(c3) && isPad(c4)) {
                    // With "==" only 12 bits carry data and the byte takes 8, so b2's low four
                    // bits must be zero or the input is rejected.
                    if ((b2 & 0xf) != 0) {// test for trailing bits
                        return null;
                    }
                    byte[] tmp = new byte[d*3+1];
                    System.arraycopy(decodedData, 0, tmp, 0, d*3);
                    tmp[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
                    decodedData = tmp;
                } else if (isData(c3) && isPad(c4)) {
                    b3 = decoded[c3];
                    // With a single '=' 18 bits carry data and the two bytes take 16, so b3's low
                    // two bits must be zero.
                    if ((b3 & 0x3) != 0) {// test for trailing bits
                        return null;
                    }
                    byte[] tmp = new byte[d*3+2];
                    System.arraycopy(decodedData, 0, tmp, 0, d*3);
                    tmp[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
                    tmp[dataIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
                    return new String(tmp);
                } else {
                    return null;
                }

            }
        }
        // The bytes become text with the platform default charset, the same one encode uses
        // through getBytes.
        return new String(decodedData);
    }
}
