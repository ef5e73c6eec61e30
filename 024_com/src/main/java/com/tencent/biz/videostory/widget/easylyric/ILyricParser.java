/*
 * Contract for turning raw lyric text into a parsed Lyric object.
 */
package com.tencent.biz.videostory.widget.easylyric;

import com.tencent.mobileqq.lyric.data.Lyric;

public interface ILyricParser
{

	Lyric parse(String lyricConent);
}
