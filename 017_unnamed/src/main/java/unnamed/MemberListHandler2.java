/*
 * Takes loaded member data from MemberListLoader or MemberListReloadTask as message what 0. Its
 * Object[] holds the member list, the grouped map, the header positions and the header titles, and
 * all four are installed on the frame on this Handler's thread. The adapter is then notified. The
 * activity view is refreshed only after both the remark and the member-list flags are set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.selectmember.TroopMemberListInnerFrame;

import java.util.LinkedHashMap;
import java.util.List;

public class MemberListHandler2 extends Handler
{
  final TroopMemberListInnerFrame frame;

  public MemberListHandler2(TroopMemberListInnerFrame paramTroopMemberListInnerFrame)
  {
    this.frame = paramTroopMemberListInnerFrame;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    // Only message 0 is handled; any other message is dropped.
    default:
      return;
    case 0:
    }
    Object[] arrayOfObject = (Object[])paramMessage.obj;
    // An array of any other length leaves the frame data as it was, but the adapter is still
    // notified.
    if (arrayOfObject.length == 4)
    {
      this.frame.memberList = ((List)arrayOfObject[0]);
      this.frame.groupedMembers = ((LinkedHashMap)arrayOfObject[1]);
      this.frame.headerPositions = ((int[])arrayOfObject[2]);
      this.frame.headerTitles = ((String[])arrayOfObject[3]);
    }
    this.frame.adapter.notifyDataSetChanged();
    if ((this.frame.memberListLoaded) && (this.frame.remarkLoaded))
      this.frame.activity.refreshView();
  }
}
