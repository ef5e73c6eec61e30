/*
 * Forwards page selections of a picture pager to the static onPicPageSelected of the picture
 * presenter given at construction; scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.tencent.biz.qqcircle.widgets.childViewPresent.QCircleFeedItemPicPresent;

public class FeedPicPageChangeListener implements ViewPager.OnPageChangeListener {

    final QCircleFeedItemPicPresent presenter;

    public FeedPicPageChangeListener(QCircleFeedItemPicPresent qCircleFeedItemPicPresent) {
        super();
        presenter = qCircleFeedItemPicPresent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The held presenter is passed explicitly because the target method is static.
        QCircleFeedItemPicPresent.onPicPageSelected(presenter, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
