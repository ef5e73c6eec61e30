/*
 * Builds a request for recommendation cards as a JCE struct under tags 0 to 5. It carries the
 * current installed item, the downloaded and downloading item lists, a page size, an opaque page
 * context and a reserve string. Tags 0 to 2 are written unconditionally and required on read.
 * pageSize is always written but optional on read, and the last two fields are skipped on write
 * when null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppRecomCardRequest extends JceStruct {
    /**
     * Read templates; both list templates hold one InstalledAppItem, so tags 1 and 2 decode as
     * lists of that type.
     */
    static InstalledAppItem cache_curApp;
    static ArrayList cache_downloadedAppList;
    static ArrayList cache_downloadingAppList;
    static byte[] cache_pageContext;
    public InstalledAppItem curApp = null;
    public ArrayList downloadedAppList = null;
    public ArrayList downloadingAppList = null;
    public int pageSize = 0;
    /**
     * pageContext is carried as raw bytes. This class never inspects it and writes it out only
     * when non-null.
     */
    public byte[] pageContext = null;
    public String reserve = "";

    public AppRecomCardRequest(InstalledAppItem curApp, ArrayList downloadedAppList, ArrayList downloadingAppList, int pageSize, byte[] pageContext, String reserve) {
        this.curApp = curApp;
        this.downloadedAppList = downloadedAppList;
        this.downloadingAppList = downloadingAppList;
        this.pageSize = pageSize;
        this.pageContext = pageContext;
        this.reserve = reserve;
    }

    public AppRecomCardRequest() {
    }

    static {
        cache_curApp = new InstalledAppItem();
        cache_downloadedAppList = new ArrayList();
        InstalledAppItem downloadedItem = new InstalledAppItem();
        cache_downloadedAppList.add(downloadedItem);
        cache_downloadingAppList = new ArrayList();
        InstalledAppItem downloadingItem = new InstalledAppItem();
        cache_downloadingAppList.add(downloadingItem);
        cache_pageContext = new byte[1];
        cache_pageContext[0] = (byte) 0;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.curApp, 0);
        jceOutputStream.write(this.downloadedAppList, 1);
        jceOutputStream.write(this.downloadingAppList, 2);
        jceOutputStream.write(this.pageSize, 3);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 4);
        }
        if (this.reserve != null) {
            jceOutputStream.write(this.reserve, 5);
        }
    }

    /**
     * Reads tags 0 to 5 in order; pageSize keeps its current value when tag 3 is absent.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.curApp = (InstalledAppItem) jceInputStream.read(cache_curApp, 0, true);
        this.downloadedAppList = (ArrayList) jceInputStream.read(cache_downloadedAppList, 1, true);
        this.downloadingAppList = (ArrayList) jceInputStream.read(cache_downloadingAppList, 2, true);
        this.pageSize = jceInputStream.read(this.pageSize, 3, false);
        this.pageContext = (byte[]) jceInputStream.read(cache_pageContext, 4, false);
        this.reserve = jceInputStream.readString(5, false);
    }
}
