/*
 * Handles a file manager row sliding open. Except when isFromAio is true, it marks the row's
 * entity as deleting and stores its nSessionId for the delete click. It then hooks the delete
 * button to the activity's deleteClickListener and shows the delete area. Both this branch and the
 * reset end with _access$000.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class FMFileSlideListener implements SlideDetectListView.OnSlideListener {

    final FMActivity activity;

    public FMFileSlideListener(FMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideOpened(SlideDetectListView slideDetectListView, View view, int i) {
        // When isFromAio is true, the slide shuts at once and the selection index becomes -1; no
        // entity is stored and _access$000 is not called.
        if (FMDataCache.isFromAio()) {
            activity.fileAdapter.setSelectedIndex(-1);
            activity.slideListView.collapseSlide();
            view.setPressed(false);
        } else {
            final View deleteLayout = view.findViewById(2131296364);
            // getItem(i) must return a FileManagerEntity for this cast to succeed.
            FileManagerEntity temp = (FileManagerEntity) activity.fileAdapter.getItem(i);
            activity.fileAdapter.setDeletingItem(temp);
            activity.selectedSessionId = temp.nSessionId;
            if (deleteLayout != null) {
                ((Button) deleteLayout.findViewById(2131297234)).setOnClickListener(activity.deleteClickListener);
                ((ShaderAnimLayout) deleteLayout).show();
                activity.slideListView.setDeleteAreaWidth(deleteLayout.getLayoutParams().width);
            }
            FMActivity._access$000(activity);
        }
    }

    @Override
    public void resetSlideState(SlideDetectListView slideDetectListView, View view, int i) {
        view.findViewById(2131296364);

        activity.fileAdapter.setDeletingItem(null);
        FMActivity._access$000(activity);
    }
}
