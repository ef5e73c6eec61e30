package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.SecMsg;
import com.tencent.mobileqq.data.SecMsgSession;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.AnimationTextView;
import com.tencent.widget.XBaseAdapter;

import java.util.ArrayList;
import java.util.List;




/**
 * Chat list adapter for one session whose rows show the messages in reverse list order.
 */
public class SecMsgChatAdapter
  extends XBaseAdapter
  implements View.OnClickListener
{
  public QQAppInterface app;
  private Context context;
  private SecMsgSession session;
  List messages = new ArrayList();
  
  /**
   * Static accessors used by the dialog listeners, which keep only a reference to the adapter.
   */
  public static Context getContext(SecMsgChatAdapter paramSecMsgChatAdapter)
  {
    return paramSecMsgChatAdapter.context;
  }
  
  public static SecMsgSession getSession(SecMsgChatAdapter paramSecMsgChatAdapter)
  {
    return paramSecMsgChatAdapter.session;
  }
  
  public SecMsgChatAdapter(QQAppInterface paramQQAppInterface, Context paramContext, SecMsgSession paramSecMsgSession)
  {
    this.app = paramQQAppInterface;
    this.context = paramContext;
    this.session = paramSecMsgSession;
  }
  
  public List getMessages()
  {
    return this.messages;
  }
  
  public void setMessages(List paramList)
  {
    this.messages = paramList;
  }
  
  @Override
  public int getCount()
  {
    if (this.messages != null) {
      return this.messages.size();
    }
    return 0;
  }
  
  /**
   * For example, with 5 messages position 0 maps to index 4 and position 4 to index 0.
   */
  @Override
  public Object getItem(int paramInt)
  {
    // positions run from the end of the list backwards
    if (paramInt < this.messages.size()) {
      return this.messages.get(this.messages.size() - paramInt - 1);
    }
    return null;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SecMsg localSecMsg = (SecMsg)getItem(paramInt);
    SecMsgChatAdapter$ViewHolder localViewHolder;
    if (paramView == null)
    {
      localViewHolder = new SecMsgChatAdapter$ViewHolder(this);
      paramView = View.inflate(this.context, R.layout.sec_msg_chat_item, null);
      localViewHolder.failIcon = ((ImageView)paramView.findViewById(R.id.sec_msg_item_local_face));
      localViewHolder.localText = ((AnimationTextView)paramView.findViewById(R.id.sec_msg_item_local_text));
      localViewHolder.remoteAvatar = ((ImageView)paramView.findViewById(R.id.sec_msg_item_remote_face));
      localViewHolder.remoteText = ((AnimationTextView)paramView.findViewById(R.id.sec_msg_item_remote_text));
      localViewHolder.sendingBar = ((ProgressBar)paramView.findViewById(R.id.sec_msg_item_sending));
      localViewHolder.retryButton = ((ImageView)paramView.findViewById(R.id.sec_msg_item_retry));
      localViewHolder.localAvatar = ((ImageView)paramView.findViewById(R.id.sec_msg_item_local_badge));
      localViewHolder.container = paramView.findViewById(R.id.sec_msg_item_container);
      localViewHolder.retryButton.setOnClickListener(this);
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (SecMsgChatAdapter$ViewHolder)paramView.getTag();
    }
    // All parts are hidden first so a recycled row keeps nothing from its previous message.
    localViewHolder.failIcon.setVisibility(View.GONE);
    localViewHolder.localText.setVisibility(View.GONE);
    localViewHolder.remoteAvatar.setVisibility(View.GONE);
    localViewHolder.remoteText.setVisibility(View.GONE);
    localViewHolder.sendingBar.setVisibility(View.GONE);
    localViewHolder.retryButton.setVisibility(View.GONE);
    localViewHolder.localAvatar.setVisibility(View.GONE);
    localViewHolder.container.setVisibility(View.GONE);
    localViewHolder.msg = localSecMsg;
    // A message with seq -2 keeps the row's space but shows an invisible container and no content.
    if (-2L == localSecMsg.seq)
    {
      localViewHolder.container.setVisibility(View.INVISIBLE);
      return paramView;
    }
    QQText localQQText = new QQText(localSecMsg.content, 13);
    if (localSecMsg.isLocal)
    {
      localViewHolder.failIcon.setVisibility(View.VISIBLE);
      localViewHolder.localText.setVisibility(View.VISIBLE);
      localViewHolder.remoteText.setVisibility(View.GONE);
      localViewHolder.container.setVisibility(View.VISIBLE);
      localViewHolder.failIcon.setBackgroundDrawable(this.app.getFaceDrawable(this.app.getCurrentUin()));
      localViewHolder.localText.setText(localQQText, TextView.BufferType.SPANNABLE);
      // The local avatar shows only when the current user created the session.
      localViewHolder.localAvatar.setVisibility(this.session.isCreator() ? 0 : 8);
      // Send status 1 shows the progress bar and 2 the retry button; other values show neither.
      if (1 == localSecMsg.getSendStatus()) {
        localViewHolder.sendingBar.setVisibility(View.VISIBLE);
      } else if (2 == localSecMsg.getSendStatus()) {
        localViewHolder.retryButton.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      localViewHolder.remoteAvatar.setVisibility(View.VISIBLE);
      localViewHolder.remoteText.setVisibility(View.VISIBLE);
      localViewHolder.localText.setVisibility(View.GONE);
      // The receiver's face is shown only to the creator; others get a fixed drawable.
      if (this.session.isCreator()) {
        localViewHolder.remoteAvatar.setBackgroundDrawable(this.app.getFaceDrawable(this.session.receiverUin));
      } else {
        localViewHolder.remoteAvatar.setBackgroundResource(R.drawable.sec_msg_anonymous_face);
      }
      localViewHolder.remoteText.setText(localQQText, TextView.BufferType.SPANNABLE);
    }
    return paramView;
  }
  
  @Override
  public boolean hasStableIds()
  {
    return false;
  }
  
  /**
   * Removes only messages found in the list and reports the removal at its displayed position.
   */
  public void removeMessage(SecMsg paramSecMsg)
  {
    int i = this.messages.indexOf(paramSecMsg);
    if (i >= 0)
    {
      this.messages.remove(paramSecMsg);
      super.notifyItemRangeRemoved(this.messages.size() - i, 1);
    }
  }
  
  public int indexOfMessage(SecMsg paramSecMsg)
  {
    return this.messages.indexOf(paramSecMsg);
  }
  
  /**
   * Only the retry button is handled; it opens the delete dialog.
   */
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.sec_msg_item_retry: 
      showDeleteDialog(paramView);
      break;
    default: 
      break;
    }
  }
  
  private void showDeleteDialog(View paramView)
  {
    String str1 = this.context.getString(R.string.sec_msg_delete_title);
    String str2 = this.context.getString(R.string.sec_msg_delete_message);
    DialogUtil.createDialog(this.context, 230, str1, str2, new SecMsgDeleteConfirmListener(this, paramView), new SecMsgDeleteCancelListener(this)).show();
  }
  
  /**
   * Drops all references and the list; after this getCount returns 0 but getItem would throw.
   */
  public void release()
  {
    this.app = null;
    this.context = null;
    this.session = null;
    if (this.messages != null)
    {
      this.messages.clear();
      this.messages = null;
    }
  }
}
