/*
 * Delete-button click handler for the file manager list. It collapses the slide and clears the
 * deleting mark, then deletes the entity for the selectedSessionId stored when the row slid open.
 * It shows tipView when that delete returns true, resets the selection to -1 and calls
 * _access$000.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

public class FMDeleteClickListener implements View.OnClickListener {

    final FMActivity activity;

    public FMDeleteClickListener(FMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.slideListView != null) {
            activity.slideListView.collapseSlide();
        }
        if (((Button) view.findViewById(2131297234)).getTag() != null && activity.fileAdapter != null) {
            activity.fileAdapter.setDeletingItem(null);
        }
        if (FMActivity._access$100(activity).getFileManagerEngine().deleteEntity(activity.selectedSessionId)) {
            activity.tipView.setVisibility(0);
        }
        activity.fileAdapter.setSelectedIndex(-1);

        FMActivity._access$000(activity);
    }
}
