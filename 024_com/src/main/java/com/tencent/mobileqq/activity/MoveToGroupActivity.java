/*
 * Lets the user pick a group for one friend from the friend manager's group list. The caller
 * passes the friend's uin and current group id as extras. A tap records the chosen id, may send
 * the move right away, and returns the id under "result" with RESULT_OK; ModifyFriendInfoActivity
 * reads it for request code 0.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.List;

import unnamed.MoveToGroupAdapter;

public class MoveToGroupActivity extends IphoneTitleBarActivity
  implements AdapterView.OnItemClickListener
{
  public static final String PARAM_EXECUTE_IMMEDIATELY = "PARAM_EXECUTE_IMMEDIATELY";
  public static final int REQUEST_FOR_MOVE_FRIEND_GROUP = 0;
  private String friendUin;
  private XListView groupList;
  private MoveToGroupAdapter groupAdapter = null;
  public List<Entity> groups = null;
  public byte selectedGroupId;
  private byte originalGroupId;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.move_to_group);
    setTitle(getString(R.string.move_to_group_title));
    // getExtras() must not be null. A missing "mgid" reads as 0, which then counts as the current
    // group.
    this.friendUin = getIntent().getExtras().getString("friendUin");
    this.originalGroupId = getIntent().getExtras().getByte("mgid");
    this.selectedGroupId = this.originalGroupId;
    // Groups are loaded before the adapter is created and attached.
    loadGroups();
    this.groupList = ((XListView)findViewById(R.id.move_to_group_list));
    this.groupList.setOnItemClickListener(this);
    this.groupAdapter = new MoveToGroupAdapter(this);
    this.groupList.setAdapter(this.groupAdapter);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The id is narrowed to a byte, so ids above 127 turn negative (200 becomes -56). Such an id
    // then fails the >= 0 check below, and no move is sent.
    this.selectedGroupId = ((byte)(int)((Groups)this.groups.get(position)).group_id);
    if (this.groupAdapter != null)
      this.groupAdapter.notifyDataSetChanged();
    // The move is sent here unless the caller passes PARAM_EXECUTE_IMMEDIATELY as false; in that
    // case only the result is returned.
    if (getIntent().getBooleanExtra("PARAM_EXECUTE_IMMEDIATELY", true))
    {
      if ((this.selectedGroupId >= 0) && (this.selectedGroupId != this.originalGroupId)) {
        // With no network the activity finishes without setting a result, so the caller sees
        // RESULT_CANCELED.
        if (!NetworkUtil.isNetSupport(this)) {
          QQToast.makeText(this.app.getAppContext(), getString(R.string.move_to_group_no_network), 1).show(getTitleBarHeight());
          finish();
          return ;
        }
        ((FriendListHandler)this.app.getBusinessHandler(2)).moveFriendToGroup(this.friendUin, this.selectedGroupId, this.originalGroupId);
        QQToast.makeText(this, getString(R.string.move_to_group_done), 0).show(getTitleBarHeight());
      } else if (this.selectedGroupId == this.originalGroupId)
      {
        // Picking the current group only shows a notice; the result is still returned below.
        QQToast.makeText(this, getString(R.string.move_to_group_same), 0).show(getTitleBarHeight());
      }
    }

    // The launching intent is reused as the result, so its extras go back along with "result".
    Intent intent = getIntent();
    intent.putExtra("result", this.selectedGroupId);
    setResult(-1, intent);
    finish();
  }

  private void loadGroups()
  {
    this.groups = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).getGroupList();
  }
}
