// Stands in for the maker's JCE runtime: thrown when bytes do not hold what a struct reads.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException
{
	public JceDecodeException(String message)
	{
		super(message);
	}

	public JceDecodeException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
