/*
 * Shows a user's leave-message list with pull-to-refresh; posting a new message and replying to
 * one both go through FeedActionPanelActivity, started for result with request code 2.
 * isLeaveMessage tells onActivityResult which of the two the returned text is for, and
 * pendingReplyFeed holds the reply's target. Across recreation only that feed's cell id is saved,
 * and the feed is found again by that id when the result arrives. Row actions arrive as handler
 * messages in onMessageHandled (open a profile, open photo detail, reply, delete through an action
 * sheet), and the list contents are replaced on service event 29.
 */
package com.syteria.ui.homepage.portal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.syteria.activities.FeedActionPanelActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QzoneAppListService;
import com.syteria.util.JumpDetailUtil;
import com.syteria.util.observers.Observer;
import com.syteria.view.ActionSheetDialog;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.mobileqq.R;

import java.util.List;
import java.util.UUID;

import unnamed.LeaveMessageClickListener;
import unnamed.LeaveMessageItemClickListener;
import unnamed.DeleteActionListener;
import unnamed.LeaveMessageAdapter;

public class QzoneMsgbListActivity extends QZoneSubPageBase
  implements Observer
{

    public static final String KEY_UIN = "key_uin";

    public static final String KEY_NICKNAME = "key_nickname";

    /**
     * True between openLeaveMessage and its result; startReply and a handled new-message result
     * set it back to false.
     */
    private boolean isLeaveMessage = false;

    private QzoneAppListService leaveMessageService;

    private AdapterView.OnItemClickListener itemClickListener = new LeaveMessageItemClickListener(this);

    private String nickname;

    /**
     * Feed that the open reply panel is for; read when the panel's result arrives.
     */
    private BusinessFeedData pendingReplyFeed;

    /**
     * Cell id of the feed being replied to, restored after the page is recreated.
     */
    private String pendingReplyCellId;

    /**
     * Filled by showActionSheet just before the sheet is shown; selectedPosition holds the action
     * type such as DELETE_MSG, not a list position.
     */
    public BusinessFeedData selectedFeed;
    public Comment selectedComment;
    public int selectedPosition;
    public ActionSheetDialog actionSheet;

    private static final int DELETE_MSG = 0;
    private static final int DELETE_REPLY = 1;

    /**
     * Static bridge so the listener classes in another package can reach jumpToPhoto.
     */
    public static void access$100(QzoneMsgbListActivity activity, int position, boolean onlyImage)
    {
        activity.jumpToPhoto(position, onlyImage);
    }

    /**
     * The title bar's left button becomes the write button and opens a new message through
     * LeaveMessageClickListener.
     */
    private void setupHeader()
    {
        TextView writeButton = (TextView)findViewById(R.id.ivTitleBtnLeft);
        writeButton.setText(R.string.qz_msgb_write);
        writeButton.setMaxHeight((int)getResources().getDimension(R.dimen.qz_net_album_list_footer_height));
        writeButton.setVisibility(View.VISIBLE);
        writeButton.setOnClickListener(new LeaveMessageClickListener(this));

        setLayerType(writeButton);
    }


    @Override
    protected void onInitContent()
    {
        emptyMessageRes = R.string.qz_msgb_list_empty;
        setTitle(R.string.qz_msgb_list_title);
        setupHeader();
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(itemClickListener);

        // Shows feeds the service already holds without waiting for a service event.
        if ((leaveMessageService != null) && (listAdapter != null)
            && ((listAdapter instanceof LeaveMessageAdapter)))
          ((LeaveMessageAdapter)listAdapter).setFeeds(leaveMessageService.getFeedList2());
    }

        

    
    /**
     * Same lookup as the mood list: with convertAdapter true, positions skip list headers; null
     * when there is no list or adapter, or when the position is at or past the count.
     */
    private Object getItemAt(int position, boolean convertAdapter)
    {
        Adapter adapter = pullToRefreshListView == null ? null : 
          pullToRefreshListView.getRefreshableView().getAdapter();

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
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // The nickname and the pending panel state are restored here; everything else is rebuilt by the base class.
        nickname = savedInstanceState.getString("key_nickname");
        isLeaveMessage = savedInstanceState.getBoolean("key_is_leave_message", false);
        pendingReplyCellId = savedInstanceState.getString("key_reply_cell_id");
    }

    /**
     * Saves the live reply target's cell id, or the id restored earlier if the feed was not found
     * again, so a reply survives repeated recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("key_nickname", nickname);
        outState.putBoolean("key_is_leave_message", isLeaveMessage);
        outState.putString("key_reply_cell_id", pendingReplyFeed != null ? pendingReplyFeed.getIdInfo().cellId : pendingReplyCellId);
    }

  @Override
  public void onServiceEvent(Object sender, int what, Object[] args)
  {
    int i = what;

    // Only code 29 from this page's service is handled, replacing the adapter's feeds with
    // args[0]; it must stay listed in getServiceTypes.
    if (sender == this.leaveMessageService)
    {
      switch (i)
      {
      default:
        break;
      case 29:
        if ((this.listAdapter != null) && (this.listAdapter instanceof LeaveMessageAdapter))
          ((LeaveMessageAdapter)this.listAdapter).setFeeds((List)args[0]);
        break;
      }
    }
  }

    
  @Override
  protected QZonePullToRefreshListView createListView()
  {
    return ((QZonePullToRefreshListView)findViewById(R.id.qz_msgb_list_view));
  }

    
    @Override
    protected int getLayoutId()
    {
        return R.layout.qzone_msgb_list;
    }

    @Override
    protected QzoneAppListService createService()
    {
        leaveMessageService = QzoneAppListService.getLeaveMessageService(LoginData.getInstance().getUin(), uin);
        return leaveMessageService;
    }

    @Override
    protected BaseAdapter createAdapter()
    {
        return new LeaveMessageAdapter(this, this);
    }

    @Override
    protected int[] getServiceTypes()
    {
        return new int[] { 29 };
    }

    /**
     * Assumes createService has already run, as leaveMessageService is set only there.
     */
    @Override
    public boolean hasMoreData()
    {
        return leaveMessageService.hasMore(uin);
    }

  @Override
  protected void onMessageHandled(Message message)
  {
    QZoneResult result = QZoneResult.unpack(message);
  
    // Each row action carries the feed index in arg1: 6 opens the profile of the uin in obj, but
    // only for uins at or above 10001 that are not the viewer's; 151 opens photo detail; 152
    // starts a reply; 153 offers deletion only on one's own page.
    switch (message.what)
    {
    case 6:
      if (message.obj != null)
      {
        long targetUin = ((Long)message.obj).longValue();
        if (targetUin >= 10001L && LoginData.getInstance().getUin() != targetUin)
          JumpDetailUtil.JumpMainpage(this, targetUin, getSkinName());
      }
      break;
    case 151:
    {
      BusinessFeedData businessFeedData = this.leaveMessageService.getFeedAt(message.arg1);
      if (businessFeedData != null)
        JumpDetailUtil.JumpPhotoDetail(this, businessFeedData, getSkinName(), 0, uin);
      break;
    }
    case 152:
      onReplyClick(message);
      break;
    case 153:
    {
      int pos = message.arg1;
      BusinessFeedData businessfeeddata = leaveMessageService.getFeedAt(pos);
      if (businessfeeddata != null && uin == LoginData.getInstance().getUin()) {
        showActionSheet(DELETE_MSG, businessfeeddata, null).show();
      }
      break;
    }
    // Codes 999904 and 999905 only toast a failure reason; success needs no action here.
    case 999904:
    case 999905:
      if ((result != null) && (!result.getSucceed()))
      {
        toast(result.getFailReason());
      }
      break;
    default:
      break;
    }
  }

    /**
     * arg1 is the feed index and the bundle's REPLY_POS the comment index, where -1 or an
     * out-of-range index means the feed itself; replyType is read but not used.
     */
    private void onReplyClick(Message message){
        int pos = message.arg1;
        int replyType = message.arg2;
        Bundle bundle = message.getData();
        int replyDataPos = bundle.getInt("REPLY_POS", -1);
        int i = leaveMessageService.getFeedCount();
        BusinessFeedData businessfeeddata;
        if(pos < i)
          businessfeeddata = leaveMessageService.getFeedAt(pos);
        else
          businessfeeddata = null;
         
        if(businessfeeddata != null && !businessfeeddata.getLocalInfo().isFake()){
          Comment comment;
          String hint = "回复";
          if(replyDataPos >= 0 && businessfeeddata.getCommentInfo() != null && businessfeeddata.getCommentInfo().comments != null && replyDataPos < businessfeeddata.getCommentInfo().comments.size()){
            comment = businessfeeddata.getCommentInfo().comments.get(replyDataPos);
          }else{
            comment = null;
          }
          // no reply panel for one's own comment
          if(comment == null || comment.user == null || comment.user.uin != LoginData.getInstance().getUin()){
            // The hint names the comment's author if known, else the feed's author; with neither
            // nickname the bare prefix is replaced by an empty hint, which openFeedActionPanel
            // then leaves out.
            if(comment != null && comment.user != null && !TextUtils.isEmpty(comment.user.nickname)){
              hint = "回复" + comment.user.nickname + ":";
            }
            else if(businessfeeddata.getUser() != null && !TextUtils.isEmpty(businessfeeddata.getUser().nickname)){              
              hint = "回复" + businessfeeddata.getUser().nickname + ":";
            }
            if(hint.equals("回复")){
              hint = "";
            }
            pendingReplyFeed =  businessfeeddata;
            startReply(pendingReplyFeed.getIdInfo().cellId, hint, pendingReplyFeed.getFeedCommInfo().encryptedUgcKey);
          }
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
        return "key_home_page_msgb_refresh_last_timestamp";
    }
    
    /**
     * The draft is cached under "leaveMessage_" plus the page owner's uin, so each page keeps its
     * own unsent message.
     */
    public final void openLeaveMessage()
    {
        isLeaveMessage = true;
        openFeedActionPanel("", "leaveMessage_" + uin);
    }

    /**
     * Clears leave-message mode so the result is taken as a reply. Example: with an empty
     * cacheKey, page uin 123 and cell id "c1", the draft key is "123_c1".
     */
    private void startReply(String cellId, String textHint, String cacheKey)
    {
        isLeaveMessage = false;
        String defaultCacheKey = uin + "_" + cellId;
        String key = cacheKey;

        if (TextUtils.isEmpty(key))
        {
            key = defaultCacheKey;
        }

        openFeedActionPanel(textHint, key);
    }

    /**
     * Empty hint or cache key values are left out of the intent instead of being sent as empty
     * strings.
     */
    private void openFeedActionPanel(String defaultHint, String defaultCacheKey)
    {
        Intent intent = new Intent(this,
                FeedActionPanelActivity.class);
        intent.putExtra("extraRequestCode", 2);

        if (!TextUtils.isEmpty(defaultHint))
        {
            intent.putExtra("feedTextHintKey", defaultHint);
        }

        if (!TextUtils.isEmpty(defaultCacheKey))
        {
            intent.putExtra("extraCacheKey", defaultCacheKey);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 0 is Activity.RESULT_CANCELED, so a dismissed panel sends nothing; 464646 closes this
        // page as well.
        if (resultCode == 0)
        {
            return;
        }

        if (resultCode == 464646)
        {
            finish();
            return;
        }

        switch (requestCode)
        {
            // the same panel result serves both a new message and a reply
            case 2:
            if (data == null){
                return;
            }

            String cacheKey = data.getStringExtra("extraCacheKey");
            String content = data.getStringExtra("contentIntentKey");

            // An empty text is refused with a toast worded for the current mode, and
            // isLeaveMessage keeps its value.
            if (TextUtils.isEmpty(content))
            {
                if (isLeaveMessage)
                {
                    toast("留言内容不能为空");
                }
                else
                {
                    toast("回复内容不能为空");
                }

                return;
            }

            if (isLeaveMessage)
            {
                // Reset before sending so a later reply result is not taken for a new message.
                isLeaveMessage = false;

                if (isNetworkConnected())
                {
                    QZoneBusinessService.getInstance().getWriteOperationService().publishMessage(LoginData.getInstance().getUin(), uin, content, getHandler(), cacheKey);
                }
                else
                {
                    toast("网络无连接");
                }

                return;
            }

            // After recreation only the cell id survives, so the matching feed is looked up in the
            // service's current list; if none matches, the reply is dropped.
            if (pendingReplyFeed == null && pendingReplyCellId != null && leaveMessageService != null)
            {
                for (int i = 0; i < leaveMessageService.getFeedCount(); i++)
                {
                    BusinessFeedData feed = leaveMessageService.getFeedAt(i);
                    if (feed != null && feed.getIdInfo() != null && pendingReplyCellId.equals(feed.getIdInfo().cellId))
                    {
                        pendingReplyFeed = feed;
                        break;
                    }
                }
            }

            if (pendingReplyFeed != null)
            {
                // Posted as a comment on the page owner's feed with no extra business parameters.
                QZoneBusinessService.getInstance().getWriteOperationService().addComment(getHandler(), 0, pendingReplyFeed.getFeedCommInfo().encryptedUgcKey, pendingReplyFeed.getFeedCommInfo().feedsKey, UUID.randomUUID().toString(), pendingReplyFeed.getFeedCommInfo().appId, uin, pendingReplyFeed.getIdInfo().cellId, content, cacheKey, 0, null, "");
            }

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
    /**
     * Uses convertAdapter false, so position here is a raw list position that includes header
     * rows.
     */
    public void jumpToPhoto(int position, boolean onlyImage)
    {
        BusinessFeedData businessFeedData = (BusinessFeedData)getItemAt(position, false);

        if ((businessFeedData == null) || (businessFeedData.getLocalInfo().isFake()))
        {
            return;
        }

        JumpDetailUtil.JumpPhotoDetail(this, businessFeedData, getSkinName(), 0, uin);
    }

    /**
     * Builds the dialog and its single delete button only once; later calls just replace the
     * selected fields, and the caller must call show().
     */
    private ActionSheetDialog showActionSheet(int type, BusinessFeedData businessfeeddata, Comment comment)
    {
        selectedPosition = type;
        selectedFeed = businessfeeddata;
        selectedComment = comment;
        if(actionSheet == null){
            actionSheet = new ActionSheetDialog(this);
            actionSheet.addButton("删除", 1, new DeleteActionListener(this));
        }
        return actionSheet;
    }


}
