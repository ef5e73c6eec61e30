/*
 * Handles a tap on a chat background's download button. It checks that external storage is
 * mounted, then builds the full-size image path from the PicInfo tagged on the button's parent
 * view. It starts a download only when that file is absent and a network is available, and shows a
 * toast otherwise; a file already on disk makes the tap do nothing.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

class BackgroundDownloadClickListener implements View.OnClickListener {

	final ChatBackgroundAdapter adapter;

	BackgroundDownloadClickListener(ChatBackgroundAdapter paramChatBackgroundAdapter) {
		this.adapter = paramChatBackgroundAdapter;
	}

	public void onClick(View paramView) {
		if (!Environment.getExternalStorageState().equals("mounted")) {
			Toast.makeText(this.adapter.activity.context, this.adapter.activity.getBaseContext().getString(R.string.sdcard_unavailable), Toast.LENGTH_SHORT).show();
		} else {
			// The parent's tag is the PicInfo that ChatBackgroundAdapter.getView sets on the item;
			// this same path becomes the download's target file.
			String str = AppConstants.PATH_SYSTEM_BACKGROUND_RESOURCE + ((ChatBackgroundSettingActivity.PicInfo) ((View) paramView.getParent()).getTag()).resourceName + ".png";
			if (!new File(str).exists()) {
				if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
					Toast.makeText(this.adapter.activity.context, this.adapter.activity.getBaseContext().getString(R.string.download_no_network), Toast.LENGTH_SHORT).show();
				else
					this.adapter.activity.downloadService.getDownloadController().startDownload(((ChatBackgroundSettingActivity.PicInfo) ((View) paramView.getParent()).getTag()).url, str);
			}
		}
	}

}
