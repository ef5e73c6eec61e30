// The app's own protocol buffer runtime: writes the wire format into a byte array or an
// OutputStream, and computes encoded sizes.
package com.tencent.mobileqq.pb;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/** Write methods declare no checked exception; a failing OutputStream raises an unchecked one. */
public final class CodedOutputStreamMicro
{
	/**
	 * Size of the staging buffer that newInstance(OutputStream) allocates.
	 */
	public static final int DEFAULT_BUFFER_SIZE = 4096;
	public static final int LITTLE_ENDIAN_32_SIZE = 4;
	public static final int LITTLE_ENDIAN_64_SIZE = 8;

	/**
	 * Either the caller's flat array, written in place from the starting offset, or a staging
	 * buffer that refresh empties into output.
	 */
	private final byte[] buffer;
	/**
	 * One past the last writable index: offset + length for a flat array, or the buffer's length
	 * for a stream.
	 */
	private final int limit;
	private int position;
	/**
	 * Null for a flat array; writeRawByte then throws OutOfSpaceException at the limit instead of
	 * flushing.
	 */
	private final OutputStream output;

	public static class OutOfSpaceException extends RuntimeException
	{
		OutOfSpaceException()
		{
			super("CodedOutputStream was writing to a flat byte array and ran out of space.");
		}
	}

	private CodedOutputStreamMicro(byte[] buffer, int offset, int length)
	{
		this.output = null;
		this.buffer = buffer;
		this.position = offset;
		this.limit = offset + length;
	}

	/**
	 * Stream mode: bytes gather in buffer from index 0, and refresh writes them to output each
	 * time the buffer fills.
	 */
	private CodedOutputStreamMicro(OutputStream output, byte[] buffer)
	{
		this.output = output;
		this.buffer = buffer;
		this.position = 0;
		this.limit = buffer.length;
	}

	public static CodedOutputStreamMicro newInstance(OutputStream output)
	{
		return newInstance(output, DEFAULT_BUFFER_SIZE);
	}

	public static CodedOutputStreamMicro newInstance(OutputStream output, int bufferSize)
	{
		return new CodedOutputStreamMicro(output, new byte[bufferSize]);
	}

	public static CodedOutputStreamMicro newInstance(byte[] flatArray)
	{
		return newInstance(flatArray, 0, flatArray.length);
	}

	public static CodedOutputStreamMicro newInstance(byte[] flatArray, int offset, int length)
	{
		return new CodedOutputStreamMicro(flatArray, offset, length);
	}

	// ---- fields with tags

	public void writeDouble(int fieldNumber, double value)
	{
		// FIXED64 wire type: the double's IEEE bits go out as eight little-endian bytes.
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_FIXED64);
		writeDoubleNoTag(value);
	}

	public void writeFloat(int fieldNumber, float value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_FIXED32);
		writeFloatNoTag(value);
	}

	public void writeUInt64(int fieldNumber, long value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
		writeUInt64NoTag(value);
	}

	public void writeInt64(int fieldNumber, long value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
		writeInt64NoTag(value);
	}

	public void writeInt32(int fieldNumber, int value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
		writeInt32NoTag(value);
	}

	public void writeFixed64(int fieldNumber, long value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_FIXED64);
		writeFixed64NoTag(value);
	}

	public void writeFixed32(int fieldNumber, int value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_FIXED32);
		writeFixed32NoTag(value);
	}

	public void writeBool(int fieldNumber, boolean value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
		writeBoolNoTag(value);
	}

	public void writeString(int fieldNumber, String value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
		writeStringNoTag(value);
	}

	public void writeGroup(int fieldNumber, MessageMicro value)
	{
		// A group carries no length: its body sits between a start tag and an end tag with the
		// same field number.
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_START_GROUP);
		writeGroupNoTag(value);
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_END_GROUP);
	}

	public void writeMessage(int fieldNumber, MessageMicro value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
		writeMessageNoTag(value);
	}

	public void writeBytes(int fieldNumber, ByteStringMicro value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
		writeBytesNoTag(value);
	}

	public void writeUInt32(int fieldNumber, int value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
		writeUInt32NoTag(value);
	}

	public void writeEnum(int fieldNumber, int value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
		writeEnumNoTag(value);
	}

	public void writeSFixed32(int fieldNumber, int value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_FIXED32);
		writeSFixed32NoTag(value);
	}

	public void writeSFixed64(int fieldNumber, long value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_FIXED64);
		writeSFixed64NoTag(value);
	}

	public void writeSInt32(int fieldNumber, int value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
		writeSInt32NoTag(value);
	}

	public void writeSInt64(int fieldNumber, long value)
	{
		writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
		writeSInt64NoTag(value);
	}

	// ---- values without tags

	public void writeDoubleNoTag(double value)
	{
		writeRawLittleEndian64(Double.doubleToLongBits(value));
	}

	public void writeFloatNoTag(float value)
	{
		writeRawLittleEndian32(Float.floatToIntBits(value));
	}

	public void writeUInt64NoTag(long value)
	{
		writeRawVarint64(value);
	}

	public void writeInt64NoTag(long value)
	{
		writeRawVarint64(value);
	}

	/** Negative values are sign-extended to ten bytes, as int64 would be. */
	public void writeInt32NoTag(int value)
	{
		// -1 is written as nine 0xFF bytes and a final 0x01; computeInt32SizeNoTag returns 10 for
		// every negative value to match.
		if (value >= 0) {
			writeRawVarint32(value);
		} else {
			writeRawVarint64(value);
		}
	}

	public void writeFixed64NoTag(long value)
	{
		writeRawLittleEndian64(value);
	}

	public void writeFixed32NoTag(int value)
	{
		writeRawLittleEndian32(value);
	}

	public void writeBoolNoTag(boolean value)
	{
		// Always one byte, 1 or 0, as computeBoolSizeNoTag assumes.
		writeRawByte(value ? 1 : 0);
	}

	public void writeStringNoTag(String value)
	{
		// The prefix counts UTF-8 bytes, not chars, so a two-byte character such as é adds 2.
		byte[] by = utf8(value);
		writeRawVarint32(by.length);
		writeRawBytes(by);
	}

	public void writeGroupNoTag(MessageMicro value)
	{
		writeTo(value);
	}

	public void writeMessageNoTag(MessageMicro value)
	{
		// The prefix is the message's cached size, not a fresh getSerializedSize; a reader's
		// readMessage stops at this length, so it must equal what value.writeTo then writes.
		writeRawVarint32(value.getCachedSize());
		writeTo(value);
	}

	private void writeTo(MessageMicro value)
	{
		try {
			value.writeTo(this);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void writeBytesNoTag(ByteStringMicro value)
	{
		// Writes from the clone of the bytes that toByteArray returns.
		byte[] by = value.toByteArray();
		writeRawVarint32(by.length);
		writeRawBytes(by);
	}

	public void writeUInt32NoTag(int value)
	{
		// Unlike writeInt32NoTag, a negative value here takes five bytes, because the unsigned
		// shift in writeRawVarint32 ends after 32 bits.
		writeRawVarint32(value);
	}

	public void writeEnumNoTag(int value)
	{
		// Enums share the int32 encoding, so a negative value takes ten bytes.
		writeInt32NoTag(value);
	}

	public void writeSFixed32NoTag(int value)
	{
		writeRawLittleEndian32(value);
	}

	public void writeSFixed64NoTag(long value)
	{
		writeRawLittleEndian64(value);
	}

	public void writeSInt32NoTag(int value)
	{
		// Zigzag keeps small negatives short: -1 becomes 1 and fits in one byte, where
		// writeInt32NoTag would use ten.
		writeRawVarint32(encodeZigZag32(value));
	}

	public void writeSInt64NoTag(long value)
	{
		writeRawVarint64(encodeZigZag64(value));
	}

	// ---- sizes with tags

	public static int computeDoubleSize(int fieldNumber, double value)
	{
		// Fixed widths ignore the value: the tag plus 8 bytes.
		return computeTagSize(fieldNumber) + LITTLE_ENDIAN_64_SIZE;
	}

	public static int computeFloatSize(int fieldNumber, float value)
	{
		return computeTagSize(fieldNumber) + LITTLE_ENDIAN_32_SIZE;
	}

	public static int computeUInt64Size(int fieldNumber, long value)
	{
		return computeTagSize(fieldNumber) + computeUInt64SizeNoTag(value);
	}

	public static int computeInt64Size(int fieldNumber, long value)
	{
		return computeTagSize(fieldNumber) + computeInt64SizeNoTag(value);
	}

	public static int computeInt32Size(int fieldNumber, int value)
	{
		return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
	}

	public static int computeFixed64Size(int fieldNumber, long value)
	{
		return computeTagSize(fieldNumber) + LITTLE_ENDIAN_64_SIZE;
	}

	public static int computeFixed32Size(int fieldNumber, int value)
	{
		return computeTagSize(fieldNumber) + LITTLE_ENDIAN_32_SIZE;
	}

	public static int computeBoolSize(int fieldNumber, boolean value)
	{
		return computeTagSize(fieldNumber) + 1;
	}

	public static int computeStringSize(int fieldNumber, String value)
	{
		return computeTagSize(fieldNumber) + computeStringSizeNoTag(value);
	}

	public static int computeGroupSize(int fieldNumber, MessageMicro value)
	{
		// The tag is counted twice, once for the start tag and once for the end tag, since both
		// carry the same field number.
		return computeTagSize(fieldNumber) * 2 + computeGroupSizeNoTag(value);
	}

	public static int computeMessageSize(int fieldNumber, MessageMicro value)
	{
		return computeTagSize(fieldNumber) + computeMessageSizeNoTag(value);
	}

	public static int computeBytesSize(int fieldNumber, ByteStringMicro value)
	{
		return computeTagSize(fieldNumber) + computeBytesSizeNoTag(value);
	}

	public static int computeUInt32Size(int fieldNumber, int value)
	{
		return computeTagSize(fieldNumber) + computeUInt32SizeNoTag(value);
	}

	public static int computeEnumSize(int fieldNumber, int value)
	{
		return computeTagSize(fieldNumber) + computeEnumSizeNoTag(value);
	}

	public static int computeSFixed32Size(int fieldNumber, int value)
	{
		return computeTagSize(fieldNumber) + LITTLE_ENDIAN_32_SIZE;
	}

	public static int computeSFixed64Size(int fieldNumber, long value)
	{
		return computeTagSize(fieldNumber) + LITTLE_ENDIAN_64_SIZE;
	}

	public static int computeSInt32Size(int fieldNumber, int value)
	{
		return computeTagSize(fieldNumber) + computeSInt32SizeNoTag(value);
	}

	public static int computeSInt64Size(int fieldNumber, long value)
	{
		return computeTagSize(fieldNumber) + computeSInt64SizeNoTag(value);
	}

	// ---- sizes without tags

	public static int computeDoubleSizeNoTag(double value)
	{
		return LITTLE_ENDIAN_64_SIZE;
	}

	public static int computeFloatSizeNoTag(float value)
	{
		return LITTLE_ENDIAN_32_SIZE;
	}

	public static int computeUInt64SizeNoTag(long value)
	{
		return computeRawVarint64Size(value);
	}

	public static int computeInt64SizeNoTag(long value)
	{
		return computeRawVarint64Size(value);
	}

	public static int computeInt32SizeNoTag(int value)
	{
		// Mirrors writeInt32NoTag: ten bytes for any negative value.
		return value >= 0 ? computeRawVarint32Size(value) : 10;
	}

	public static int computeFixed64SizeNoTag(long value)
	{
		return LITTLE_ENDIAN_64_SIZE;
	}

	public static int computeFixed32SizeNoTag(int value)
	{
		return LITTLE_ENDIAN_32_SIZE;
	}

	public static int computeBoolSizeNoTag(boolean value)
	{
		return 1;
	}

	public static int computeStringSizeNoTag(String value)
	{
		// Encodes the string once just to count its bytes; writeStringNoTag encodes it again to
		// write them.
		int length = utf8(value).length;
		return computeRawVarint32Size(length) + length;
	}

	public static int computeGroupSizeNoTag(MessageMicro value)
	{
		return value.getSerializedSize();
	}

	public static int computeMessageSizeNoTag(MessageMicro value)
	{
		// Length prefix plus body: a 200-byte message needs a 2-byte prefix, so the total is 202.
		int size = value.getSerializedSize();
		return computeRawVarint32Size(size) + size;
	}

	public static int computeBytesSizeNoTag(ByteStringMicro value)
	{
		// Uses size() directly, with no copy: the prefix plus the bytes.
		return computeRawVarint32Size(value.size()) + value.size();
	}

	public static int computeUInt32SizeNoTag(int value)
	{
		return computeRawVarint32Size(value);
	}

	public static int computeEnumSizeNoTag(int value)
	{
		return computeInt32SizeNoTag(value);
	}

	public static int computeSFixed32SizeNoTag(int value)
	{
		return LITTLE_ENDIAN_32_SIZE;
	}

	public static int computeSFixed64SizeNoTag(long value)
	{
		return LITTLE_ENDIAN_64_SIZE;
	}

	public static int computeSInt32SizeNoTag(int value)
	{
		return computeRawVarint32Size(encodeZigZag32(value));
	}

	public static int computeSInt64SizeNoTag(long value)
	{
		// Zigzag comes first so the size matches writeSInt64NoTag: -1 counts as 1 byte.
		return computeRawVarint64Size(encodeZigZag64(value));
	}

	// ---- raw

	private void refresh()
	{
		// A flat array has nowhere to flush, so reaching the limit is fatal there.
		if (output == null) {
			throw new OutOfSpaceException();
		}
		try {
			// Writes only the filled part of the staging buffer, then starts it over from 0.
			output.write(buffer, 0, position);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		position = 0;
	}

	public void flush()
	{
		// Stream mode holds up to one buffer's worth of bytes until this runs; for a flat array it
		// does nothing.
		if (output != null) {
			refresh();
		}
	}

	public int spaceLeft()
	{
		if (output != null) {
			// Only a flat array has a fixed end; a stream's buffer is emptied as it fills.
			throw new UnsupportedOperationException("spaceLeft() can only be called on CodedOutputStreams that are writing to a flat array.");
		}
		return limit - position;
	}

	public void checkNoSpaceLeft()
	{
		// Meant for a flat array sized to the computed size: any byte left over means fewer bytes
		// were written than computed.
		if (spaceLeft() != 0) {
			throw new IllegalStateException("Did not write as much data as expected.");
		}
	}

	public void writeRawByte(byte value)
	{
		// A full buffer is flushed (stream) or throws (flat array) before the byte is stored, so
		// position never passes limit.
		if (position == limit) {
			refresh();
		}
		buffer[position++] = value;
	}

	public void writeRawByte(int value)
	{
		writeRawByte((byte) value);
	}

	public void writeRawBytes(byte[] value)
	{
		writeRawBytes(value, 0, value.length);
	}

	public void writeRawBytes(byte[] value, int offset, int length)
	{
		// Goes byte by byte through writeRawByte, so a stream can flush partway through a long
		// array.
		for (int i = 0; i < length; i++) {
			writeRawByte(value[offset + i]);
		}
	}

	public void writeTag(int fieldNumber, int wireType)
	{
		writeRawVarint32(WireFormatMicro.makeTag(fieldNumber, wireType));
	}

	public static int computeTagSize(int fieldNumber)
	{
		// Size of the tag's varint, taken with wire type 0 for every kind of field.
		return computeRawVarint32Size(WireFormatMicro.makeTag(fieldNumber, 0));
	}

	public void writeRawVarint32(int value)
	{
		// Seven bits a byte, low group first, with the high bit set while more bytes follow: 300
		// becomes 0xAC 0x02.
		while ((value & ~0x7F) != 0) {
			writeRawByte((value & 0x7F) | 0x80);
			// >>> shifts in zeros, so a negative value ends after five bytes instead of looping
			// forever.
			value >>>= 7;
		}
		writeRawByte(value);
	}

	public static int computeRawVarint32Size(int value)
	{
		int size = 1;
		// Counts the bytes writeRawVarint32 would write: 1 below 128, 2 below 16384, and up to 5.
		while ((value & ~0x7F) != 0) {
			size++;
			value >>>= 7;
		}
		return size;
	}

	public void writeRawVarint64(long value)
	{
		// Up to ten bytes; a negative long, including a sign-extended int, always needs all ten.
		while ((value & ~0x7FL) != 0) {
			writeRawByte((int) ((value & 0x7F) | 0x80));
			value >>>= 7;
		}
		writeRawByte((int) value);
	}

	public static int computeRawVarint64Size(long value)
	{
		int size = 1;
		while ((value & ~0x7FL) != 0) {
			size++;
			value >>>= 7;
		}
		return size;
	}

	public void writeRawLittleEndian32(int value)
	{
		// Low byte first: 0x01020304 goes out as 04 03 02 01.
		writeRawByte(value & 0xFF);
		writeRawByte((value >> 8) & 0xFF);
		writeRawByte((value >> 16) & 0xFF);
		writeRawByte((value >> 24) & 0xFF);
	}

	public void writeRawLittleEndian64(long value)
	{
		// The low 32 bits go first, then the high 32 bits.
		writeRawLittleEndian32((int) value);
		writeRawLittleEndian32((int) (value >>> 32));
	}

	public static int encodeZigZag32(int n)
	{
		// n >> 31 is all ones for a negative n, so 0, -1, 1, -2, 2 map to 0, 1, 2, 3, 4.
		return (n << 1) ^ (n >> 31);
	}

	public static long encodeZigZag64(long n)
	{
		// Same mapping for longs, with the sign taken from bit 63.
		return (n << 1) ^ (n >> 63);
	}

	private static byte[] utf8(String value)
	{
		try {
			// Every Java platform supports UTF-8, so the catch only satisfies the checked
			// exception.
			return value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 not supported.", e);
		}
	}
}
