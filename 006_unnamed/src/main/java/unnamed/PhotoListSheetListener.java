/*
 * Action-sheet button listener with the same effect as PhotoListActionSheetListener. For any
 * button pressed, it forwards the captured activity, photo list and sheet, plus the clicked view,
 * to PhotoListActivity._access$1100.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;

public class PhotoListSheetListener implements ActionSheet.OnButtonClickListener {
    final PhotoListActivity activity;
    final ArrayList photoList;
    final ActionSheet actionSheet;

    public PhotoListSheetListener(PhotoListActivity activity1, ArrayList photoList, ActionSheet actionSheet) {
        this.activity = activity1;
        this.photoList = photoList;
        this.actionSheet = actionSheet;
    }

    @Override
    public void OnClick(View view, int i) {
        PhotoListActivity._access$1100(activity, photoList, actionSheet, view);
    }

}
