/*
 * Passes list item clicks unchanged to the activity's handleItemClick, which keeps the selection
 * logic in the activity. It uses the app's own AdapterView type, not android.widget's.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.widget.AdapterView;

public class ForwardFileItemClickListener implements AdapterView.OnItemClickListener {
    final ForwardFileSelectionActivity activity;
    public ForwardFileItemClickListener(ForwardFileSelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.handleItemClick(parent, view, position, id);
    }
}
