// Stands in for the string helper of the maker's shared SNS library (not part of this build).
package com.tencent.snslib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Text read whole from a stream. */
public class StringUtil {
	/** The stream's bytes as UTF-8 text; the stream is read to its end but not closed. */
	public static String getFromStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toString("UTF-8");
	}
}
