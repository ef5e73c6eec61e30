/*
 * Base for one feed list cell: it holds optional view components, builds them, pushes the current
 * data item and a shared listener into each, and relies on subclasses to assemble them into a
 * convert view. Subclasses choose components in buildComponent, lay them out in createConvertView
 * and redraw in refreshView, while callers configure the cell through chaining setters. Components
 * left null are skipped in every bind and forward step. The cell also opens the dislike popup for
 * its item, pauses a playing video and reports that action. It removes the item, together with the
 * visible items of its group, through one shared animation.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.tencent.biz.pubaccount.PublicAccountReportUtils;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.model.IReadInJoyModel;
import com.tencent.biz.pubaccount.readinjoy.model.ReadInJoyModelImpl;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentAccountSummary;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentComment;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentUgcOriginalHeader;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentUgcSource;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentDivider;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentHeaderFriendRecommend;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentHeaderNewSocial;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentHeaderPolymeric;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentHeaderPublish;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentHeaderRecommend;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentHeaderSpecialTopic;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentHeaderTopicRecommend;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentHeaderUgc;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentInfo;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentJump;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentLastRead;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentPolymericView;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentSocialOperation;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentTitle;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentTopicItemMulti;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentTopicItemSingle;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentWhiteSpace;
import com.tencent.biz.pubaccount.readinjoy.struct.AdvertisementInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.DislikeInfo;
import com.tencent.biz.pubaccount.readinjoy.video.VideoPlayManager;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.biz.pubaccount.util.ReadinjoyReportUtils;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.KandianNegativeWindow;
import com.tencent.widget.KandianNegativeWindowForAd;
import com.tencent.widget.ListView;

import cooperation.plugin.PluginBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AdDislikeCancelListener;
import unnamed.AdDislikeItemClickListener;
import unnamed.AdDismissListener;
import unnamed.CellEventListener;
import unnamed.DislikeDismissListener;
import unnamed.DislikeItemClickListener;
import unnamed.GroupAnimationListener;

public abstract class FeedItemCell
{
    /**
     * Passed to every component constructor; the constructor sets it before any build call can
     * run.
     */
    public Context context;
    /**
     * Null until setConvertView runs; getConvertView throws while it is null, and the dislike
     * paths use it as this item's row view.
     */
    View convertView;
    /**
     * Held as Object, but the dislike paths cast it directly to IReadInJoyModel and
     * ReadInJoyModelImpl, so they need such an item; the title read state is only set when it is
     * an IReadInJoyModel.
     */
    public Object data;
    public int position;
    public ReadInJoyBaseAdapter adapter;
    public ComponentLastRead lastRead;
    FaceDecoder faceDecoder;
    /**
     * Created by initCellListener in the constructor and handed to the components by bindListener.
     */
    FeedItemCell$CellListener cellListener;
    /**
     * Filled by buildContent overrides; the base buildContent leaves it null.
     */
    ComponentView contentComponent;
    ComponentAccountSummary accountSummary;
    // set once buildComponent() has run; the view can only be created afterwards
    boolean built = false;
    ComponentWhiteSpace whiteSpace;
    ComponentDivider divider;
    ComponentJump jump;
    ComponentContentUgcSource ugcSource;
    ComponentInfo info;
    ComponentTitle title;
    ComponentHeaderSpecialTopic specialTopicHeader;
    ComponentHeaderPublish publishHeader;
    ComponentHeaderNewSocial newSocialHeader;
    ComponentHeaderFriendRecommend friendRecommendHeader;
    ComponentContentUgcOriginalHeader ugcOriginalHeader;
    ComponentHeaderUgc ugcHeader;
    ComponentHeaderPolymeric polymericHeader;
    ComponentHeaderRecommend recommendHeader;
    ComponentHeaderTopicRecommend topicRecommendHeader;
    ComponentComment comment;
    ComponentPolymericView polymericView;
    ComponentSocialOperation socialOperation;
    ComponentTopicItemSingle topicItemSingle;
    /**
     * Holds exactly two items once buildTopicItemMulti has run.
     */
    List<ComponentTopicItemMulti> topicItemMultiList;
    
    // lets other classes start the dislike removal animation of a cell
    public static void runDislikeAnimation(FeedItemCell paramFeedItemCell, IReadInJoyModel paramIReadInJoyModel, int paramInt, ArrayList paramArrayList, Object paramObject)
    {
        paramFeedItemCell.playDislikeAnimation(paramIReadInJoyModel, paramInt, paramArrayList, paramObject);
    }
    
    /**
     * initCellListener runs last, so a subclass override of it executes before that subclass's own
     * field initializers have run.
     */
    public FeedItemCell(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
    {
        if (QLog.isColorLevel()) {
            QLog.d("FeedItemCell", 2, "FeedItemCell created, class = " + getClass().getSimpleName());
        }
        setContext(paramContext);
        setFaceDecoder(paramFaceDecoder);
        setAdapter(paramReadInJoyBaseAdapter);
        initCellListener();
    }
    
    /**
     * The setters return this so calls can be chained, e.g.
     * cell.setPosition(3).setData(item).buildComponent().
     */
    public FeedItemCell setPosition(int paramInt)
    {
        this.position = paramInt;
        return this;
    }
    
    public FeedItemCell setData(Object paramObject)
    {
        this.data = paramObject;
        return this;
    }
    
    public FeedItemCell setConvertView(View paramView)
    {
        this.convertView = paramView;
        return this;
    }
    
    /**
     * Declares a checked Exception, thrown when no view has been created or set yet.
     */
    public View getConvertView()
        throws Exception
    {
        if (this.convertView == null) {
            throw new Exception("FeedItemCell convertView is null!");
        }
        return this.convertView;
    }
    
    public FeedItemCell setContext(Context paramContext)
    {
        this.context = paramContext;
        return this;
    }
    
    public FeedItemCell setFaceDecoder(FaceDecoder paramFaceDecoder)
    {
        this.faceDecoder = paramFaceDecoder;
        return this;
    }
    
    public FeedItemCell setAdapter(ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
    {
        this.adapter = paramReadInJoyBaseAdapter;
        return this;
    }
    
    /**
     * Builds content, title, info, jump, divider and last-read in that order; title, info and
     * divider are constructed with whatever setData stored beforehand.
     */
    FeedItemCell buildBaseComponents()
    {
        return buildContent().buildTitle().buildInfo().buildJump().buildDivider().buildLastRead();
    }
    
    /**
     * Lighter variant without title, info and jump.
     */
    FeedItemCell buildSimpleComponents()
    {
        return buildContent().buildDivider().buildLastRead();
    }
    
    public FeedItemCell buildAccountSummary()
    {
        this.accountSummary = new ComponentAccountSummary(this.context);
        return this;
    }
    
    /**
     * Hook for the main content component; the base version creates nothing, so subclasses
     * override it to fill contentComponent.
     */
    public FeedItemCell buildContent()
    {
        return this;
    }
    
    public FeedItemCell buildTitle()
    {
        this.title = new ComponentTitle(this.context, this.data);
        return this;
    }
    
    public FeedItemCell buildInfo()
    {
        this.info = new ComponentInfo(this.context, this.data);
        return this;
    }
    
    public FeedItemCell buildUgcSource()
    {
        this.ugcSource = new ComponentContentUgcSource(this.context);
        return this;
    }
    
    public FeedItemCell buildJump()
    {
        this.jump = new ComponentJump(this.context);
        return this;
    }
    
    public FeedItemCell buildDivider()
    {
        this.divider = new ComponentDivider(this.context, this.data);
        return this;
    }
    
    public FeedItemCell buildWhiteSpace()
    {
        this.whiteSpace = new ComponentWhiteSpace(this.context, this.data);
        return this;
    }
    
    public FeedItemCell buildLastRead()
    {
        this.lastRead = new ComponentLastRead(this.context);
        return this;
    }
    
    /**
     * Pushes the current data into each built component in a fixed order, then calls refreshView;
     * an exception from refreshView is printed and this is still returned. The headers built
     * through setLogic, the ugc original header, social operation, polymeric view and topic items
     * are not bound here.
     */
    public FeedItemCell bindData()
    {
        if (this.specialTopicHeader != null) {
            this.specialTopicHeader.bindModel(this.data);
        }
        if (this.friendRecommendHeader != null) {
            this.friendRecommendHeader.bindModel(this.data);
        }
        if (this.ugcSource != null) {
            this.ugcSource.bindModel(this.data);
        }
        if (this.title != null)
        {
            this.title.bindModel(this.data);
            // The read flag comes from the adapter, keyed by channel id and article id; any
            // failure here, such as a null article info, is swallowed so the rest of the binding
            // still runs.
            try
            {
                if ((this.data instanceof IReadInJoyModel))
                {
                    IReadInJoyModel localIReadInJoyModel = (IReadInJoyModel)this.data;
                    this.title.setReadedStatus(this.adapter.isArticleRead(localIReadInJoyModel.getChannelId(), localIReadInJoyModel.getArticleInfo().mArticleID));
                }
            }
            catch (Exception localException) {}
        }
        if (this.accountSummary != null) {
            this.accountSummary.bindModel(this.data);
        }
        if (this.contentComponent != null) {
            this.contentComponent.bindModel(this.data);
        }
        if (this.info != null) {
            this.info.bindModel(this.data);
        }
        if (this.comment != null) {
            this.comment.bindModel(this.data);
        }
        if (this.jump != null) {
            this.jump.bindModel(this.data);
        }
        if (this.divider != null) {
            this.divider.bindModel(this.data);
        }
        if (this.lastRead != null) {
            this.lastRead.bindModel(this.data);
        }
        if (this.whiteSpace != null) {
            this.whiteSpace.bindModel(this.data);
        }
        try
        {
            // refreshView is abstract, so how the view is redrawn depends on the subclass.
            refreshView();
            return this;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return this;
    }
    
    /**
     * Hands the one shared cellListener to each built component in the checks below; nothing
     * happens at all if cellListener is null.
     */
    public FeedItemCell bindListener()
    {
        if (this.cellListener != null)
        {
            if (this.topicRecommendHeader != null) {
                this.topicRecommendHeader.setCellListener(this.cellListener);
            }
            if (this.specialTopicHeader != null) {
                this.specialTopicHeader.setCellListener(this.cellListener);
            }
            if (this.friendRecommendHeader != null) {
                this.friendRecommendHeader.setCellListener(this.cellListener);
            }
            if (this.publishHeader != null) {
                this.publishHeader.setCellListener(this.cellListener);
            }
            if (this.title != null) {
                this.title.setCellListener(this.cellListener);
            }
            if (this.accountSummary != null) {
                this.accountSummary.setCellListener(this.cellListener);
            }
            if (this.contentComponent != null) {
                this.contentComponent.setCellListener(this.cellListener);
            }
            if (this.info != null) {
                this.info.setCellListener(this.cellListener);
            }
            if (this.comment != null) {
                this.comment.setCellListener(this.cellListener);
            }
            if (this.ugcSource != null) {
                this.ugcSource.setCellListener(this.cellListener);
            }
            if (this.jump != null) {
                this.jump.setCellListener(this.cellListener);
            }
            if (this.divider != null) {
                this.divider.setCellListener(this.cellListener);
            }
            if (this.lastRead != null) {
                this.lastRead.setCellListener(this.cellListener);
            }
            if (this.whiteSpace != null) {
                this.whiteSpace.setCellListener(this.cellListener);
            }
        }
        return this;
    }
    
    /**
     * Forwards a decoded avatar bitmap with its id to each face-showing header that exists; no
     * other component receives it here.
     */
    public void onFaceDecoded(long paramLong, Bitmap paramBitmap)
    {
        if (this.friendRecommendHeader != null) {
            this.friendRecommendHeader.updateFace(paramLong, paramBitmap);
        }
        if (this.newSocialHeader != null) {
            this.newSocialHeader.updateFace(paramLong, paramBitmap);
        }
        if (this.publishHeader != null) {
            this.publishHeader.updateFace(paramLong, paramBitmap);
        }
        if (this.ugcHeader != null) {
            this.ugcHeader.updateFace(paramLong, paramBitmap);
        }
        if (this.polymericHeader != null) {
            this.polymericHeader.updateFace(paramLong, paramBitmap);
        }
    }
    
    /**
     * The constructor calls this, so overriding it changes the listener that bindListener later
     * gives to every component.
     */
    public void initCellListener()
    {
        this.cellListener = new CellEventListener(this);
    }
    
    /**
     * Empty by default; subclasses override it to react to events carrying the source view and a
     * map of event data.
     */
    public void handleCellEvent(View paramView, Map<String, Object> paramMap) {}
    
    /**
     * These header builders take the adapter and face decoder as arguments rather than using the
     * fields, and pass them into the header through setLogic.
     */
    public FeedItemCell buildNewSocialHeader(ReadInJoyBaseAdapter paramReadInJoyBaseAdapter, FaceDecoder paramFaceDecoder)
    {
        this.newSocialHeader = new ComponentHeaderNewSocial(this.context);
        this.newSocialHeader.setLogic(paramReadInJoyBaseAdapter, paramFaceDecoder);
        return this;
    }
    
    public FeedItemCell buildPolymericHeader(ReadInJoyBaseAdapter paramReadInJoyBaseAdapter, FaceDecoder paramFaceDecoder)
    {
        this.polymericHeader = new ComponentHeaderPolymeric(this.context);
        this.polymericHeader.setLogic(paramReadInJoyBaseAdapter, paramFaceDecoder);
        return this;
    }
    
    public FeedItemCell buildSocialOperation()
    {
        this.socialOperation = new ComponentSocialOperation(this.context);
        return this;
    }
    
    public FeedItemCell buildPublishHeader(ReadInJoyBaseAdapter paramReadInJoyBaseAdapter, FaceDecoder paramFaceDecoder)
    {
        this.publishHeader = new ComponentHeaderPublish(this.context);
        this.publishHeader.setLogic(paramReadInJoyBaseAdapter, paramFaceDecoder);
        return this;
    }
    
    public FeedItemCell buildUgcHeader(ReadInJoyBaseAdapter paramReadInJoyBaseAdapter, FaceDecoder paramFaceDecoder)
    {
        this.ugcHeader = new ComponentHeaderUgc(this.context);
        this.ugcHeader.setLogic(paramReadInJoyBaseAdapter, paramFaceDecoder);
        return this;
    }
    
    public FeedItemCell buildUgcOriginalHeader()
    {
        this.ugcOriginalHeader = new ComponentContentUgcOriginalHeader(this.context);
        return this;
    }
    
    public FeedItemCell buildTopicItemSingle()
    {
        this.topicItemSingle = new ComponentTopicItemSingle(this.context);
        return this;
    }
    
    /**
     * Replaces any earlier list with a new one holding two items.
     */
    public FeedItemCell buildTopicItemMulti()
    {
        this.topicItemMultiList = new ArrayList();
        this.topicItemMultiList.add(new ComponentTopicItemMulti(this.context));
        this.topicItemMultiList.add(new ComponentTopicItemMulti(this.context));
        return this;
    }
    
    public FeedItemCell buildRecommendHeader(ReadInJoyBaseAdapter paramReadInJoyBaseAdapter, FaceDecoder paramFaceDecoder)
    {
        this.recommendHeader = new ComponentHeaderRecommend(this.context);
        this.recommendHeader.setLogic(paramReadInJoyBaseAdapter, paramFaceDecoder);
        return this;
    }
    
    public FeedItemCell buildTopicRecommendHeader(ReadInJoyBaseAdapter paramReadInJoyBaseAdapter, FaceDecoder paramFaceDecoder)
    {
        this.topicRecommendHeader = new ComponentHeaderTopicRecommend(this.context);
        this.topicRecommendHeader.setLogic(paramReadInJoyBaseAdapter, paramFaceDecoder);
        return this;
    }
    
    public FeedItemCell buildPolymericView()
    {
        this.polymericView = new ComponentPolymericView(this.context);
        return this;
    }
    
    /**
     * Picks one of three dislike paths: ads get the ad window, items in a special channel go to
     * the adapter's dislike handler, and all others get the normal window; each window path first
     * dismisses the other window if it is showing. Afterwards a playing video is paused and the
     * action is reported.
     */
    public void showDislikeWindow(View paramView)
    {
        // Stays null when shouldHideDislikeInfo is true, so the normal window then receives no
        // dislike reasons.
        ArrayList<DislikeInfo> localArrayList = null;
        boolean isAd = ((IReadInJoyModel)this.data).getArticleInfo() instanceof AdvertisementInfo;
        if (!ReadInJoyUtils.shouldHideDislikeInfo(((IReadInJoyModel)this.data).getArticleInfo())) {
            localArrayList = ((IReadInJoyModel)this.data).getArticleInfo().mDislikeInfos;
        }
        KandianNegativeWindow localNegativeWindow = this.adapter.getNegativeWindow();
        KandianNegativeWindowForAd localAdWindow = this.adapter.getAdNegativeWindow();
        if (isAd)
        {
            // ads use their own dislike window, so the normal one is closed first
            if ((localNegativeWindow != null) && (localNegativeWindow.isShowing())) {
                localNegativeWindow.dismiss();
            }
            // The ad window gets the ad's own mAdDislikeInfos list, not the list chosen above.
            localAdWindow.setAdDislikeInfo((ReadInJoyModelImpl)this.data, ((AdvertisementInfo)((IReadInJoyModel)this.data).getArticleInfo()).mAdDislikeInfos);
            localAdWindow.showWindow(paramView, new AdDislikeItemClickListener(this));
            localAdWindow.setCancelListener(new AdDislikeCancelListener(this));
            localAdWindow.setOnDismissListener(new AdDismissListener(this, localAdWindow));
        }
        else if (ReadinjoyReportUtils.isSpecialChannel(this.adapter.getChannelId()))
        {
            // Passes the item's own position from the model, not this cell's position field,
            // together with the row view.
            this.adapter.getDislikeHandler().showDislike(paramView, ((IReadInJoyModel)this.data).getArticleInfo(), ((ReadInJoyModelImpl)this.data).position, this.convertView);
        }
        else
        {
            if ((localAdWindow != null) && (localAdWindow.isShowing())) {
                localAdWindow.dismiss();
            }
            localNegativeWindow.setDislikeInfo((ReadInJoyModelImpl)this.data, localArrayList);
            localNegativeWindow.showWindow(paramView, new DislikeItemClickListener(this));
            localNegativeWindow.setOnDismissListener(new DislikeDismissListener(this, localNegativeWindow));
        }
        VideoPlayManager localVideoPlayManager = this.adapter.getVideoPlayManager();
        // Only a video that is playing is paused, and only then is videoPausedByDislike set on the
        // adapter.
        if ((localVideoPlayManager != null) && (localVideoPlayManager.isPlaying()))
        {
            localVideoPlayManager.pause();
            this.adapter.videoPausedByDislike = true;
        }
        try
        {
            JSONObject localJSONObject = new JSONObject();
            // The time is in whole seconds, e.g. 1234567 ms becomes 1234.
            localJSONObject.put("time", System.currentTimeMillis() / 1000L);
            localJSONObject.put("channel_id", ((ReadInJoyModelImpl)this.data).getChannelId());
            ArticleInfo localArticleInfo = ((IReadInJoyModel)this.data).getArticleInfo();
            // A BaseActivity context adds folder status, mode, feeds type and row key and reports
            // through PublicAccountReportUtils; a PluginBaseActivity reports a fixed folder_status
            // of 1 through ReportController; any other context reports nothing. JSON or report
            // errors are only printed.
            if ((this.context instanceof BaseActivity))
            {
                localJSONObject.put("folder_status", ReadInJoyUtils.folderStatus);
                localJSONObject.put("kandian_mode", ReadInJoyUtils.getKandianMode());
                localJSONObject.put("feeds_type", "" + ReadInJoyUtils.getFeedsType(localArticleInfo));
                localJSONObject.put("rowkey", ReadinjoyReportUtils.getRowKey(localArticleInfo));
                PublicAccountReportUtils.report(null, "", "0X8007058", "0X8007058", 0, 0, "", "", "", localJSONObject.toString(), false);
            }
            else if ((this.context instanceof PluginBaseActivity))
            {
                localJSONObject.put("folder_status", 1);
                ReportController.reportEvent(null, "CliOper", "", "", "0X800705F", "0X800705F", 0, 0, "", "", "", localJSONObject.toString());
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }
    
    /**
     * Reached through runDislikeAnimation. It tells the adapter to prepare removal, collects this
     * row plus every visible row whose model shares this item's group, and starts each row's
     * stored animation so the group leaves together; GroupAnimationListener receives all collected
     * models with the dislike list, the int and the extra object.
     */
    private void playDislikeAnimation(IReadInJoyModel paramIReadInJoyModel, int paramInt, ArrayList<DislikeInfo> paramArrayList, Object paramObject)
    {
        ArrayList<View> localViewList = new ArrayList<>();
        ArrayList<IReadInJoyModel> localModelList = new ArrayList<>();
        ListView localListView = this.adapter.getListView();
        int childCount = localListView.getChildCount();
        this.adapter.prepareItemRemoval();
        // This row is added first, so it is the one whose animation carries the group listener.
        localViewList.add(this.convertView);
        localModelList.add(paramIReadInJoyModel);
        // visible items of the same group are removed together
        for (int i = 0; i < childCount; i++)
        {
            // Each child's model and animation are read from view tags; children without a model
            // tag are skipped.
            IReadInJoyModel localModel = (IReadInJoyModel)localListView.getChildAt(i).getTag(2131427632);
            View localChild = localListView.getChildAt(i);
            // A group id of -1 means no group: with group 7 and visible rows A (this one), B and C
            // all in group 7, the lists become [A, B, C], while with -1 only A is kept. The
            // identity check keeps A from being added twice.
            if ((localModel != null) && (localChild != null) && (localModel != paramIReadInJoyModel) && (paramIReadInJoyModel.getArticleInfo().mGroupId == localModel.getArticleInfo().mGroupId)
                    && (paramIReadInJoyModel.getArticleInfo().mGroupId != -1L))
            {
                localViewList.add(localChild);
                localModelList.add(localModel);
            }
        }
        GroupAnimationListener localGroupAnimationListener = new GroupAnimationListener(this, localModelList, paramArrayList, paramInt, paramObject);
        for (int i = 0; i < localViewList.size(); i++)
        {
            // A row with no animation tag is left as it is and never started.
            Animation localAnimation = (Animation)localViewList.get(i).getTag(2131427834);
            if (localAnimation != null)
            {
                // only the first animation reports the end for the whole group
                if (i != 0) {
                    localAnimation.setAnimationListener(null);
                } else {
                    localAnimation.setAnimationListener(localGroupAnimationListener);
                }
                localViewList.get(i).startAnimation(localAnimation);
            }
        }
    }
    
    /**
     * The subclass picks and builds its components here; the shown subclass's createConvertView
     * refuses to run until this has set built.
     */
    public abstract FeedItemCell buildComponent();
    
    /**
     * Must assemble the built components into a view and store it through setConvertView.
     */
    public abstract FeedItemCell createConvertView();
    
    /**
     * Called at the end of bindData, which does not use the returned value.
     */
    public abstract FeedItemCell refreshView();
}
