/*
 * On a click, opens ChatOptionActivity for the discussion whose uin and name sit in the clicked
 * view's tag, starting it from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.adapter.ForwardDiscussionListAdapter;
import com.tencent.mobileqq.app.QQServiceEntry;

public class ForwardDiscussionClickListener implements View.OnClickListener
{
  final ForwardDiscussionListAdapter adapter;
  
  public ForwardDiscussionClickListener(ForwardDiscussionListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The view's tag must be a QQServiceEntry.Tag, or this cast throws.
    QQServiceEntry.Tag localTag = (QQServiceEntry.Tag) paramView.getTag();
    Intent localIntent = new Intent(this.adapter.context, ChatOptionActivity.class);
    localIntent.putExtra("uin", localTag.uin);
    localIntent.putExtra("uinname", localTag.name);
    // Uin type 3000 is sent here, while the troop list's click listener sends 1.
    localIntent.putExtra("uintype", 3000);
    this.adapter.context.startActivity(localIntent);
  }
}
