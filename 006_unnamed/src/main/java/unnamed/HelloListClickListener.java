/*
 * Click handler that opens the hello list. If the activity's source is the hello list it calls
 * openHelloList; otherwise it starts HelloListActivity tagged with the nearby-list source.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.HelloListActivity;
import com.tencent.mobileqq.activity.NearPeopleActivity;

public class HelloListClickListener
  implements View.OnClickListener
{
  final NearPeopleActivity activity;

  public HelloListClickListener(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.source == NearPeopleActivity.SOURCE_HELLO_LIST)
    {
      NearPeopleActivity.openHelloList(this.activity);
      return;
    }
    // Only reached when source differs from SOURCE_HELLO_LIST; the extra records the nearby list
    // as the caller.
    Intent intent = new Intent(this.activity, HelloListActivity.class);
    intent.putExtra(HelloListActivity.PARAM_SOURCE, HelloListActivity.SOURCE_NEARBY_LIST);
    this.activity.startActivity(intent);
  }
}
