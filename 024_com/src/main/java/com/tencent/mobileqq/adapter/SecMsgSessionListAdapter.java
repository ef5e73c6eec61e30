/*
 * Binds a list of secret-message sessions to rows of an XListView and turns taps on those rows
 * into navigation. getView inflates or reuses a row and caches its child views in a holder stored
 * as the view tag. It then shows either a full row (paper background, subject, counts, avatar,
 * status icon) or a sealed paper for a received session not yet opened. The click handlers read
 * the holder's position back from the tag to find the session again. The session list is supplied
 * from outside and shared by reference, and release drops all references, after which the adapter
 * reports no items.
 */
package com.tencent.mobileqq.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.activity.SecMsgSessionListActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.data.SecMsgSession;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.SecMsgUtil;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SecMsgSessionListAdapter extends FacePreloadBaseAdapter
  implements View.OnClickListener, View.OnLongClickListener
{
  /**
   * Indexed by paperId minus one, so paperId 1 maps to the first entry; both arrays must keep the
   * same length and order as the paper ids used in the sealed-row branch of getView.
   */
  private static final int[] paperBadgeIconIds = { R.drawable.sec_msg_paper1_badge, R.drawable.sec_msg_paper2_badge, R.drawable.sec_msg_paper3_badge };
  private static final int[] paperIconIds = { R.drawable.sec_msg_paper1, R.drawable.sec_msg_paper2, R.drawable.sec_msg_paper3 };
  private SecMsgSessionListActivity activity;
  private QQAppInterface app;
  private LayoutInflater inflater;
  private SecMsgManager secMsgManager = null;
  /**
   * May be replaced by setSessions with the caller's own list, or set to null by release; every
   * reader here checks for null first.
   */
  private List<SecMsgSession> sessions = new ArrayList();
  /**
   * Position of the last long-pressed row, or -1 before any long press; onLongClick updates it and
   * nothing here resets it.
   */
  public int selectedPosition = -1;
  
  public SecMsgSessionListAdapter(SecMsgSessionListActivity listActivity, QQAppInterface appInterface, XListView listView)
  {
    super(listActivity, appInterface, listView, 1, true);
    this.activity = listActivity;
    this.inflater = LayoutInflater.from(listActivity);
    this.app = appInterface;
    this.secMsgManager = ((SecMsgManager)this.app.getManager(53));
  }
  
  /**
   * Empties the list in place; when the list came from setSessions, this also empties the caller's
   * list.
   */
  public void clearSessions()
  {
    if (this.sessions != null) {
      this.sessions.clear();
    }
  }
  
  public int getCount()
  {
    if (this.sessions != null) {
      return this.sessions.size();
    }
    return 0;
  }
  
  @Override
  protected Object getFaceKey(int position)
  {
    SecMsgSession session = getSession(position);
    if ((session != null) && (session.isCreator()))
    {
      FacePreloadBaseAdapter$FaceInfo faceInfo = new FacePreloadBaseAdapter$FaceInfo(this);
      faceInfo.uin = session.receiverUin;
      faceInfo.faceType = 1;
      return faceInfo;
    }
    return null;
  }
  
  public Object getItem(int position)
  {
    return getSession(position);
  }
  
  public long getItemId(int position)
  {
    // The position doubles as the id, so ids change whenever the list changes.
    return position;
  }
  
  public SecMsgSession getSession(int position)
  {
    // Negative or out-of-range positions, and a released adapter, yield null instead of throwing;
    // the click handlers rely on this for positions held by recycled rows.
    if ((this.sessions != null) && (position >= 0) && (position < this.sessions.size())) {
      return (SecMsgSession)this.sessions.get(position);
    }
    return null;
  }
  
  public View getView(int paramInt, View convertView, ViewGroup parent)
  {
    Object holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.sec_msg_session_item, parent, false);
      holder = new SecMsgSessionListAdapter$ViewHolder();
      ((SecMsgSessionListAdapter$ViewHolder)holder).paperView = convertView.findViewById(R.id.sec_msg_item_paper);
      ((SecMsgSessionListAdapter$ViewHolder)holder).unreadDot = ((ImageView)convertView.findViewById(R.id.sec_msg_item_unread));
      ((SecMsgSessionListAdapter$ViewHolder)holder).msgCountText = ((TextView)convertView.findViewById(R.id.sec_msg_item_count));
      ((SecMsgSessionListAdapter$ViewHolder)holder).subjectText = ((TextView)convertView.findViewById(R.id.sec_msg_item_subject));
      ((SecMsgSessionListAdapter$ViewHolder)holder).avatarIcon = ((ImageView)convertView.findViewById(R.id.sec_msg_item_avatar));
      ((SecMsgSessionListAdapter$ViewHolder)holder).shieldIcon = ((ImageView)convertView.findViewById(R.id.sec_msg_item_shield));
      ((SecMsgSessionListAdapter$ViewHolder)holder).nameText = ((TextView)convertView.findViewById(R.id.sec_msg_item_name));
      ((SecMsgSessionListAdapter$ViewHolder)holder).statusIcon = ((ImageView)convertView.findViewById(R.id.sec_msg_item_status));
      ((SecMsgSessionListAdapter$ViewHolder)holder).lockedOverlay = convertView.findViewById(R.id.sec_msg_item_locked);
      ((SecMsgSessionListAdapter$ViewHolder)holder).paperIcon = ((ImageView)convertView.findViewById(R.id.sec_msg_item_paper_icon));
      ((SecMsgSessionListAdapter$ViewHolder)holder).paperBadge = ((ImageView)convertView.findViewById(R.id.sec_msg_item_paper_badge));
      ((SecMsgSessionListAdapter$ViewHolder)holder).actionView = convertView.findViewById(R.id.sec_msg_item_action);
      ((SecMsgSessionListAdapter$ViewHolder)holder).extraIcon = ((ImageView)convertView.findViewById(R.id.sec_msg_item_extra));
      // The holder rides on the row view so that recycled rows skip findViewById and the click
      // handlers can recover the row's position.
      convertView.setTag(holder);
    }
    else
    {
      holder = (SecMsgSessionListAdapter$ViewHolder)convertView.getTag();
    }
    ((SecMsgSessionListAdapter$ViewHolder)holder).position = paramInt;
    SecMsgSession session = getSession(paramInt);
    if (session != null)
    {
      ((SecMsgSessionListAdapter$ViewHolder)holder).sessionId = session.id;
      ((SecMsgSessionListAdapter$ViewHolder)holder).uin = session.receiverUin;
      ((SecMsgSessionListAdapter$ViewHolder)holder).paperView.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)holder).unreadDot.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)holder).msgCountText.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)holder).shieldIcon.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)holder).lockedOverlay.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)holder).actionView.setVisibility(View.GONE);
      // Creators always see the full row; a received session shows it only after it has been
      // opened.
      if ((session.isCreator()) || (session.isOpen))
      {
        ((SecMsgSessionListAdapter$ViewHolder)holder).paperView.setVisibility(View.VISIBLE);
        ((SecMsgSessionListAdapter$ViewHolder)holder).paperView.setBackgroundDrawable(SecMsgUtil.getPaperDrawable(this.app.getApplication().getResources(), session.paperId, 201, session.isCreator()));
        ((SecMsgSessionListAdapter$ViewHolder)holder).subjectText.setText(session.subject);
        // The total count is shown only when nothing is unread, so the unread dot and the count
        // never appear together. Counts above 30 are capped: 45 shows "30+", while 30 shows "30".
        if ((session.unreadCount <= 0) && (session.msgCount > 0))
        {
          String msgCount = String.valueOf(session.msgCount);
          String countText = msgCount;
          if (session.msgCount > 30) {
            countText = "30+";
          }
          ((SecMsgSessionListAdapter$ViewHolder)holder).msgCountText.setVisibility(View.VISIBLE);
          ((SecMsgSessionListAdapter$ViewHolder)holder).msgCountText.setText(countText);
        }
        SecMsgSessionListAdapter$ViewHolder viewHolder = (SecMsgSessionListAdapter$ViewHolder)holder;
        if (session.unreadCount > 0) {
          // paramInt is reused here as a visibility value: 0 is View.VISIBLE and 8 is View.GONE.
          paramInt = 0;
        } else {
          paramInt = 8;
        }
        viewHolder.unreadDot.setVisibility(paramInt);
        if (session.isCreator())
        {
          ((SecMsgSessionListAdapter$ViewHolder)holder).avatarIcon.setImageBitmap(loadFace(1, session.receiverUin));
          ((SecMsgSessionListAdapter$ViewHolder)holder).nameText.setText(session.getReceiverName(this.app));
        }
        else
        {
          ((SecMsgSessionListAdapter$ViewHolder)holder).avatarIcon.setImageDrawable(this.app.getApplication().getResources().getDrawable(R.drawable.sec_msg_anonymous_face));
          ((SecMsgSessionListAdapter$ViewHolder)holder).nameText.setText(R.string.sec_msg_anonymous);
        }
        viewHolder = (SecMsgSessionListAdapter$ViewHolder)holder;
        if (session.isShield) {
          paramInt = 0;
        } else {
          paramInt = 8;
        }
        viewHolder.shieldIcon.setVisibility(paramInt);
        if (this.secMsgManager != null) {
          // Picks the status icon from the manager's state: 2 and 1 give fixed icons, and 0 gives
          // a sent icon for creators and a read icon otherwise. Any other value leaves the icon as
          // it was.
          switch (this.secMsgManager.getSessionState(session.id))
          {
          default: 
            break;
          case 2: 
            ((SecMsgSessionListAdapter$ViewHolder)holder).statusIcon.setImageResource(R.drawable.sec_msg_state_shield);
            break;
          case 1: 
            ((SecMsgSessionListAdapter$ViewHolder)holder).statusIcon.setImageResource(R.drawable.sec_msg_state_unread);
            break;
          case 0: 
            if (session.isCreator()) {
              ((SecMsgSessionListAdapter$ViewHolder)holder).statusIcon.setImageResource(R.drawable.sec_msg_state_sent);
            } else {
              ((SecMsgSessionListAdapter$ViewHolder)holder).statusIcon.setImageResource(R.drawable.sec_msg_state_read);
            }
            break;
          }
        }
      }
      else
      {
        // received session not opened yet: show only the sealed paper
        ((SecMsgSessionListAdapter$ViewHolder)holder).lockedOverlay.setVisibility(View.VISIBLE);
        // Converts the long paper id to an array index; for example, paperId 2 gives index 1 and
        // the second sealed icon and badge, while 0 or any id past the arrays gives resource id 0.
        paramInt = (int)(session.paperId - 1L);
        int paperIconId;
        if ((paramInt >= 0) && (paramInt < paperIconIds.length)) {
          paperIconId = paperIconIds[paramInt];
        } else {
          paperIconId = 0;
        }
        int paperBadgeId;
        if ((paramInt >= 0) && (paramInt < paperBadgeIconIds.length)) {
          paperBadgeId = paperBadgeIconIds[paramInt];
        } else {
          paperBadgeId = 0;
        }
        ((SecMsgSessionListAdapter$ViewHolder)holder).paperBadge.setImageResource(paperBadgeId);
        ((SecMsgSessionListAdapter$ViewHolder)holder).paperIcon.setImageResource(paperIconId);
      }
      // Listeners are attached only to rows with a session; a recycled row bound to a missing
      // session keeps whatever listeners it had.
      convertView.setOnLongClickListener(this);
      convertView.setOnClickListener(this);
    }
    return convertView;
  }
  
  public boolean onLongClick(View view)
  {
    if (view == null) {
      return false;
    }
    // The tag is the holder set in getView; its position is the one last bound, so the session is
    // looked up again to confirm it still exists.
    SecMsgSessionListAdapter$ViewHolder holder = (SecMsgSessionListAdapter$ViewHolder)view.getTag();
    if (holder != null)
    {
      SecMsgSession session = getSession(holder.position);
      if (session != null)
      {
        holder.actionView.setVisibility(View.VISIBLE);
        this.selectedPosition = holder.position;
      }
    }
    // Returns true even when no session is found, so the long press is always consumed.
    return true;
  }
  
  public void onClick(View view)
  {
    if (view == null) {
      return;
    }
    SecMsgSessionListAdapter$ViewHolder holder = (SecMsgSessionListAdapter$ViewHolder)view.getTag();
    if (holder == null) {
      return;
    }
    SecMsgSession session = getSession(holder.position);
    if ((session != null) && (this.app != null))
    {
      // Reports the click with two flags: whether the session was open and whether it had unread
      // messages. Both are read before the session is marked read.
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "AnonyMsg", "enter_aio", 0, 1, session.isOpen ? "1" : "0", session.unreadCount > 0 ? "1" : "0", "", "");
      // Marks the session read only when it is unopened or has unread messages, so already read
      // sessions cause no manager call.
      if ((this.secMsgManager != null) && ((!session.isOpen) || (session.unreadCount > 0))) {
        this.secMsgManager.markSessionRead(session.id);
      }
      Intent intent = new Intent(this.activity, SecMsgSessionAIOActivity.class);
      // The next screen receives the session id under the key sec_msg_session_ssid.
      intent.putExtra("sec_msg_session_ssid", session.id);
      this.activity.startActivity(intent);
    }
  }
  
  public void release()
  {
    // Base cleanup runs first, while the fields are still set; afterwards getCount returns 0 and
    // getSession returns null.
    super.release();
    this.app = null;
    this.activity = null;
    this.inflater = null;
    this.secMsgManager = null;
    this.inflater = null;
    if (this.sessions != null)
    {
      // Clearing before dropping the reference also empties a list passed in through setSessions.
      this.sessions.clear();
      this.sessions = null;
    }
  }
  
  public void removeSession(int position)
  {
    // The bound allows position equal to size, but getSession returns null there, so that case
    // does nothing.
    if ((this.sessions != null) && (position <= this.sessions.size()))
    {
      SecMsgSession session = getSession(position);
      // The activity refresh runs only when both the manager and the session are present, and it
      // is skipped once release has set the activity to null.
      if ((this.secMsgManager != null) && (session != null))
      {
        this.secMsgManager.getSessionState(session.id);
        if (this.activity != null) {
          this.activity.refreshList();
        }
      }
    }
  }
  
  public void setSessions(List<SecMsgSession> sessionList)
  {
    // Keeps the caller's list itself, not a copy, so later changes to it show up in getCount and
    // getView; null is allowed and reads as empty.
    this.sessions = sessionList;
  }
}
