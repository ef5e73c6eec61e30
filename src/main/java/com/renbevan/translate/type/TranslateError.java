package com.renbevan.translate.type;

/** Why a translation failed: the error the request ended with. */
public class TranslateError
{
	public final Exception cause;

	public TranslateError(Exception cause)
	{
		this.cause = cause;
	}

	@Override
	public String toString()
	{
		return "TranslateError: " + cause;
	}
}
