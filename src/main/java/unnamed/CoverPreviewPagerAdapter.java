package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.ui.cover.QZoneCoverPreviewActivity;
import com.syteria.ui.cover.QZoneCoverPreviewItemView;
import com.syteria.ui.cover.QZoneCoverPreviewItemView$ImageLoadLenstener;

import java.util.ArrayList;

/** One preview page per picture of the cover; turning a page moves the dots. */
public class CoverPreviewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    final QZoneCoverPreviewActivity activity;
    private final QZoneCoverPreviewItemView$ImageLoadLenstener listener;
    private final ArrayList<String> urls;

    public CoverPreviewPagerAdapter(QZoneCoverPreviewActivity activity, QZoneCoverPreviewItemView$ImageLoadLenstener listener, ArrayList<String> urls) {
        this.activity = activity;
        this.listener = listener;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls != null ? urls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QZoneCoverPreviewItemView page = new QZoneCoverPreviewItemView(activity);
        page.setData(urls.get(position), null, listener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        QZoneCoverPreviewItemView page = (QZoneCoverPreviewItemView) object;
        page.clearImage();
        container.removeView(page);
    }

    @Override
    public void onPageSelected(int position) {
        activity.dotView.setDotImage(position, getCount());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
