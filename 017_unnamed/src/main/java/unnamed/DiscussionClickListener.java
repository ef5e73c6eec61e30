/*
 * Opens ChatOptionActivity for the discussion whose uin and name sit in the clicked view's
 * QQServiceEntry.Tag. The adapter's context both builds and starts the Intent, so it must be able
 * to start activities.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.adapter.DiscussionListAdapter;
import com.tencent.mobileqq.app.QQServiceEntry;

public class DiscussionClickListener
  implements View.OnClickListener
{
  final DiscussionListAdapter adapter;

  public DiscussionClickListener(DiscussionListAdapter paramDiscussionListAdapter)
  {
    this.adapter = paramDiscussionListAdapter;
  }

  @Override
  public void onClick(View paramView)
  {
    // The clicked view must carry a QQServiceEntry.Tag, or the cast and field reads below fail.
    QQServiceEntry.Tag localTag = (QQServiceEntry.Tag)paramView.getTag();
    Intent localIntent1 = new Intent(this.adapter.context, ChatOptionActivity.class);
    localIntent1.putExtra("uin", localTag.uin);
    localIntent1.putExtra("uinname", localTag.name);
    localIntent1.putExtra("uintype", 3000);
    this.adapter.context.startActivity(localIntent1);
  }
}
