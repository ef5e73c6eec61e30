package com.syteria.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.wxapi.WXShareHelper;

/**
 * Shares a live room from the plug-in: to a chat through the app's forward screen, or to the
 * other messenger through WXShareHelper.
 */
public class ShareUtil {

    public static boolean isWXinstalled() {
        return WXShareHelper.getInstance().isWXInstalled();
    }

    /** Forwards the room's title and link ("title", "summary", "targetUrl", "imageUrl") as text. */
    public static void shareQQ(Activity activity, Bundle param, String shareText) {
        Intent intent = new Intent(activity, ForwardRecentActivity.class);
        intent.putExtra("forward_type", -1);
        intent.putExtra("forward_text", param.getString("title") + " " + param.getString("targetUrl"));
        intent.putExtra("title", param.getString("title"));
        intent.putExtra("desc", param.getString("summary"));
        intent.putExtra("detail_url", param.getString("targetUrl"));
        intent.putExtra("image_url", param.getString("imageUrl"));
        activity.startActivity(intent);
    }

    /** Shares the link "share2wx_url" with its title, to a chat (share2wx_type 1) or to the moments (else). */
    public static void shareWechatMoments(Drawable bm, Bundle extraParams, Context context) {
        String title = extraParams.getString("share2wx_title");
        WXShareHelper.getInstance().shareWebPage(title, extraParams.getString("share2wx_summary", title),
                bm instanceof BitmapDrawable ? ((BitmapDrawable) bm).getBitmap() : null,
                extraParams.getString("share2wx_url"), null, extraParams.getInt("share2wx_type") == 1 ? 0 : 1);
    }
}
