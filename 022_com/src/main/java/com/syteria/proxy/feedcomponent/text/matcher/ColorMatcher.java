/*
 * Turns a matched text span into a colored, non-clickable text cell by parsing it with the
 * rich-text color parser.
 */
package com.syteria.proxy.feedcomponent.text.matcher;

import com.syteria.proxy.feedcomponent.text.ColorTextCell;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.jalnovik.utils.richtext.OptimizedRichTextParserEx;
import com.jalnovik.utils.richtext.element.ColorElement;

import java.util.regex.Pattern;

public class ColorMatcher extends TextMatcher {

	public ColorMatcher(Pattern pattern) {
		super(pattern);
	}

	@Override
	public TextCell getTextCell(int maxWidth, boolean isFeed) {
		ColorElement colorEle = OptimizedRichTextParserEx.getColorElement(matchedText);
		ColorTextCell singleCell = new ColorTextCell();
		// When parsing yields no element, the cell is still returned with its default type, color
		// and text, so callers never receive null here.
		if (colorEle != null) {
			// cell type for colored text
			singleCell.type = 9;
			singleCell.setTextColor(colorEle.color);
			singleCell.setClickable(false);
			singleCell.text = colorEle.text;
		}
		return singleCell;
	}

}
