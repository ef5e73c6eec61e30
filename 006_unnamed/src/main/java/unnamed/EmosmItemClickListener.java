/*
 * Opens the emoji detail page for a tapped package, unless the list is mid-drag, the activity is
 * already busy, or the network check fails.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.EmojiMallHomePageActivity;
import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.EmosmUtils;

public class EmosmItemClickListener implements AdapterView.OnItemClickListener {
    final EmosmActivity activity;

    public EmosmItemClickListener(EmosmActivity a) {
        this.activity = a;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
        if (!activity.listView.isDragging()) {
            if (!activity.busy && EmosmUtils.showNetEnable(activity)) {
                // Setting busy before the page opens stops another tap here, or on the mall
                // button, from launching a second page while the flag stays set.
                activity.busy = true;
                EmoticonPackage ep = (EmoticonPackage) activity.adapter.getItem(position);
                EmojiMallHomePageActivity.openEmojiDetailPage(activity.getActivity(), activity.app.getAccount(),
                        4, ep.epId, activity.app.getSid());
            }
        }
    }
}
