package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;

/**
 * Click on a file row or picture cell of LocalFileCategoryBrowserActivity: the activity picks the
 * file (when choosing files for a chat) or opens it in the viewer.
 */
public class CategoryItemClickListener implements View.OnClickListener
{
	final LocalFileCategoryBrowserActivity activity;

	public CategoryItemClickListener(LocalFileCategoryBrowserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.handleItemClick(v);
	}
}
