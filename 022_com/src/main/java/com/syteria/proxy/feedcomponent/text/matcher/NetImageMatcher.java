/*
 * Produces a network-image cell for a matched span by taking one from the shared EmoObjectPool,
 * keyed on the matched text, width and owning layout.
 */
package com.syteria.proxy.feedcomponent.text.matcher;

import com.syteria.proxy.feedcomponent.text.EmoObjectPool;
import com.syteria.proxy.feedcomponent.text.NetImageCell;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextLayoutBase;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.regex.Pattern;

public class NetImageMatcher extends TextMatcher {

	private TextLayoutBase parent;

	public NetImageMatcher(TextLayoutBase parent, Pattern pattern) {
		super(pattern);
		this.parent = parent;
	}

	@Override
	public TextCell getTextCell(int maxWidth, boolean isFeed) {
		// Raises the width to at least 10 dp in pixels, so a maxWidth of 0 or below still requests
		// an image of usable size from the pool.
		maxWidth = Math.max(maxWidth, ViewUtils.dpToPx(10f));
		NetImageCell netImage = EmoObjectPool.getInstance().getNetImageCellObj(matchedText, maxWidth, parent);
		return netImage;
	}
}
