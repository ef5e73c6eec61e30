package com.tencent.mobileqq.activity.photopreview;

public class CountDownTimer
{
	public static class CountDownTimerListener
	{
	}
}
