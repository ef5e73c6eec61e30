/*
 * Click handler for category rows of the local file screen: it maps the row's category to a
 * browser activity and starts it for a result under request code 100, passing the category as an
 * int in a bundle.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMLocalFileActivity;
import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FileCategoryAdapter;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;

public class LocalCategoryClickListener implements View.OnClickListener {

	final FMLocalFileActivity activity;
	
	public LocalCategoryClickListener(FMLocalFileActivity localFileActivity)
	{
		this.activity = localFileActivity;
	}

	@Override
	public void onClick(View view) {
		FileCategoryAdapter.ItemHolder holder = (FileCategoryAdapter.ItemHolder) view
				.getTag();
		if (holder.category != 0) {
			int i = holder.category;
			Intent intent = null;
			switch (i) {
			case 6:
			case 7:
			case 8:
			case 9:
			case 11:
				// Categories 6 to 9 and 11 need external storage in the mounted state; otherwise
				// an error toast is shown and intent stays null, so nothing starts.
				if (Environment.getExternalStorageState().equals("mounted")) {
					intent = new Intent(activity.getApplicationContext(),
							LocalFileBrowserActivity.class);
				} else {
					FMToastUtil.toastError(R.string.qfile_sdcard_unavailable);
				}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			// Categories 1 to 5 and 10 go to the category browser without a storage check;
			// unlisted values start nothing.
			case 10:
				intent = new Intent(activity.getApplicationContext(),
						LocalFileCategoryBrowserActivity.class);
			}
			if (intent != null) {
				try {
					Bundle extras = new Bundle();
					extras.putInt("category", i);
					intent.putExtra("bundle", extras);
					// Exceptions from the launch are printed and dropped, leaving the screen
					// unchanged.
					activity.startActivityForResult(intent, 100);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

}
