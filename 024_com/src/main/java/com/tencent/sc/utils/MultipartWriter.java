package com.tencent.sc.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the parts of the photo upload's multipart/form-data body: each part starts with
 * "--boundary" and its Content-Disposition line; the body ends with "--boundary--".
 */
class MultipartWriter {
	private final PhotoUploadUtil util;
	public final OutputStream out;
	private final String boundary;

	MultipartWriter(PhotoUploadUtil util, OutputStream out, String boundary) {
		this.util = util;
		this.out = out;
		this.boundary = boundary;
	}

	void writeBoundary() throws IOException {
		out.write(("--" + boundary).getBytes("UTF-8"));
	}

	/** Starts a part's header; the caller may add to its line (e.g. the file name) before ending it. */
	void writeDisposition(String name) throws IOException {
		out.write(("\r\nContent-Disposition: form-data; name=\"" + name + "\"").getBytes("UTF-8"));
	}

	void writeField(String name, String value) throws IOException {
		writeBoundary();
		writeDisposition(name);
		out.write("\r\n\r\n".getBytes("UTF-8"));
		out.write((value == null ? "" : value).getBytes("UTF-8"));
		out.write("\r\n".getBytes("UTF-8"));
	}

	/** Copies in to out and closes in. */
	static void copyStream(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
