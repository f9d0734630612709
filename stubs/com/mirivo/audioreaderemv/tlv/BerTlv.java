// Stand-in for the card-reader SDK's com.mirivo.audioreaderemv.tlv.BerTlv (not served by any
// registry): one BER-TLV data object (tag, length, value) as EMV uses them, with parsing and
// encoding of TLV lists.
package com.mirivo.audioreaderemv.tlv;

import com.mirivo.audioreaderemv.util.HexUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BerTlv {

    private final Tag tag;
    private final byte[] value;

    public BerTlv(Tag tag, byte[] value) {
        this.tag = tag;
        this.value = value == null ? new byte[0] : value;
    }

    public BerTlv(int tag, byte[] value) {
        this(new Tag(tag), value);
    }

    public Tag getTag() {
        return tag;
    }

    public byte[] getValue() {
        return value;
    }

    public String getValueAsHexString() {
        return HexUtil.byteArrayToHexString(value);
    }

    /** Tag, length and value encoded. */
    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] t = tag.getBytes();
        out.write(t, 0, t.length);
        int length = value.length;
        if (length < 0x80) {
            out.write(length);
        } else if (length <= 0xFF) {
            out.write(0x81);
            out.write(length);
        } else if (length <= 0xFFFF) {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length);
        } else {
            out.write(0x83);
            out.write(length >> 16);
            out.write(length >> 8);
            out.write(length);
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    public static byte[] listToByteArray(List<BerTlv> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (BerTlv tlv : list) {
            byte[] b = tlv.toByteArray();
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    /**
     * The data objects at the top level of data, in order. Padding bytes 0x00 between objects
     * are skipped.
     *
     * @throws IllegalArgumentException when data is not a well-formed TLV list
     */
    public static List<BerTlv> createList(byte[] data) {
        List<BerTlv> list = new ArrayList<BerTlv>();
        if (data == null) {
            return list;
        }
        int i = 0;
        while (i < data.length) {
            int first = data[i] & 0xFF;
            if (first == 0x00) {
                i++;
                continue;
            }
            int tagStart = i;
            i++;
            if ((first & 0x1F) == 0x1F) {
                while (true) {
                    if (i >= data.length) {
                        throw new IllegalArgumentException("Truncated tag at " + tagStart);
                    }
                    boolean more = (data[i] & 0x80) != 0;
                    i++;
                    if (!more) {
                        break;
                    }
                }
            }
            if (i - tagStart > 4) {
                throw new IllegalArgumentException("Tag too long at " + tagStart);
            }
            Tag tag = new Tag(data, tagStart, i - tagStart);
            if (i >= data.length) {
                throw new IllegalArgumentException("Missing length at " + i);
            }
            int length = data[i++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                if (count > 3 || i + count > data.length) {
                    throw new IllegalArgumentException("Bad length at " + (i - 1));
                }
                length = 0;
                for (int k = 0; k < count; k++) {
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            } else if (length == 0x80) {
                throw new IllegalArgumentException("Indefinite length at " + (i - 1));
            }
            if (i + length > data.length) {
                throw new IllegalArgumentException("Value runs past the end at " + tagStart);
            }
            byte[] value = new byte[length];
            System.arraycopy(data, i, value, 0, length);
            i += length;
            list.add(new BerTlv(tag, value));
        }
        return list;
    }

    /** The top-level objects of data by tag (a later repeat of a tag wins). */
    public static Map<Tag, byte[]> createMap(byte[] data) {
        Map<Tag, byte[]> map = new LinkedHashMap<Tag, byte[]>();
        for (BerTlv tlv : createList(data)) {
            map.put(tlv.getTag(), tlv.getValue());
        }
        return map;
    }

    /**
     * The first object with this tag in data, searching into constructed objects; null when
     * there is none.
     */
    public static BerTlv find(byte[] data, int tag) {
        for (BerTlv tlv : createList(data)) {
            if (tlv.getTag().toIntValue() == tag) {
                return tlv;
            }
            if (tlv.getTag().isConstructed()) {
                BerTlv inner;
                try {
                    inner = find(tlv.getValue(), tag);
                } catch (IllegalArgumentException e) {
                    inner = null; // a constructed value that is not a TLV list holds no match
                }
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
