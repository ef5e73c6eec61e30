/*
 * Builds and sends a matching request on the OidbSvc.0xa40 command. It reads filter gender and
 * coordinates from the controller at run time, and the room id and both types captured at
 * construction.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;

import tencent.im.oidb.cmd0xa40.cmd0xa40$ReqBody;
import tencent.im.oidb.video_chat.video_chat$FilterByGender;
import tencent.im.oidb.video_chat.video_chat$FilterInfo;
import tencent.im.oidb.video_chat.video_chat$GeoInfo;

public class MatchRequestRunnable
  implements Runnable
{
  final VideoController controller;
  final String roomId;
  final int type;
  final int typeXa40;
  
  public MatchRequestRunnable(VideoController controller, String roomId, int type, int typeXa40)
  {
    this.controller = controller;
    this.roomId = roomId;
    this.type = type;
    this.typeXa40 = typeXa40;
  }
  
  @Override
  public void run()
  {
    cmd0xa40$ReqBody reqBody = new cmd0xa40$ReqBody();
    // Client type is always 2; the room id is set only when non-empty, so null or "" leaves that
    // field unset.
    reqBody.uint32_client_type.set(2);
    if (!TextUtils.isEmpty(this.roomId)) {
      reqBody.room_id.set(this.roomId);
    }
    // Exactly one filter entry is added, with filter type 1; a gender sub-filter is attached only
    // when filterGender is nonzero.
    video_chat$FilterInfo filterInfo = new video_chat$FilterInfo();
    filterInfo.uint32_filter_type.set(1);
    if (this.controller.filterGender != 0)
    {
      video_chat$FilterByGender filterByGender = new video_chat$FilterByGender();
      filterByGender.uint32_gender.set(this.controller.filterGender);
      filterInfo.filter_by_gender.set(filterByGender);
    }
    reqBody.rpt_msg_filter_info.add(filterInfo);
    // Location is only sent for types 1 and 3; type 3 also carries the rematch type
    if ((this.type == 1) || (this.type == 3))
    {
      video_chat$GeoInfo geoInfo = new video_chat$GeoInfo();
      geoInfo.int64_latitude.set(this.controller.latitude);
      geoInfo.int64_longitude.set(this.controller.longitude);
      reqBody.msg_geo_info.set(geoInfo);
      // Example: type 3 with typeXa40 2 sends coordinates and rematch type 2, type 1 sends only
      // coordinates, and type 2 sends neither.
      if (this.type == 3)
      {
        reqBody.uint32_rematch_type.set(this.typeXa40);
      }
    }
    // 2624 equals 0xa40; type is passed as the third argument as well as shaping the body above.
    this.controller.appRuntime.sendOidbRequest("OidbSvc.0xa40", 2624, this.type, reqBody.toByteArray());
  }
}
