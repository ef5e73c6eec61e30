package com.tencent.mobileqq.emoticonview;

public class SystemEmoticonInfo extends EmoticonInfo
{
}
