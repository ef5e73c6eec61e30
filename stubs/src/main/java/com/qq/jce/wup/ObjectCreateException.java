// Stands in for the maker's WUP runtime: a value in a UniAttribute could not be rebuilt.
package com.qq.jce.wup;

public class ObjectCreateException extends RuntimeException
{
	public ObjectCreateException(Exception cause)
	{
		super(cause);
	}

	public ObjectCreateException(String message)
	{
		super(message);
	}
}
