/*
 * A click handler that opens ChatOptionActivity for the group whose uin and name are stored in the
 * clicked view's tag, always with uintype 1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.adapter.TroopListAdapter;
import com.tencent.mobileqq.app.QQServiceEntry;

public class TroopChatOpenListener
  implements View.OnClickListener
{
  final TroopListAdapter adapter;
  
  public TroopChatOpenListener(TroopListAdapter troopListAdapter)
  {
    this.adapter = troopListAdapter;
  }
  
  @Override
  public void onClick(View view)
  {
    // The tag must be a QQServiceEntry.Tag; a tag of any other type fails the cast.
    QQServiceEntry.Tag tag = (QQServiceEntry.Tag)view.getTag();
    Intent intent = new Intent(this.adapter.context, ChatOptionActivity.class);
    intent.putExtra("uin", tag.uin);
    intent.putExtra("uinname", tag.name);
    intent.putExtra("uintype", 1);
    this.adapter.context.startActivity(intent);
  }
}
