/*
 * Holds one segment of a rich text message, parcelled through NeedParcel fields. It can be built
 * from two wire packages, ZALMEFEN and EVBEBEX, but converts back only to ZALMEFEN. HrlGiftMsg and
 * RicherIntoRoomMsg build their message lists from these segments.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class RichMsg implements SmartParcelable {

    @NeedParcel
    public int type;                      ///消息类型,0：普通文字，1：号码

    @NeedParcel
    public String content;                   ///消息内容

    @NeedParcel
    public String correspond;                 ///@对应的ID

    public RichMsg(){}

    public RichMsg(int type, String content, String correspond) {
        this.type = type;
        this.content = content;
        this.correspond = correspond;
    }

    /**
     * Chosen by overload resolution on the ZALMEFEN parameter type. A null argument returns
     * default fields instead of null. Passing a bare null literal does not compile, because it
     * matches both overloads equally.
     */
    public static RichMsg richMsgFromJce(ZALMEFEN.RichMsg jceData){

        RichMsg instance = new RichMsg();
        if (jceData != null){

            instance.type = jceData.type;
            instance.content = jceData.content;
            instance.correspond = jceData.correspond;
        }
        return instance;
    }

    /**
     * Makes the same three-field copy for the EVBEBEX type.
     */
    public static RichMsg richMsgFromJce(EVBEBEX.RichMsg jceData){

        RichMsg instance = new RichMsg();
        if (jceData != null){

            instance.type = jceData.type;
            instance.content = jceData.content;
            instance.correspond = jceData.correspond;
        }
        return instance;
    }


    /**
     * A ZALMEFEN target is the only one available; a null input returns a fresh wire object left
     * at its defaults.
     */
    public static ZALMEFEN.RichMsg richMsgToJce(RichMsg jceData){

        ZALMEFEN.RichMsg instance = new ZALMEFEN.RichMsg();
        if (jceData != null){

            instance.type = jceData.type;
            instance.content = jceData.content;
            instance.correspond = jceData.correspond;
        }
        return instance;
    }

    @Override
    public String toString() {
        return "[type=" + type + ",content=" + content + ",correspond=" + correspond + "]";
    }
}
