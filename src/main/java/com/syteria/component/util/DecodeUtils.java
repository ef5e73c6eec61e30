package com.syteria.component.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syteria.component.thread.ThreadPool$JobContext;

import unnamed.DecodeCancelListener;

/**
 * Decodes pictures inside a job: cancelling the job stops the decode, which then gives null.
 */
public class DecodeUtils {
	/** Decodes length bytes of data from offset; null when it can't or the job is cancelled. */
	public static Bitmap decode(ThreadPool$JobContext jc, byte[] data, int offset, int length, BitmapFactory.Options options) {
		if (options == null) {
			options = new BitmapFactory.Options();
		}
		jc.setCancelListener(new DecodeCancelListener(options));
		try {
			return BitmapFactory.decodeByteArray(data, offset, length, options);
		} finally {
			jc.setCancelListener(null);
		}
	}

	/** Decodes the picture file at path; null when it can't or the job is cancelled. */
	public static Bitmap decode(ThreadPool$JobContext jc, String path, BitmapFactory.Options options) {
		if (options == null) {
			options = new BitmapFactory.Options();
		}
		jc.setCancelListener(new DecodeCancelListener(options));
		try {
			return BitmapFactory.decodeFile(path, options);
		} finally {
			jc.setCancelListener(null);
		}
	}

	/** Reads only the size and type of the picture file at path into options. */
	public static void decodeBounds(ThreadPool$JobContext jc, String path, BitmapFactory.Options options) {
		options.inJustDecodeBounds = true;
		jc.setCancelListener(new DecodeCancelListener(options));
		try {
			BitmapFactory.decodeFile(path, options);
		} finally {
			jc.setCancelListener(null);
			options.inJustDecodeBounds = false;
		}
	}
}
