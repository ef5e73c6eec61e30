/*
 * Holds a return code, an optional list of app tag infos and an app count, moved to and from JCE
 * tags 0 to 2. Only ret is required when reading.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetUserTagInfoListResponse extends JceStruct {
    /**
     * One default AppTagInfo gives readFrom the element type for tag 1.
     */
    static ArrayList<AppTagInfo> cache_appTagInfoList = new ArrayList<>();
    public int ret = 0;
    public ArrayList<AppTagInfo> appTagInfoList = null;
    public int appCount = 0;

    static {
        cache_appTagInfoList.add(new AppTagInfo());
    }

    public GetUserTagInfoListResponse() {
    }

    public GetUserTagInfoListResponse(int ret, ArrayList<AppTagInfo> appTagInfoList, int appCount) {
        this.ret = ret;
        this.appTagInfoList = appTagInfoList;
        this.appCount = appCount;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // appTagInfoList is omitted when null; ret and appCount are written every time.
        stream.write(this.ret, 0);
        if (this.appTagInfoList != null) {
            stream.write(this.appTagInfoList, 1);
        }
        stream.write(this.appCount, 2);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // appCount passes its current value as the fallback, so a missing tag 2 leaves it
        // unchanged.
        this.ret = stream.read(this.ret, 0, true);
        this.appTagInfoList = (ArrayList) stream.read((Object) cache_appTagInfoList, 1, false);
        this.appCount = stream.read(this.appCount, 2, false);
    }
}
