/*
 * Handles a tap on one picture of a multi-picture feed: it opens the feed list built with the
 * tapped index and reports action 7. Page info, host, feed and report info are read from the
 * adapter's presenter at click time.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.qqcircle.QCircleInitBean;
import com.tencent.biz.qqcircle.widgets.childViewPresent.QCircleFeedItemPicPresent;

import feedcloud.FeedCloudMeta;

import qqcircle.QQCircleFeedBase;

public class PicItemClickListener implements View.OnClickListener {


    final QCircleFeedItemPicPresent.MultiPicAdapter adapter;
    final int position;

    public PicItemClickListener(QCircleFeedItemPicPresent.MultiPicAdapter multiPicAdapter, int i) {
        super();
        adapter = multiPicAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored without page info or host, or while the presenter is blocked.
        if (adapter.presenter.pageInfo != null && !adapter.presenter.isBlocked() && adapter.presenter.host != null) {
            QQCircleFeedBase.StFeedListBusiReqData busiReqData = new QQCircleFeedBase.StFeedListBusiReqData();
            busiReqData.tabAttachInfo.set(adapter.presenter.host.getTabAttachInfo());

            // Tag id and name are copied only when the host has an init bean; the tab attach info
            // is always set.
            QCircleInitBean initBeanData = adapter.presenter.host.getInitBean();
            if (initBeanData != null) {
                busiReqData.tagId.set(initBeanData.getTagInfo().tagId.get());
                busiReqData.tagName.set(initBeanData.getTagInfo().tagName.get());
            }

            InitBeanBuilder builder = new InitBeanBuilder();
            // feedData is cast without a type check, so an StFeed must be bound before a click.
            builder.setFeed((FeedCloudMeta.StFeed) adapter.presenter.feedData);
            builder.setPageType(adapter.presenter.pageInfo.pageType);
            builder.setBusiData(busiReqData);
            // The picture index fixed at construction is passed to the builder as its position.
            builder.setPosition(this.position);

            UserJumpHelper.openFeedList(builder.build(), null);
            FeedActionReporter.report(7, 2, adapter.presenter.reportInfo);
        }

    }

}
