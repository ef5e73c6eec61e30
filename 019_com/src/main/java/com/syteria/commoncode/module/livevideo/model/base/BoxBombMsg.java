/*
 * Mirrors the ZALMEFEN.BoxBombMsg message as a SmartParcelable class. decodeFromJce and
 * encodeToJce copy the same five fields, one in each direction.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class BoxBombMsg
  implements SmartParcelable
{

  @NeedParcel public int bombMsgDuration = 0;

  @NeedParcel public String bombMsgContent = "";

  @NeedParcel public long relativeTime = 0L;

  @NeedParcel public int roomType = 0;

  @NeedParcel public String ToRoomID = "";

  public static BoxBombMsg decodeFromJce(ZALMEFEN.BoxBombMsg jceData)
  {
    BoxBombMsg instance = new BoxBombMsg();
    // A null input gives an instance with the defaults, zeros and empty strings, instead of null.
    if (jceData != null) {
      instance.relativeTime = jceData.relativeTime;
      instance.roomType = jceData.roomType;
      instance.bombMsgDuration = jceData.bombMsgDuration;
      instance.bombMsgContent = jceData.bombMsgContent;
      instance.ToRoomID = jceData.ToRoomID;
    }
    return instance;
  }

  public static ZALMEFEN.BoxBombMsg encodeToJce(BoxBombMsg msg)
  {
    ZALMEFEN.BoxBombMsg instance = new ZALMEFEN.BoxBombMsg();
    // A null msg likewise gives a new ZALMEFEN.BoxBombMsg, left as its own constructor builds it.
    if (msg != null) {
      instance.relativeTime = msg.relativeTime;
      instance.roomType = msg.roomType;
      instance.bombMsgDuration = msg.bombMsgDuration;
      instance.bombMsgContent = msg.bombMsgContent;
      instance.ToRoomID = msg.ToRoomID;
    }
    return instance;
  }
}
