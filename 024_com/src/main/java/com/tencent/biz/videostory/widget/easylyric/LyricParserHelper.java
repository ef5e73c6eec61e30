/*
 * Parses lyric text into a Lyric with one of two parsers chosen by a case-insensitive type tag,
 * and finds the sentence for a play time. Callers share one helper through getInstance, which the
 * Singleton holder builds via createInstance and newHelper. findSentence expects sentences ordered
 * by start time and checks each adjacent pair.
 */
package com.tencent.biz.videostory.widget.easylyric;

import android.text.TextUtils;

import com.tencent.mobileqq.lyric.data.Lyric;
import com.tencent.mobileqq.lyric.data.Sentence;
import com.tencent.oskplayer.util.Singleton;

import java.util.List;

public class LyricParserHelper
{
    /** 普通歌词解析器 */
    private ILyricParser lrcParser = new CommonLyricParser();

    /** 逐字歌词解析器 */
    private ILyricParser qrcParser = new QrcLyricParser();

    private static Instance instanceHolder = new Instance();
    
    static class Instance extends Singleton
    {
        @Override
        protected Object createInstance()
        {
            return newHelper();
        }
        
        protected LyricParserHelper newHelper()
        {
            return new LyricParserHelper();
        }
    }
    
    public static LyricParserHelper getInstance()
    {
        return (LyricParserHelper) instanceHolder.getInstance();
    }
    
    /**
     * 按类型(LRC/QRC)解析歌词
     * 
     * @param content 歌词内容
     * @param type 歌词类型
     * @return 类型无法识别时返回null
     */
    public Lyric parseLyric(String content, String type)
    {
        Lyric lyric = null;
        
        if (!TextUtils.isEmpty(type))
        {
            // Matching ignores case, so "lrc" or "Qrc" also work; any other type leaves the result
            // null without parsing.
            if ("LRC".equals(type.toUpperCase()))
            {
                lyric = lrcParser.parse(content);
            } 
            else if ("QRC".equals(type.toUpperCase()))
            {
                lyric = qrcParser.parse(content);
            }
        }
        return lyric;
    }
    
    /**
     * 根据时间找到句子信息
     * 
     * @param playtime 某时间点
     * @return 未匹配到时返回最后一句
     */
    public Sentence  findSentence(Lyric lyric, long playtime)
    {
        Sentence sentence = null;
        
        if (lyric == null)
        {
            return sentence;
        }
        
        List<Sentence> list = lyric.getSentences();
        if (list == null)
        {
            return sentence;
        }
        
        int count = list.size();
        
        if (count < 1)
        {
            return sentence;
        }
        
        // Stopping at count - 1 keeps list.get(i + 1) in range; with a single sentence the loop
        // does not run.
        for (int i = 0; i < count - 1; i++)
        {
            Sentence current = list.get(i);
            
            Sentence next_sentence = list.get(i + 1);
            // The upper bound is exclusive, so a time equal to the next start matches the later
            // sentence. With starts 0, 5000 and 9000, time 5000 gives the second sentence.
            if (playtime >= current.startTime && next_sentence.startTime > playtime)
            {
                sentence = current;
                break;
            }
        }
        
        // Reached when no pair matched. This happens when playtime is before the first start or at
        // or after the last start. With starts 0, 5000 and 9000, both -1 and 12000 give the third
        // sentence.
        if (sentence == null)
        {
            sentence = list.get(count - 1);
        }
        
        return sentence;
    }
}
