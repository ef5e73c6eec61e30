package com.tencent.mobileqq.emoticonview;

public class FavoriteEmoticonInfo extends EmoticonInfo
{
}
