/*
 * Provides Downloader instances: a fresh one on each call, or one of two lazily created shared
 * ones. The image downloader is set up with a domain-independent URL key generator, image content
 * and file handlers, a cookie request handler and a preprocess strategy. Both shared instances are
 * built under the same class lock, and the Context of the first call creating each one is the one
 * kept.
 */
package com.syteria.component.network;

import android.content.Context;

import com.syteria.component.compound.image.UrlKeyGenerator;
import com.syteria.component.network.downloader.DownloadPreprocessStrategy;
import com.syteria.component.network.downloader.Downloader;
import com.syteria.component.network.downloader.Downloader$ContentHandler;
import com.syteria.component.network.downloader.Downloader$FileHandler;

import unnamed.CookieRequestHandler;
import unnamed.ImageContentHandler;
import unnamed.ImageFileHandler;

public class NetworkManager {

	private static final String CONTENTTYPE_IMAGE = "image/";

	/**
	 * These handler instances are created once and given to the image downloader.
	 */
	private static final Downloader$FileHandler sImageFileHandler = new ImageFileHandler();
	private static final Downloader$ContentHandler sImageContentHandler = new ImageContentHandler();

	private static Downloader sCommonDownloader;
	private static volatile Downloader sImageDownloader;

	public static Downloader newDownloader(Context context) {
		// This downloader is not cached, so each call builds a separate one.
		return new Downloader(context);
	}

	/**
	 * 获取一个默认的公共的空间内部使用的downloader
	 */
	public static Downloader getCommonDownloader(Context context) {
		// Double-checked creation: the unlocked read avoids the lock once the downloader exists.
		// Later calls ignore their context argument.
		if (sCommonDownloader != null) return sCommonDownloader;
		synchronized (NetworkManager.class) {
			if (sCommonDownloader != null) return sCommonDownloader;
			sCommonDownloader = new Downloader(context);
			return sCommonDownloader;
		}
	}

	/**
	 * 获取一个针对图片请求的downloader
	 */
	public static Downloader getImageDownloader(Context context) {
		if (sImageDownloader != null) return sImageDownloader;
		synchronized (NetworkManager.class) {
			if (sImageDownloader != null) return sImageDownloader;
			Downloader downloader = new Downloader(context);
			downloader.setUrlKeyGenerator(UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH);
			downloader.setContentHandler(sImageContentHandler);
			downloader.setFileHandler(sImageFileHandler);
			downloader.setRequestHandler(new CookieRequestHandler());
			downloader.setPreprocessStrategy(new DownloadPreprocessStrategy());
			// The volatile field is written only after every setter has run. Threads reading it
			// outside the lock therefore get a fully configured downloader.
			sImageDownloader = downloader;
			return sImageDownloader;
		}
	}

	/**
	 * The private constructor leaves only the static methods as the way to use this class.
	 */
	private NetworkManager() {
	}

}
