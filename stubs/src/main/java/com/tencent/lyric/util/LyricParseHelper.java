package com.tencent.lyric.util;

import com.tencent.lyric.data.Lyric;
import com.tencent.lyric.data.Sentence;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the lyric library's parser (the maker's lyric library, not rebuilt). It reads plain
 * text lyrics: LRC lines "[mm:ss.xx]text" (one or more time tags), and QRC lines
 * "[start,duration]text" whose words carry "(start,duration)" marks, which are dropped. It decodes
 * nothing: the text must already be readable.
 */
public class LyricParseHelper {
    private static final Pattern LRC_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");
    private static final Pattern QRC_LINE = Pattern.compile("^\\[(\\d+),(\\d+)\\](.*)$");
    private static final Pattern QRC_WORD_MARK = Pattern.compile("\\(\\d+,\\d+\\)");

    /** Returns the lyric, or null when the text is empty or holds no timed line. */
    public static Lyric parseTextToLyric(String text, boolean isQRC) {
        if (text == null || text.length() == 0) {
            return null;
        }
        Lyric lyric = new Lyric(isQRC ? Lyric.TYPE_QRC : Lyric.TYPE_LRC);
        for (String raw : text.split("\\r?\\n")) {
            String line = raw.trim();
            if (isQRC) {
                Matcher m = QRC_LINE.matcher(line);
                if (m.matches()) {
                    Sentence s = new Sentence();
                    s.mStartTime = Long.parseLong(m.group(1));
                    s.mDuration = Long.parseLong(m.group(2));
                    s.mText = QRC_WORD_MARK.matcher(m.group(3)).replaceAll("");
                    lyric.mSentences.add(s);
                }
            } else {
                Matcher m = LRC_TAG.matcher(line);
                int end = 0;
                java.util.ArrayList<Long> times = new java.util.ArrayList<Long>();
                while (m.find() && m.start() == end) {
                    long ms = Long.parseLong(m.group(1)) * 60000L + Long.parseLong(m.group(2)) * 1000L;
                    if (m.group(3) != null) {
                        String frac = (m.group(3) + "00").substring(0, 3);
                        ms += Long.parseLong(frac);
                    }
                    times.add(ms);
                    end = m.end();
                }
                for (Long t : times) {
                    Sentence s = new Sentence();
                    s.mStartTime = t;
                    s.mText = line.substring(end);
                    insertInOrder(lyric, s);
                }
            }
        }
        if (lyric.mSentences.isEmpty()) {
            return null;
        }
        for (int i = 0; i + 1 < lyric.mSentences.size(); i++) {
            Sentence s = lyric.mSentences.get(i);
            if (s.mDuration == 0) {
                s.mDuration = lyric.mSentences.get(i + 1).mStartTime - s.mStartTime;
            }
        }
        return lyric;
    }

    private static void insertInOrder(Lyric lyric, Sentence s) {
        int i = lyric.mSentences.size();
        while (i > 0 && lyric.mSentences.get(i - 1).mStartTime > s.mStartTime) {
            i--;
        }
        lyric.mSentences.add(i, s);
    }
}
