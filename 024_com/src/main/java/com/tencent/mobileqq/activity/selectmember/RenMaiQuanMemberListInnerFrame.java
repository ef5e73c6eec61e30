/*
 * Shows the members of one circle group as a selectable list with avatars. onCreate builds the
 * list, a search header and the adapter, and registers a group observer on the circle manager.
 * onStart reads the group uin and name from the bundle, has the manager fill memberList, and
 * creates the face decoder. Scrolling pauses the decoder, a return to state 0 refills visible
 * avatars from cache or queues decodes, and finished decodes are pushed into matching rows. The
 * scroll, decode and destroy handlers use faceDecoder, which only onStart creates.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.CircleManager;
import com.tencent.mobileqq.data.CircleBuddy;
import com.tencent.mobileqq.service.circle.IGroupObserver;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.FaceDecoder$DecodeTaskCompletionListener;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView$OnScrollListener;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MemberListGroupObserver;
import unnamed.MemberListAdapter2;
import unnamed.MemberViewHolder2;

public class RenMaiQuanMemberListInnerFrame
  extends SelectMemberInnerFrame
  implements View.OnClickListener, View.OnTouchListener, FaceDecoder$DecodeTaskCompletionListener, AbsListView$OnScrollListener
{
  /**
   * Placeholder avatar for rows whose face is not cached yet; loaded once in onCreate.
   */
  public Bitmap defaultFace;
  EditText searchBox;
  public CircleManager circleManager;
  public FaceDecoder faceDecoder;
  
  public RenMaiQuanMemberListInnerFrame(Context context)
  {
    super(context);
  }
  
  public RenMaiQuanMemberListInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public RenMaiQuanMemberListInnerFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public MemberListAdapter2 adapter;
  /**
   * Filled in place by loadGroupMembers in onStart.
   */
  public ArrayList memberList = new ArrayList();
  public int groupUin;
  String groupName;
  /**
   * Last state reported to onScrollStateChanged; onDecodeTaskCompleted reads it to skip updates.
   */
  public int scrollState = 0;
  XListView listView;
  /**
   * Observer built around this frame; registered in onCreate and removed in onDestroy.
   */
  IGroupObserver groupObserver = new MemberListGroupObserver(this);
  
  @Override
  public void onDecodeTaskCompleted(int remainingTasks, int faceType, String uin, Bitmap bitmap)
  {
    // Decoded faces are not applied while the list is flinging
    if ((bitmap != null) && (this.scrollState != 2))
    {
      // Only attached child views are scanned, so a face for a member not on screen is not applied
      // here. There is no early exit, so every visible row with that uin is updated.
      int childCount = this.listView.getChildCount();
      int i = 0;
      while (i < childCount)
      {
        Object tag = this.listView.getChildAt(i).getTag();
        // Children whose tag is not a member holder are skipped.
        if ((tag != null) && ((tag instanceof MemberViewHolder2)))
        {
          MemberViewHolder2 holder = (MemberViewHolder2)tag;
          if (holder.buddy.uin.equals(uin)) {
            holder.avatar.setImageBitmap(bitmap);
          }
        }
        i += 1;
      }
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int state)
  {
    this.scrollState = state;
    // Any non-zero state stops decoding and drops queued requests. Rows keep the images they
    // already show.
    if (this.scrollState != 0)
    {
      this.faceDecoder.pause();
      this.faceDecoder.cancelPendingRequests();
      return;
    }
    if (this.faceDecoder.isPausing()) {
      this.faceDecoder.resume();
    }
    // Back at state 0, each visible row gets its cached face. On a cache miss a decode is
    // requested and defaultFace is shown until onDecodeTaskCompleted replaces it.
    int childCount = this.listView.getChildCount();
    int i = 0;
    while (i < childCount)
    {
      MemberViewHolder2 holder = (MemberViewHolder2)this.listView.getChildAt(i).getTag();
      if (holder != null)
      {
        Bitmap bitmap = this.faceDecoder.getBitmapFromCache(1, holder.buddy.uin);
        if (bitmap == null)
        {
          this.faceDecoder.requestDecodeFace(holder.buddy.uin, 1, true, (byte)1);
          bitmap = this.defaultFace;
        }
        holder.avatar.setImageBitmap(bitmap);
      }
      i += 1;
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(2130904102);
    this.listView = ((XListView)findViewById(2131300319));
    this.listView.setSelector(2131361835);
    this.listView.setOnScrollListener(this);
    // Inflated with the list as layout parent but not attached, so that addHeaderView can add it.
    RelativeLayout header = (RelativeLayout)this.activity.getLayoutInflater().inflate(2130904073, this.listView, false);
    this.searchBox = ((EditText)header.findViewById(2131298877));
    // The box takes a touch listener instead of text input. onTouch consumes every event and opens
    // the activity's search on release.
    this.searchBox.setOnTouchListener(this);
    ((TextView)header.findViewById(2131300272)).setText(2131495569);
    ((Button)header.findViewById(2131297506)).setVisibility(8);
    this.listView.addHeaderView(header);
    this.adapter = new MemberListAdapter2(this, null);
    this.listView.setAdapter(this.adapter);
    // The manager may be null here, and then no observer is registered.
    this.circleManager = ((CircleManager)this.app.getManager(31));
    if (this.circleManager != null) {
      this.circleManager.addGroupObserver(this.groupObserver);
    }
    this.defaultFace = ImageUtil.getDefaultFaceBitmap();
  }
  
  @Override
  public void onStart(Bundle bundle)
  {
    super.onStart(bundle);
    this.listView.setSelection(0);
    // The uin is read as an int and the name as a string from the caller's bundle.
    this.groupUin = bundle.getInt("group_uin");
    this.groupName = bundle.getString("group_name");
    this.activity.setupTitleBar(true, "人脉圈", this.groupName);
    // A non-zero result is mapped through getLoadState. State 0 shows a progress dialog, state -2
    // shows a toast offset below the title bar, and any other state does nothing.
    int result = this.circleManager.loadGroupMembers(this.groupUin, this.memberList, true);
    if (result != 0)
    {
      int state = this.circleManager.getLoadState(result);
      if (state == 0) {
        this.activity.showProgressDialog();
      } else if (state == -2) {
        QQToast.makeText(this.activity, this.activity.getString(2131495300), 0).showWithOffset(this.activity.titleBar.getHeight());
      }
    }
    // A new decoder is created on each onStart, with this frame as its completion listener.
    this.faceDecoder = new FaceDecoder(this.activity, this.app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    // Redraws the list with whatever loadGroupMembers has already put into memberList.
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Pending requests are cancelled and the decoder paused before it is destroyed. The observer
    // is then removed so the manager stops calling this frame.
    this.faceDecoder.cancelPendingRequests();
    this.faceDecoder.pause();
    this.faceDecoder.destroy();
    this.circleManager.removeGroupObserver(this.groupObserver);
  }
  
  @Override
  public void refresh()
  {
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public String getGroupUin()
  {
    // The int uin in decimal, e.g. 12345 becomes "12345".
    return String.valueOf(this.groupUin);
  }
  
  @Override
  public List getMemberList()
  {
    // Asks the manager directly with fixed arguments instead of returning memberList.
    return this.circleManager.getBuddies(-1000, 1);
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Action 1 is ACTION_UP, so search opens once per tap, not on press or move.
    if (event.getAction() == 1)
    {
      this.activity.openSearch();
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "Network_circle", "Mutichat_circle_search", 0, 0, "1", "", "", "");
    }
    return true;
  }
  
  @Override
  public void onClick(View view)
  {
    MemberViewHolder2 holder = (MemberViewHolder2)view.getTag();
    if ((holder != null) && (holder.buddy != null))
    {
      CircleBuddy buddy = holder.buddy;
      // Members in unselectableUins cannot be toggled; a null set leaves everyone selectable. The
      // checkbox mirrors the state returned by toggleSelection.
      if ((this.activity.unselectableUins == null) || (!this.activity.unselectableUins.contains(buddy.uin)))
      {
        boolean checked = this.activity.toggleSelection(buddy.uin, this.circleManager.getBuddyName(buddy), 3, "-1");
        holder.checkBox.setChecked(checked);
      }
    }
  }
}
