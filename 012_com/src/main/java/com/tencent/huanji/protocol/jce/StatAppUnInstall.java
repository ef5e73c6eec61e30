/*
 * Carries two short counts, a boolean, a time, a scene and an optional list of StatAppInfo in JCE
 * form, using tags 0 to 5. writeTo writes the five primitives always and the list only when
 * non-null. readFrom reads all six tags as optional. The static one-element list lets readFrom
 * decode tag 5 as a list of StatAppInfo.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class StatAppUnInstall extends JceStruct {
    public short unInstallNum;
    public boolean notUse;
    public short unInstallNotUse;
    public long time;
    public int scene;
    /**
     * Prototype list holding one StatAppInfo, which tells the reader the element type of tag 5. It
     * is filled once in the static block.
     */
    static ArrayList<StatAppInfo> cache_unInstallAppList;
    public ArrayList<StatAppInfo> unInstallAppList;

    /**
     * notUse starts true. Since readFrom passes the current value as the fallback, a stream
     * lacking tag 1 leaves it true.
     */
    public StatAppUnInstall() {
        this.notUse = true;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.unInstallNum, 0);
        jceOutputStream.write(this.notUse, 1);
        jceOutputStream.write(this.unInstallNotUse, 2);
        jceOutputStream.write(this.time, 3);
        jceOutputStream.write(this.scene, 4);
        if(this.unInstallAppList != null) {
            jceOutputStream.write(this.unInstallAppList, 5);
        }

    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.unInstallNum = jceInputStream.read(this.unInstallNum, 0, false);
        this.notUse = jceInputStream.read(this.notUse, 1, false);
        this.unInstallNotUse = jceInputStream.read(this.unInstallNotUse, 2, false);
        this.time = jceInputStream.read(this.time, 3, false);
        this.scene = jceInputStream.read(this.scene, 4, false);
        // The prototype list only describes the shape of tag 5. The list the stream returns is
        // what gets stored.
        this.unInstallAppList = (ArrayList)jceInputStream.read(StatAppUnInstall.cache_unInstallAppList, 5, false);
    }

    static {
        StatAppUnInstall.cache_unInstallAppList = new ArrayList<>();
        StatAppInfo info = new StatAppInfo();
        StatAppUnInstall.cache_unInstallAppList.add(info);
    }

    /**
     * notUse is defaulted to true and then immediately replaced, so it ends up exactly as the
     * argument.
     */
    public StatAppUnInstall(short unInstallNum, boolean notUse, short unInstallNotUse, long time, int scene, ArrayList<StatAppInfo> unInstallAppList) {
        this.notUse = true;
        this.unInstallNum = unInstallNum;
        this.notUse = notUse;
        this.unInstallNotUse = unInstallNotUse;
        this.time = time;
        this.scene = scene;
        this.unInstallAppList = unInstallAppList;
    }
}
