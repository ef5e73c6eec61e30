package unnamed;

import com.welveno.util.widget.ImageLoader$Options;

/** What com.welveno.util.widget.ImageLoader loads once for all requests that ask the same: a url with its options. */
public class LoadEntry {
	final String url;
	final ImageLoader$Options options;

	public LoadEntry(String url, ImageLoader$Options options) {
		this.url = url;
		this.options = options;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LoadEntry)) {
			return false;
		}
		LoadEntry other = (LoadEntry) o;
		return android.text.TextUtils.equals(url, other.url)
				&& (options == null ? other.options == null : options.equals(other.options));
	}

	@Override
	public int hashCode() {
		return 31 * (url == null ? 0 : url.hashCode()) + (options == null ? 0 : options.hashCode());
	}
}
