/*
 * Holds a text size and a color string, and copies both fields to and from an EVBEBEX.TextInfo
 * object. Both converters accept null and return a fresh object instead of failing. A null source
 * leaves textSize at 0 and textColor at null on the returned model.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class TextInfo implements SmartParcelable {
    @NeedParcel
    public long textSize;
    @NeedParcel
    public String textColor;

    public TextInfo() {
    }

    public TextInfo(long textSize, String textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }


    /**
     * Builds a new model each time, so the result never aliases the input, and the color string
     * reference is shared, not copied.
     */
    public static TextInfo TextInfoFromJce(EVBEBEX.TextInfo jceData) {
        TextInfo instance = new TextInfo();
        if (jceData != null) {
            instance.textSize = jceData.textSize;
            instance.textColor = jceData.textColor;
        }
        return instance;
    }

    /**
     * A null argument yields a new EVBEBEX.TextInfo with nothing assigned, so it keeps whatever
     * values its own constructor sets.
     */
    public static EVBEBEX.TextInfo TextInfoToJce(TextInfo textInfo) {
        EVBEBEX.TextInfo jceData = new EVBEBEX.TextInfo();
        if (textInfo != null) {
            jceData.textSize = textInfo.textSize;
            jceData.textColor = textInfo.textColor;
        }
        return jceData;
    }

    @Override
    public String toString() {
        return "TextInfo{" +
                "textSize=" + textSize +
                ", textColor='" + textColor + '\'' +
                '}';
    }
}
