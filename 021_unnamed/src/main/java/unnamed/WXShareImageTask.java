/*
 * Shares an image with a title and description through WXShareHelper when run. Scene 2 maps to
 * target 0 and every other scene value maps to 1, so 3 becomes 1.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.wxapi.WXShareHelper;

public final class WXShareImageTask implements Runnable
{
    final String title;
    final Bitmap bitmap;
    final int scene;
    final String description;

    public WXShareImageTask(String title, Bitmap bitmap, int scene, String description)
    {
        this.title= title;
        this.bitmap= bitmap;
        this.scene= scene;
        this.description= description;
    }
    @Override
    public void run()
    {
        WXShareHelper.getInstance().shareImage(this.title, this.bitmap, (2 == scene)? 0: 1, true, this.description);
    }
}
