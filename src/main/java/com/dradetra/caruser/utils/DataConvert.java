package com.dradetra.caruser.utils;

/**
 * Byte and hex conversions of the chat frames (bean.msg): a frame is built as a hex string and
 * turned into bytes at the end.
 */
public class DataConvert {

    /**
     * Two upper-case hex characters per byte, no separators: {0x02, 0x1E} gives "021E".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The four bytes of the value, lowest first: 30 gives {0x1E, 0, 0, 0}.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Reverses the order of the bytes written as hex between start and end, keeping each byte's two
     * characters: "1E000000" gives "0000001E".
     */
    public static String strReverse(String hex, int start, int end) {
        StringBuilder sb = new StringBuilder(hex.substring(0, start));
        for (int i = end - 2; i >= start; i -= 2) {
            sb.append(hex, i, i + 2);
        }
        return sb.append(hex.substring(end)).toString();
    }

    /**
     * The bytes of a hex string: "021E" gives {0x02, 0x1E}.
     */
    public static byte[] toBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
