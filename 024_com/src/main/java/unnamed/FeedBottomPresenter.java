/*
 * Binds the bottom area of one feed item: the comment preview list and its count, the grouped-like
 * icons and like count, a push list of users, a like-parse layout and a recommend image, and sends
 * clicks on them to the host callback. inflateView must run before bindData, because bindData and
 * the event handlers write into the views it looks up. bindData decodes the feed's serialized
 * busiData blobs on each bind. The event handlers act only when the event's feed ID matches the
 * bound feed; they change that feed in place, write changed blobs back into it and rebind the
 * affected section. pendingSplashPlay links bindData with onAnimationEnd so the first item's popup
 * can wait for the splash animation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqcircle.events.QCircleCommentUpdateEvent;
import com.tencent.biz.qqcircle.events.QCircleCommonAnimationEvent;
import com.tencent.biz.qqcircle.events.QCirclePolyPraiseUpdateEvent;
import com.tencent.biz.qqcircle.events.QCirclePushUpdateEvent;
import com.tencent.biz.qqcircle.widgets.AvatarListView;
import com.tencent.biz.qqcircle.widgets.QCirclePolyParseFrameLayout;
import com.tencent.biz.qqcircle.widgets.QCirclePushAsyncTextView;
import com.tencent.biz.qqcircle.widgets.QCircleRecommendImageView;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import feedcloud.FeedCloudMeta$StComment;
import feedcloud.FeedCloudMeta$StFeed;
import feedcloud.FeedCloudMeta$StPushList;
import feedcloud.FeedCloudMeta$StReply;
import feedcloud.FeedCloudMeta$StUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qqcircle.QQCircleFeedBase$StFeedBusiReqData;
import qqcircle.QQCircleFeedBase$StLikeBusiData;
import qqcircle.QQCircleFeedBase$StPolyLike;

public class FeedBottomPresenter extends BaseViewPresenter implements View.OnClickListener
{
    private QCirclePolyParseFrameLayout polyParseLayout;
    private QCircleRecommendImageView recommendImage;
    private ImageView commentButton;
    private TextView commentCountText;
    private AvatarListView avatarList;
    private TextView likeCountText;
    private RecyclerView commentList;
    private CommentAdapter commentAdapter;
    private Activity activity;
    /**
     * Set when item 0 is bound while PopupManager cannot show yet; onAnimationEnd reads it and
     * clears it after showing the popup.
     */
    private boolean pendingSplashPlay;
    /**
     * Decoded from feed.likeInfo.busiData by updateLikeInfo and kept so onPolyPraiseUpdate can
     * edit the grouped-like list without decoding it again; null until the first feed is bound.
     */
    private QQCircleFeedBase$StLikeBusiData likeBusiData;
    /**
     * Created once by bindPushList and reused on every later bind.
     */
    private Drawable likeDrawable;
    QCirclePushAsyncTextView pushListView;

    public FeedBottomPresenter(Context context)
    {
        // activity stays null for any other Context, and that null is what reaches
        // PopupManager.show.
        if (context instanceof Activity)
        {
            activity = (Activity) context;
        }
    }

    @Override
    public void inflateView(ViewStub viewStub)
    {
        if (viewStub != null)
        {
            // With a null stub nothing is inflated and every view field stays null.
            view = viewStub.inflate();

            polyParseLayout = view.findViewById(2131373153);
            commentButton = view.findViewById(2131373135);
            recommendImage = view.findViewById(2131373139);
            commentCountText = view.findViewById(2131373129);
            avatarList = view.findViewById(2131373131);
            likeCountText = view.findViewById(2131373130);
            pushListView = view.findViewById(2131378880);
            commentList = view.findViewById(2131373126);
            // The comment list gets a vertical, non-reversed layout manager.
            NonScrollableLinearLayoutManager layoutManager = new NonScrollableLinearLayoutManager(this, view.getContext(), LinearLayoutManager.VERTICAL, false);
            commentList.setLayoutManager(layoutManager);

            bindClickListeners();

            recommendImage.setPageType(1);
        }
    }

    private void bindClickListeners()
    {
        commentButton.setOnClickListener(this);
        commentCountText.setOnClickListener(this);
        avatarList.setOnClickListener(this);
        // The like-parse layout and recommend image take their own listener objects, built with
        // this presenter, in place of plain click listeners.
        polyParseLayout.setOnClickHookListener(new ClickHookListener(this));
        recommendImage.setReportListener(new ReportTypeListener(this));
    }

    @Override
    public void bindData(Object data, int pos)
    {
        this.data = data;
        this.position = pos;
        // Only a FeedCloudMeta$StFeed is bound; any other data is stored but leaves the views
        // untouched.
        if (this.data == null || !(this.data instanceof FeedCloudMeta$StFeed))
        {
            return;
        }

        // 初始化一些通用的数据
        reportInfo.mDataPosition = this.position;
        // reportInfo is shared with the comment adapter, the like-parse layout and the click
        // reports, so it is filled before the sections below are bound.
        reportInfo.mFeed = (FeedCloudMeta$StFeed) this.data;
        reportInfo.mPlayScene = 1;

        FeedCloudMeta$StFeed feed = (FeedCloudMeta$StFeed) this.data;

        // 评论区
        bindComments(feed);
        bindPolyParse(feed);
        updateLikeInfo(feed);
        updatePushList(feed);
        bindRecommendImage(feed);

        // Only the item at position 0 can trigger the popup; if it cannot show now, the request
        // waits for the splash animation to end.
        if (pos == 0)
        {
            if (PopupManager.getInstance().canShow())
            {
                PopupManager.getInstance().show(activity, recommendImage);
            }
            else
            {
                pendingSplashPlay = true;
            }
        }
    }

    private void updateLikeInfo(FeedCloudMeta$StFeed feed)
    {
        // 通过likeInfo中的busiData字段来读取数据
        likeBusiData = new QQCircleFeedBase$StLikeBusiData();

        try
        {
            // If decoding fails, the exception is printed and binding goes on with whatever the
            // new object holds.
            likeBusiData.mergeFrom(feed.likeInfo.busiData.get().toByteArray());
        }
        catch (InvalidProtocolBufferMicroException ex)
        {
            ex.printStackTrace();
        }

        ArrayList<String> polyIconUrl = new ArrayList<>();
        // At most three icons are shown, for example 5 like types give the first 3 entries of the
        // list.
        int showLevelNum = likeBusiData.polyLikeInfo.size() > 3 ? 3 : likeBusiData.polyLikeInfo.size();
        for (int j = 0; j < showLevelNum; j += 1)
        {
            polyIconUrl.add(likeBusiData.polyLikeInfo.get(j).polyIconUrl.get());
        }

        avatarList.setData(polyIconUrl, true);

        // Hidden first so that a count of zero or less keeps it hidden.
        likeCountText.setVisibility(View.GONE);
        if (feed.likeInfo.count.get() > 0)
        {
            likeCountText.setVisibility(View.VISIBLE);
            likeCountText.setText(FeedTextUtils.formatCount(feed.likeInfo.count.get()));
        }
    }

    public void onPolyPraiseUpdate(QCirclePolyPraiseUpdateEvent event)
    {
        // likeBusiData is null until updateLikeInfo has run at least once.
        if (event == null || data == null || likeBusiData == null)
        {
            return;
        }

        // 如果feedId不相等，则不需要更新
        FeedCloudMeta$StFeed feed = (FeedCloudMeta$StFeed) data;
        if (!TextUtils.equals(feed.id.get(), event.mTargetFeedId))
        {
            return;
        }

        List<QQCircleFeedBase$StPolyLike> polyLikeInfo = likeBusiData.polyLikeInfo.get();
        // Status 0 removes one like of the old type, 1 adds one of the new type, and 2 does both
        // so a switch of type keeps the total per type right.
        switch (event.mPraisedStatus)
        {
            case 0:
                removePolyLike(event.moldStPolyLike, polyLikeInfo);
                break;
            case 1:
                addPolyLike(event.mNewStPolyLike, polyLikeInfo);
                break;
            case 2:
                removePolyLike(event.moldStPolyLike, polyLikeInfo);
                addPolyLike(event.mNewStPolyLike, polyLikeInfo);
                break;
            default:
                break;
        }

        likeBusiData.polyLikeInfo.set(polyLikeInfo);

        // The edited list is written back into the feed's own busiData and like count, so a later
        // bindData of the same feed shows the change.
        feed.likeInfo.count.set(event.mPraisedNum);
        feed.likeInfo.busiData.set(ByteStringMicro.copyFrom(likeBusiData.toByteArray()));

        data = feed;
        updateLikeInfo(feed);
    }

    /**
     * 将点赞数据加入到列表中
     *
     * @param stPolyLike   待添加的点赞数据
     * @param polyLikeList 点赞数据列表
     */
    private void addPolyLike(QQCircleFeedBase$StPolyLike stPolyLike, List<QQCircleFeedBase$StPolyLike> polyLikeList)
    {
        try
        {
            // A new like type starts at count 1; if the type is already listed, the listed entry
            // is used instead and its count goes up by one.
            stPolyLike.count.set(1);
            Iterator<QQCircleFeedBase$StPolyLike> iterator = polyLikeList.iterator();
            //寻找同类，有则删除再插入符合的位置
            while (iterator.hasNext())
            {
                final QQCircleFeedBase$StPolyLike temp = iterator.next();
                if (TextUtils.equals(temp.polyLikeID.get(), stPolyLike.polyLikeID.get()))
                {
                    stPolyLike = temp;
                    stPolyLike.count.set(stPolyLike.count.get() + 1);
                    iterator.remove();
                    break;
                }
            }
            boolean isInserted = false;
            // Keeps the list ordered by count descending, then by numeric ID ascending. Example:
            // list [id3 x5, id1 x2]; adding id4 that was x2 makes it x3, it is taken out, and
            // since 3 > 5 fails but 3 > 2 holds it goes in at index 1, giving [id3 x5, id4 x3, id1
            // x2].
            for (int i = 0; i < polyLikeList.size(); ++i)
            {
                if (stPolyLike.count.get() > polyLikeList.get(i).count.get()
                        || stPolyLike.count.get() == polyLikeList.get(i).count.get() && Integer.parseInt(stPolyLike.polyLikeID.get()) <= Integer.parseInt(polyLikeList.get(i).polyLikeID.get()))
                {
                    isInserted = true;
                    polyLikeList.add(i, stPolyLike);
                    break;
                }
            }
            if (!isInserted)
            {
                polyLikeList.add(stPolyLike);
            }
        }
        catch (Exception e)
        {
            // Any exception, such as from Integer.parseInt on an ID that is not numeric, is
            // printed and the method returns.
            e.printStackTrace();
        }
    }

    /**
     * 将点赞数据从列表中删除
     *
     * @param stPolyLike   待删除的点赞数据
     * @param polyLikeList 点赞数据列表
     */
    private void removePolyLike(QQCircleFeedBase$StPolyLike stPolyLike, List<QQCircleFeedBase$StPolyLike> polyLikeList)
    {
        try
        {
            Iterator<QQCircleFeedBase$StPolyLike> iterator = polyLikeList.iterator();
            //寻找同类，有则删除
            while (iterator.hasNext())
            {
                final QQCircleFeedBase$StPolyLike temp = iterator.next();
                if (TextUtils.equals(temp.polyLikeID.get(), stPolyLike.polyLikeID.get()))
                {
                    stPolyLike = temp;
                    // The listed entry is taken out and its count lowered by one before it is
                    // placed again.
                    stPolyLike.count.set(stPolyLike.count.get() - 1);
                    iterator.remove();
                    break;
                }
            }
            //点赞数为0的类型不显示了
            if (stPolyLike.count.get() == 0)
            {
                return;
            }
            //按规则插入
            boolean isInserted = false;
            // Same placement as in addPolyLike, so the order by count then ID is kept after the
            // decrease.
            for (int i = 0; i < polyLikeList.size(); ++i)
            {
                if (stPolyLike.count.get() > polyLikeList.get(i).count.get()
                        || stPolyLike.count.get() == polyLikeList.get(i).count.get() && Integer.parseInt(stPolyLike.polyLikeID.get()) <= Integer.parseInt(polyLikeList.get(i).polyLikeID.get()))
                {
                    isInserted = true;
                    polyLikeList.add(i, stPolyLike);
                    break;
                }
            }
            if (!isInserted)
            {
                polyLikeList.add(stPolyLike);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void updatePushList(FeedCloudMeta$StFeed feed)
    {
        QQCircleFeedBase$StFeedBusiReqData busiData = new QQCircleFeedBase$StFeedBusiReqData();

        try
        {
            busiData.mergeFrom(feed.busiData.get().toByteArray());
        } catch (InvalidProtocolBufferMicroException e)
        {
            e.printStackTrace();
        }
        // The user list, count and jump URL all come from the decoded push list.
        bindPushList(busiData.pushList.vecUser.get(), busiData.pushList.count.get(), buildPushListUrl(busiData.pushList.get()));
    }

    public void onPushUpdate(QCirclePushUpdateEvent event)
    {
        // Items without a bound StFeed ignore the event.
        if (!(this.data instanceof FeedCloudMeta$StFeed))
        {
            return;
        }
        FeedCloudMeta$StFeed feed = (FeedCloudMeta$StFeed) this.data;
        if (event == null || !TextUtils.equals(feed.id.get(), event.mTargetFeedId))
        {
            return;
        }

        QQCircleFeedBase$StFeedBusiReqData busiData = new QQCircleFeedBase$StFeedBusiReqData();

        try
        {
            busiData.mergeFrom(feed.busiData.get().toByteArray());
        } catch (InvalidProtocolBufferMicroException e)
        {
            e.printStackTrace();
        }

        // 推送一次以后，就不需要继续推送了
        if (busiData.pushList.status.get() == 1)
        {
            return;
        }

        // 头部添加自己的,把count加1,status设为1,重新绑定数据
        List<FeedCloudMeta$StUser> vecUser = busiData.pushList.vecUser.get();
        // The current user goes first, the count rises by one and status becomes 1; the blob is
        // written back into the feed so later binds and events see it.
        vecUser.add(0, event.mCurrentUser);
        busiData.pushList.count.set(busiData.pushList.count.get() + 1);
        busiData.pushList.status.set(1);
        feed.busiData.set(ByteStringMicro.copyFrom(busiData.toByteArray()));
        bindPushList(vecUser, busiData.pushList.count.get(), buildPushListUrl(busiData.pushList.get()));
    }

    private String buildPushListUrl(FeedCloudMeta$StPushList pushList)
    {
        String url = "";
        if (pushList != null)
        {
            // The "{id}" placeholder in the jump URL is replaced by the push list's id.
            url = pushList.jumpUrl.get().replace("{id}", pushList.id.get());
        }
        else
        {
            // A null push list gives an empty URL and a logged error.
            QLog.e("QCircleFeedItemBottomPresenter", 1, "getPushListUrl failed,return empty");
        }

        return url;
    }

    private void bindPushList(List<FeedCloudMeta$StUser> pushListItems, int count, String buildPushListUrl)
    {
        // A null or empty user list hides the push row.
        if (pushListItems == null || pushListItems.size() == 0)
        {
            pushListView.setVisibility(View.GONE);
            return;
        }

        pushListView.setVisibility(View.VISIBLE);
        pushListView.setBold(true);
        pushListView.setMaxNum(count);
        pushListView.setOnClickItemListener(new PushListItemListener(this, buildPushListUrl));

        // The label is the count, formatted by FeedTextUtils, between two resource strings.
        String text = ResourceStrings.getString(2131698305) + FeedTextUtils.formatNumber(count, true) + ResourceStrings.getString(2131698304);

        if (likeDrawable == null)
        {
            likeDrawable = pushListView.getContext().getResources().getDrawable(2130843570);
            // Bounds are 18 by 15 dp, converted to pixels.
            likeDrawable.setBounds(0, 0, ImmersiveUtils.dpToPx(18.0F), ImmersiveUtils.dpToPx(15.0F));
        }

        pushListView.setDataList(likeDrawable, pushListItems, text);
    }

    private void bindPolyParse(FeedCloudMeta$StFeed feed)
    {
        // Without a host the like-parse layout keeps its earlier data.
        if (host != null)
        {
            polyParseLayout.setAniView(host.getAniView());
            pageInfo.mDataPosition = position;
            polyParseLayout.setFeedData(feed);
            polyParseLayout.setExtraTypeInfo(reportInfo);
        }
    }

    private void bindRecommendImage(FeedCloudMeta$StFeed feed)
    {
        if (recommendImage != null)
        {
            recommendImage.setFeedData(feed, 1);
            // The recommend image is hidden when FeedTextUtils.isValidId accepts the poster's id
            // and shown otherwise.
            if (FeedTextUtils.isValidId(feed.poster.id.get()))
            {
                recommendImage.setVisibility(View.GONE);
            }
            else
            {
                recommendImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindComments(FeedCloudMeta$StFeed feed)
    {
        List<CommentItem> items = new ArrayList<>();
        // Comments and replies are flattened, each comment followed by its replies. Example:
        // comment A with replies r1 and r2, then comment B, gives [A, A/r1, A/r2, B].
        for (FeedCloudMeta$StComment comment : feed.vecComment.get())
        {
            items.add(new CommentItem(feed, comment));
            for (FeedCloudMeta$StReply reply : comment.vecReply.get())
            {
                items.add(new CommentItem(feed, comment, reply));
            }
        }

        // The adapter is created once and reused, so rebinding only replaces its items.
        if (commentAdapter == null)
        {
            commentAdapter = new CommentAdapter();
        }

        commentAdapter.setComments(items);
        commentAdapter.setReportInfo(reportInfo);
        commentAdapter.setHost(host);

        commentList.setAdapter(commentAdapter);

        // The count link shows only when the feed has more comments than the flattened preview.
        // Example: commentCount 10 and 4 items shows it; 3 and 4 hides it.
        if (feed.commentCount.get() > items.size())
        {
            commentCountText.setText(commentCountText.getResources().getString(2131698296, FeedTextUtils.formatNumber(feed.commentCount.get(), true)));
            commentCountText.setVisibility(View.VISIBLE);
        }
        else
        {
            commentCountText.setVisibility(View.GONE);
        }
    }

    private void updateComment(FeedCloudMeta$StFeed feed, QCircleCommentUpdateEvent event)
    {
        // Reply changes need both the parent comment and the reply.
        if (feed == null || event == null || event.comment == null || event.reply == null)
        {
            return;
        }

        List<FeedCloudMeta$StComment> comments = feed.vecComment.get();
        for (FeedCloudMeta$StComment comment : comments)
        {
            if (TextUtils.equals(comment.id.get(), event.comment.id.get()))
            {
                applyReplyUpdate(comment, event);
                break;
            }
        }

        // The edited list is set back on the feed before the comment section is rebuilt.
        feed.vecComment.set(comments);

        data = feed;
        bindComments(feed);
    }

    private void applyReplyUpdate(FeedCloudMeta$StComment comment, QCircleCommentUpdateEvent event)
    {
        // Status 3 puts the new reply first; status 4 removes the first reply with the same id.
        if (event.eventStatus == 3)
        {
            comment.vecReply.get().add(0, event.reply);
        }
        else if (event.eventStatus == 4)
        {
            if (comment.vecReply.size() > 0)
            {
                Iterator<FeedCloudMeta$StReply> iterator = comment.vecReply.get().iterator();
                while (iterator.hasNext())
                {
                    FeedCloudMeta$StReply reply = iterator.next();
                    if (TextUtils.equals(reply.id.get(), event.reply.id.get()))
                    {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public void onCommentUpdate(QCircleCommentUpdateEvent event)
    {
        if (event == null || !(data instanceof FeedCloudMeta$StFeed))
        {
            return;
        }

        // 只处理为当前data的事件
        if (!((FeedCloudMeta$StFeed) data).id.get().equals(event.feedId))
        {
            return;
        }

        switch (event.eventStatus)
        {
            case 1:
                // Status 1 adds a comment and takes the server total; a pinned first comment
                // (typeFlag 1) stays on top, so the new one goes second.
                if (event.comment != null)
                {
                    // 判断列表第一条是不是置顶，如果是置顶则插入第二条位置
                    if (((FeedCloudMeta$StFeed) data).vecComment.get().size() > 0
                            && ((FeedCloudMeta$StFeed) data).vecComment.get().get(0).typeFlag.get() == 1)
                    {
                        ((FeedCloudMeta$StFeed) data).vecComment.get().add(1, event.comment);
                    }
                    else
                    {
                        ((FeedCloudMeta$StFeed) data).vecComment.get().add(0, event.comment);
                    }
                    ((FeedCloudMeta$StFeed) data).commentCount.set(event.commentTotalNum);
                    bindComments((FeedCloudMeta$StFeed) data);
                }
                break;
            // Status 2 removes the first comment with the event's id and takes the new total.
            case 2:
                if (event.comment != null)
                {
                    for (Iterator<FeedCloudMeta$StComment> iterator = ((FeedCloudMeta$StFeed) data).vecComment.get().iterator(); iterator.hasNext(); )
                    {
                        final FeedCloudMeta$StComment comment = iterator.next();
                        if (comment.id.get().equals(event.comment.id.get()))
                        {
                            iterator.remove();
                            break;
                        }
                    }
                    ((FeedCloudMeta$StFeed) data).commentCount.set(event.commentTotalNum);
                    bindComments((FeedCloudMeta$StFeed) data);
                }
                break;
            case 3:
            case 4:
                ((FeedCloudMeta$StFeed) data).commentCount.set(event.commentTotalNum);
                updateComment((FeedCloudMeta$StFeed) data, event);
                break;
            // Status 5 changes only the stored total; nothing is rebound.
            case 5:
                ((FeedCloudMeta$StFeed) data).commentCount.set(event.commentTotalNum);
                break;
            case 6:
                // Status 6 replaces the list with FeedTextUtils.removeCommentById's result and
                // rebinds.
                List<FeedCloudMeta$StComment> comments = ((FeedCloudMeta$StFeed) data).vecComment.get();
                ((FeedCloudMeta$StFeed) data).vecComment.set(FeedTextUtils.removeCommentById(event.comment.id.get(), comments));
                bindComments((FeedCloudMeta$StFeed) data);
                break;
            case 7:
                // Status 7 clears the pin only when the first comment is pinned and has the
                // event's id.
                List<FeedCloudMeta$StComment> cancelTopComments = ((FeedCloudMeta$StFeed) data).vecComment.get();
                if (cancelTopComments.size() > 0)
                {
                    FeedCloudMeta$StComment comment = cancelTopComments.get(0);
                    if (comment.typeFlag.get() == 1 && comment.id.get().equals(event.comment.id.get()))
                    {
                        comment.typeFlag.set(0);
                        bindComments((FeedCloudMeta$StFeed) data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // A tap on the comment count gives the host callback the feed, animation view and
            // report info, reports it and asks the callback to refresh.
            case 2131373129:
                if (isBusy())
                {
                    return;
                }
                if (data instanceof FeedCloudMeta$StFeed)
                {
                    if (host != null && host.getCallback() != null)
                    {
                        host.getCallback().setFeed((FeedCloudMeta$StFeed) data);
                        FeedActionReporter.report(10, 2, reportInfo);
                        host.getCallback().setAniView(host.getAniView());
                        host.getCallback().refresh();
                        host.getCallback().setReportInfo(reportInfo);
                    }
                }
                break;
            case 2131373135:
                openComment(null, null);
                break;
            // A tap on the like icons is passed to the like-parse layout as a praise click with
            // false.
            case 2131373131:
                if (polyParseLayout != null)
                {
                    polyParseLayout.onPraiseClick(false);
                }
                break;
            default:
                break;
        }
    }

    private void openComment(FeedCloudMeta$StComment comment, FeedCloudMeta$StReply reply)
    {
        // Ignored while isBusy() is true.
        if (isBusy())
        {
            return;
        }
        if (data instanceof FeedCloudMeta$StFeed)
        {
            if (host != null && host.getCallback() != null)
            {
                host.getCallback().setFeed((FeedCloudMeta$StFeed) data);
                host.getCallback().setReportInfo(reportInfo);
                host.getCallback().setAniView(host.getAniView());
                host.getCallback().showComment(comment, reply);
                // Opening with no target comment or reply reports action 6; opening on a comment
                // or reply reports 9 and sets the callback source to 9.
                if (comment == null && reply == null)
                {
                    FeedActionReporter.report(6, 2, reportInfo);
                }
                else
                {
                    FeedActionReporter.report(9, 2, reportInfo);
                    host.getCallback().setSource(9);
                }
            }
        }
    }

    public void onAnimationEnd(QCircleCommonAnimationEvent event)
    {
        if (event.mType == QCircleCommonAnimationEvent.TYPE_SPLASH_VIDEO && event.mState == QCircleCommonAnimationEvent.STATE_ANIMATION_END)
        {
            // The delayed popup is shown only if a bind asked for it and the recommend image is
            // visible now; the flag is cleared so it shows once.
            if (pendingSplashPlay && recommendImage != null && recommendImage.getVisibility() == View.VISIBLE)
            {
                PopupManager.getInstance().show(activity, recommendImage);
                pendingSplashPlay = false;
            }
        }
    }
}
