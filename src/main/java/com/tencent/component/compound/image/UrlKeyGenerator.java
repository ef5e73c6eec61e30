package com.tencent.component.compound.image;

/**
 * Makes the cache key of a picture's url. GENERATOR_DESPITE_DOMAIN_HASH drops the scheme and host,
 * so one picture served by several hosts is cached once.
 */
public abstract class UrlKeyGenerator {
	public static final UrlKeyGenerator GENERATOR_DESPITE_DOMAIN_HASH = new UrlKeyGenerator() {
		@Override
		public String generate(String url) {
			if (url == null) {
				return null;
			}
			int start;
			if (startsWithIgnoreCase(url, "http://")) {
				start = url.indexOf('/', "http://".length());
			} else if (startsWithIgnoreCase(url, "https://")) {
				start = url.indexOf('/', "https://".length());
			} else {
				start = url.indexOf('/');
			}
			return start == -1 ? null : url.substring(start);
		}
	};

	public abstract String generate(String url);

	public static boolean startsWithIgnoreCase(String str, String prefix) {
		return str != null && prefix != null && str.regionMatches(true, 0, prefix, 0, prefix.length());
	}
}
