package com.tencent.component.cache.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Byte blobs kept on disk under a 64-bit key, one file each in the cache's folder. When more than
 * maxEntries blobs or maxBytes bytes are kept, the least recently written go first. A cache made
 * with reset, or with another version than the folder's, starts empty.
 */
public class BlobCache {
	static final String VERSION_FILE = ".version";

	private final File dir;
	private final int maxEntries;
	private final long maxBytes;

	public BlobCache(String path, int maxEntries, int maxBytes, boolean reset, int version) throws IOException {
		this.dir = new File(path);
		this.maxEntries = maxEntries;
		this.maxBytes = maxBytes;
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + path);
		}
		File versionFile = new File(dir, VERSION_FILE);
		if (reset || readVersion(versionFile) != version) {
			clear();
			FileOutputStream out = new FileOutputStream(versionFile);
			try {
				out.write(Integer.toString(version).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
	}

	private static int readVersion(File file) {
		if (!file.isFile()) {
			return -1;
		}
		try {
			byte[] bytes = read(file);
			return Integer.parseInt(new String(bytes, "UTF-8").trim());
		} catch (IOException | NumberFormatException e) {
			return -1;
		}
	}

	private static byte[] read(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] bytes = new byte[(int) file.length()];
			int off = 0;
			while (off < bytes.length) {
				int n = in.read(bytes, off, bytes.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return off == bytes.length ? bytes : Arrays.copyOf(bytes, off);
		} finally {
			in.close();
		}
	}

	private File fileOf(long key) {
		return new File(dir, Long.toHexString(key));
	}

	public synchronized void insert(long key, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(fileOf(key));
		try {
			out.write(data);
		} finally {
			out.close();
		}
		trim();
	}

	public synchronized boolean lookup(BlobCache$LookupRequest request) throws IOException {
		File file = fileOf(request.key);
		if (!file.isFile()) {
			return false;
		}
		byte[] bytes = read(file);
		if (request.buffer == null || request.buffer.length < bytes.length) {
			request.buffer = bytes;
		} else {
			System.arraycopy(bytes, 0, request.buffer, 0, bytes.length);
		}
		request.length = bytes.length;
		return true;
	}

	public synchronized byte[] lookup(long key) throws IOException {
		File file = fileOf(key);
		return file.isFile() ? read(file) : null;
	}

	public synchronized void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (!VERSION_FILE.equals(f.getName())) {
					f.delete();
				}
			}
		}
	}

	private void trim() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		int count = 0;
		for (File f : files) {
			if (!VERSION_FILE.equals(f.getName())) {
				total += f.length();
				count++;
			}
		}
		if (count <= maxEntries && total <= maxBytes) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (File f : files) {
			if (count <= maxEntries && total <= maxBytes) {
				break;
			}
			if (VERSION_FILE.equals(f.getName())) {
				continue;
			}
			total -= f.length();
			count--;
			f.delete();
		}
	}
}
