package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.syteria.ui.cover.QZoneCoverListAdapter;
import com.syteria.ui.cover.QZoneCoverSettingActivity;
import com.syteria.ui.cover.QZoneCoverSettingActivity$CoverCategoryAdapter;

public class CoverCategoryItemClickListener implements AdapterView.OnItemClickListener
{
	final QZoneCoverSettingActivity$CoverCategoryAdapter categoryAdapter;
	final QZoneCoverListAdapter coverListAdapter;

	public CoverCategoryItemClickListener(QZoneCoverSettingActivity$CoverCategoryAdapter adapter1, QZoneCoverListAdapter listAdapter)
	{
		categoryAdapter = adapter1;
		coverListAdapter = listAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is resolved against the list adapter given at construction, not against the
		// parent view, so both must hold the same items. The cast fails for any item that is not a
		// CoverItemCache.
		CoverCaregoryCacheData$CoverItemCache cover1 = (CoverCaregoryCacheData$CoverItemCache) coverListAdapter.getItem(position);
		QZoneCoverSettingActivity.access$1200(categoryAdapter.activity, cover1);
	}
}
