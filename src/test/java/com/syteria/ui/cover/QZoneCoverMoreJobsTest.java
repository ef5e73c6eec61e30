package com.syteria.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A category's full cover list as its "show all" link opens it: the covers it is given are laid out
 * three to a row, and a tapped cover opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneCoverMoreJobsTest {
    @Test
    public void coversAreShownInRowsOfThreeAndTapOpensPreview() {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        ArrayList<CoverCaregoryCacheData$CoverItemCache> covers = new ArrayList<CoverCaregoryCacheData$CoverItemCache>();
        for (int i = 0; i < 4; i++) {
            CoverCaregoryCacheData$CoverItemCache item = new CoverCaregoryCacheData$CoverItemCache();
            item.desc = "cover" + i;
            covers.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneCoverMoreActivity.class)
                .putExtra("CategoryName", "sea").putExtra("CategoryType", "1")
                .putParcelableArrayListExtra("CoverList", covers);
        QZoneCoverMoreActivity screen = Robolectric.buildActivity(QZoneCoverMoreActivity.class, intent).setup().get();

        assertEquals(2, screen.listAdapter.getCount());
        ListView list = screen.pullToRefreshListView.getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewById(R.id.img_coverimg_1).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneCoverPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("cover1", ((CoverCaregoryCacheData$CoverItemCache) preview.getParcelableExtra("cover_item")).desc);
    }
}
