/*
 * Converts between byte arrays and Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with '='
 * padding. A static block fills ENCODE_TABLE (6-bit value to char) and DECODE_TABLE (ASCII char to
 * value) before any call. encode walks the input in 3-byte groups and pads the tail. decode first
 * squeezes whitespace out of the char array, turns each 4-char group into 3 bytes, and shortens
 * the output when the last group has padding. On malformed input, decode returns null instead of
 * throwing.
 */
package com.cyrifen.show.ui.pay;

/**
 * Base64 编解码
 */
public final class ByteStringCodec {
    private static char PAD_CHAR = '=';
    /**
     * Indexed by char code below 128; -1 marks a char outside the alphabet, and isBase64Char
     * relies on that.
     */
    private static  byte[] DECODE_TABLE = new byte[128];
    private static  char[] ENCODE_TABLE = new char[64];

    private static final int BITS_PER_BYTE = 8; // 每字节 8 位
    private static final int BITS_PER_GROUP = 24; // 每组 3 字节 = 24 位（base64 3->4 的核心）
    private static final int GROUP_BITS_16 = 16; // 每组 2 字节 = 16 位（处理余 16 位）
    private static final int NIBBLE_BITS = 4; // 每组 4 个 base64 字符
    private static final int BASE64_ALPHABET_SIZE = 64; // base64 字符集大小（0~63）
    private static final int ASCII_SIZE = 128; // ASCII 表大小（用于 char 转 byte）
    private static final int SIGN_BIT_MASK = -128; // 用于判断 8 位数据符号位（最高位是否为 1）

    static {
        int i, j;
        // Every slot starts as -1 so that only the 64 alphabet chars set below decode. '=' stays
        // -1 and is handled separately by isPadChar.
        for (i = 0; i < ASCII_SIZE; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 编码表（index -> char)
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * valid base64approved character.
     *
     * @param c char
     * @return true or false
     */
    private static boolean isBase64Char(char c) {
        // The c < 128 test runs first, so a char beyond ASCII never indexes past the 128-entry
        // table.
        return (c < 128) && DECODE_TABLE[c] != -1;
    }

    /**
     * Base64 pad character.
     *
     * @param c char
     * @return true or false
     */
    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    /**
     * Encodes byte array to base64 string.
     *
     * @param obj byte array
     * @return string
     */
    public static String encode(byte[] obj) {
        if (obj == null) {
            return null;
        }
        int numBits = obj.length * BITS_PER_BYTE;
        if (numBits == 0) {
            return "";
        }

        char[] output;
        int bitCounter = numBits % BITS_PER_GROUP;
        int elementCounterTemp = numBits / BITS_PER_GROUP;
        // Each full 3-byte group yields 4 chars, and a partial group still takes 4 chars with
        // padding. For example, 4 bytes is 32 bits: one full group with 8 bits left over, so 8
        // chars.
        output = new char[bitCounter == 0 ? elementCounterTemp * 4 : (elementCounterTemp + 1) * 4];

        /**
         * bitCounter==0 -->3*n bytes
         * bitCounter==8 -->3*n+1
         * bitCounter==16 -->3*n+2
         */
        for (int i = 0, n = 0, r = 0; n < elementCounterTemp; n++, i += 3, r += 4) {
            byte i0 = obj[i];
            byte i1 = obj[i + 1];
            byte i2 = obj[i + 2];

            byte o0 = (byte) (i0 & SIGN_BIT_MASK);
            byte o1 = (byte) (i1 & SIGN_BIT_MASK);

            // 右移后清除符号扩展带来的高位
            byte v0 = (byte) (i0 >> 2);
            // Example of the fix: byte 0xFF shifts to 0xFF, and XOR with 0xC0 leaves 0x3F (63), a
            // valid table index.
            if (o0 != 0) {
                v0 ^= (byte) 0xC0;
            }
            byte high1 = (byte) (i1 >> 4);
            // Same fix for the upper nibble of the second byte, where 0xF0 clears the four copied
            // sign bits. For example, 0x9A shifts to 0xF9 and becomes 0x09.
            if (o1 != 0) {
                high1 ^= (byte) 0xF0;
            }
            byte v1 = (byte) (((i0 & 03) << 4) | high1);
            // The third byte is masked with 0xff before shifting so its sign bit doesn't spread.
            // v3 keeps the low six bits, because 077 is octal for 63.
            byte v2 = (byte) (((i1 & 0x0f) << 2) | ((i2 & 0xff) >> 6));
            byte v3 = (byte) (i2 & 077);

            output[r] = ENCODE_TABLE[v0];
            output[r + 1] = ENCODE_TABLE[v1];
            output[r + 2] = ENCODE_TABLE[v2];
            output[r + 3] = ENCODE_TABLE[v3];
        }

        // One leftover byte gives two chars and two '='; its low two bits move to the top of the
        // second 6-bit value. For example, byte 0x4D gives values 19 and 16, so "TQ==".
        if (bitCounter == 8) {
            byte i = obj[elementCounterTemp * 3];
            byte v1 = (byte) ((i & 03) << 4);
            byte o = (byte) (i & SIGN_BIT_MASK);
            byte v0 = (byte) (i >> 2);
            if (o != 0) {
                v0 ^= (byte) 0xC0;
            }
            output[elementCounterTemp * 4] = ENCODE_TABLE[v0];
            output[elementCounterTemp * 4 + 1] = ENCODE_TABLE[v1];
            output[elementCounterTemp * 4 + 2] = PAD_CHAR;
            output[elementCounterTemp * 4 + 3] = PAD_CHAR;
        } else if (bitCounter == 16) {
            // Two leftover bytes give three chars and one '='. The third char takes the second
            // byte's low four bits shifted left by two, which the lookup below does.
            byte i0 = obj[elementCounterTemp * 3];
            byte i1 = obj[elementCounterTemp * 3 + 1];

            byte v2 = (byte) (i1 & 0x0f);
            byte o1 = (byte) (i1 & SIGN_BIT_MASK);
            byte high1 = (byte) (i1 >> 4);
            if (o1 != 0) {
                high1 ^= (byte) 0xF0;
            }
            byte v1 = (byte) (((i0 & 0x03) << 4) | high1);
            byte v0 = (byte) (i0 >> 2);
            byte o0 = (byte) (i0 & SIGN_BIT_MASK);
            if (o0 != 0) {
                v0 ^= (byte) 0xC0;
            }
            output[elementCounterTemp * 4] = ENCODE_TABLE[v0];
            output[elementCounterTemp * 4 + 1] = ENCODE_TABLE[v1];
            output[elementCounterTemp * 4 + 2] = ENCODE_TABLE[v2 << 2];
            output[elementCounterTemp * 4 + 3] = PAD_CHAR;
        }

        return new String(output);
    }

    /**
     * Decodes byte array from base64 `MIME` String.
     *
     * @param base64 base64 String
     * @return byte[]
     */
    public static byte[] decode(String base64) {
        if (null == base64) {
            return null;
        }
        byte[] result = null;
        char[] chars = base64.toCharArray();
        // Compacts the chars in place and returns the new length, so only the first length entries
        // are read below. The group count comes from that length, not from chars.length.
        int length = stripWhitespace(chars);
        // Only whole 4-char groups are accepted; for example, "TQ=" has length 3 and returns null.
        if (length % 4 != 0) {
            return null;
        }
        byte b0, b1, b2, b3;
        char c0, c1, c2, c3;
        int r = 0, w = 0, elementCounter = length / 4;
        if (elementCounter == 0) {
            // Empty Array
            result = new byte[0];
            return result;
        }
        result = new byte[elementCounter * 3];
        // Every group except the last must be four alphabet chars, since padding is allowed only
        // at the end. The last group is handled separately so the output can be shrunk.
        for (int i = 0; i < elementCounter - 1; i++) {
            c0 = chars[r++];
            c1 = chars[r++];
            c2 = chars[r++];
            c3 = chars[r++];
            if (isBase64Char(c0) && isBase64Char(c1) && isBase64Char(c2) && isBase64Char(c3)) {
                b0 = DECODE_TABLE[c0];
                b1 = DECODE_TABLE[c1];
                b2 = DECODE_TABLE[c2];
                b3 = DECODE_TABLE[c3];
                // 4 个字符 -> 3 个字节
                result[w++] = (byte) (b0 << 2 | b1 >> 4);
                // The (b2 >> 2) & 0xf keeps the four high bits of the third value; the byte cast
                // drops the bits of b2 shifted past eight.
                result[w++] = (byte) ((b1 & 0xf) << 4 | (b2 >> 2) & 0xf);
                result[w++] = (byte) ((b2 << 6) | b3);
            } else {
                return null;
            }
        }

        // last 4
        c0 = chars[r++];
        c1 = chars[r++];
        c2 = chars[r++];
        c3 = chars[r];

        if (isBase64Char(c0) && isBase64Char(c1)) {
            b0 = DECODE_TABLE[c0];
            b1 = DECODE_TABLE[c1];
            if (isBase64Char(c2) && isBase64Char(c3)) {
                b2 = DECODE_TABLE[c2];
                b3 = DECODE_TABLE[c3];
                result[w++] = (byte) (b0 << 2 | b1 >> 4);
                result[w++] = (byte) ((b1 & 0xf) << 4 | (b2 >> 2) & 0xf);
                result[w++] = (byte) (b3 | b2 << 6);
            } else if (isPadChar(c2) && isPadChar(c3)) {
                // With two pads, only one byte is encoded, so the low four bits of the second
                // value must be zero or null is returned. "TQ==" passes because 'Q' is 16, whose
                // low nibble is 0.
                if ((b1 & 0xf) != 0) {
                    return null;
                }
                // The buffer was sized for full groups, so a shorter array takes the earlier
                // groups plus this one byte.
                byte[] tmp = new byte[(elementCounter - 1) * 3 + 1];
                System.arraycopy(result, 0, tmp, 0, (elementCounter - 1) * 3);
                result = tmp;
                result[w++] = (byte) (b0 << 2 | b1 >> 4);
            } else if (isBase64Char(c2) && isPadChar(c3)) {
                b2 = DECODE_TABLE[c2];
                // With one pad, two bytes are encoded, and the two low bits of the third value
                // must be zero.
                if ((b2 & 0x3) != 0) {
                    return null;
                }
                byte[] tmp = new byte[(elementCounter - 1) * 3 + 2];
                System.arraycopy(result, 0, tmp, 0, (elementCounter - 1) * 3);
                result = tmp;
                result[w++] = (byte) (b0 << 2 | b1 >> 4);
                result[w++] = (byte) (((b2 >> 2) & 0xf) | ((b1 & 0xf) << 4));
            } else {
                return null;
            }
        } else {
            return null;
        }
        return result;
    }

    /**
     * Remove whitespace from`MIME`.
     *
     * @param data char[]
     * @return removed whitespace len
     */
    private static int stripWhitespace(char[] data) {
        // Overwrites the array from the front with each char that isn't space, CR, LF or tab, and
        // returns how many were kept; entries past that count keep stale chars. For example,
        // "TQ\n==" becomes "TQ==" and returns 4.
        if (data == null) {
            return 0;
        }
        int bytes = data.length;
        int index = 0;
        int size = 0;

        while (size < bytes) {
            if (!isWhitespace(data[size])) {
                data[index++] = data[size];
            }

            size++;
        }

        return index;
    }

    private static boolean isWhitespace(char octect) {
        return octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9;
    }
}
