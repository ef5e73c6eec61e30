/*
 * Shares a web page through WXShareHelper when run. It may first register a listener for the
 * result. The bitmap is then prepared with ShareActionSheet.prepareBitmap, which takes the flag,
 * before the title, description, url and thumbUrl are sent.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.wxapi.WXShareHelper;
import com.tencent.plugin.qappcenter.widget.ShareActionSheet;

public final class WXShareTask implements Runnable
{
    final WXShareHelper.WXShareListener listener;
    final Bitmap bitmap;
    final boolean flag;
    final String title;
    final String description;
    final String url;
    final String thumbUrl;
    final int scene;

    public WXShareTask(WXShareHelper.WXShareListener listener, Bitmap bitmap, boolean flag, String title, String description, String url, String thumbUrl, int scene)
    {
        this.listener= listener;
        this.bitmap= bitmap;
        this.flag= flag;
        this.title= title;
        this.description= description;
        this.url= url;
        this.thumbUrl= thumbUrl;
        this.scene= scene;
    }

    @Override
    public void run()
    {
        // A null listener skips registration, but the share is still sent.
        if(listener != null)
        {
            WXShareHelper.getInstance().addListener(listener);
        }
        Bitmap newBitmap= ShareActionSheet.prepareBitmap(bitmap, flag);
        // Scene 2 becomes target 0 and any other scene becomes 1, so scene 1 yields 1.
        WXShareHelper.getInstance().shareWebPage(title, description, newBitmap, url, thumbUrl, (2 == scene)? 0: 1);
    }
}
