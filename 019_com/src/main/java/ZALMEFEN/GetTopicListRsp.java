/*
 * Response body for a topic list, encoded with JCE. It carries the topics under tag 0, an iHasMore
 * flag under tag 1 and a string list under tag 2. writeTo skips null lists but always writes the
 * int. readFrom decodes all three tags as optional, using the static one-element caches to learn
 * element types.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 *  Commet: 话题列表响应.
 */

public final class GetTopicListRsp extends JceStruct {

    static ArrayList<stuTopicData> cache_vctTopicList;

    static ArrayList<String> cache_vctEpoxTopicList;

    public ArrayList<stuTopicData> vctTopicList = null;

    public int iHasMore = 0;

    public ArrayList<String> vctEpoxTopicList = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.vctTopicList != null) {
            _os.write(this.vctTopicList, 0);
        }
        // iHasMore has no null check because a primitive int is always present, so tag 1 is always
        // written.
        _os.write(this.iHasMore, 1);
        if (this.vctEpoxTopicList != null) {
            _os.write(this.vctEpoxTopicList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.vctTopicList = (ArrayList<stuTopicData>) _is.read(cache_vctTopicList, 0, false);
        // The current iHasMore is passed as the default, so an absent tag 1 leaves it at its prior
        // value, 0 on a fresh object.
        this.iHasMore = _is.read(this.iHasMore, 1, false);
        this.vctEpoxTopicList = (ArrayList<String>) _is.read(cache_vctEpoxTopicList, 2, false);
    }

    static {
        // One default stuTopicData is added so the decoder can build list elements of that struct
        // type.
        cache_vctTopicList = new ArrayList<stuTopicData>();
        stuTopicData _tmp_cache_vctTopicList_0 = new stuTopicData();
        cache_vctTopicList.add( _tmp_cache_vctTopicList_0);

        cache_vctEpoxTopicList = new ArrayList<String>();
        String _tmp_cache_vctEpoxTopicList_0 = "";
        cache_vctEpoxTopicList.add( _tmp_cache_vctEpoxTopicList_0);
    }
}
