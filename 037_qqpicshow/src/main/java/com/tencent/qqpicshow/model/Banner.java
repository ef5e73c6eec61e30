/*
 * Plain holder pairing a banner's image URL with the URL it leads to.
 */
package com.tencent.qqpicshow.model;

public class Banner {
	public String bannerImageUrl;
	public String bannerUrl;
}
