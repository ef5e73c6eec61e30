/*
 * A text fragment with a link flag and an optional link target.
 */
package com.syteria.business.datamodel;

public class TextInfo {
	public boolean isLink = false;
	public String text;
	public String link;
}
