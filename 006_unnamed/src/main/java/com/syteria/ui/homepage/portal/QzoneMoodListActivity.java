/*
 * Shows a user's mood posts in a pull-to-refresh list and lets the viewer like, comment on and
 * reply to them through an emoji edit panel that is inflated on first use. List contents come from
 * the app-list service through onServiceEvent, which replaces the adapter's feeds; comment-detail
 * requests and write operations report back through the handler into onMessageHandled. Tapping a
 * reply target stores lastClickedPosition, sets the panel's draft cache key and the send button's
 * tag, then shows the panel. The panel's onDone callback reads that tag and position back to
 * decide between a comment and a reply. onInitContent seeds the adapter only if createService has
 * already set appListService.
 */
package com.syteria.ui.homepage.portal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.syteria.activities.QZonePublishMoodActivity;
import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AllCommentData;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneFeedService;
import com.syteria.business.service.QzoneAppListService;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.util.NickUtil;
import com.syteria.util.observers.Observer;
import com.syteria.view.EmoEditPanel;
import com.syteria.view.EmoEditPanel$OnAtClickCallback;
import com.syteria.view.EmoEditPanel$OnCacelCallback;
import com.syteria.view.EmoEditPanel$OnDoneCallback;
import com.syteria.view.EmoEditPanel$OnTextChangeCallback;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ReplyData;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.QZonePullToRefreshListView$OnDownListener;
import com.tencent.mobileqq.R;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.MoodFeedElementClickListener;
import unnamed.MoodItemClickListener;
import unnamed.WriteMoodClickListener;
import unnamed.MoodPullDownListener;
import unnamed.MoodListAdapter;

public class QzoneMoodListActivity extends QZoneSubPageBase implements SharedPreferences.OnSharedPreferenceChangeListener, Observer, EmoEditPanel$OnAtClickCallback, EmoEditPanel$OnCacelCallback, EmoEditPanel$OnDoneCallback, EmoEditPanel$OnTextChangeCallback
{
    public OnFeedElementClickListener feedElementClickListener = new MoodFeedElementClickListener(this);
    /**
     * Adapter position (headers excluded) of the feed whose input panel was last opened or whose
     * comment control was last tapped; onDone sends to it, and onCancel resets it to -1.
     */
    private int lastClickedPosition = -1;
    /**
     * Scroll position saved when more comments are requested, so that collapsing the same feed
     * later can return the list to where it was.
     */
    private int savedFirstVisiblePosition = -1;
    private int savedTopOffset = 0;
    private QzoneAppListService appListService;
    private QZoneFeedService feedService;
    public EmoEditPanel emoEditPanel;
    public View.OnClickListener writeClickListener = new WriteMoodClickListener(this);
    private QZonePullToRefreshListView$OnDownListener pullDownListener = new MoodPullDownListener(this);

    /**
     * Static bridge so the listener classes in another package can reach the private toggleLike.
     */
    public static void access$300(QzoneMoodListActivity activity, Integer position)
    {
        activity.toggleLike(position);
    }

    /**
     * Static bridge so the listener classes in another package can reach the private
     * onReplyTagClick.
     */
    public static void access$400(QzoneMoodListActivity activity, int position, View view)
    {
        activity.onReplyTagClick(position, view);
    }

    /**
     * The view's tag chooses the action: null opens a plain comment, a ReplyData opens a reply to
     * that user, and an Integer is a comment-list control code that never opens the panel.
     */
    private void onReplyTagClick(int position, View view)
    {
        ReplyData replyData;
        int i;
        Object tag = view.getTag();
        String hint = "";

        if (tag == null) {
            ensureEditPanel();
            emoEditPanel.getSendButton().setTag(null);
        }else if ((tag instanceof ReplyData)) {
             replyData = (ReplyData)tag;
            // Tapping one's own comment shows the reply menu instead of an input panel, and
            // neither the send tag nor the position is updated.
            if (replyData.targetUser.uin == LoginData.getInstance().getUin()) {
                 showReplyMenu(replyData, position, false);
                 return;
            }
            
            ensureEditPanel();
            // The ReplyData rides on the send button so onDone can tell a reply from a plain
            // comment.
            emoEditPanel.getSendButton().setTag(tag);
            hint = "回复" + ((ReplyData)tag).targetUser.nickname + ":";
        }else if ((tag instanceof Integer)){
            
             i = ((Integer)tag).intValue();
            // 3 and 7 load more comments, 5 resets the comment state and restores the scroll position
            switch (i)
            {
            default:
                break;
            case 3:
                loadMoreComments((BusinessFeedData)listAdapter.getItem(position), position);
                // Captured after the load request so that a later code 5 on the same feed can
                // restore this exact scroll spot; getChildAt(0) needs at least one visible child.
                savedTopOffset=pullToRefreshListView.getRefreshableView().getChildAt(0).getTop();
                savedFirstVisiblePosition=pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
                notifyAdapterChanged(listAdapter);
                break;
            case 7:
                    loadMoreComments((BusinessFeedData)listAdapter.getItem(position), position);
                    savedTopOffset=pullToRefreshListView.getRefreshableView().getChildAt(0).getTop();
                    savedFirstVisiblePosition=pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
                    notifyAdapterChanged(listAdapter);
                break;
            case 5:
                ((BusinessFeedData)listAdapter.getItem(position)).getAllCommentData().commentState = 2;
                notifyAdapterChanged(listAdapter);
                // Same feed as last time: go back to the saved scroll spot; otherwise jump to this
                // feed, adding the header count because position excludes list headers.
                if(lastClickedPosition==position)
                {
                    pullToRefreshListView.getRefreshableView().setSelectionFromTop(savedFirstVisiblePosition, savedTopOffset);
                }else
                    pullToRefreshListView.getRefreshableView().setSelection(pullToRefreshListView.getRefreshableView().getHeaderViewsCount()+position);

            }   
             lastClickedPosition = position;
             return;
        }

       

        // No reply target gives no nickname, so the generic comment hint is used.
        if (TextUtils.isEmpty(hint))
        {
            hint = getResources().getString(R.string.qzone_home_comment_hint);
        }

        // Must be set before updateInputHint, which looks up the feed at lastClickedPosition to
        // build the draft cache key.
        lastClickedPosition = position;
        updateInputHint(tag);
        ensureEditPanel();
        // ensureEditPanel has just cleared the text, so the draft stored under the new cache key
        // is loaded into an empty input.
        emoEditPanel.restoreCachedContent();
        showEditPanelWithHint(hint);
    }

    /**
     * Sets commentState to 1 before checking anything; the detail request goes out only when the
     * feed has comments and hasMore is nonzero, and without a network the state becomes 3 instead.
     */
    private void loadMoreComments(BusinessFeedData businessFeedData, int position)
    {
        AllCommentData allCommentData = businessFeedData.getAllCommentData();
        allCommentData.commentState = 1;
        if ((businessFeedData.getCommentInfo().commentNum > 0) && (allCommentData.hasMore != 0))
        {
            if (isNetworkConnected()) {
            	  // Sends the stored attachInfo, a count of 20, the position and the feed itself;
            	  // replies come back through getHandler().
            	  feedService.requestFeedDetail( businessFeedData.getUser().uin, businessFeedData.getFeedCommInfo().appId, businessFeedData.getIdInfo().cellId, businessFeedData.getIdInfo().subId, businessFeedData.getAllCommentData().attachInfo, 20, businessFeedData.getOperationInfo().busiParam, position, businessFeedData, getHandler());
            }
            else
            {
                allCommentData.commentState = 3;
            }
        }
    }

    private void showEditPanelWithHint(String textHint)
    {
        ensureEditPanel();
        emoEditPanel.showInput(textHint, "");
    }

    /**
     * Lets an open edit panel absorb the event: a visible panel is dismissed and true is returned;
     * with no panel or a hidden one, false.
     */
    @Override
    protected boolean isPhotoLocked()
    {
        boolean a = false;

        if ((emoEditPanel == null) || (!emoEditPanel.isPanelVisible()))
        {
            return a;
        }

        emoEditPanel.dismiss(false);

        a = true;

        return a;
    }

    /**
     * Resolves the feed through getItemAt with headers unwrapped, matching the header-free
     * position stored in lastClickedPosition, and does nothing if the position is past the data.
     */
    private void sendComment(String content, int position, ReplyData replyData)
    {
        BusinessFeedData businessFeedData = (BusinessFeedData)getItemAt(position, true);

        if ((businessFeedData == null))
        {
            return;
        }

        Map extendData = businessFeedData.getOperationInfo().busiParam;

        // Only appId 4 and 334 feeds can turn a reply into a new comment with an @ prefix.
        boolean needAt = (businessFeedData.getFeedCommInfo().appId == 4);

        if ((businessFeedData.getFeedCommInfo().appId == 334))
        {
            needAt = true;
        }

        // Creates the panel if needed so its cache key can be read below; on an existing panel
        // this also clears the input text.
        ensureEditPanel();

        if (replyData == null)
        {
            // A plain comment; every request gets a fresh random UUID and the panel's current
            // draft cache key.
            QZoneBusinessService.getInstance().getWriteOperationService().addComment(getHandler(), 0, businessFeedData.getFeedCommInfo().encryptedUgcKey, businessFeedData.getFeedCommInfo().feedsKey, UUID.randomUUID().toString(), businessFeedData.getFeedCommInfo().appId, businessFeedData.getUser().uin, businessFeedData.getIdInfo().cellId, content, emoEditPanel.getCacheHelper().getCacheKey(), 0, extendData, "");
        }
        else if (TextUtils.isEmpty(replyData.commentId))
        {
            // A reply without a comment id cannot be addressed, so the user gets a server-busy
            // toast and nothing is sent.
            toast("服务器繁忙，请稍后重试");
            return;
        }
        else
        {
            User user = replyData.targetUser;

            // Example: on an appId 4 feed owned by A, replying to B while logged in as C sends a
            // new comment starting with the @ string for B; if C is A or B, addReply is used.
            if ((needAt) && ((businessFeedData.getUser().uin != LoginData.getInstance().getUin()) && (user.uin != LoginData.getInstance().getUin())))
            {
                QZoneBusinessService.getInstance().getWriteOperationService().addComment(getHandler(), 0, businessFeedData.getFeedCommInfo().encryptedUgcKey, businessFeedData.getFeedCommInfo().feedsKey, UUID.randomUUID().toString(), businessFeedData.getFeedCommInfo().appId, businessFeedData.getUser().uin, businessFeedData.getIdInfo().cellId, NickUtil.buildAtString(user.uin, user.nickname) + content, emoEditPanel.getCacheHelper().getCacheKey(), 0, extendData, "");
            }
            else
            {
                // addReply receives both the @-prefixed text and the bare content.
                QZoneBusinessService.getInstance().getWriteOperationService().addReply(getHandler(), 2, businessFeedData.getFeedCommInfo().encryptedUgcKey, businessFeedData.getFeedCommInfo().feedsKey, UUID.randomUUID().toString(), businessFeedData.getFeedCommInfo().appId, businessFeedData.getUser().uin, replyData.userId, replyData.targetUser, businessFeedData.getIdInfo().cellId, replyData.commentId, NickUtil.buildAtString(user.uin, user.nickname) + content, content, emoEditPanel.getCacheHelper().getCacheKey(), 0, extendData, "");
            }
        }

        notifyAdapterChanged(listAdapter);
        
    }

    /**
     * Pending and fake feeds are skipped; otherwise the request asks for the opposite of the
     * current isLiked value and the result arrives through the handler.
     */
    private void toggleLike(Integer position)
    {
        BusinessFeedData businessFeedData = (BusinessFeedData)getItemAt(position, true);

        if ((businessFeedData == null) || (businessFeedData.getLocalInfo().isPending()) || (businessFeedData.getLocalInfo().isFake()))
        {
            return;
        }

        boolean likeFlag = businessFeedData.getLikeInfo().isLiked;

        QZoneBusinessService.getInstance().getWriteOperationService().likeFeed(getHandler(), 0, businessFeedData.getFeedCommInfo().encryptedUgcKey, businessFeedData.getFeedCommInfo().feedsKey, businessFeedData.getFeedCommInfo().curLikeKey, businessFeedData.getFeedCommInfo().orgLikeKey, !likeFlag, businessFeedData.getFeedCommInfo().appId, businessFeedData.getOperationInfo().busiParam);
    }

    /**
     * With convertAdapter true, a header wrapper is unwrapped so position counts from the first
     * data row; returns null when there is no list or adapter, or when position is at or past the
     * item count.
     */
    public final Object getItemAt(int position, boolean convertAdapter)
    {
        Adapter adapter = pullToRefreshListView == null ? null : pullToRefreshListView.getRefreshableView().getAdapter();

        if (adapter == null)
        {
            return null;
        }

        if ((convertAdapter) && ((adapter instanceof HeaderViewListAdapter)))
        {
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter)adapter;
            adapter = headerViewListAdapter.getWrappedAdapter();
        }

        if (adapter.getCount() <= position)
        {
            return null;
        }

        return adapter.getItem(position);
    }

    @Override
    protected void onInitContent()
    {
        emptyMessageRes = R.string.qz_mood_list_empty;
        QZonePullToRefreshListView listView = (QZonePullToRefreshListView)findViewById(R.id.qzone_mood_list_view);
        listView.setOnDownListener(pullDownListener);

        // Only the owner of the page gets the title for their own moods and the write button in
        // the title bar.
        if (uin != LoginData.getInstance().getUin())
        {
            setTitle("说说");
        }
        else
        {
            setTitle("我的说说");
            rightView.setOnClickListener(writeClickListener);
            rightView.setVisibility(View.VISIBLE);
            rightView.setText("写说说");
        }

        // Shows the service's already-loaded feeds at once instead of waiting for the next service
        // event.
        if ((appListService != null) && (listAdapter != null)
                && ((listAdapter instanceof MoodListAdapter)))
        {
            ((MoodListAdapter) listAdapter).setFeeds(appListService.getFeedList2());
        }

        if (listAdapter != null)
        {
            pullToRefreshListView.getRefreshableView().setOnItemClickListener(new MoodItemClickListener(this));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (emoEditPanel != null)
        {
            emoEditPanel.requestInputFocus();
        }
    }

    @Override
    public void onPause()
    {
        // Stops any playing audio bubbles before the page leaves the foreground.
        AudioFeedBubble.stopAll();
        super.onPause();

    }

    /**
     * Dismisses the edit panel first so it does not stay open behind the publish screen.
     */
    public final void openPublishMood()
    {
        if (emoEditPanel != null)
        {
            emoEditPanel.dismiss(false);
        }

        Intent intent = new Intent(this,
                QZonePublishMoodActivity.class);
        intent.putExtra("IsBack", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Only events from this page's service are handled: code 1 scrolls the list to the top, and
     * code 29 replaces the adapter's feeds with args[0].
     */
    @Override
    public void onServiceEvent(Object sender, int what, Object[] args)
    {
        int code = what;

        if (sender == appListService)
        {
            switch (code)
            {
                case 1:
                    pullToRefreshListView.getRefreshableView().setSelection(0);

                    break;
                case 29://加载完成调用： 将新的结果添加至ADAPTER
                    if ((listAdapter != null)
                            && ((listAdapter instanceof MoodListAdapter)))
                {
                    ((MoodListAdapter) listAdapter).setFeeds((List) args[0]);
                }

                    break;
            }
        }
    }

    @Override
    protected QZonePullToRefreshListView createListView()
    {
        return (QZonePullToRefreshListView)findViewById(R.id.qzone_mood_list_view);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.qzone_mood_list;
    }

    /**
     * Also picks the feed service used by loadMoreComments; the list service is keyed by the
     * logged-in uin and the page owner's uin.
     */
    @Override
    protected QzoneAppListService createService()
    {
        appListService = QzoneAppListService.getShuoShuoService(LoginData.getInstance().getUin(), uin);
        feedService=QZoneBusinessService.getInstance().getFeedService(3);
        return appListService;
    }

    @Override
    protected BaseAdapter createAdapter()
    {
        return new MoodListAdapter(this, this);
    }

    @Override
    protected int[] getServiceTypes()
    {
        // Must list every code handled in onServiceEvent (29 and 1), or those updates are never
        // delivered.
        return new int[] {29,1};
    }

    /**
     * Code 999927 redraws the list; with a position in the result, the header count is added
     * first, so data 2 with one header is row 3, redrawn only if 3 is between the first and last
     * visible rows. Codes 999905 and 999907 toast the failure reason.
     */
    @Override
    protected void onMessageHandled(Message message)
    {
        QZoneResult result = QZoneResult.unpack(message);
        if (message.what == 999927)
        {
            if ((result != null) && (this.listAdapter != null) && (this.pullToRefreshListView != null))
            {
                Object data = result.getData();
                if (data != null)
                {
                    // refresh only when the changed item is on screen
                    int position = ((Integer)data).intValue() + this.pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
                    int firstVisiblePosition = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
                    int lastVisiblePosition = this.pullToRefreshListView.getRefreshableView().getLastVisiblePosition();
                    if ((position >= firstVisiblePosition) && (position <= lastVisiblePosition))
                    {
                        notifyAdapterChanged(this.listAdapter);
                    }
                }
                else
                {
                    notifyAdapterChanged(this.listAdapter);
                }
            }
        }
        else if (((message.what == 999905) || (message.what == 999907)) && (result != null) && (!result.getSucceed()))
        {
            toast(result.getFailReason());
        }
    }

    @Override
    protected boolean supportsRefreshTime()
    {
        return true;
    }

    @Override
    protected String getRefreshKey()
    {
        return "key_home_page_mood_refresh_last_timestamp";
    }

    /**
     * Inflates the ViewStub once and wires all four panel callbacks to this activity; a later call
     * only clears the input text, which callers rely on before loading a draft.
     */
    private void ensureEditPanel()
    {
        if (emoEditPanel != null){
            emoEditPanel.clearInputText();
        }else{
        	EmoEditPanel panel=(EmoEditPanel)((ViewStub)findViewById(R.id.qz_mood_list_emo_stub)).inflate();
    		panel.initUI();
    		panel.setOnDoneCallback(this);
    		panel.setOnCacelCallback(this);
    		panel.setOnContentChangeCallback(this);
    		panel.setAtClickProcessor(this);
    		emoEditPanel=panel;
        }
    }

    /**
     * Clears the target position so a later onDone does not send to a closed conversation.
     */
    @Override
    public void onCancel(String arg0){
        lastClickedPosition = -1;
    }

	/**
	 * The send button's tag, set in onReplyTagClick, decides the target: a ReplyData makes a
	 * reply, and any other tag or none makes a plain comment.
	 */
	@Override
	public void onDone(View v, String content,String imageUrl)
	{
		if (v == null) {
			return;
		}
		ReplyData replyData = null;
        Object tag = v.getTag();
        if(tag==null){
            replyData = null;
        }else if(tag instanceof ReplyData)
        {
        	replyData = (ReplyData)v.getTag();
        }
        sendComment(content, lastClickedPosition, replyData);
	}

    @Override
    public void beforeTextChanged(String arg0, int arg1, int arg2, int arg3){
        //do nonthing        
    }

    @Override
    public void onTextChanged(String arg0, int arg1, int arg2, int arg3){
        //do nonthing        
    }

    @Override
    public void afterTextChanged(String arg0){
        //do nonthing
    }
    
    /**
     * Called through the at-click processor set in ensureEditPanel; opens the friend picker, whose
     * result returns under request code 20110905.
     */
    @Override
    public void killPictureProcess(){
        Intent i = new Intent(this, QZoneSelectFriendActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, 20110905);
    }
    
    /**
     * Results for the friend picker are handed to the panel to insert as an @ mention; other
     * request codes are ignored.
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2){
        switch (arg0) {
        case 20110905:
            if (emoEditPanel != null) {
                emoEditPanel.addAtFromIntent(arg2);
            }
            break;
        }
    }

    /**
     * Despite its name, sets the panel's draft cache key. Example: with an empty encryptedUgcKey,
     * feedsKey "F", commentId "C" and replyId "R", the key is "F_C_R"; an empty id adds no
     * segment.
     */
    private void updateInputHint(Object tag)
    {
        ReplyData replyData = null;
        String cacheKey = "";
        BusinessFeedData businessFeedData = (BusinessFeedData)getItemAt(lastClickedPosition, true);
        
        if (businessFeedData == null) return;

        cacheKey = businessFeedData.getFeedCommInfo().encryptedUgcKey;
        
        if (TextUtils.isEmpty(cacheKey)){
            cacheKey = businessFeedData.getFeedCommInfo().feedsKey;
        }
        
        // a reply gets its own draft cache, keyed by feed, comment and reply
        if(tag != null && (tag instanceof ReplyData)){
            replyData = (ReplyData)tag;

            if(!TextUtils.isEmpty(replyData.commentId)){
                cacheKey += "_" + replyData.commentId;
            }
            if(!TextUtils.isEmpty(replyData.replyId)){
                cacheKey += "_" + replyData.replyId;
            }
        }

        ensureEditPanel();
        if (emoEditPanel != null) {
            emoEditPanel.getCacheHelper().setCacheKey(cacheKey);
        }
        
    }

    /**
     * Redraws the list through the adapter's refresh when the photo mode changes.
     */
    @Override
    protected void onPhotoModeChanged()
    {
        if (listAdapter == null)
        {
            return;
        }

        ((MoodListAdapter) listAdapter).onRefresh();
    }

}
