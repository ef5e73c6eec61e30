/*
 * Opens a data-line chat item when it is tapped. Items of type -2000 open in the app's image
 * preview, starting from the bounds of their thumbnail. Other items open in whatever app handles
 * their MIME type. Items of type -1000, and items neither fully transferred nor ready, do nothing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.welveno.util.DatalineSessionAdapter;
import com.tencent.common.galleryactivity.AnimationUtils;
import com.tencent.mobileqq.R;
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
		// The adapter must have set an ItemHolder as the clicked view's tag.
		DatalineSessionAdapter.ItemHolder holder = (DatalineSessionAdapter.ItemHolder) v.getTag();
		// A progress of exactly 1.0 or a ready file is required; a partial transfer such as 0.5 is
		// ignored unless isFileReady() is true.
		if((-1000 != holder.getMsgType()) &&(holder.getProgress() == 1.0F || holder.isFileReady())) {
			// Pictures open in the preview, other files in an external viewer
			if(-2000 == holder.getMsgType()) {
				Intent intent = new Intent(adapter.context, ImagePreviewActivity.class)
				.putExtra("_id", holder.getMsgId())
				.putExtra("friendUin", String.valueOf(9993L));
				
				Rect rc = null;
				// The thumbnail's bounds give the preview its starting rectangle; without a
				// thumbnail the clicked row's bounds are used.
				if((holder.getImageHolder() == null) || (holder.getImageHolder().thumbnail == null)) {
					rc = AnimationUtils.getViewRect(v);
				} else {
					rc = AnimationUtils.getViewRect(holder.getImageHolder().thumbnail);
				}
				
				intent.putExtra("url", holder.getPath());
				intent.putExtra("KEY_THUMBNAL_BOUND", rc);
				intent.putExtra("isSend", holder.getIssend() ? 1 : 0);
				adapter.context.startActivity(intent);
			} else {
				// The MIME type is worked out from the file path and goes into the VIEW intent, so
				// the system picks a matching viewer.
				String mime = MimeTypesTools.getMimeType(adapter.context, holder.getPath());
				Intent intent = new Intent();
				// NEW_TASK lets the start succeed even when the context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(new File(holder.getPath())), mime);
				
				try {
					adapter.context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					QQToast toast = new QQToast(adapter.context);
					toast.setIconRes(R.drawable.toast_warn);
					toast.setDuration(2000);
					toast.setTextRes(R.string.dataline_no_viewer);
					toast.showWithOffset(adapter.context.getResources().getDisplayMetrics().heightPixels/2);
				}
			}
		}
	}
}
