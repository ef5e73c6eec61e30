package com.tencent.mobileqq.activity.aio;

/**
 * The sections of a mixed message (text and pictures) that is forwarded as one.
 */
public class ForwardUtils {
	/** Section types. */
	public static final int SECTION_TEXT = 0;
	public static final int SECTION_PIC = 1;

	/** One section of a forwarded message. */
	public static class Section implements java.io.Serializable {
		public int type;
	}

	/** A run of text. */
	public static class Section_Text extends Section {
		public String text;

		public Section_Text(String text) {
			this.type = SECTION_TEXT;
			this.text = text;
		}
	}

	/** A picture: the file and its thumbnail. */
	public static class Section_Pic extends Section {
		public String path;
		public String thumbPath;

		public Section_Pic() {
			this.type = SECTION_PIC;
		}
	}
}
