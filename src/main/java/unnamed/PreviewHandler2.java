package unnamed;

import android.view.View;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.gif.GIFDrawable;

/**
 * The preview's picture handler. 0: the loaded picture (a Bitmap or a GIFDrawable) is shown;
 * 1: it could not be loaded, the preview closes; 2: the compressed copy is ready, it is shown and
 * the original kept in backUpPath; 3: compressing failed; 4: the picture is zoomed to cover the
 * chat background's clip window; 131092: a Bitmap (a portrait or its thumbnail) is shown. Every
 * message becomes the preview's currentStatus.
 */
public class PreviewHandler2 extends Handler
{
	final PhotoPreview preview;

	public PreviewHandler2(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void handleMessage(Message msg)
	{
		PhotoPreview.currentStatus = msg.what;
		switch (msg.what)
		{
		case 0:
			if (msg.obj instanceof Bitmap) {
				preview.mSwitcher.setImageBitmap((Bitmap) msg.obj);
				if (preview.clipView != null) {
					coverClipWindow();
				}
				if (preview.regionView != null && (803 == preview.requestType || 804 == preview.requestType)) {
					preview.regionView.setVisibility(View.VISIBLE);
					preview.regionView.postInvalidate();
				}
			} else if (msg.obj instanceof GIFDrawable) {
				GIFDrawable gif = (GIFDrawable) msg.obj;
				preview.mSwitcher.setDrawable(gif, gif.getIntrinsicWidth(), gif.getIntrinsicHeight());
				gif.setVisible(true, true);
			} else {
				sendEmptyMessage(1);
				break;
			}
			preview.picLoadingFinished = true;
			// the chat background modes show no size
			if (preview.clipView == null) {
				preview.updataTopSizeText(preview.fileSize, -1L);
			}
			// the bars show, and the transfer listener's message 0 hides them after 5 seconds
			preview.isFullScreen = true;
			preview.switchPreviewMode(false);
			preview.transferListener.sendEmptyMessageDelayed(0, 5000L);
			break;
		case 1:
			Toast.makeText(preview, preview.getString(R.string.photo_preview_load_failed), Toast.LENGTH_SHORT).show();
			preview.picLoadingFinished = true;
			preview.finish();
			break;
		case 2:
			// compressing put the compressed file in backUpPath: it is shown, the original kept
			boolean firstCompress = preview.needInitCompress() && !preview.picCompressFinished;
			preview.picCompressFinished = true;
			if (!firstCompress) {
				// the user compressed it: the right button now undoes that (the labels the
				// preview's own cancel sets, with cancel in place of compress)
				String cancel = preview.getString(R.string.photo_preview_cancel_compress);
				if (preview.isInPortrait() || preview.requestType == 13 || preview.requestType == 15) {
					preview.setBottomBtnText(null, null, cancel);
				} else {
					preview.setBottomBtnText(preview.getString(R.string.photo_preview_doodle), null, cancel);
				}
			}
			String compressed = preview.backUpPath;
			preview.backUpPath = preview.filePath;
			preview.filePath = compressed;
			preview.uri = Uri.parse(preview.filePath);
			preview.progressBar.setProgress(0);
			preview.LoadPreviewPhoto();
			return;
		case 3:
			Toast.makeText(preview, preview.getString(R.string.photo_preview_compress_failed), Toast.LENGTH_SHORT).show();
			preview.picCompressFinished = true;
			// nothing is shown yet when the first compressing fails: the original is
			if (!preview.picLoadingFinished) {
				preview.LoadPreviewPhoto();
				return;
			}
			break;
		case 4:
			if (preview.clipView != null) {
				coverClipWindow();
			}
			break;
		case 131092:
			if (msg.obj != null) {
				preview.mSwitcher.setImageBitmap((Bitmap) msg.obj);
			}
			break;
		default:
			break;
		}
		preview.waitting.setVisibility(View.INVISIBLE);
	}

	/** Zooms the picture until it covers the clip window, and keeps it from being zoomed smaller. */
	private void coverClipWindow()
	{
		RectF rect = preview.mImageView.getDisplayRect();
		if (rect.width() <= 0 || rect.height() <= 0) {
			return;
		}
		float factor = Math.max(preview.clipView.clipWidth / rect.width(), preview.clipView.clipHeight / rect.height());
		if (factor > 1.0F) {
			preview.mImageView.zoomBy(factor);
		}
		preview.mImageView.SetMinZoom(preview.mImageView.getScale());
	}
}
