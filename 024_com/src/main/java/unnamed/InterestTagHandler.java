/*
 * Runs the interest-tag screen's deferred work, keyed by message code. 4097 sends the keyword
 * search that the search watcher queues. 4098 shows a tag list delivered in msg.obj. 4099 shows a
 * toast and blanks and detaches the clear button, and 4100 ends the loading state that the
 * watcher's offline path starts. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity;
import com.tencent.mobileqq.nearby.interestTag.InterestTagInfo;

import java.util.List;

public class InterestTagHandler extends Handler {
    final ChooseInterestTagActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, so
     * messages are handled on that thread.
     */
    public InterestTagHandler(ChooseInterestTagActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // delayed search for the current keyword
                ChooseInterestTagActivity.getTagPresenter(this.activity).requestTags(ChooseInterestTagActivity.getKeyword(this.activity), ChooseInterestTagActivity.getTagType(this.activity), ChooseInterestTagActivity.getSearchExtra(this.activity), 30, 0, 0);
                return;
            case 4098:
                ChooseInterestTagActivity.getEmptyView(this.activity).setVisibility(8);
                // A null obj keeps the tags stored before, and the list is still refreshed from
                // them.
                List<InterestTagInfo> tts = (List) msg.obj;
                if (tts != null) {
                    ChooseInterestTagActivity.setTags(this.activity, tts);
                }
                // The adapter is built and attached only on the first result; later results
                // replace its data in place.
                if (ChooseInterestTagActivity.getTagAdapter(this.activity) == null) {
                    ChooseInterestTagActivity.setAdapter(this.activity, new InterestTagAdapter(this.activity, ChooseInterestTagActivity.getTagType(this.activity), ChooseInterestTagActivity.getAllTags(this.activity), ChooseInterestTagActivity.getAdapterCallback(this.activity)));
                    ChooseInterestTagActivity.getTagListView(this.activity).setAdapter(ChooseInterestTagActivity.getTagAdapter(this.activity));
                } else {
                    ChooseInterestTagActivity.getTagAdapter(this.activity).updateData(ChooseInterestTagActivity.getAllTags(this.activity), true);
                }
                // The second flag is true unless the sort type is -1.
                ChooseInterestTagActivity.updateTagState(this.activity, false, ChooseInterestTagActivity.getSortType(this.activity) != -1);
                return;
            case 4099:
                ChooseInterestTagActivity.showToast(this.activity, LocalizedText.get(2131702180));
                ChooseInterestTagActivity.getClearButton(this.activity).setText("");
                // Removing the listener together with the text keeps the blank button from
                // reloading tags when clicked.
                ChooseInterestTagActivity.getClearButton(this.activity).setOnClickListener(null);
                return;
            case 4100:
                ChooseInterestTagActivity.setLoading(this.activity, false);
                return;
            default:
                return;
        }
    }
}
