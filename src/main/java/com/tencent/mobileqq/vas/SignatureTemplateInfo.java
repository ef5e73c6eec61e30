package com.tencent.mobileqq.vas;

/**
 * What a signature template (tplId) shows: its background size, the extra image drawn under the
 * text, the layout mode and the text color, and the bubble animation item it may play. Template 0
 * is the plain bubble.
 */
public class SignatureTemplateInfo {
	/** Width and height of the template's background image, in its own pixels. */
	public static class Size {
		public final int width;
		public final int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/** One animation the template plays over its bubble. */
	public static class DynamicItem {
		public String url;
		public int duration;
	}

	public final int tplId;
	public Size bgSize;
	public String extraImage;
	/** "0": the bubble is as high as its text; any other mode takes a height by line count. */
	public String layoutMode = "1";
	/** The text color, such as "#ff000000"; empty keeps the list's color. */
	public String fontColor = "";
	public DynamicItem dynamicItem;

	public SignatureTemplateInfo(int tplId) {
		this.tplId = tplId;
	}
}
