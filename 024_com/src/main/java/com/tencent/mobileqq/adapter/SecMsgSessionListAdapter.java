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
  private static final int[] paperBadgeIconIds = { R.drawable.sec_msg_paper1_badge, R.drawable.sec_msg_paper2_badge, R.drawable.sec_msg_paper3_badge };
  private static final int[] paperIconIds = { R.drawable.sec_msg_paper1, R.drawable.sec_msg_paper2, R.drawable.sec_msg_paper3 };
  private SecMsgSessionListActivity activity;
  private QQAppInterface app;
  private LayoutInflater inflater;
  private SecMsgManager secMsgManager = null;
  private List<SecMsgSession> sessions = new ArrayList();
  public int selectedPosition = -1;
  
  public SecMsgSessionListAdapter(SecMsgSessionListActivity paramSecMsgSessionListActivity, QQAppInterface paramQQAppInterface, XListView paramXListView)
  {
    super(paramSecMsgSessionListActivity, paramQQAppInterface, paramXListView, 1, true);
    this.activity = paramSecMsgSessionListActivity;
    this.inflater = LayoutInflater.from(paramSecMsgSessionListActivity);
    this.app = paramQQAppInterface;
    this.secMsgManager = ((SecMsgManager)this.app.getManager(53));
  }
  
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
  protected Object getFaceKey(int paramInt)
  {
    SecMsgSession localSecMsgSession = getSession(paramInt);
    // Only creator sessions preload a face, keyed by the receiver; received sessions use a fixed
    // drawable, so returning null skips preloading for them.
    if ((localSecMsgSession != null) && (localSecMsgSession.isCreator()))
    {
      FacePreloadBaseAdapter$FaceInfo localFaceInfo = new FacePreloadBaseAdapter$FaceInfo(this);
      localFaceInfo.uin = localSecMsgSession.receiverUin;
      localFaceInfo.faceType = 1;
      return localFaceInfo;
    }
    return null;
  }
  
  public Object getItem(int paramInt)
  {
    return getSession(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public SecMsgSession getSession(int paramInt)
  {
    if ((this.sessions != null) && (paramInt >= 0) && (paramInt < this.sessions.size())) {
      return (SecMsgSession)this.sessions.get(paramInt);
    }
    return null;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Object localObject;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.sec_msg_session_item, paramViewGroup, false);
      localObject = new SecMsgSessionListAdapter$ViewHolder();
      ((SecMsgSessionListAdapter$ViewHolder)localObject).paperView = paramView.findViewById(R.id.sec_msg_item_paper);
      ((SecMsgSessionListAdapter$ViewHolder)localObject).unreadDot = ((ImageView)paramView.findViewById(R.id.sec_msg_item_unread));
      ((SecMsgSessionListAdapter$ViewHolder)localObject).msgCountText = ((TextView)paramView.findViewById(R.id.sec_msg_item_count));
      ((SecMsgSessionListAdapter$ViewHolder)localObject).subjectText = ((TextView)paramView.findViewById(R.id.sec_msg_item_subject));
      ((SecMsgSessionListAdapter$ViewHolder)localObject).avatarIcon = ((ImageView)paramView.findViewById(R.id.sec_msg_item_avatar));
      ((SecMsgSessionListAdapter$ViewHolder)localObject).shieldIcon = ((ImageView)paramView.findViewById(R.id.sec_msg_item_shield));
      ((SecMsgSessionListAdapter$ViewHolder)localObject).nameText = ((TextView)paramView.findViewById(R.id.sec_msg_item_name));
      ((SecMsgSessionListAdapter$ViewHolder)localObject).statusIcon = ((ImageView)paramView.findViewById(R.id.sec_msg_item_status));
      ((SecMsgSessionListAdapter$ViewHolder)localObject).lockedOverlay = paramView.findViewById(R.id.sec_msg_item_locked);
      ((SecMsgSessionListAdapter$ViewHolder)localObject).paperIcon = ((ImageView)paramView.findViewById(R.id.sec_msg_item_paper_icon));
      ((SecMsgSessionListAdapter$ViewHolder)localObject).paperBadge = ((ImageView)paramView.findViewById(R.id.sec_msg_item_paper_badge));
      ((SecMsgSessionListAdapter$ViewHolder)localObject).actionView = paramView.findViewById(R.id.sec_msg_item_action);
      ((SecMsgSessionListAdapter$ViewHolder)localObject).extraIcon = ((ImageView)paramView.findViewById(R.id.sec_msg_item_extra));
      paramView.setTag(localObject);
    }
    else
    {
      localObject = (SecMsgSessionListAdapter$ViewHolder)paramView.getTag();
    }
    ((SecMsgSessionListAdapter$ViewHolder)localObject).position = paramInt;
    SecMsgSession localSecMsgSession = getSession(paramInt);
    // If the position has no session the row is returned without binding data or click listeners,
    // still showing whatever a recycled view held.
    if (localSecMsgSession != null)
    {
      ((SecMsgSessionListAdapter$ViewHolder)localObject).sessionId = localSecMsgSession.id;
      ((SecMsgSessionListAdapter$ViewHolder)localObject).uin = localSecMsgSession.receiverUin;
      ((SecMsgSessionListAdapter$ViewHolder)localObject).paperView.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)localObject).unreadDot.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)localObject).msgCountText.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)localObject).shieldIcon.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)localObject).lockedOverlay.setVisibility(View.GONE);
      ((SecMsgSessionListAdapter$ViewHolder)localObject).actionView.setVisibility(View.GONE);
      // Only sessions this user created, or received ones already opened, show their paper,
      // subject, counts and sender; unopened received ones skip to the sealed layout below.
      if ((localSecMsgSession.isCreator()) || (localSecMsgSession.isOpen))
      {
        ((SecMsgSessionListAdapter$ViewHolder)localObject).paperView.setVisibility(View.VISIBLE);
        ((SecMsgSessionListAdapter$ViewHolder)localObject).paperView.setBackgroundDrawable(SecMsgUtil.getPaperDrawable(this.app.getApplication().getResources(), localSecMsgSession.paperId, 201, localSecMsgSession.isCreator()));
        ((SecMsgSessionListAdapter$ViewHolder)localObject).subjectText.setText(localSecMsgSession.subject);
        // The total count shows only when nothing is unread, so the count text and the unread dot
        // never appear together.
        if ((localSecMsgSession.unreadCount <= 0) && (localSecMsgSession.msgCount > 0))
        {
          String str = String.valueOf(localSecMsgSession.msgCount);
          String countText = str;
          // Counts above 30 are capped in the text: 31 shows "30+", while exactly 30 shows "30".
          if (localSecMsgSession.msgCount > 30) {
            countText = "30+";
          }
          ((SecMsgSessionListAdapter$ViewHolder)localObject).msgCountText.setVisibility(View.VISIBLE);
          ((SecMsgSessionListAdapter$ViewHolder)localObject).msgCountText.setText(countText);
        }
        SecMsgSessionListAdapter$ViewHolder localViewHolder = (SecMsgSessionListAdapter$ViewHolder)localObject;
        // paramInt is reused as a visibility value here; the row position was already saved in the
        // holder, so overwriting it is harmless for the rest of this method.
        if (localSecMsgSession.unreadCount > 0) {
          paramInt = 0;
        } else {
          paramInt = 8;
        }
        localViewHolder.unreadDot.setVisibility(paramInt);
        if (localSecMsgSession.isCreator())
        {
          ((SecMsgSessionListAdapter$ViewHolder)localObject).avatarIcon.setImageBitmap(loadFace(1, localSecMsgSession.receiverUin));
          ((SecMsgSessionListAdapter$ViewHolder)localObject).nameText.setText(localSecMsgSession.getReceiverName(this.app));
        }
        else
        {
          ((SecMsgSessionListAdapter$ViewHolder)localObject).avatarIcon.setImageDrawable(this.app.getApplication().getResources().getDrawable(R.drawable.sec_msg_anonymous_face));
          ((SecMsgSessionListAdapter$ViewHolder)localObject).nameText.setText(R.string.sec_msg_anonymous);
        }
        localViewHolder = (SecMsgSessionListAdapter$ViewHolder)localObject;
        if (localSecMsgSession.isShield) {
          paramInt = 0;
        } else {
          paramInt = 8;
        }
        localViewHolder.shieldIcon.setVisibility(paramInt);
        if (this.secMsgManager != null) {
          // The status icon is only set for states 0, 1 and 2; any other state leaves the icon
          // from the recycled row, and no icon is set when the manager is null.
          switch (this.secMsgManager.getSessionState(localSecMsgSession.id))
          {
          default: 
            break;
          case 2: 
            ((SecMsgSessionListAdapter$ViewHolder)localObject).statusIcon.setImageResource(R.drawable.sec_msg_state_shield);
            break;
          case 1: 
            ((SecMsgSessionListAdapter$ViewHolder)localObject).statusIcon.setImageResource(R.drawable.sec_msg_state_unread);
            break;
          case 0: 
            if (localSecMsgSession.isCreator()) {
              ((SecMsgSessionListAdapter$ViewHolder)localObject).statusIcon.setImageResource(R.drawable.sec_msg_state_sent);
            } else {
              ((SecMsgSessionListAdapter$ViewHolder)localObject).statusIcon.setImageResource(R.drawable.sec_msg_state_read);
            }
            break;
          }
        }
      }
      else
      {
        // received session not opened yet: show only the sealed paper
        ((SecMsgSessionListAdapter$ViewHolder)localObject).lockedOverlay.setVisibility(View.VISIBLE);
        // paperId is 1-based: paperId 1 picks index 0, and 3 picks index 2; any value outside 1..3
        // gives index -1 or past the end and falls back to resource 0.
        paramInt = (int)(localSecMsgSession.paperId - 1L);
        int i;
        // Both lookups share one index but are bounds-checked separately, so the two arrays may
        // differ in length without throwing.
        if ((paramInt >= 0) && (paramInt < paperIconIds.length)) {
          i = paperIconIds[paramInt];
        } else {
          i = 0;
        }
        int j;
        if ((paramInt >= 0) && (paramInt < paperBadgeIconIds.length)) {
          j = paperBadgeIconIds[paramInt];
        } else {
          j = 0;
        }
        ((SecMsgSessionListAdapter$ViewHolder)localObject).paperBadge.setImageResource(j);
        ((SecMsgSessionListAdapter$ViewHolder)localObject).paperIcon.setImageResource(i);
      }
      // Listeners are set on the whole row and read the holder tag, so clicks resolve to the
      // position saved above, not to a captured session.
      paramView.setOnLongClickListener(this);
      paramView.setOnClickListener(this);
    }
    return paramView;
  }
  
  public boolean onLongClick(View paramView)
  {
    if (paramView == null) {
      return false;
    }
    SecMsgSessionListAdapter$ViewHolder localViewHolder = (SecMsgSessionListAdapter$ViewHolder)paramView.getTag();
    if (localViewHolder != null)
    {
      SecMsgSession localSecMsgSession = getSession(localViewHolder.position);
      if (localSecMsgSession != null)
      {
        localViewHolder.actionView.setVisibility(View.VISIBLE);
        // selectedPosition is only ever set here, never reset by this class; it remains -1 until
        // the first long press on a valid row.
        this.selectedPosition = localViewHolder.position;
      }
    }
    // The long press is consumed even when no session is found, so no click follows it.
    return true;
  }
  
  public void onClick(View paramView)
  {
    if (paramView == null) {
      return;
    }
    SecMsgSessionListAdapter$ViewHolder localViewHolder = (SecMsgSessionListAdapter$ViewHolder)paramView.getTag();
    if (localViewHolder == null) {
      return;
    }
    SecMsgSession localSecMsgSession = getSession(localViewHolder.position);
    if ((localSecMsgSession != null) && (this.app != null))
    {
      // The two flags report whether the session was open and whether it had unread messages at
      // the moment of the click.
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "AnonyMsg", "enter_aio", 0, 1, localSecMsgSession.isOpen ? "1" : "0", localSecMsgSession.unreadCount > 0 ? "1" : "0", "", "");
      // Mark read when opening a session that was never opened or still has unread messages;
      // otherwise the call is skipped.
      if ((this.secMsgManager != null) && ((!localSecMsgSession.isOpen) || (localSecMsgSession.unreadCount > 0))) {
        this.secMsgManager.markSessionRead(localSecMsgSession.id);
      }
      Intent localIntent = new Intent(this.activity, SecMsgSessionAIOActivity.class);
      // The target activity receives the session id under this extra key.
      localIntent.putExtra("sec_msg_session_ssid", localSecMsgSession.id);
      this.activity.startActivity(localIntent);
    }
  }
  
  /**
   * After release, sessions is null; getCount and getSession treat null as an empty list, and
   * clicks stop because app is null.
   */
  public void release()
  {
    super.release();
    this.app = null;
    this.activity = null;
    this.inflater = null;
    this.secMsgManager = null;
    this.inflater = null;
    if (this.sessions != null)
    {
      this.sessions.clear();
      this.sessions = null;
    }
  }
  
  public void removeSession(int paramInt)
  {
    // The bound allows paramInt equal to size, but getSession returns null there, so that case
    // does nothing.
    if ((this.sessions != null) && (paramInt <= this.sessions.size()))
    {
      SecMsgSession localSecMsgSession = getSession(paramInt);
      if ((this.secMsgManager != null) && (localSecMsgSession != null))
      {
        // Only the manager's state is read here; the list shown changes only through
        // refreshSessionList on the activity.
        this.secMsgManager.getSessionState(localSecMsgSession.id);
        if (this.activity != null) {
          this.activity.refreshList();
        }
      }
    }
  }
  
  public void setSessions(List<SecMsgSession> paramList)
  {
    // The list is kept by reference, not copied, so later changes by the caller show up in this
    // adapter.
    this.sessions = paramList;
  }
}
