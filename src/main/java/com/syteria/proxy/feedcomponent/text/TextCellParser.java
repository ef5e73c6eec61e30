package com.syteria.proxy.feedcomponent.text;

import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.util.ArrayList;

/** Turns a feed's rich text into the cells that its text area lays out. */
public class TextCellParser {
	/**
	 * Cells of text, emoticons sized to fontHeight; with cellClickable false, names and links
	 * show but do nothing on a click.
	 */
	public static ArrayList<TextCell> parseContent(TextLayoutBase host, String text, int fontHeight,
			boolean cellClickable) {
		TextCellHelper.ParseOption option = TextCellHelper.obtainParseOption();
		option.fontHeight = fontHeight;
		ArrayList<TextCell> cells;
		try {
			cells = TextCellHelper.parseTextCell(LiveVideoEnvPolicy.g().getContext(), text, 0, option, null);
		} finally {
			TextCellHelper.recyleParseOption(option);
		}
		if (!cellClickable) {
			for (TextCell cell : cells) {
				if (cell instanceof ColorTextCell) {
					((ColorTextCell) cell).setClickable(false);
				}
			}
		}
		return cells;
	}
}
