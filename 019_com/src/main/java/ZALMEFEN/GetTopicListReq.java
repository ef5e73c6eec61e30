/*
 * Request body for fetching a topic list, encoded with JCE. writeTo writes commonInfo, roomId and
 * vctEpoxTopicList under tags 0, 1 and 2, and skips any field that is null. readFrom reads the
 * same tags back as optional fields. The static caches give the decoder sample values so it can
 * build the nested struct and the list elements.
 */
package ZALMEFEN;

import EVBEBEX.CommonInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 *  Commet: 话题列表请求.
 */

public final class GetTopicListReq extends JceStruct {

    static CommonInfo cache_commonInfo;

    static ArrayList<String> cache_vctEpoxTopicList;

    public CommonInfo commonInfo = null;

    public String roomId = "";

    public ArrayList<String> vctEpoxTopicList = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.commonInfo != null) {
            _os.write(this.commonInfo, 0);
        }
        if (this.roomId != null) {
            _os.write(this.roomId, 1);
        }
        if (this.vctEpoxTopicList != null) {
            _os.write(this.vctEpoxTopicList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.commonInfo = (CommonInfo) _is.read(cache_commonInfo, 0, false);
        this.roomId = _is.readString(1, false);
        this.vctEpoxTopicList = (ArrayList<String>) _is.read(cache_vctEpoxTopicList, 2, false);
    }

    static {
        cache_commonInfo = new CommonInfo();

        // The single empty string tells the list decoder that elements are strings; it is a type
        // template, not request data.
        cache_vctEpoxTopicList = new ArrayList<String>();
        String _tmp_cache_vctEpoxTopicList_0 = "";
        cache_vctEpoxTopicList.add( _tmp_cache_vctEpoxTopicList_0);
    }
}
