/*
 * Turns lyric text into a Lyric by handing it to a new ParsingQrc instance on every call.
 */
package com.tencent.biz.videostory.widget.easylyric;

import com.tencent.mobileqq.lyric.data.Lyric;
import com.tencent.mobileqq.lyric.util.ParsingQrc;

public class QrcLyricParser implements ILyricParser
{
	/** {@inheritDoc} */
	@Override
	public Lyric parse(String lyricConent)
	{
		return (new ParsingQrc(lyricConent)).parse();
	}
}
