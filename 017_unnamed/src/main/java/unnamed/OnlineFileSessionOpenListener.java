/*
 * Opens the session of the tapped row. The view's tag must be an
 * OnlineFileSessionAdapter.ItemHolder, whose session goes to the activity's openSession.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.OnlineFileSessionActivity;
import com.tencent.mobileqq.filemanager.data.OnlineFileSessionAdapter;

public class OnlineFileSessionOpenListener
    implements View.OnClickListener
{
    final OnlineFileSessionActivity activity;

    public OnlineFileSessionOpenListener(OnlineFileSessionActivity paramOnlineFileSessionActivity)
    {
        this.activity = paramOnlineFileSessionActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        this.activity.openSession(((OnlineFileSessionAdapter.ItemHolder)paramView.getTag()).session);
    }
}
