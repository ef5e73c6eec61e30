/*
 * Opens the file behind a tapped list row, whose ItemHolder is read from the view's tag. Only
 * finished items are opened. Type -2000 goes to ImagePreviewActivity with the thumbnail bounds.
 * Every other type goes to an ACTION_VIEW intent typed from the file path, with a toast if no app
 * accepts it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.welveno.util.DatalineSessionAdapter;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.transfile.filebrowser.MimeTypesTools;
import com.tencent.mobileqq.widget.QQToast;

import java.io.File;

public class DatalineItemClickListener implements View.OnClickListener {

	final DatalineSessionAdapter adapter;
	
	public DatalineItemClickListener(DatalineSessionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold an ItemHolder; any other tag type makes this cast throw
		// ClassCastException.
		DatalineSessionAdapter.ItemHolder holder = (DatalineSessionAdapter.ItemHolder) v.getTag();
		// Type -1000 is never opened. Any other type needs a progress of exactly 1.0F or
		// isFileReady true, so a progress of 0.5 with the file not ready does nothing.
		if((-1000 != holder.getMsgType()) &&(holder.getProgress() == 1.0F || holder.isFileReady())) {
			// Pictures open in the preview, other files in an external viewer
			if(-2000 == holder.getMsgType()) {
				Intent intent = new Intent(adapter.mContext, ImagePreviewActivity.class)
				.putExtra("_id", holder.msgId)
				.putExtra("friendUin", String.valueOf(9993L));
				
				// The bounds come from the holder's image view when there is one, otherwise from
				// the clicked row, and are passed as KEY_THUMBNAL_BOUND.
				Rect rc = null;
				if((holder.getImageInfo() == null) || (holder.getImageInfo().imageView == null)) {
					rc = ImagePreviewActivity.Utils.getViewRect(v);
				} else {
					rc = ImagePreviewActivity.Utils.getViewRect(holder.getImageInfo().imageView);
				}
				
				intent.putExtra("url", holder.getFilePath());
				intent.putExtra("KEY_THUMBNAL_BOUND", rc);
				intent.putExtra("isSend", holder.isSend ? 1 : 0);
				adapter.mContext.startActivity(intent);
			} else {
				String mime = MimeTypesTools.getMimeType(adapter.mContext, holder.getFilePath());
				Intent intent = new Intent();
				// With NEW_TASK, startActivity also works when mContext is not an Activity
				// context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(new File(holder.getFilePath())), mime);
				
				try {
					adapter.mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					QQToast toast = new QQToast(adapter.mContext);
					toast.setToastIcon(2130838210);
					toast.setToastDuration(2000);
					toast.setToastText(2131492972);
					toast.showWithOffset(adapter.mContext.getResources().getDisplayMetrics().heightPixels/2);
				}
			}
		}
	}
}
