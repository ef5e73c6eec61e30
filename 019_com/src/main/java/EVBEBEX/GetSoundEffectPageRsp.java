/*
 * Returns a sound-effect page: a CommonInfo header at JCE tag 0 and a list of SoundEffectCategory
 * at tag 1. readFrom builds both from static prototypes shared by every instance. writeTo emits
 * each one only when it is non-null.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetSoundEffectPageRsp extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    static ArrayList<SoundEffectCategory> cache_categories = new ArrayList();
    public CommonInfo commonInfo = null;
    public ArrayList<SoundEffectCategory> categories = null;

    static {
        // The prototype holds one element so the decoder has a sample of the category element
        // type.
        cache_categories.add(new SoundEffectCategory());
    }

    public GetSoundEffectPageRsp() {
    }

    public GetSoundEffectPageRsp(CommonInfo commonInfo, ArrayList<SoundEffectCategory> categories) {
        this.commonInfo = commonInfo;
        this.categories = categories;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.commonInfo = (CommonInfo) jceInputStream.read(cache_commonInfo, 0, false);
        // A missing tag 1 is accepted because the read is not required.
        this.categories = (ArrayList) jceInputStream.read(cache_categories, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.commonInfo != null) {
            jceOutputStream.write(this.commonInfo, 0);
        }
        if (this.categories != null) {
            jceOutputStream.write(this.categories, 1);
        }
    }
}
