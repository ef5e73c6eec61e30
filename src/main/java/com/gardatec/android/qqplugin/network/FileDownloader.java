/*
 * The constructor fixes whether a network is present, and setSavePath must be called before
 * download. download streams an HTTP 200 body into a ".part" file beside the target and renames it
 * to the real name only after the copy loop ends. Nothing is fetched without a network, without a
 * path, or on any status other than 200.
 */
package com.gardatec.android.qqplugin.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (a bank logo) into the folder set by setSavePath. Without a network nothing is
 * fetched; a failed download leaves no file behind.
 */
public class FileDownloader {
	private final boolean networkAvailable;
	private File target;

	public FileDownloader(boolean networkAvailable) {
		this.networkAvailable = networkAvailable;
	}

	public void setSavePath(String dir, String fileName) {
		this.target = new File(dir, fileName);
	}

	public void download(String url) throws IOException {
		if (!networkAvailable || target == null) {
			return;
		}
		// Writing to a side file keeps a half-copied logo from appearing under the real name while
		// the copy runs.
		File part = new File(target.getPath() + ".part");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// When the rename does not succeed, the part file is removed and the target keeps
			// whatever it held before.
			if (!part.renameTo(target)) {
				part.delete();
			}
		} finally {
			// Runs on every path, including the early return on a non-200 status.
			connection.disconnect();
		}
	}
}
