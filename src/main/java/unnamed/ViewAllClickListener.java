package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.business.datamodel.CoverCaregoryCacheData;
import com.syteria.ui.cover.QZoneCoverMoreActivity;
import com.syteria.ui.cover.QZoneCoverSettingActivity$CoverCategoryAdapter;

/**
 * A category's "show all" link opens the category's full cover list (the more-covers screen) with
 * the category's covers and paging; a cover applied there returns as request 90332.
 */
public class ViewAllClickListener implements View.OnClickListener {
    final QZoneCoverSettingActivity$CoverCategoryAdapter adapter;
    final CoverCaregoryCacheData category;

    public ViewAllClickListener(QZoneCoverSettingActivity$CoverCategoryAdapter adapter, CoverCaregoryCacheData category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, QZoneCoverMoreActivity.class);
        intent.putExtra("CurrentCover", adapter.selectedCover);
        intent.putExtra("CategoryName", category.categoryName);
        intent.putExtra("CategoryType", category.categoryType);
        intent.putExtra("hasMore", category.hasMore);
        intent.putExtra("attachinfo", category.attachInfo);
        intent.putParcelableArrayListExtra("CoverList", category.coverItems);
        adapter.activity.startActivityForResult(intent, 90332);
    }
}
