/*
 * Reads little-endian values, either from a memory-mapped buffer at its moving position or from
 * byte arrays at a given offset.
 */
package com.DalraLia;

import java.nio.MappedByteBuffer;

public class DalraLiaReaderByteBufferUtil {

    MappedByteBuffer buffer;

    public DalraLiaReaderByteBufferUtil(MappedByteBuffer mappedBuffer) {
        buffer = mappedBuffer;
    }

    public void readBytes(byte[] bytes, int offset, int length) {
        buffer.get(bytes, offset, length);
    }

    public int readUnsignedByte() {
        int value = buffer.get();
        // get() sign-extends, so masking turns a byte read as -1 back into 255.
        return value < 0 ? value & 0xff : value;
    }

    // reads a little-endian short
    public short readShort() {
        short value = buffer.getShort();
        // Swaps the two bytes of the short; in the buffer's default big-endian order, bytes 34 12
        // read as 0x3412 and become 0x1234.
        return (short) ((value & 0xff00) >> 8 | (value & 0xff) << 8);
    }

    // reads a little-endian int
    public int readInt() {
        byte[] bytes = new byte[4];
        buffer.get(bytes);
        // bytes[0] is the lowest byte; masking keeps sign extension out, so bytes FF 00 00 00 give
        // 255.
        return (bytes[3] >= 0 ? bytes[3] : bytes[3] & 0xff) << 24 | (bytes[2] >= 0 ? bytes[2] : bytes[2] & 0xff) << 16 | (bytes[1] >= 0 ? bytes[1] : bytes[1] & 0xff) << 8 | (bytes[0] >= 0 ? bytes[0] : bytes[0] & 0xff);
    }

    public void seek(int position) {
        buffer.position(position);
    }

    public static int readUnsignedShortAt(byte[] bytes, int offset) {
        // Bytes 01 80 give 0x8001, with no sign applied.
        return (bytes[offset] >= 0 ? bytes[offset] : bytes[offset] & 0xff) & 0xff | (((bytes[offset + 1] >= 0 ? bytes[offset + 1] : bytes[offset + 1] & 0xff) & 0xff) << 8);
    }

    public static int readShortAt(byte[] bytes, int offset) {
        int value = (bytes[offset] >= 0 ? bytes[offset] : bytes[offset] & 0xff) & 0xff | (((bytes[offset + 1] >= 0 ? bytes[offset + 1] : bytes[offset + 1] & 0xff) & 0xff) << 8);
        // Values above 0x7fff wrap to negatives: 0xffff gives -1 and 0x8000 gives -32768.
        return value > 0x7fff ? -1 - (0xffff - value) : value;
    }

    public static int readIntAt(byte[] bytes, int offset) {
        // bytes[offset + 3] supplies the top byte, so the result is negative when its high bit is
        // set.
        return (bytes[offset] >= 0 ? bytes[offset] : bytes[offset] & 0xff) & 0xff | (((bytes[offset + 1] >= 0 ? bytes[offset + 1] : bytes[offset + 1] & 0xff) & 0xff) << 8) | (((bytes[offset + 2] >= 0 ? bytes[offset + 2] : bytes[offset + 2] & 0xff) & 0xff) << 16) | (((bytes[offset + 3] >= 0 ? bytes[offset + 3] : bytes[offset + 3] & 0xff) & 0xff) << 24);
    }
}
