package com.tencent.mobileqq.activity.aio.photo;

public class PeakActivity extends android.app.Activity
{
}
