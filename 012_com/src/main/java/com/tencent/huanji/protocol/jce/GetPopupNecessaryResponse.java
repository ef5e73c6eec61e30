/*
 * Holds a response with a result code, a title string, a cycle number and a list of PopupScene
 * entries as JCE tags 0 to 3. All four are required on read and all are written without null
 * checks.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetPopupNecessaryResponse extends JceStruct {
    public ArrayList popupSceneList;
    public String title;
    public int cycle;
    public int ret;
    static ArrayList cache_popupSceneList;

    public GetPopupNecessaryResponse() {
        // Gives title a non-null starting value, so writeTo on a default-constructed instance has
        // a string to write.
        this.title = "";
    }

    public GetPopupNecessaryResponse(int ret, String title, int cycle, ArrayList popupSceneList) {
        this.title = "";
        this.ret = ret;
        this.title = title;
        this.cycle = cycle;
        this.popupSceneList = popupSceneList;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.title, 1);
        stream.write(this.cycle, 2);
        stream.write(this.popupSceneList, 3);
    }

    static {
        GetPopupNecessaryResponse.cache_popupSceneList = new ArrayList();
        PopupScene scene = new PopupScene();
        GetPopupNecessaryResponse.cache_popupSceneList.add(scene);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        // readString with true demands tag 1, and the previous title is not used as a fallback.
        this.title = stream.readString(1, true);
        this.cycle = stream.read(this.cycle, 2, true);
        this.popupSceneList = ((ArrayList)stream.read(GetPopupNecessaryResponse.cache_popupSceneList, 3, true));
    }
}
