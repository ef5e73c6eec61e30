// The app's own protocol buffer runtime: bytes that are not a valid message.
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Checked exception that mergeFrom throws when input bytes are not a valid message; the reading
 * code raises the unchecked Unchecked instead, and mergeFrom turns it into this type.
 */
public class InvalidProtocolBufferMicroException extends IOException
{
	public InvalidProtocolBufferMicroException(String message)
	{
		super(message);
	}

	/**
	 * Used by mergeFrom to keep the Unchecked that reading raised as the cause, with the same
	 * message.
	 */
	public InvalidProtocolBufferMicroException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/** Raised inside the coded streams, whose methods declare no checked exception. */
	static class Unchecked extends RuntimeException
	{
		Unchecked(String message)
		{
			super(message);
		}
	}

	/**
	 * Each factory below returns a new Unchecked carrying a fixed message and does not throw it;
	 * the caller throws what it gets back.
	 */
	static Unchecked truncated()
	{
		return new Unchecked("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
	}

	static Unchecked malformedVarint()
	{
		return new Unchecked("CodedInputStream encountered a malformed varint.");
	}

	static Unchecked negativeSize()
	{
		return new Unchecked("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
	}

	static Unchecked invalidTag()
	{
		return new Unchecked("Protocol message contained an invalid tag (zero).");
	}

	static Unchecked invalidWireType()
	{
		return new Unchecked("Protocol message tag had invalid wire type.");
	}

	static Unchecked invalidEndTag()
	{
		return new Unchecked("Protocol message end-group tag did not match expected tag.");
	}

	static Unchecked recursionLimitExceeded()
	{
		return new Unchecked("Protocol message had too many levels of nesting.");
	}
}
