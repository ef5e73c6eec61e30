/*
 * Stands in for the maker's AMR audio library: an AMR-NB encoder that reads 8000 Hz mono 16-bit
 * PCM from a stream and gives the encoded frames. The encoding is done by the platform's
 * android.media.AmrInputStream.
 */
package com.tencent.media.audio;

import java.io.IOException;
import java.io.InputStream;

import android.media.AmrInputStream;

public class AmrInputStreamWrapper extends InputStream {
	private final AmrInputStream amr;

	public AmrInputStreamWrapper(InputStream pcm) {
		amr = new AmrInputStream(pcm);
	}

	@Override
	public int read() throws IOException {
		return amr.read();
	}

	@Override
	public int read(byte[] b) throws IOException {
		return amr.read(b);
	}

	@Override
	public int read(byte[] b, int offset, int length) throws IOException {
		return amr.read(b, offset, length);
	}

	@Override
	public void close() throws IOException {
		amr.close();
	}
}
