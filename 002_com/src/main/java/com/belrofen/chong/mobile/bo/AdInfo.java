/*
 * Ad text and link, and valid marks whether parseAdInfo filled both.
 */
package com.belrofen.chong.mobile.bo;

public class AdInfo {
	public boolean valid = false;
	public String text;
	public String url;
}
