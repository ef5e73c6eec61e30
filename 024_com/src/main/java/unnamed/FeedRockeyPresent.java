/*
 * Inflates a popup view from its stub. On each bind of an StFeed, it records report info and
 * passes the feed id and a page type of 1 to that popup. initView must run first; bindFeed still
 * records the feed when the popup is absent.
 */
package unnamed;

import android.view.ViewStub;

import com.tencent.biz.qqcircle.widgets.QCircleRockeyPopupView;

import feedcloud.FeedCloudMeta;

public class FeedRockeyPresent extends BaseViewPresenter {
    private static final String TAG = FeedRockeyPresent.class.getSimpleName();
    private QCircleRockeyPopupView popupView;

    @Override
    public void initView(ViewStub stub) {
        if (stub != null) {
            rootView = stub.inflate();
            popupView = (QCircleRockeyPopupView) rootView.findViewById(2131372528);
        }
    }

    @Override
    public void bindFeed(Object feed, int position) {
        this.feedData = feed;
        this.position = position;
        if (this.feedData != null && this.feedData instanceof FeedCloudMeta.StFeed) {
            FeedCloudMeta.StFeed feedglobal = (FeedCloudMeta.StFeed) this.feedData;
            reportInfo.mDataPosition = this.position;
            reportInfo.mFeed = (FeedCloudMeta.StFeed) feed;
            reportInfo.mPlayScene = 1;

            // Null when initView got a null stub or the view was not found.
            if (popupView != null) {
                popupView.setFeedId(feedglobal.id.get());
                popupView.setPageType(1);
            }
        }
    }

}
