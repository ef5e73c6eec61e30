package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.syteria.ui.cover.QZoneCoverListMoreAdapter$OnCoverItemClickListener;
import com.syteria.ui.cover.QZoneCoverMoreActivity;
import com.syteria.ui.cover.QZoneCoverPreviewActivity;

/** A tapped cover opens its preview (request 90331, whose RESULT_OK means the cover was applied). */
public class CoverMoreAdapterListener implements QZoneCoverListMoreAdapter$OnCoverItemClickListener {
    final QZoneCoverMoreActivity activity;

    public CoverMoreAdapterListener(QZoneCoverMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCoverClick(View v) {
        CoverCaregoryCacheData$CoverItemCache cover = (CoverCaregoryCacheData$CoverItemCache) v.getTag();
        Intent intent = new Intent(activity, QZoneCoverPreviewActivity.class);
        intent.putExtra("cover_item", cover);
        activity.startActivityForResult(intent, 90331);
    }
}
