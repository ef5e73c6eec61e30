/*
 * Applies the results of photo loading and compression to the PhotoPreview, choosing what to do by
 * message.what. Load results arrive as a PreviewItem holding either a thumbnail bitmap or a GIF
 * drawable. For these the handler sizes the switcher view, sets zoom limits for the clip or region
 * overlay and sets button texts by request type. Other messages show a toast and finish, swap in
 * the backup file and reload, zoom to fit the clip area, or queue a limited retry on preview.es.
 * The waiting view is hidden after every message except one early return.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class PhotoLoadHandler extends Handler
{

    final PhotoPreview preview;

    public PhotoLoadHandler(PhotoPreview photopreview)
    {
        preview = photopreview;
    }

    public void handleMessage(Message message)
    {
        int i = message.what;
        // currentStatus is written before the switch, so it also records messages that the default
        // branch ignores.
        preview.currentStatus = message.what;
        switch (i)
        {
        case 0:
            if (preview.filePath != null)
            {
                PreviewItem previewitem = (PreviewItem)message.obj;
                if (preview.isGIF)
                {
                    int l = preview.getIntent().getExtras().getInt("requestType", -1);
                    // For GIFs with request type 802 or 804 the handler returns here. That skips
                    // the rest of case 0, including the final hiding of the waiting view.
                    if (l == 804 || l == 802)
                    {
                        preview.picLoadingFinished = true;
                        preview.setBottomBtnText(null, null, null);
                        previewitem.thumbnail = null;
                        return;
                    }
                    if (l == 2)
                    {
                        preview.setBottomBtnText(null, null, null);
                    }
                } else
                {
                    // -1 is MATCH_PARENT, so still images fill the parent. Large GIFs below switch
                    // to WRAP_CONTENT instead.
                    android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams)preview.mSwitcher.getLayoutParams();
                    layoutparams1.width = -1;
                    layoutparams1.height = -1;
                    preview.mSwitcher.setLayoutParams(layoutparams1);
                    preview.picLoadingFinished = true;
                }
                preview.restoreBottomWidget();
                preview.isFullScreen = true;
                preview.switchPreviewMode(false);
                preview.transferListener.sendEmptyMessageDelayed(0, 5000L);
                if (preview.clipView == null)
                    preview.updataTopSizeText(previewitem.timestamp, -1L);
                if (previewitem.thumbnail != null)
                {
                    preview.mSwitcher.setImageBitmap(previewitem.thumbnail);
                    // The thumbnail reference is dropped once the switcher holds the bitmap. It is
                    // cleared again after the branches on every path.
                    previewitem.thumbnail = null;
                    if (preview.clipView != null)
                    {
                        // The factor passed to zoomBy is the larger of the two clip-to-display
                        // ratios, so it is big enough for both clip dimensions. The value zoomBy
                        // returns becomes the minimum zoom.
                        float f1 = Math.max(preview.clipView.clipWidth / preview.mImageView.getDisplayRect().width(), preview.clipView.clipHeight / preview.mImageView.getDisplayRect().height());
                        preview.mImageView.SetMinZoom(preview.mImageView.zoomBy(f1));
                    }
                    // Region cropping applies only to request types 802, 803 and 804. The region
                    // edge comes from the source size. The minimum zoom is the region length over
                    // the display dimension that gives the larger ratio, and it is set directly
                    // rather than through zoomBy.
                    if (preview.regionView != null && (804 == preview.requestType || 803 == preview.requestType || 802 == preview.requestType))
                    {
                        QLog.d(PhotoPreview.TAG, (new StringBuilder()).append("mImageView display rect width: ").append(preview.mImageView.getDisplayRect().width()).append(", height:").append(preview.mImageView.getDisplayRect().height()).toString());
                        QLog.d(PhotoPreview.TAG, (new StringBuilder()).append("mImageView real width:").append(preview.mImageView.getImageWidth()).append(", height:").append(preview.mImageView.getImageHeight()).toString());
                        preview.regionView.setLengthOfEdge(ProfileCardUtil.getAvatarLengthOfEdge(preview.srcWidth, preview.srcHeight));
                        preview.regionView.setVisibility(0);
                        preview.regionView.postInvalidate();
                        float f2 = Math.max(preview.regionView.regionLength / preview.mImageView.getDisplayRect().width(), preview.regionView.regionLength / preview.mImageView.getDisplayRect().height());
                        preview.mImageView.SetMinZoom(f2);
                    }
                } else
                if (previewitem.gifDrawable != null)
                {
                    preview.toolbar.setVisibility(8);
                    preview.llBottom.setVisibility(0);
                    Drawable drawable = previewitem.gifDrawable;
                    // maxW and maxH are fallbacks that the drawable's intrinsic size replaces.
                    // calculateViewSize may replace that size again when it returns a rect.
                    int k = preview.maxW;
                    int i1 = preview.maxH;
                    if (drawable != null)
                    {
                        k = drawable.getIntrinsicWidth();
                        i1 = drawable.getIntrinsicHeight();
                    }
                    Rect rect = preview.calculateViewSize(k, i1);
                    if (rect != null)
                    {
                        k = rect.width();
                        i1 = rect.height();
                    }
                    // Files over 1024000 bytes (1000 KB) make the switcher WRAP_CONTENT (-2)
                    // instead of keeping its current layout size.
                    if ((new File(preview.filePath)).length() > 1024000L)
                    {
                        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)preview.mSwitcher.getLayoutParams();
                        layoutparams.width = -2;
                        layoutparams.height = -2;
                        preview.mSwitcher.setLayoutParams(layoutparams);
                    }
                    if (preview.needResizePhoto())
                        preview.mSwitcher.setDrawableWithSize(drawable, k, i1);
                    else
                        preview.mSwitcher.setDrawable(drawable, k, i1);
                } else
                {
                    // With neither a thumbnail nor a GIF drawable, message 1 goes to
                    // preview.handler. That is the what which this class's case 1 handles with a
                    // toast and finish.
                    preview.handler.sendEmptyMessage(1);
                }
                previewitem.thumbnail = null;
            }
            // picLoadingFinished is set even when filePath is null and nothing was shown.
            preview.picLoadingFinished = true;
            break;
        case 1:
            // Toast duration 0 is LENGTH_SHORT, and the activity finishes right after the toast.
            Toast.makeText(preview, preview.getString(2131494382), 0).show();
            preview.picLoadingFinished = true;
            preview.finish();
            break;
        case 2:
            // This reads the intent extras the same way as case 0. The branches then pick button
            // texts in priority order: GIF with 802 or 804, portrait mode, request 13 or 15, then
            // everything else.
            int j = preview.getIntent().getExtras().getInt("requestType", -1);
            if (preview.isGIF && (j == 804 || j == 802))
            {
                preview.setBottomBtnText(null, null, null);
                Toast.makeText(preview, preview.getString(2131494399), 1).show();
            } else
            if (preview.isInPortrait())
            {
                preview.setTopBtnText(preview.getString(2131494366), preview.getString(2131494670), (new StringBuilder()).append(preview.getString(2131494367)).append("... ").toString());
                preview.setBottomBtnText(null, null, null);
            } else
            if (j == 13 || j == 15)
            {
                preview.setTopBtnText(preview.getString(2131494366), preview.getString(2131494670), (new StringBuilder()).append(preview.getString(2131494367)).append("... ").toString());
                preview.setBottomBtnText(null, null, preview.getString(2131494384));
            } else
            {
                preview.setTopBtnText(preview.getString(2131494366), preview.getString(2131493758), (new StringBuilder()).append(preview.getString(2131494367)).append("... ").toString());
                preview.setBottomBtnText(null, null, null);
            }
            // swap the current file with the backup one and reload
            String s = preview.backUpPath;
            // After the swap, backUpPath holds the file just shown, so a second message 2 swaps
            // the two back.
            preview.backUpPath = preview.filePath;
            preview.filePath = s;
            preview.uri = Uri.parse(preview.filePath);
            preview.LoadPreviewPhoto();
            // Progress is reset to 0 for the reload of the swapped-in file.
            preview.progressBar.setProgress(0);
            preview.picCompressFinished = true;
            break;
        case 3:
            Toast.makeText(preview, preview.getString(2131494400), 0).show();
            preview.picCompressFinished = true;
            break;
        case 4:
            if (preview.clipView != null)
            {
                // Re-applies the clip fit with the larger clip-to-display ratio. Unlike case 0, it
                // leaves the minimum zoom unchanged.
                float f = Math.max(preview.clipView.clipWidth / preview.mImageView.getDisplayRect().width(), preview.clipView.clipHeight / preview.mImageView.getDisplayRect().height());
                preview.mImageView.zoomBy(f);
            }
            break;
        case 5:
            // obj carries an attempt count. Counts up to 3 queue another PhotoLoadTask2 on
            // preview.es, and any larger count stops the retries.
            int k1 = ((Integer)message.obj).intValue();
            if (k1 <= 3)
                preview.es.execute(new PhotoLoadTask2(preview, preview.filePath, k1));
            break;
        case 131092:
            // A null obj leaves the current image unchanged.
            if (message.obj != null)
            {
                Bitmap bitmap = (Bitmap)message.obj;
                preview.mSwitcher.setImageBitmap(bitmap);
            }
            break;
        default:
            break;
        }
        // 4 is INVISIBLE, so the waiting view keeps its layout space.
        preview.waitting.setVisibility(4);
    }
}
