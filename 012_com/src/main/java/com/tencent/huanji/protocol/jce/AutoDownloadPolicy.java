/*
 * Holds a start time, an end time and a list of strings, and converts them to and from JCE tags 0
 * to 2. All three tags are written unconditionally and are required on decode.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AutoDownloadPolicy extends JceStruct {
    /**
     * The static block adds one empty string so the stream decodes tag 2 as a list of strings.
     */
    static ArrayList<String> cache_timeList = new ArrayList<>();
    public String startTime = "";
    public String endTime = "";
    public ArrayList<String> timeList;

    public void writeTo(JceOutputStream stream) {
        stream.write(this.startTime, 0);
        stream.write(this.endTime, 1);
        stream.write(this.timeList, 2);
    }

    static {
        cache_timeList.add("");
    }

    public AutoDownloadPolicy() {
    }

    public AutoDownloadPolicy(String startTime, String endTime, ArrayList<String> timeList) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeList = timeList;
    }

    public void readFrom(JceInputStream stream) {
        this.startTime = stream.readString(0, true);
        this.endTime = stream.readString(1, true);
        // Tag 2 is required, so a message without the list fails to decode rather than leaving
        // timeList null.
        this.timeList = (ArrayList) stream.read(cache_timeList, 2, true);
    }
}
