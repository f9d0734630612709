// Stand-in for the card-reader SDK's com.mirivo.audioreaderemv.tlv.Tag (not served by any
// registry): a BER-TLV tag (ISO/IEC 8825-1, as EMV uses it), held as its encoded bytes read as
// one number, e.g. 0x9F02 or 0xE1.
package com.mirivo.audioreaderemv.tlv;

public final class Tag {

    private final byte[] bytes;

    public Tag(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("Negative tag");
        }
        int length = 1;
        while (length < 4 && (value >>> (8 * length)) != 0) {
            length++;
        }
        bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (value >>> (8 * (length - 1 - i)));
        }
    }

    public Tag(byte[] data, int offset, int length) {
        bytes = new byte[length];
        System.arraycopy(data, offset, bytes, 0, length);
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public int toIntValue() {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** A constructed tag's value is itself a list of TLVs (bit 6 of the first byte). */
    public boolean isConstructed() {
        return (bytes[0] & 0x20) != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Tag && ((Tag) o).toIntValue() == toIntValue();
    }

    @Override
    public int hashCode() {
        return toIntValue();
    }

    @Override
    public String toString() {
        return Integer.toHexString(toIntValue()).toUpperCase();
    }
}
