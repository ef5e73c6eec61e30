/*
 * Click listener bound to a ForwardDiscussionListAdapter; its onClick body is empty, so a click
 * routed here changes nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.ForwardDiscussionListAdapter;

public class ForwardDiscussionClickListener implements View.OnClickListener
{
    final ForwardDiscussionListAdapter adapter;
    
    public ForwardDiscussionClickListener(ForwardDiscussionListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
    }
}
