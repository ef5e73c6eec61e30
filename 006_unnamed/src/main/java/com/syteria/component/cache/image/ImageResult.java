/*
 * Holds a decoded Image and the Throwable from a failed attempt, each set and read through plain
 * accessors without checks.
 */
package com.syteria.component.cache.image;

public class ImageResult
{
	private Image image;
	private Throwable error;

	public void setImage(Image image) {
		this.image = image;
	}

	public Image getImage() {
		return this.image;
	}

	public void setError(Throwable e) {
		this.error = e;
	}

	public Throwable getError() {
		return this.error;
	}
}
