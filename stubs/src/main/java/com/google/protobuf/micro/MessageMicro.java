// Stands in for protobuf micro (not served by any registry): the base of the generated message
// classes, which write and read their own fields; this class turns them into bytes and back.
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro
{
	/** The size getSerializedSize() last computed; writing a nested message uses it. */
	public abstract int getCachedSize();

	public abstract int getSerializedSize();

	public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

	public void writeTo(CodedOutputStreamMicro output) throws IOException
	{
	}

	public void toByteArray(byte[] data, int offset, int length)
	{
		try {
			CodedOutputStreamMicro output = CodedOutputStreamMicro.newInstance(data, offset, length);
			writeTo(output);
			output.checkNoSpaceLeft();
		} catch (IOException e) {
			throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
		}
	}

	public byte[] toByteArray()
	{
		byte[] result = new byte[getSerializedSize()];
		toByteArray(result, 0, result.length);
		return result;
	}

	public MessageMicro mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException
	{
		return mergeFrom(data, 0, data.length);
	}

	public MessageMicro mergeFrom(byte[] data, int off, int len) throws InvalidProtocolBufferMicroException
	{
		try {
			CodedInputStreamMicro input = CodedInputStreamMicro.newInstance(data, off, len);
			mergeFrom(input);
			input.checkLastTagWas(0);
			return this;
		} catch (InvalidProtocolBufferMicroException e) {
			throw e;
		} catch (InvalidProtocolBufferMicroException.Unchecked e) {
			throw new InvalidProtocolBufferMicroException(e.getMessage(), e);
		} catch (IOException e) {
			throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e);
		}
	}

	/** Skips a field this message does not know; false when the tag ends a group. */
	protected boolean parseUnknownField(CodedInputStreamMicro input, int tag)
	{
		return input.skipField(tag);
	}

	public static byte[] toByteArray(MessageMicro msg)
	{
		return msg.toByteArray();
	}

	public static <T extends MessageMicro> T mergeFrom(T msg, byte[] data) throws InvalidProtocolBufferMicroException
	{
		msg.mergeFrom(data);
		return msg;
	}
}
