/*
 * Serialises values into a growing ByteBuffer in a tagged binary format: each field starts with a
 * head holding a type code and a numeric tag, then its payload. Integers are narrowed to the
 * smallest width that fits, and zero is a bare type-12 head. Strings use the current charset, GBK
 * by default. Maps, collections and arrays write a type head, an element count as an int with tag
 * 0, then each element. Structs are bracketed by type-10 and type-11 heads around their own
 * writeTo output. toBytes copies out only what has been written.
 */
package com.tencent.map.sdk.overlay;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class BinaryStreamWriter {
    /**
     * position marks the end of written data; ensureCapacity may swap in a new buffer, so a
     * reference taken earlier can go stale.
     */
    public ByteBuffer buffer;
    protected String charset;

    public BinaryStreamWriter() {
        this(128);
    }

    public BinaryStreamWriter(int capacity) {
        this.charset = "GBK";
        this.buffer = ByteBuffer.allocate(capacity);
    }

    /**
     * Copies bytes 0 up to position from the backing array; the writer stays usable and keeps
     * appending afterwards.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[this.buffer.position()];
        System.arraycopy(this.buffer.array(), 0, bytes, 0, this.buffer.position());
        return bytes;
    }

    /**
     * Grows to (capacity + length) * 2 and copies the written prefix: capacity 128 with 5 bytes
     * left and 10 needed becomes 276. The new position matches the old one because put advances
     * it. If the sum overflows to a negative int, allocate throws IllegalArgumentException, which
     * is rethrown unchanged.
     */
    private void ensureCapacity(int length) {
        if (this.buffer.remaining() < length) {
            int newCapacity = (this.buffer.capacity() + length) * 2;
            try {
                ByteBuffer byteBuffer = ByteBuffer.allocate(newCapacity);
                byteBuffer.put(this.buffer.array(), 0, this.buffer.position());
                this.buffer = byteBuffer;
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
    }

    // Type goes in the low nibble; a tag below 15 goes in the high nibble, otherwise in a following byte.
    private void writeHead(byte type, int tag) {
        // Nibble value 15 means the tag follows in its own byte, so only tags 0 to 14 fit inline.
        // Type 2 with tag 3 gives 0x32, while tag 20 gives 0xF2 then 0x14.
        if (tag < 15) {
            this.buffer.put((byte) (type | (tag << 4)));
        } else if (tag < 256) {
            this.buffer.put((byte) (type | 0xf0));
            this.buffer.put((byte) tag);
        } else {
            // Tags of 256 and above cannot fit in the extra byte and fail with
            // ObjectWriteException.
            throw new ObjectWriteException("tag is too large: " + tag);
        }
    }

    /**
     * true becomes a type-0 head plus byte 1; false becomes a bare type-12 head.
     */
    public final void writeBoolean(boolean value, int tag) {
        writeByte(value ? (byte) 1 : 0, tag);
    }

    public final void writeByte(byte value, int tag) {
        // 3 bytes cover a two-byte head plus one value byte.
        ensureCapacity(3);
        if (value == 0) {
            writeHead((byte) 12, tag);
            return;
        }
        writeHead((byte) 0, tag);
        this.buffer.put(value);
    }

    public final void writeShort(short value, int tag) {
        ensureCapacity(4);
        // Only values outside the byte range take type 1 with two bytes, such as 300. 100 drops to
        // writeByte as type 0 with one byte, and 0 becomes a bare type 12.
        if (value < -128 || value > 127) {
            writeHead((byte) 1, tag);
            this.buffer.putShort(value);
            return;
        }
        writeByte((byte) value, tag);
    }

    public final void writeInt(int value, int tag) {
        ensureCapacity(6);
        // Values outside the short range take type 2 with four bytes; smaller ones cascade down,
        // so 70000 uses 4 payload bytes and 70 uses 1.
        if (value < -32768 || value > 32767) {
            writeHead((byte) 2, tag);
            this.buffer.putInt(value);
            return;
        }
        writeShort((short) value, tag);
    }

    public final void writeLong(long value, int tag) {
        ensureCapacity(10);
        // Longs within int range reuse writeInt's narrowing; only larger magnitudes such as
        // 5000000000 get type 3 and eight bytes.
        if (value >= -2147483648 && value <= Integer.MAX_VALUE) {
            writeInt((int) value, tag);
            return;
        }
        writeHead((byte) 3, tag);
        this.buffer.putLong(value);
    }

    /**
     * Floats and doubles are never narrowed: a float is always type 4 with four bytes, and a
     * double type 5 with eight.
     */
    private void writeFloat(float value, int tag) {
        ensureCapacity(6);
        writeHead((byte) 4, tag);
        this.buffer.putFloat(value);
    }

    public final void writeDouble(double value, int tag) {
        ensureCapacity(10);
        writeHead((byte) 5, tag);
        this.buffer.putDouble(value);
    }

    public final void writeString(String string, int tag) {
        byte[] bytes;
        try {
            // Falls back to the platform default charset when the configured name is unsupported.
            bytes = string.getBytes(this.charset);
        } catch (UnsupportedEncodingException e) {
            bytes = string.getBytes();
        }
        ensureCapacity(bytes.length + 10);
        // Up to 255 bytes take type 6 with a one-byte length; longer strings take type 7 with a
        // four-byte int length. For 300 bytes that is the head, int 300, then the bytes. The
        // reserve of length + 10 covers head and length field.
        if (bytes.length > 255) {
            writeHead((byte) 7, tag);
            this.buffer.putInt(bytes.length);
            this.buffer.put(bytes);
            return;
        }
        writeHead((byte) 6, tag);
        // Lengths 128 to 255 read as negative in a signed byte, but the stored bits are the
        // unsigned length.
        this.buffer.put((byte) bytes.length);
        this.buffer.put(bytes);
    }

    public final <K, V> void writeMap(Map<K, V> value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 8, tag);
        // A null map writes count 0 and no entries, the same bytes as an empty map.
        writeInt(value == null ? 0 : value.size(), 0);
        if (value != null) {
            for (Map.Entry<K, V> entry : value.entrySet()) {
                // Keys carry tag 0 and values tag 1, in the map's iteration order.
                writeObject(entry.getKey(), 0);
                writeObject(entry.getValue(), 1);
            }
        }
    }

    /**
     * Primitive arrays share type 9 with collections: a count, then each element at tag 0 with its
     * own narrowing.
     */
    private void writeBooleanArray(boolean[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (boolean b : value) {
            writeBoolean(b, 0);
        }
    }

    public final void writeBytes(byte[] value, int tag) {
        ensureCapacity(value.length + 8);
        // Byte arrays use their own type 13, a nested type-0 head at tag 0, the length via
        // writeInt, then raw bytes with no per-element heads.
        writeHead((byte) 13, tag);
        writeHead((byte) 0, 0);
        writeInt(value.length, 0);
        this.buffer.put(value);
    }

    private void writeShortArray(short[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (short s : value) {
            writeShort(s, 0);
        }
    }

    private void writeIntArray(int[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (int i : value) {
            writeInt(i, 0);
        }
    }

    private void writeLongArray(long[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (long j : value) {
            writeLong(j, 0);
        }
    }

    private void writeFloatArray(float[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (float f : value) {
            writeFloat(f, 0);
        }
    }

    private void writeDoubleArray(double[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (double d : value) {
            writeDouble(d, 0);
        }
    }

    private void writeObjectArray(Object[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (Object obj : value) {
            writeObject(obj, 0);
        }
    }

    public final <T> void writeCollection(Collection<T> value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value == null ? 0 : value.size(), 0);
        if (value != null) {
            for (T t : value) {
                writeObject(t, 0);
            }
        }
    }

    /**
     * The closing head follows value.writeTo, which may have filled the buffer, hence the second
     * capacity check. The end marker always carries tag 0.
     */
    public final void writeStruct(StructWritable value, int tag) {
        ensureCapacity(2);
        writeHead((byte) 10, tag);
        value.writeTo(this);
        ensureCapacity(2);
        writeHead((byte) 11, 0);
    }

    /**
     * Branch order matters: the listed primitive array types are tested before the generic cast to
     * Object[], and List before StructWritable, so a type that is both is written as a collection.
     * Non-List collections reach the Collection branch. A null value matches no test and throws
     * NullPointerException at getClass.
     */
    public final void writeObject(Object value, int tag) {
        if (value instanceof Byte) {
            writeByte(((Byte) value).byteValue(), tag);
        } else if (value instanceof Boolean) {
            writeBoolean(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof Short) {
            writeShort(((Short) value).shortValue(), tag);
        } else if (value instanceof Integer) {
            writeInt(((Integer) value).intValue(), tag);
        } else if (value instanceof Long) {
            writeLong(((Long) value).longValue(), tag);
        } else if (value instanceof Float) {
            writeFloat(((Float) value).floatValue(), tag);
        } else if (value instanceof Double) {
            writeDouble(((Double) value).doubleValue(), tag);
        } else if (value instanceof String) {
            writeString((String) value, tag);
        } else if (value instanceof Map) {
            writeMap((Map) value, tag);
        } else if (value instanceof List) {
            writeCollection((List) value, tag);
        } else if (value instanceof StructWritable) {
            writeStruct((StructWritable) value, tag);
        } else if (value instanceof byte[]) {
            writeBytes((byte[]) value, tag);
        } else if (value instanceof boolean[]) {
            writeBooleanArray((boolean[]) value, tag);
        } else if (value instanceof short[]) {
            writeShortArray((short[]) value, tag);
        } else if (value instanceof int[]) {
            writeIntArray((int[]) value, tag);
        } else if (value instanceof long[]) {
            writeLongArray((long[]) value, tag);
        } else if (value instanceof float[]) {
            writeFloatArray((float[]) value, tag);
        } else if (value instanceof double[]) {
            writeDoubleArray((double[]) value, tag);
        } else if (value.getClass().isArray()) {
            writeObjectArray((Object[]) value, tag);
        } else if (value instanceof Collection) {
            writeCollection((Collection) value, tag);
        } else {
            throw new ObjectWriteException("write object error: unsupport type. " + value.getClass());
        }
    }

    /**
     * Always returns 0 and does not check the name; an unknown charset only shows up as the
     * fallback in writeString.
     */
    public final int setCharset(String charset) {
        this.charset = charset;
        return 0;
    }
}
