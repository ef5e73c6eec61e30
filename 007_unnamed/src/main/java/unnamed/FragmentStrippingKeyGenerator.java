/*
 * Builds a cache key from a URL by dropping the scheme, the host and any trailing fragment.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.image.UrlKeyGenerator;

public class FragmentStrippingKeyGenerator extends UrlKeyGenerator{
	@Override
	public String generateKey(String str) {
		String totalPath = null;
		if (str != null) {
			int relativePathStartIndex = -1;
			// The scheme check ignores case. The search for the path's '/' starts after the
			// scheme, so the '//' is skipped.
			if (UrlKeyGenerator.startsWithIgnoreCase(str, "http://")) {
				relativePathStartIndex = str.indexOf("/",
						"http://".length());
			} else if (UrlKeyGenerator.startsWithIgnoreCase(str,
					"https://")) {
				relativePathStartIndex = str.indexOf("/",
						"https://".length());
			} else {
				relativePathStartIndex = str.indexOf("/");
			}
			int fragmentSeprratorIndex = str.lastIndexOf("#");
			if (relativePathStartIndex != -1) {
				if (fragmentSeprratorIndex != -1) {
					totalPath = str.substring(relativePathStartIndex,
							fragmentSeprratorIndex);
				} else {
					totalPath = str.substring(relativePathStartIndex);
				}
			}
		}
		return totalPath;
	}
}
