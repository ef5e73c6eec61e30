/*
 * Click handler for category rows of the cloud file screen: it reads the row's holder from the
 * view tag and, for category values 1 to 10, opens CloudFileBrowserActivity with the category and
 * its id, expecting a result under request code 101.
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
	public void onClick(View view) {
		FileCategoryAdapter.ItemHolder holder = (FileCategoryAdapter.ItemHolder) view
				.getTag();
		if (holder.category != 0) {
			Intent intent = null;
			long l = holder.category;
			String str = holder.categoryId;
			// Category 0 is filtered out above; any value outside 1 to 10 leaves intent null, so
			// nothing is started.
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
				intent = new Intent(activity.getApplicationContext(),
						CloudFileBrowserActivity.class);
				break;
			}
			if (intent != null)
				try {
					Bundle extras = new Bundle();
					extras.putLong("category", l);
					extras.putString("categoryid", str);
					intent.putExtra("bundle", extras);
					activity.startActivityForResult(intent, 101);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
		}
	}
}
