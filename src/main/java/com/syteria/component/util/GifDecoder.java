package com.syteria.component.util;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Decodes all frames of a GIF and hands them out as bitmaps with their delays. The decoding is
 * that of the splash screen's GIF decoder.
 */
public class GifDecoder {
	private final Frames frames = new Frames();

	public GifDecoder() {
	}

	/** Decodes the GIF from in at once (see read). */
	public GifDecoder(InputStream in) {
		read(in);
	}

	/** Reads and decodes the GIF from in, and closes it; 0 when it was read without error. */
	public int read(InputStream in) {
		return frames.read(in);
	}

	/** The number of frames read. */
	public int getFrameCount() {
		return frames.count();
	}

	/** Frame n as a bitmap, or null when there is no such frame. */
	public Bitmap getFrame(int n) {
		com.tencent.mobileqq.splashad.GifDecoder$GifFrame frame = frames.getFrame(n);
		return frame == null ? null : frame.bitmap;
	}

	/** How long frame n shows, in milliseconds; -1 when there is no such frame. */
	public int getDelay(int n) {
		return frames.getDelay(n);
	}

	private static class Frames extends com.tencent.mobileqq.splashad.GifDecoder {
		int count() {
			return frameCount < 0 ? 0 : frameCount;
		}
	}
}
