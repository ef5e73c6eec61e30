/*
 * Opens the chat options screen for the troop whose tag is attached to the clicked view.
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
  
  public TroopChatOpenListener(TroopListAdapter paramTroopListAdapter)
  {
    this.adapter = paramTroopListAdapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The view's tag must be a QQServiceEntry.Tag; any other tag throws, and a null tag fails on
    // the next lines.
    QQServiceEntry.Tag localTag = (QQServiceEntry.Tag)paramView.getTag();
    Intent localIntent = new Intent(this.adapter.context, ChatOptionActivity.class);
    localIntent.putExtra("uin", localTag.uin);
    localIntent.putExtra("uinname", localTag.name);
    // Type 1 is passed together with the troop's uin and name.
    localIntent.putExtra("uintype", 1);
    this.adapter.context.startActivity(localIntent);
  }
}
