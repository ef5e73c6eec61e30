// Stands in for protobuf micro (not served by any registry): reads the protocol buffer wire
// format (varints, little-endian fixed widths, length-delimited bytes) from a byte array.
package com.google.protobuf.micro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Malformed input raises an unchecked error here; MessageMicro.mergeFrom(byte[]) turns it into
 * InvalidProtocolBufferMicroException.
 */
public final class CodedInputStreamMicro
{
	private static final int DEFAULT_RECURSION_LIMIT = 64;

	private final byte[] buffer;
	private int pos;
	private int bufferEnd;
	private int currentLimit;
	private int lastTag;
	private int recursionDepth;
	private int recursionLimit = DEFAULT_RECURSION_LIMIT;

	private CodedInputStreamMicro(byte[] buffer, int off, int len)
	{
		this.buffer = buffer;
		this.pos = off;
		this.bufferEnd = off + len;
		this.currentLimit = bufferEnd;
	}

	public static CodedInputStreamMicro newInstance(byte[] buf)
	{
		return newInstance(buf, 0, buf.length);
	}

	public static CodedInputStreamMicro newInstance(byte[] buf, int off, int len)
	{
		return new CodedInputStreamMicro(buf, off, len);
	}

	/** The stream is read to its end up front. */
	public static CodedInputStreamMicro newInstance(InputStream input)
	{
		// Protobuf micro refills a small buffer from the stream as it parses, but this stub drains
		// the whole stream before parsing. The stream is therefore consumed past the end of the
		// message, and a read failure surfaces as the unchecked error rather than IOException.
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = input.read(chunk)) > 0) {
				out.write(chunk, 0, n);
			}
			byte[] all = out.toByteArray();
			return new CodedInputStreamMicro(all, 0, all.length);
		} catch (IOException e) {
			throw new InvalidProtocolBufferMicroException.Unchecked("read error: " + e.getMessage());
		}
	}

	/** The next field's tag, or 0 at the end of the input or of the current limit. */
	public int readTag()
	{
		if (isAtEnd()) {
			lastTag = 0;
			return 0;
		}
		lastTag = readRawVarint32();
		if (lastTag == 0) {
			throw InvalidProtocolBufferMicroException.invalidTag();
		}
		return lastTag;
	}

	public void checkLastTagWas(int value)
	{
		if (lastTag != value) {
			throw InvalidProtocolBufferMicroException.invalidEndTag();
		}
	}

	/** Passes over one field whose tag was just read; false for an end-group tag. */
	public boolean skipField(int tag)
	{
		switch (WireFormatMicro.getTagWireType(tag)) {
		case WireFormatMicro.WIRETYPE_VARINT:
			readInt32();
			return true;
		case WireFormatMicro.WIRETYPE_FIXED64:
			readRawLittleEndian64();
			return true;
		case WireFormatMicro.WIRETYPE_LENGTH_DELIMITED:
			skipRawBytes(readRawVarint32());
			return true;
		case WireFormatMicro.WIRETYPE_START_GROUP:
			skipMessage();
			checkLastTagWas(WireFormatMicro.makeTag(WireFormatMicro.getTagFieldNumber(tag), WireFormatMicro.WIRETYPE_END_GROUP));
			return true;
		case WireFormatMicro.WIRETYPE_END_GROUP:
			return false;
		case WireFormatMicro.WIRETYPE_FIXED32:
			readRawLittleEndian32();
			return true;
		default:
			throw InvalidProtocolBufferMicroException.invalidWireType();
		}
	}

	public void skipMessage()
	{
		while (true) {
			int tag = readTag();
			if (tag == 0 || !skipField(tag)) {
				return;
			}
		}
	}

	public double readDouble()
	{
		return Double.longBitsToDouble(readRawLittleEndian64());
	}

	public float readFloat()
	{
		return Float.intBitsToFloat(readRawLittleEndian32());
	}

	public long readUInt64()
	{
		return readRawVarint64();
	}

	public long readInt64()
	{
		return readRawVarint64();
	}

	public int readInt32()
	{
		return readRawVarint32();
	}

	public long readFixed64()
	{
		return readRawLittleEndian64();
	}

	public int readFixed32()
	{
		return readRawLittleEndian32();
	}

	public boolean readBool()
	{
		return readRawVarint32() != 0;
	}

	public String readString()
	{
		int size = readRawVarint32();
		byte[] by = readRawBytes(size);
		try {
			return new String(by, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 not supported.", e);
		}
	}

	public void readGroup(MessageMicro msg, int fieldNumber)
	{
		enterRecursion();
		merge(msg);
		checkLastTagWas(WireFormatMicro.makeTag(fieldNumber, WireFormatMicro.WIRETYPE_END_GROUP));
		recursionDepth--;
	}

	/** Reads a length-delimited message into msg, stopping at its length. */
	public void readMessage(MessageMicro msg)
	{
		int length = readRawVarint32();
		enterRecursion();
		int oldLimit = pushLimit(length);
		merge(msg);
		checkLastTagWas(0);
		recursionDepth--;
		popLimit(oldLimit);
	}

	private void merge(MessageMicro msg)
	{
		try {
			// In protobuf micro, an IOException from the message's mergeFrom passes up out of
			// readMessage and readGroup; here it is rethrown unchecked.
			msg.mergeFrom(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferMicroException.Unchecked(e.getMessage());
		}
	}

	private void enterRecursion()
	{
		if (recursionDepth >= recursionLimit) {
			throw InvalidProtocolBufferMicroException.recursionLimitExceeded();
		}
		recursionDepth++;
	}

	public ByteStringMicro readBytes()
	{
		int size = readRawVarint32();
		if (size == 0) {
			return ByteStringMicro.EMPTY;
		}
		checkAvailable(size);
		ByteStringMicro result = ByteStringMicro.copyFrom(buffer, pos, size);
		pos += size;
		return result;
	}

	public int readUInt32()
	{
		return readRawVarint32();
	}

	public int readEnum()
	{
		return readRawVarint32();
	}

	public int readSFixed32()
	{
		return readRawLittleEndian32();
	}

	public long readSFixed64()
	{
		return readRawLittleEndian64();
	}

	public int readSInt32()
	{
		return decodeZigZag32(readRawVarint32());
	}

	public long readSInt64()
	{
		return decodeZigZag64(readRawVarint64());
	}

	public int readRawVarint32()
	{
		return (int) readRawVarint64();
	}

	/** Seven bits a byte, least significant group first; a set high bit means more follow. */
	public long readRawVarint64()
	{
		int shift = 0;
		long result = 0;
		while (shift < 64) {
			byte b = readRawByte();
			result |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return result;
			}
			shift += 7;
		}
		throw InvalidProtocolBufferMicroException.malformedVarint();
	}

	public int readRawLittleEndian32()
	{
		checkAvailable(4);
		int b1 = buffer[pos++] & 0xFF;
		int b2 = buffer[pos++] & 0xFF;
		int b3 = buffer[pos++] & 0xFF;
		int b4 = buffer[pos++] & 0xFF;
		return b1 | (b2 << 8) | (b3 << 16) | (b4 << 24);
	}

	public long readRawLittleEndian64()
	{
		long low = readRawLittleEndian32() & 0xFFFFFFFFL;
		long high = readRawLittleEndian32() & 0xFFFFFFFFL;
		return low | (high << 32);
	}

	public static int decodeZigZag32(int n)
	{
		return (n >>> 1) ^ -(n & 1);
	}

	public static long decodeZigZag64(long n)
	{
		return (n >>> 1) ^ -(n & 1);
	}

	public int setRecursionLimit(int limit)
	{
		if (limit < 0) {
			throw new IllegalArgumentException("Recursion limit cannot be negative: " + limit);
		}
		int old = recursionLimit;
		recursionLimit = limit;
		return old;
	}

	/** Limits reading to the next byteLimit bytes; returns the old limit for popLimit. */
	public int pushLimit(int byteLimit)
	{
		if (byteLimit < 0) {
			throw InvalidProtocolBufferMicroException.negativeSize();
		}
		int newLimit = pos + byteLimit;
		int oldLimit = currentLimit;
		if (newLimit > oldLimit) {
			throw InvalidProtocolBufferMicroException.truncated();
		}
		currentLimit = newLimit;
		return oldLimit;
	}

	public void popLimit(int oldLimit)
	{
		currentLimit = oldLimit;
	}

	public int getBytesUntilLimit()
	{
		return currentLimit - pos;
	}

	public boolean isAtEnd()
	{
		return pos >= currentLimit;
	}

	public int getPosition()
	{
		return pos;
	}

	private void checkAvailable(int size)
	{
		if (size < 0) {
			throw InvalidProtocolBufferMicroException.negativeSize();
		}
		if (size > currentLimit - pos) {
			throw InvalidProtocolBufferMicroException.truncated();
		}
	}

	public byte readRawByte()
	{
		if (pos >= currentLimit) {
			throw InvalidProtocolBufferMicroException.truncated();
		}
		return buffer[pos++];
	}

	public byte[] readRawBytes(int size)
	{
		checkAvailable(size);
		byte[] out = new byte[size];
		System.arraycopy(buffer, pos, out, 0, size);
		pos += size;
		return out;
	}

	public void skipRawBytes(int size)
	{
		checkAvailable(size);
		pos += size;
	}
}
