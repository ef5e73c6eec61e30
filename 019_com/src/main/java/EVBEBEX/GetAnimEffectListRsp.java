/*
 * Response body carrying a CommonInfo, a list of AnimEffect, a long counter and a list of
 * AnimEffectTab under JCE tags 0 to 3. Null references are skipped on write, while the long at tag
 * 2 is always sent. readFrom decodes the structured fields through the static prototypes below.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAnimEffectListRsp extends JceStruct {

    public CommonInfo commonInfo = null;
    public ArrayList<AnimEffect> animeffects = null;
    public long uianimeffects = 0;
    public ArrayList<AnimEffectTab> vecAnimTab = null;

    public GetAnimEffectListRsp() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (commonInfo != null) {
            jceoutputstream.write(commonInfo, 0);
        }
        if (animeffects != null) {
            jceoutputstream.write(animeffects, 1);
        }
        jceoutputstream.write(uianimeffects, 2);
        if (vecAnimTab != null) {
            jceoutputstream.write(vecAnimTab, 3);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        commonInfo = (CommonInfo) jceinputstream.read(cache_commonInfo, 0, false);
        animeffects = (ArrayList) jceinputstream.read(cache_animeffects, 1, false);
        // The current value is the fallback here, so a missing tag 2 leaves it as it was.
        uianimeffects = jceinputstream.read(uianimeffects, 2, false);
        vecAnimTab = (ArrayList) jceinputstream.read(cache_vecAnimTab, 3, false);
    }

    static CommonInfo cache_commonInfo;
    static ArrayList<AnimEffect> cache_animeffects;
    static ArrayList<AnimEffectTab> cache_vecAnimTab;

    static {
        cache_commonInfo = new CommonInfo();
        // Each list prototype holds one default element so the reader knows to build AnimEffect
        // and AnimEffectTab objects for the elements.
        cache_animeffects = new ArrayList<AnimEffect>();
        AnimEffect animEffect = new AnimEffect();
        cache_animeffects.add(animEffect);
        cache_vecAnimTab = new ArrayList<AnimEffectTab>();
        AnimEffectTab animTab = new AnimEffectTab();
        cache_vecAnimTab.add(animTab);
    }
}
