/*
 * Reacts when a list row is slid open to reveal its delete area. It stores the row's record and id
 * in the activity, marks that id as the adapter's deleting item, wires the delete button to the
 * activity's deleteClickListener and shows the area. The delete click listener reads the stored
 * record later, so this must run first for that row. Resetting the slide clears the deleting mark.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class CloudFileSlideListener implements SlideDetectListView.OnSlideListener {

    final CloudFileBrowserActivity activity;

    public CloudFileSlideListener(CloudFileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideOpened(SlideDetectListView slideDetectListView, View view, int i) {
        // When isFromAio is true, sliding is refused: the slide collapses at once and nothing is
        // stored.
        if (FMDataCache.isFromAio()) {
            activity.fileAdapter.setDeletingItem(null);
            activity.slideListView.collapseSlide();
            view.setPressed(false);
        } else {
            Button button = null;

            final View deleteLayout = view.findViewById(2131296364);
            // Category 9 rows hold OfflineFileInfo keyed by uuid. All other categories hold
            // VelneLiaFileInfo keyed by fileId.
            if (activity.fileCategory == 9) {
                // The adapter item at i is cast to the record type of its category, so the adapter
                // must hold that type.
                CloudFileBrowserActivity._access$002(activity, (OfflineFileInfo) activity.fileAdapter.getItem(i));

                CloudFileBrowserActivity._access$102(activity, CloudFileBrowserActivity._access$000(activity).uuid);
            } else {
                CloudFileBrowserActivity._access$202(activity, (VelneLiaFileInfo) activity.fileAdapter.getItem(i));

                CloudFileBrowserActivity._access$102(activity, CloudFileBrowserActivity._access$200(activity).fileId);
            }

            // An id that is already being deleted is not offered again; the slide closes and the
            // method returns before the button is wired or _access$300 runs.
            if (FMDataCache.isDeletingCloudFile(CloudFileBrowserActivity._access$100(activity))) {
                activity.fileAdapter.setDeletingItem(null);
                activity.slideListView.collapseSlide();
                view.setPressed(false);
                return;
            }

            activity.fileAdapter.setDeletingItem(CloudFileBrowserActivity._access$100(activity));

            if (deleteLayout != null) {
                button = (Button) deleteLayout.findViewById(2131297234);
                button.setOnClickListener(activity.deleteClickListener);

                ((ShaderAnimLayout) deleteLayout).show();
                // The width passed is the delete area's layout parameter, not a measured width.
                activity.slideListView.setDeleteAreaWidth(deleteLayout.getLayoutParams().width);
            }

            CloudFileBrowserActivity._access$300(activity, true);
        }
    }

    @Override
    public void resetSlideState(SlideDetectListView slideDetectListView, View view, int i) {
        view.findViewById(2131296364);
        activity.fileAdapter.setDeletingItem(null);

        CloudFileBrowserActivity._access$300(activity, true);
    }
}
