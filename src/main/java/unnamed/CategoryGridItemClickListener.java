package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;
import com.tencent.mobileqq.filemanager.data.LocalImageFileCategoryAdapter;

/**
 * Item click on the picture grid of LocalFileCategoryBrowserActivity. A picture cell (its tag is
 * the cell's holder) is handled as a click on that picture; a click elsewhere on a row does nothing.
 */
public class CategoryGridItemClickListener implements AdapterView.OnItemClickListener
{
	final LocalFileCategoryBrowserActivity activity;

	public CategoryGridItemClickListener(LocalFileCategoryBrowserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (view != null && view.getTag() instanceof LocalImageFileCategoryAdapter.LocalImageHolder)
			activity.handleItemClick(view);
	}
}
