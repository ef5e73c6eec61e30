/*
 * Turns lyric text into a Lyric by handing it to a new ParsingLrc instance on every call.
 */
package com.tencent.biz.videostory.widget.easylyric;

import com.tencent.mobileqq.lyric.data.Lyric;
import com.tencent.mobileqq.lyric.util.ParsingLrc;

public class CommonLyricParser implements ILyricParser
{
	/** {@inheritDoc} */
	@Override
	public Lyric parse(String lyricConent)
	{
		return (new ParsingLrc(lyricConent)).parse();
	}
}
