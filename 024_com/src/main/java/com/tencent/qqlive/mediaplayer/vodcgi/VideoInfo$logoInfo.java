/*
 * Serializable set of logo display settings: an on/off switch, the logo's width and height, and
 * its x and y position. It has setters only, and VideoInfo stores one instance through setLogo.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import java.io.Serializable;

public class VideoInfo$logoInfo implements Serializable {

	private static final long serialVersionUID = -1;
	private boolean enabled; // 开关
	private int logoWidth;// logo图片宽度
	private int logoHeight;// logo图片高度
	private int logoX;
	private int logoY;

	public void setEnabled(boolean en) {
		enabled = en;
	}

	public void setLogoX(int x) {
		logoX = x;
	}

	public void setLogoY(int y) {
		logoY = y;
	}

	public void setLogoWidth(int width) {
		logoWidth = width;
	}

	public void setLogoHeight(int height) {
		logoHeight = height;
	}

}
