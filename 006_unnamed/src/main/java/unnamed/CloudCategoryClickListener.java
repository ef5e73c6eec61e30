/*
 * Opens CloudFileBrowserActivity for a tapped category tile, reading the category and its id from
 * the FileCategoryAdapter.ItemHolder stored as the view's tag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.activity.FMCloudActivity;
import com.tencent.mobileqq.filemanager.data.FileCategoryAdapter;

public class CloudCategoryClickListener implements View.OnClickListener {
	final FMCloudActivity activity;

	public CloudCategoryClickListener(FMCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		FileCategoryAdapter.ItemHolder localItemHolder = (FileCategoryAdapter.ItemHolder) paramView
				.getTag();
		// Category 0 is ignored; values 1 to 10 open the browser, and any other value leaves the
		// Intent null, so the click does nothing.
		if (localItemHolder.category != 0) {
			Intent localIntent = null;
			long l = localItemHolder.category;
			String str = localItemHolder.categoryId;
			switch ((int) l) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				localIntent = new Intent(activity.getApplicationContext(),
						CloudFileBrowserActivity.class);
				break;
			}
			if (localIntent != null)
				try {
					Bundle localBundle = new Bundle();
					// Both values travel under the bundle extra, and the result comes back to the
					// activity with request code 101.
					localBundle.putLong("category", l);
					localBundle.putString("categoryid", str);
					localIntent.putExtra("bundle", localBundle);
					activity.startActivityForResult(localIntent, 101);
				} catch (Exception localException) {
					localException.printStackTrace();
				}
		}
	}
}
