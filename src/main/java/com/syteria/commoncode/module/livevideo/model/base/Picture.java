package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.HashMap;
import java.util.Map;

import EVBEBEX.URL;

/**
 * A cover, logo or background picture: its URLs by size slot; the lists show slot 0.
 */
public class Picture implements SmartParcelable {

    @NeedParcel
    public Map<Integer, URL> urls;

    public Picture() {
    }

    /** A null source gives null, which the callers check before reading urls. */
    public static Picture pictureFromJce(EVBEBEX.Picture jceData) {
        if (jceData == null) {
            return null;
        }
        Picture instance = new Picture();
        instance.urls = jceData.urls == null ? null : new HashMap<Integer, URL>(jceData.urls);
        return instance;
    }
}
