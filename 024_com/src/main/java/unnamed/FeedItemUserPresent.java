/*
 * Binds a feed's poster header row: avatar, nickname, publish time, a location or reason line, a
 * follow button and a more icon. initView must run first: it inflates the stub and wires click and
 * follow listeners back to this presenter. bindFeed then fills the views from the forwarded poster
 * of a recommended feed, or else from the feed's own poster. Avatar or nickname clicks open the
 * user page and report an action, and the more icon hands an operation bean to the host. The feed,
 * position and reportInfo stored by bindFeed are shared with the click handlers and with
 * FollowReportListener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqcircle.report.ReportExtraTypeInfo;
import com.tencent.biz.qqcircle.widgets.QCircleAvatarView;
import com.tencent.biz.qqcircle.widgets.QCircleFollowView;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.BaseActivity;

import feedcloud.FeedCloudMeta;

/**
 * 用户头像栏：展示用户信息，提供关注、点击头像、昵称事件响应
 */
public class FeedItemUserPresent extends BaseViewPresenter implements View.OnClickListener, OnFollowStateChangeListener {
    private QCircleAvatarView avatarView;      //头像
    private TextView nickText;                  //用户昵称
    private TextView timeText;                  //发布时间
    private TextView locationText;              //位置
    private ImageView moreIcon;                 //更多按钮
    /**
     * Set in initView to dismiss once followed, with this presenter as its state listener.
     */
    private QCircleFollowView followView;
    /**
     * Taken from the hosting activity in initView and passed to the avatar view whenever it is
     * given a user.
     */
    private AppInterface app;

    @Override
    public void initView(ViewStub stub) {
        if (stub != null) {
            // Assumes the stub's context is a BaseActivity; any other context makes this cast
            // throw.
            app = ((BaseActivity)stub.getContext()).app;
            // ViewStub.inflate works once and replaces the stub, so initView must not run twice on
            // the same stub.
            rootView = stub.inflate();
            avatarView = (QCircleAvatarView) rootView.findViewById(2131373134);
            nickText = (TextView) rootView.findViewById(2131373143);
            timeText = (TextView) rootView.findViewById(2131373151);
            locationText = (TextView) rootView.findViewById(2131373142);
            moreIcon = (ImageView) rootView.findViewById(2131373148);
            followView = (QCircleFollowView) rootView.findViewById(2131373137);
            avatarView.setOnClickListener(this);
            moreIcon.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            followView.setFollowedDismiss(true);
            followView.setFollowStateChangeListener(this);
            // Follow report events go to a listener that reads this presenter's feed and position
            // at the moment they fire.
            followView.setItemReportListener(new FollowReportListener(this));
            nickText.setOnClickListener(this);
        }
    }

    @Override
    public void bindFeed(Object feed, int position) {
        // Feed and position are stored even for non-StFeed data, so the click handlers see the
        // latest bind and skip anything that is not an StFeed.
        this.feedData = feed;
        this.position = position;
        if (feedData != null && feedData instanceof FeedCloudMeta.StFeed) {
            reportInfo.mDataPosition = this.position;
            reportInfo.mFeed = (FeedCloudMeta.StFeed) feed;
            reportInfo.mPlayScene = 1;
            FeedCloudMeta.StFeed feedCloudRead = (FeedCloudMeta.StFeed) feedData;
            // The avatar is forced to 34 dp square on every bind, whichever branch follows.
            avatarView.getLayoutParams().width = DipUtils.dp2px(34.0F);
            avatarView.getLayoutParams().height = DipUtils.dp2px(34.0F);
            // Recommended feeds show the forwarded poster and forward time; the location falls
            // back from the POI default name to its address.
            if (feedCloudRead.isRecomFd.get()) {
                avatarView.setUser(app, feedCloudRead.recomForward.poster);
                nickText.setText(feedCloudRead.recomForward.poster.nick.get());
                // createTime is in seconds; multiplying by 1000L gives a long in milliseconds,
                // e.g. 1500 becomes 1500000, before formatting.
                timeText.setText(FeedTextUtils.formatTime(feedCloudRead.recomForward.createTime.get() * 1000L));
                // 位置
                String locationName = feedCloudRead.poiInfo.defaultName.get();
                if (TextUtils.isEmpty(locationName)) {
                    locationName = feedCloudRead.poiInfo.address.get();
                }
                locationText.setText(locationName);
                followView.setUserData(feedCloudRead.recomForward.poster.get());
                // 更多按钮的展示
                showMoreIcon(feedCloudRead.recomForward.poster);
            }else{
                // 本地 Feed 直接使用头像地址
                if ("Q_CIRCLE_LOCAL_ID".equals(feedCloudRead.id.get())) {
                    avatarView.setAvatarUrl(feedCloudRead.poster.icon.iconUrl.get());
                } else {
                    avatarView.setUser(app, feedCloudRead.poster);
                }
                timeText.setText(FeedTextUtils.formatTime(feedCloudRead.createTime.get() * 1000L));
                // A sourceType of 5 shows the POI distance divided by 1000f through a format
                // string resource, e.g. 2500 gives 2.5.
                if (pageInfo != null && pageInfo.sourceType == 5) {
                    long distance = feedCloudRead.poiInfo.distance.get();
                    locationText.setText(String.format(StringLoader.getString(2131698300), distance / 1000f));
                } else {
                    // Otherwise the first non-empty value of recommendation reason, POI name, POI
                    // default name and POI address is shown; if all are empty the last one is set
                    // anyway.
                    FeedCloudMeta.StRecomInfo stRecomInfo = feedCloudRead.recomInfo.get();
                    String locationName = stRecomInfo.recomReason.get();
                    if (TextUtils.isEmpty(locationName)) {
                        locationName = feedCloudRead.poiInfo.name.get();
                    }
                    if (TextUtils.isEmpty(locationName)) {
                        locationName = feedCloudRead.poiInfo.defaultName.get();
                    }
                    if (TextUtils.isEmpty(locationName)) {
                        locationName = feedCloudRead.poiInfo.address.get();
                    }
                    locationText.setText(locationName);
                }
                nickText.setText(feedCloudRead.poster.nick.get());
                followView.setUserData(feedCloudRead.poster.get());
                // 更多按钮的展示
                showMoreIcon(feedCloudRead.poster.get());
            }
        }
    }


    private void showMoreIcon(FeedCloudMeta.StUser user) {
        moreIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the shown nickname only when the bound feed's poster id equals uin.
     */
    public void updateNick(String changeNick, String uin) {
        if (feedData instanceof FeedCloudMeta.StFeed) {
            if (((FeedCloudMeta.StFeed) feedData).poster.id.get().equals(uin)) {
                nickText.setText(changeNick);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cases match the ids used in initView for the more icon, avatar and nickname; avatar
        // and nickname still report their action when isBlocked stops the navigation.
        switch (v.getId()) {
            case 2131373148:
                if (!isBlocked()) {
                    openFeedDetail();
                }
                break;
            case 2131373134:
                if (!isBlocked()) {
                    openProfile();
                }
                FeedActionReporter.report(4, 2, reportInfo);
                break;
            case 2131373143:
                if (!isBlocked()) {
                    openProfile();
                }
                FeedActionReporter.report(5, 2, reportInfo);
                break;
        }
    }

    /**
     * 打开主页
     */
    private void openProfile() {
        // Non-StFeed data does nothing; recommended feeds open the forwarded poster's page, others
        // the feed poster's.
        if (feedData instanceof FeedCloudMeta.StFeed) {
            //打开用户profile页面
            if (((FeedCloudMeta.StFeed) feedData).isRecomFd.get()) {
                UserJumpHelper.openUserPage(((FeedCloudMeta.StFeed) feedData).recomForward.poster.id.get());
            } else {
                UserJumpHelper.openUserPage(((FeedCloudMeta.StFeed) feedData).poster.id.get());
            }
        }
    }

    /**
     * 打开详情页
     */
    private void openFeedDetail() {
        // Without a host there is nowhere to deliver the bean, so the click is dropped.
        if (host == null) {
            return;
        }
        if (feedData instanceof FeedCloudMeta.StFeed) {
            FeedOperationBean reportBean = new FeedOperationBean();
            reportBean.type = 0;
            reportBean.feed = (FeedCloudMeta.StFeed) feedData;
            // isNotPublic and isFollowed are always opposite results of the same follow check.
            reportBean.isNotPublic = FeedTextUtils.isFollowed(reportBean.feed) ? false : true;
            reportBean.isFollowed = FeedTextUtils.isFollowed(reportBean.feed) ? true : false;

            // A new report info with page type, source type and position goes with the bean, apart
            // from the reportInfo field; pageInfo is dereferenced here without a null check.
            ReportExtraTypeInfo reportInfo = new ReportExtraTypeInfo();
            reportInfo.pageType = pageInfo.pageType;
            reportInfo.sourceType = pageInfo.sourceType;
            reportInfo.mDataPosition = position;
            reportBean.reportInfo = reportInfo;
            host.onMoreClick(reportBean);
        }
    }

    @Override
    public void onFollowStateChanged(boolean followStatus, FeedCloudMeta.StUser user) {
        // Any follow change, in either direction, leaves the more icon visible.
        moreIcon.setVisibility(View.VISIBLE);
    }
}
