/*
 * Lists the user's troops for member selection and, on a tap, sends the chosen troop's uin and
 * name to another frame. onCreate creates the face decoder, loads troopList from the friend
 * manager (empty if none) and then attaches the adapter. loadTroopFace shows the app's existing
 * troop drawable, or a shared default while it queues a decode. onDecodeTaskCompleted puts the
 * decoded bitmap into the matching visible row. The frame reports no group uin and no member list.
 */
package com.tencent.mobileqq.activity.selectmember;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.FaceDecoder.DecodeTaskCompletionListener;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mobileqq.activity.selectmember.TroopListAdapter;
import unnamed.TroopViewHolder;

public class TroopListInnerFrame
  extends SelectMemberInnerFrame
  implements View.OnClickListener, FaceDecoder.DecodeTaskCompletionListener
{
  /**
   * Created on first need and shared by every row that lacks a face.
   */
  BitmapDrawable defaultTroopFace;
  FaceDecoder faceDecoder;
  private TroopListAdapter adapter;
  public ArrayList troopList;
  public XListView listView;
  
  /**
   * Static bridge so code outside the class can load a row's face through the private
   * loadTroopFace.
   */
  public static void access$200(TroopListInnerFrame frame, String troopUin, int position, ImageView view)
  {
    frame.loadTroopFace(troopUin, position, view);
  }
  
  public TroopListInnerFrame(Context context)
  {
    super(context);
  }
  
  public TroopListInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public TroopListInnerFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  public void onDecodeTaskCompleted(int remainingTasks, int faceType, String uin, Bitmap bitmap)
  {
    // Before onCreate sets listView, decode callbacks are ignored.
    if (this.listView != null)
    {
      int childCount = this.listView.getChildCount();
      int i = 0;
      while (i < childCount)
      {
        View child = this.listView.getChildAt(i);
        if (child != null)
        {
          Object tag = child.getTag();
          if ((tag != null) && ((tag instanceof TroopViewHolder)))
          {
            TroopViewHolder holder = (TroopViewHolder)tag;
            // Stops at the first visible row whose holder uin matches.
            if ((uin != null) && (uin.equals(holder.troopUin)))
            {
              holder.face.setImageBitmap(bitmap);
              return;
            }
          }
        }
        i += 1;
      }
    }
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.select_member_xlistview);
    // The decoder exists before the adapter is attached, so face loads for bound rows can reach
    // it.
    this.faceDecoder = new FaceDecoder(this.activity, this.app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    this.listView = ((XListView)findViewById(R.id.select_member_troop_list));
    this.listView.setSelector(R.color.discussion_member_list_selector);
    // Runs before the adapter is created, so troopList is never null by then.
    loadTroopList();
    this.adapter = new TroopListAdapter(this, null);
    this.listView.setAdapter(this.adapter);
  }
  
  private void loadTroopFace(String troopUin, int position, ImageView view)
  {
    Drawable drawable = this.app.getTroopFaceDrawable(troopUin);
    if (drawable == null)
    {
      // While the decoder is paused nothing is queued, and the row keeps the default until
      // loadTroopFace runs for it again.
      if (!this.faceDecoder.isPausing()) {
        this.faceDecoder.requestDecode(troopUin, 4, false);
      }
      if (this.defaultTroopFace == null) {
        this.defaultTroopFace = new BitmapDrawable(ImageUtil.getDefaultTroopFaceBitmap());
      }
      view.setImageDrawable(this.defaultTroopFace);
    }
    else
    {
      view.setImageDrawable(drawable);
    }
  }
  
  @Override
  public void onStart(Bundle bundle)
  {
    super.onStart(bundle);
    this.activity.setupTitleBar(true, this.activity.getString(R.string.select_member_troop_list_back), this.activity.getString(R.string.select_member_troop_list_title));
  }
  
  @Override
  public void onDestroy()
  {
    // Null-guarded, then destroyed before the superclass teardown.
    if (this.faceDecoder != null) {
      this.faceDecoder.destroy();
    }
    super.onDestroy();
  }
  
  @Override
  public void refresh()
  {
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public String getGroupUin()
  {
    // A troop list has no single group, so both getters return null.
    return null;
  }
  
  @Override
  public List getMemberList()
  {
    return null;
  }
  
  private void loadTroopList()
  {
    FriendManager friendManager = (FriendManager)this.app.getManager(6);
    if (friendManager != null) {
      // Used as returned; a missing manager or a null result falls back to an empty list below.
      this.troopList = friendManager.getFriendUinsOf("-1003");
    }
    if (this.troopList == null) {
      this.troopList = new ArrayList();
    }
  }
  
  @Override
  public void onClick(View view)
  {
    TroopViewHolder holder = (TroopViewHolder)view.getTag();
    if ((holder != null) && (holder.troopInfo != null))
    {
      TroopInfo troopInfo = holder.troopInfo;
      if (troopInfo != null)
      {
        Bundle args = new Bundle();
        // Both values are stored as strings for frame 8, which receives them as its start
        // arguments.
        args.putString("group_uin", troopInfo.troopuin);
        args.putString("group_name", troopInfo.troopname);
        this.frameManager.switchToFrame(8, args);
      }
    }
  }
}
