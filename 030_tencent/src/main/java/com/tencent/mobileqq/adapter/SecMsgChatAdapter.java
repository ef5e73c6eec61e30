/*
 * Shows the messages of one SecMsgSession as chat rows. Positions mirror the stored list, so
 * display position 0 is the list's last element, and removeMessage converts back the same way when
 * it reports a removal. getView resets every child of a recycled row, then fills either the local
 * side (own face, send progress or retry) or the remote side (the receiver's face for the session
 * creator, otherwise an anonymous face). The retry button opens a delete dialog. release drops the
 * app, context, session and messages, after which getCount reports 0.
 */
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




public class SecMsgChatAdapter
  extends XBaseAdapter
  implements View.OnClickListener
{
  public QQAppInterface app;
  private Context context;
  private SecMsgSession session;
  /**
   * Held in the reverse of display order; setMessages stores the caller's list itself, and
   * getMessages hands the same list out.
   */
  List messages = new ArrayList();
  
  /**
   * Give other classes the private context and session; both return null after release.
   */
  public static Context getContext(SecMsgChatAdapter adapter)
  {
    return adapter.context;
  }
  
  public static SecMsgSession getSession(SecMsgChatAdapter adapter)
  {
    return adapter.session;
  }
  
  public SecMsgChatAdapter(QQAppInterface app, Context context, SecMsgSession session)
  {
    this.app = app;
    this.context = context;
    this.session = session;
  }
  
  public List getMessages()
  {
    return this.messages;
  }
  
  public void setMessages(List messages)
  {
    this.messages = messages;
  }
  
  @Override
  public int getCount()
  {
    // messages is null after release, and then the adapter reports no rows.
    if (this.messages != null) {
      return this.messages.size();
    }
    return 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    // positions run from the end of the list backwards
    if (position < this.messages.size()) {
      // With 5 messages, position 0 returns index 4 and position 4 returns index 0.
      return this.messages.get(this.messages.size() - position - 1);
    }
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SecMsg secMsg = (SecMsg)getItem(position);
    SecMsgChatAdapter$ViewHolder holder;
    if (convertView == null)
    {
      holder = new SecMsgChatAdapter$ViewHolder(this);
      convertView = View.inflate(this.context, R.layout.sec_msg_chat_item, null);
      holder.failIcon = ((ImageView)convertView.findViewById(R.id.sec_msg_item_local_face));
      holder.localText = ((AnimationTextView)convertView.findViewById(R.id.sec_msg_item_local_text));
      holder.remoteAvatar = ((ImageView)convertView.findViewById(R.id.sec_msg_item_remote_face));
      holder.remoteText = ((AnimationTextView)convertView.findViewById(R.id.sec_msg_item_remote_text));
      holder.sendingBar = ((ProgressBar)convertView.findViewById(R.id.sec_msg_item_sending));
      holder.retryButton = ((ImageView)convertView.findViewById(R.id.sec_msg_item_retry));
      holder.localAvatar = ((ImageView)convertView.findViewById(R.id.sec_msg_item_local_badge));
      holder.container = convertView.findViewById(R.id.sec_msg_item_container);
      holder.retryButton.setOnClickListener(this);
      convertView.setTag(holder);
    }
    else
    {
      holder = (SecMsgChatAdapter$ViewHolder)convertView.getTag();
    }
    // Every child starts GONE so a recycled row keeps nothing from the message it showed before.
    holder.failIcon.setVisibility(View.GONE);
    holder.localText.setVisibility(View.GONE);
    holder.remoteAvatar.setVisibility(View.GONE);
    holder.remoteText.setVisibility(View.GONE);
    holder.sendingBar.setVisibility(View.GONE);
    holder.retryButton.setVisibility(View.GONE);
    holder.localAvatar.setVisibility(View.GONE);
    holder.container.setVisibility(View.GONE);
    holder.msg = secMsg;
    // A seq of -2 yields a blank row: the container is INVISIBLE, so it keeps its space, and no
    // text is bound.
    if (-2L == secMsg.seq)
    {
      holder.container.setVisibility(View.INVISIBLE);
      return convertView;
    }
    QQText text = new QQText(secMsg.content, 13);
    if (secMsg.isLocal)
    {
      holder.failIcon.setVisibility(View.VISIBLE);
      holder.localText.setVisibility(View.VISIBLE);
      holder.remoteText.setVisibility(View.GONE);
      holder.container.setVisibility(View.VISIBLE);
      // On local rows the failIcon view holds the current account's face.
      holder.failIcon.setBackgroundDrawable(this.app.getFaceDrawable(this.app.getCurrentUin()));
      holder.localText.setText(text, TextView.BufferType.SPANNABLE);
      // localAvatar appears only when session.isCreator() is true.
      holder.localAvatar.setVisibility(this.session.isCreator() ? 0 : 8);
      // Send status 1 shows the progress bar and 2 the retry button; any other status shows
      // neither.
      if (1 == secMsg.getSendStatus()) {
        holder.sendingBar.setVisibility(View.VISIBLE);
      } else if (2 == secMsg.getSendStatus()) {
        holder.retryButton.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      holder.remoteAvatar.setVisibility(View.VISIBLE);
      holder.remoteText.setVisibility(View.VISIBLE);
      holder.localText.setVisibility(View.GONE);
      // The remote face is the receiver's own only when the session is the creator's; otherwise a
      // fixed anonymous drawable is shown.
      if (this.session.isCreator()) {
        holder.remoteAvatar.setBackgroundDrawable(this.app.getFaceDrawable(this.session.receiverUin));
      } else {
        holder.remoteAvatar.setBackgroundResource(R.drawable.sec_msg_anonymous_face);
      }
      holder.remoteText.setText(text, TextView.BufferType.SPANNABLE);
    }
    return convertView;
  }
  
  @Override
  public boolean hasStableIds()
  {
    return false;
  }
  
  /**
   * Removes only messages found in the list and reports the removal at its displayed position.
   */
  public void removeMessage(SecMsg secMsg)
  {
    int index = this.messages.indexOf(secMsg);
    if (index >= 0)
    {
      this.messages.remove(secMsg);
      // The list is stored in reverse, so the removed index is turned into its displayed position.
      // With 5 messages and index 1, size becomes 4 and 4-1 = 3 is reported, the same as 5-1-1
      // before the removal.
      super.notifyItemRangeRemoved(this.messages.size() - index, 1);
    }
  }
  
  public int indexOfMessage(SecMsg secMsg)
  {
    return this.messages.indexOf(secMsg);
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the retry button gets this adapter as listener; other ids are ignored.
    switch (view.getId())
    {
    case R.id.sec_msg_item_retry: 
      showDeleteDialog(view);
      break;
    default: 
      break;
    }
  }
  
  private void showDeleteDialog(View view)
  {
    String title = this.context.getString(R.string.sec_msg_delete_title);
    String message = this.context.getString(R.string.sec_msg_delete_message);
    // Both listeners take this adapter; the confirm listener also receives the tapped retry view.
    DialogUtil.createDialog(this.context, 230, title, message, new SecMsgDeleteConfirmListener(this, view), new SecMsgDeleteCancelListener(this)).show();
  }
  
  /**
   * The list is cleared before being dropped, so anyone still holding it from getMessages sees it
   * empty.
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
