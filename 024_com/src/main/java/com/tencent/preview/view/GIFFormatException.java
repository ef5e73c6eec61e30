/*
 * Checked exception raised when input cannot be read as a GIF image.
 */
package com.tencent.preview.view;

public class GIFFormatException extends Exception{
	private static final long serialVersionUID = -1163547216395167291L;
	
	public GIFFormatException(){
		super("The image is not a GIF.");
	}
}
