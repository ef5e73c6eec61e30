package cooperation.qzone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.app.AppInterface;

import java.util.ArrayList;

/**
 * Shares a web page to Qzone: opens the Qzone plug-in's publish screen with the page's title,
 * description, link and first picture (params: "title", "desc", "detail_url", "image_url").
 */
public class QZoneShareManager
{
  public static void shareToQzone(AppInterface app, Activity activity, Bundle params, DialogInterface.OnDismissListener onDismiss)
  {
    Intent intent = QZoneHelper.getQzonePublishIntent(activity);
    intent.setAction("com.tencent.intent.QZONE_SHARE");
    intent.putExtra("key_title", params.getString("title"));
    intent.putExtra("key_desc", params.getString("desc"));
    intent.putExtra("key_url", params.getString("detail_url"));
    ArrayList<String> images = params.getStringArrayList("image_url");
    if (images != null && !images.isEmpty())
      intent.putExtra("key_image_url", images.get(0));
    intent.putExtra("req_share_id", params.getLong("req_share_id"));
    intent.putExtra("qzone_uin", app.getAccount());
    QzonePluginProxyActivity.launchPluginActivityForResult(activity, app.getCurrentAccountUin(), intent, -1);
  }
}
