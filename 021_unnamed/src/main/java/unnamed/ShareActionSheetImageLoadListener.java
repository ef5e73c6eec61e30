/*
 * Receives the result of an image load and uses the loaded bitmap, or a fallback drawable when
 * none arrived, to send a share from the given sheet over the channel fixed at construction. The
 * sheet's share data chooses between an image share and a titled share with description and
 * thumbnail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mobileqq.wxapi.WXShareHelper;
import com.tencent.open.agent.datamodel.ImageLoader;
import com.tencent.plugin.qappcenter.widget.ShareActionSheet;

public class ShareActionSheetImageLoadListener implements ImageLoader.ImageLoadListener
{
    final ShareActionSheet sheet;
    /**
     * Channel passed to both send calls; the value 4 also changes the title.
     */
    final int type;

    public ShareActionSheetImageLoadListener(ShareActionSheet sheet, int type)
    {
        this.sheet= sheet;
        this.type= type;
    }
    @Override
    public void onImageLoaded(String url, Bitmap bitmap, String imagePath)
    {
        Bitmap shareBitmap;
        if(bitmap == null)
        {
            // fall back to the default icon
            try
            {
                shareBitmap= BitmapFactory.decodeResource(ShareActionSheet.getContext(sheet).getResources(), 2130838622);
            }
            catch(Throwable e)
            {
                // bitmap is null on this branch, so a failed decode ends the callback at the null
                // check below.
                shareBitmap= bitmap;
            }
        }
        else
        {
            shareBitmap= bitmap;
        }
        if(shareBitmap == null)
        {
            return;
        }
        // Runs before the switch, so the sheet is unregistered even when the share type matches no
        // case and nothing is sent.
        WXShareHelper.getInstance().removeListener(sheet);
        switch(ShareActionSheet.getShareData(sheet).type)
        {
            default:
                break;
            // Image share: passes the loaded file's local path along with the bitmap.
            case 2:
                ShareActionSheet.sendImageShare(type, imagePath, shareBitmap, "应用头条");
                break;
            case 1:
                // For channel 4 the suffix is added to the title that is sent; the stored title
                // stays as it was, so a later share adds it only once.
                String title= ShareActionSheet.getShareData(sheet).title;
                if(type == 4)
                {
                    title= title + "[来自QQ应用头条]";
                }
                ShareActionSheet.sendShare(type, title, ShareActionSheet.getShareData(sheet).description, ShareActionSheet.getShareData(sheet).thumbUrl, shareBitmap, sheet, "应用头条", false);
                break;
        }
    }
}
