package com.tencent.mobileqq.activity.aio;

public class AudioPlayer
{
}
