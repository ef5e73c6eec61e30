/*
 * Carries the client state sent when asking for recommendation cards: the current app, the apps
 * already downloaded, the apps still downloading and a reserve string. writeTo puts these on JCE
 * tags 0 to 3 and readFrom reads the same tags back in the same order, so a new field needs a
 * fresh tag in both methods. Decoding relies on the static template objects, each built once when
 * the class loads. display and displaySimple print the four fields in tag order.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RecomClassifyCardRequest extends JceStruct implements Cloneable {
    public InstalledAppItem curApp;
    public ArrayList downloadedAppList;
    public ArrayList downloadingAppList;
    public String reserve = "";
    public String className() {
        return "jce.RecomClassifyCardRequest";
    }
    
    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.RecomClassifyCardRequest";
    }

    public RecomClassifyCardRequest() {
    }

    
    /**
     * Keeps the passed references, so later changes to the caller's lists show up in this request.
     */
    public RecomClassifyCardRequest(InstalledAppItem curApp, ArrayList downloadedAppList, ArrayList downloadingAppList, String reserve) {
        this.curApp = curApp;
        this.downloadedAppList = downloadedAppList;
        this.downloadingAppList = downloadingAppList;
        this.reserve = reserve;
    }

    public InstalledAppItem getCurApp(){
        return this.curApp;
    }
    
    public void setCurApp(InstalledAppItem curApp) {
        this.curApp = curApp;
    }
    
    public ArrayList getDownloadedAppList(){
        return this.downloadedAppList;
    }
    
    public void setDownloadedAppList(ArrayList downloadedAppList) {
        this.downloadedAppList = downloadedAppList;
    }

    
    public ArrayList getDownloadingAppList(){
        return this.downloadingAppList;
    }
    
    public void setDownloadingAppList(ArrayList downloadingAppList) {
        this.downloadingAppList = downloadingAppList;
    }
    
    public String getReserve(){
        return this.reserve;
    }
    
    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
    
    public boolean equals(Object obj) {
        boolean ret = false;
        if (null != obj) {
            RecomClassifyCardRequest newObj = (RecomClassifyCardRequest) obj;
            ret = JceUtil.equals(this.curApp, newObj.curApp)
                    && JceUtil.equals(this.downloadedAppList, newObj.downloadedAppList)
                    && JceUtil.equals(this.downloadingAppList, newObj.downloadingAppList)
                    && JceUtil.equals(this.reserve, newObj.reserve);
        }
        return ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The shallow copy from Object.clone shares curApp and both lists with the original, so a
     * change made through the clone's lists is seen by both objects.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Sample struct for tag 0; jis.read uses its type to decode tag 0 as an InstalledAppItem.
     */
    static InstalledAppItem cache_curApp;
    static {
        cache_curApp = new InstalledAppItem();
    }

    /**
     * Holds one InstalledAppItem so that each element of tag 1 is decoded as that struct.
     */
    static ArrayList cache_downloadedAppList;
    static {
        cache_downloadedAppList = new ArrayList();
        InstalledAppItem _tmp_cache_element0 = new InstalledAppItem();
        cache_downloadedAppList.add(_tmp_cache_element0);
    }

    /**
     * Separate template for tag 2 that describes the same element type as the tag 1 list.
     */
    static ArrayList cache_downloadingAppList;
    static {
        cache_downloadingAppList = new ArrayList();
        InstalledAppItem _tmp_cache_element1 = new InstalledAppItem();
        cache_downloadingAppList.add(_tmp_cache_element1);
    }

    public void writeTo(JceOutputStream jos) {
        // The first three fields are written without a null check, unlike reserve at tag 3, so
        // curApp and both lists must be set before sending.
        jos.write(this.curApp, 0);
        jos.write(this.downloadedAppList, 1);
        jos.write(this.downloadingAppList, 2);
        if (null != reserve) {
            jos.write(reserve, 3);
        }
    }

    public void readFrom(JceInputStream jis) {
        // Tags 0 to 2 are read with the required flag set, which matches writeTo always emitting
        // them; only reserve at tag 3 may be absent.
        this.curApp = ((InstalledAppItem) jis.read(cache_curApp, 0, true));
        this.downloadedAppList = ((ArrayList) jis.read(cache_downloadedAppList, 1, true));
        this.downloadingAppList = ((ArrayList) jis.read(cache_downloadingAppList, 2, true));
        this.reserve = (String) jis.readString(3, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.curApp, "curApp");
        jd.display(this.downloadedAppList, "downloadedAppList");
        jd.display(this.downloadingAppList, "downloadingAppList");
        jd.display(this.reserve, "reserve");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.curApp, true);
        jd.displaySimple(this.downloadedAppList, true);
        jd.displaySimple(this.downloadingAppList, true);
        jd.displaySimple(this.reserve, false);
    }
}
