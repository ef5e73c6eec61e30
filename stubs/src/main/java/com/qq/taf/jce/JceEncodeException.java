// Stands in for the maker's JCE runtime: thrown when a value has no JCE encoding.
package com.qq.taf.jce;

public class JceEncodeException extends RuntimeException
{
	public JceEncodeException(String message)
	{
		super(message);
	}
}
