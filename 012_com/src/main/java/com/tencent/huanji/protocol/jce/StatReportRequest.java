/*
 * Batches StatReportItem entries into one request, encoded as a single JCE list under tag 0.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class StatReportRequest extends JceStruct {
    /**
     * Template list whose one default item tells the decoder the element type for tag 0.
     */
    static ArrayList<StatReportItem> cache_statReport = new ArrayList();
    public ArrayList<StatReportItem> statReport;

    static {
        StatReportItem item = new StatReportItem();
        cache_statReport.add(item);
    }

    public StatReportRequest() {
    }

    public StatReportRequest(ArrayList<StatReportItem> statReport) {
        this.statReport = statReport;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.statReport, 0);
    }

    public void readFrom(JceInputStream stream) {
        // Tag 0 is required, so decoding fails when the list is missing from the stream.
        this.statReport = (ArrayList) stream.read(cache_statReport, 0, true);
    }
}
