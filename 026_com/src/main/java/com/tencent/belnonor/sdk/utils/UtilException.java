/*
 * Unchecked error whose text is kept in the public message field. Nothing is passed to the
 * superclass, so getMessage() returns null.
 */
package com.tencent.belnonor.sdk.utils;

public class UtilException extends RuntimeException {

	final UtilHost owner;
	public String message;

	UtilException(UtilHost utilHost, String errorMessage) {
		owner = utilHost;
		this.message = errorMessage;
	}
}
