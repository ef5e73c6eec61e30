package com.tencent.mobileqq.olympic;

/** The business banner of a torch type: its picture, the page it opens, its text and its reminder. */
public class OlympicActConfig$BusiBanner
{
	public String ImgUrl;
	public String BusiBannerJump;
	public String Text;
	public String RemindText;
}
