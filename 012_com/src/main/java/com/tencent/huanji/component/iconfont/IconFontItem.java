/*
 * Mutable holder for one icon-font entry: code, typeface, glyph strings, integer names and text
 * alignment, which start as empty lists and center alignment.
 */
package com.tencent.huanji.component.iconfont;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class IconFontItem {
	public int iconCode;
	public Typeface typeface;
	public List<String> glyphs;
	public List<Integer> names;
	public Paint.Align textAlign;
	
	public IconFontItem() {
		glyphs = new ArrayList();
		names = new ArrayList();
		textAlign = Paint.Align.CENTER;
	}
}
