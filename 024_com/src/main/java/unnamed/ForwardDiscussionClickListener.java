/*
 * Click listener tied to a ForwardDiscussionListAdapter; onClick has an empty body, so a tap on a
 * view using it has no effect.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.ForwardDiscussionListAdapter;

public class ForwardDiscussionClickListener implements View.OnClickListener {
    final ForwardDiscussionListAdapter adapter;

    public ForwardDiscussionClickListener(ForwardDiscussionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
