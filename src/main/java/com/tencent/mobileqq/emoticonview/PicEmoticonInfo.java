package com.tencent.mobileqq.emoticonview;

public class PicEmoticonInfo extends EmoticonInfo
{
}
