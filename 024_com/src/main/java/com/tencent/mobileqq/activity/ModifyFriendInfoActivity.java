/*
 * Edits a friend's remark and group. It reads the friend's uin and display name from the launching
 * intent, starts a load thread and a request thread for the friend's data, and wires the name,
 * remark and group rows to one shared click listener. Results for request 1000 and for
 * MoveToGroupActivity (request 0) come back through onActivityResult. That method updates the
 * shown text and, for the remark, sends it through the friend-list handler. The friend-list
 * observer stays registered from onCreate to onDestroy.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.utils.NetworkUtil;

import unnamed.FriendInfoHandler;
import unnamed.FriendInfoLoadThread;
import unnamed.FriendInfoRequestThread;
import unnamed.RightViewClickListener;

public class ModifyFriendInfoActivity extends IphoneTitleBarActivity
{
  private static final int REQUEST_FOR_BEIZHU = 1000;
  static final int UPDATE_BEIZHU = 1;
  static final int UPDATE_FENZU = 2;
  private float density;
  public String friendUin;
  public TextView groupNameText;
  public int groupIndex = -1;
  public String remarkName = "";
  View.OnClickListener rightClickListener = new RightViewClickListener(this);
  public Handler handler = new FriendInfoHandler(this);

  private ImageWorker imageWorker;
  private View nameRow;
  private View groupRow;
  private View remarkRow;
  public String nickName;
  public String displayName;
  private View.OnClickListener rowClickListener = new RowClickListener(this);
  FriendListObserver friendListObserver = new FriendInfoObserver(this);
  public TextView remarkText;
  TextView titleView;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A result without data is ignored, whatever the codes are.
    if (data == null)
      return;
    // -1 is Activity.RESULT_OK and 1000 is the value of REQUEST_FOR_BEIZHU; the new remark arrives
    // in the "result" extra.
    if ((resultCode == -1) && (requestCode == 1000))
    {
      if (NetworkUtil.isNetSupport(this))
      {
        String remark = data.getStringExtra("result");
        // A null or empty remark first triggers clearRemark, and setRemark is then still called
        // with that same value. The text view is updated in both cases.
        if ((remark == null) || (remark.length() == 0))
        {
          ((FriendListHandler)this.app.getBusinessHandler(2)).clearRemark(this.friendUin);
        }
        this.remarkText.setText(remark);
        ((FriendListHandler)this.app.getBusinessHandler(2)).setRemark(this.friendUin, remark);
      }
      else
      {
        // With no network nothing is sent and remarkText keeps its old value.
        Toast.makeText(this.app.getAppContext(), getString(R.string.move_to_group_no_network), 1).show();
      }
    }
    else if (requestCode == 0)
    {
      // Request 0 matches MoveToGroupActivity.REQUEST_FOR_MOVE_FRIEND_GROUP, whose result is the
      // chosen group id as a byte. This branch runs for any result code, and a missing extra reads
      // as 0.
      byte groupId = data.getByteExtra("result", (byte)0);
      // The group is looked up by the id's string form. If none matches, the shown group name is
      // left unchanged.
      Groups group = (Groups)this.app.getEntityManagerFactory().createEntityManager().find(Groups.class, String.valueOf(groupId));
      if (group != null)
        this.groupNameText.setText(group.group_name);
    }
  }

  @Override
  protected View onCreateRightView()
  {
    super.onCreateRightView();
    // initViews later sets this same view's text and click listener again, so whichever of the two
    // runs last decides them.
    this.rightViewText.setVisibility(View.VISIBLE);
    this.rightViewText.setText(R.string.conversation_delete_confirm);
    this.rightViewText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    this.rightViewText.setOnClickListener(this.rightClickListener);
    return this.rightViewText;
  }

  public void requestFriendInfo()
  {
    new FriendInfoRequestThread(this).start();
  }

  private void loadFriendInfo()
  {
    new FriendInfoLoadThread(this).start();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.modify_friend_info);
    getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg));
    // The observer is added before requestFriendInfo starts its thread, so it is in place before
    // the request goes out.
    addObserver(this.friendListObserver);
    this.friendUin = getIntent().getStringExtra("uin");
    this.displayName = getIntent().getStringExtra("uinname");


    // A null or blank name such as "  " falls back to the uin, so displayName is the uin whenever
    // no usable name was passed.
    this.displayName = ((this.displayName == null) || (this.displayName.trim().length() == 0) ? this.friendUin: this.displayName);

    setTitle(R.string.modify_friend_info_title);

    this.imageWorker = new ImageWorker(this);
    this.density = getResources().getDisplayMetrics().density;
    // Image requests are sized to 100 dp square, for example 200 x 200 px at density 2.
    this.imageWorker.setSize((int)(100.0F * this.density), (int)(100.0F * this.density));
    // Both threads start before initViews looks up the views.
    loadFriendInfo();
    requestFriendInfo();
    initViews();
  }

  private void initViews()
  {
    this.titleView = this.centerView;
    this.rightViewText.setText(R.string.modify_friend_info_done);
    this.rightViewText.setVisibility(View.VISIBLE);
    this.rightViewText.setOnClickListener(this.rowClickListener);
    this.remarkText = ((TextView)findViewById(R.id.modify_friend_remark));
    this.groupNameText = ((TextView)findViewById(R.id.friend_group_name));
    this.nameRow = findViewById(R.id.modify_friend_name_row);
    this.nameRow.setOnClickListener(this.rowClickListener);
    this.remarkRow = findViewById(R.id.modify_friend_remark_row);
    this.remarkRow.setOnClickListener(this.rowClickListener);
    this.groupRow = findViewById(R.id.modify_friend_group_row);
    this.groupRow.setOnClickListener(this.rowClickListener);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    removeObserver(this.friendListObserver);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }
}
