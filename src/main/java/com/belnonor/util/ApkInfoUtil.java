package com.belnonor.util;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Reads facts of an apk file on the device. */
public class ApkInfoUtil {

	/**
	 * The encoded certificate that signed the apk's manifest, or null when the file cannot be read
	 * or is not signed.
	 */
	public static byte[] getSignature(String apkPath) {
		JarFile jar = null;
		try {
			jar = new JarFile(apkPath);
			JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
			if (entry == null) {
				return null;
			}
			// the certificates are known only once the entry has been read to its end
			byte[] buffer = new byte[8192];
			InputStream in = jar.getInputStream(entry);
			while (in.read(buffer) != -1) {
			}
			in.close();
			Certificate[] certs = entry.getCertificates();
			return certs == null || certs.length == 0 ? null : certs[0].getEncoded();
		} catch (Exception e) {
			return null;
		} finally {
			if (jar != null) {
				try {
					jar.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
