package com.syteria.component.util;

/** A width and height in pixels, as ImageUtil reads and the uploader computes them. */
public class ImageUtil$Size {
	public int width;
	public int height;

	public ImageUtil$Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
