package com.tencent.mobileqq.gif;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An animated GIF picture. The file's bytes are kept (gifData, for saving it as it was) and its
 * frames are drawn with android.graphics.Movie, in a loop, scaled to the drawable's bounds.
 * getFrame gives one frame as a still picture; frame times come from the file's frame delays.
 */
public class GIFDrawable extends Drawable implements Runnable {
	private static final int DEFAULT_DELAY = 100;
	private static final int FRAME_INTERVAL = 16;

	/** The GIF file as read. */
	public final byte[] gifData;
	private final Resources resources;
	private final Movie movie;
	private final boolean still;
	private final int[] frameStarts;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private long startTime;

	/**
	 * Reads the whole GIF from stream. With still set the drawable shows the first frame and does
	 * not animate by itself (for callers that only take frames).
	 */
	public GIFDrawable(Resources resources, InputStream stream, boolean still) throws IOException {
		this.resources = resources;
		this.still = still;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = stream.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		gifData = out.toByteArray();
		movie = Movie.decodeByteArray(gifData, 0, gifData.length);
		if (movie == null) {
			throw new IOException("not a GIF picture");
		}
		frameStarts = readFrameStarts(gifData);
	}

	/** The start time (ms) of each frame, from the delays of the file's graphic control blocks. */
	private static int[] readFrameStarts(byte[] d) {
		ArrayList<Integer> starts = new ArrayList<Integer>();
		if (d.length < 13) {
			return new int[] { 0 };
		}
		int p = 13;
		int flags = d[10] & 0xff;
		if ((flags & 0x80) != 0) {
			p += 3 * (1 << ((flags & 7) + 1));
		}
		int time = 0;
		int delay = DEFAULT_DELAY;
		while (p < d.length) {
			int block = d[p] & 0xff;
			if (block == 0x21 && p + 1 < d.length) {
				int label = d[p + 1] & 0xff;
				p += 2;
				if (label == 0xf9 && p + 4 < d.length) {
					int ms = ((d[p + 2] & 0xff) | ((d[p + 3] & 0xff) << 8)) * 10;
					delay = ms > 0 ? ms : DEFAULT_DELAY;
				}
				p = skipSubBlocks(d, p);
			} else if (block == 0x2c && p + 9 < d.length) {
				starts.add(time);
				time += delay;
				delay = DEFAULT_DELAY;
				int imageFlags = d[p + 9] & 0xff;
				p += 10;
				if ((imageFlags & 0x80) != 0) {
					p += 3 * (1 << ((imageFlags & 7) + 1));
				}
				p += 1;
				p = skipSubBlocks(d, p);
			} else {
				break;
			}
		}
		if (starts.isEmpty()) {
			starts.add(0);
		}
		int[] result = new int[starts.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = starts.get(i);
		}
		return result;
	}

	private static int skipSubBlocks(byte[] d, int p) {
		while (p < d.length) {
			int size = d[p] & 0xff;
			p += 1 + size;
			if (size == 0) {
				break;
			}
		}
		return p;
	}

	/** The number of frames in the file. */
	public int getFrameCount() {
		return frameStarts.length;
	}

	/** Frame index (clamped to the frames there are) as a still picture. */
	public Drawable getFrame(int index) {
		int i = Math.max(0, Math.min(index, frameStarts.length - 1));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(movie.width(), 1), Math.max(movie.height(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		movie.setTime(Math.min(frameStarts[i], Math.max(movie.duration() - 1, 0)));
		movie.draw(canvas, 0, 0);
		return resources != null ? new BitmapDrawable(resources, bitmap) : new BitmapDrawable(bitmap);
	}

	@Override
	public void draw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		int duration = movie.duration();
		movie.setTime(still || duration <= 0 ? 0 : (int) ((now - startTime) % duration));
		Rect bounds = getBounds();
		int save = canvas.save();
		canvas.translate(bounds.left, bounds.top);
		if (movie.width() > 0 && movie.height() > 0) {
			canvas.scale((float) bounds.width() / movie.width(), (float) bounds.height() / movie.height());
		}
		movie.draw(canvas, 0, 0, paint);
		canvas.restoreToCount(save);
		if (!still && duration > 0) {
			scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_INTERVAL);
		}
	}

	@Override
	public void run() {
		invalidateSelf();
	}

	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		boolean changed = super.setVisible(visible, restart);
		if (!visible) {
			unscheduleSelf(this);
		} else if (restart) {
			startTime = 0;
		}
		return changed;
	}

	@Override
	public int getIntrinsicWidth() {
		return movie.width();
	}

	@Override
	public int getIntrinsicHeight() {
		return movie.height();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
