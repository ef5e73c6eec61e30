package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;
import com.tencent.widget.ActionSheet;

/**
 * The troop album photo screen's "add photos" sheet: the first button uploads from the phone's
 * albums (type 1), the second takes a photo (type 4), as in the album list's menu.
 */
public class ActionSheetItemListener implements ActionSheet.OnButtonClickListener {
    final QzoneTroopAblumViewPhotoActivity activity;
    final ActionSheet dialog;

    public ActionSheetItemListener(QzoneTroopAblumViewPhotoActivity activity, ActionSheet dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void OnClick(View view, int which) {
        if (which == 0) {
            activity.startUploadPhoto(1);
        } else if (which == 1) {
            activity.startUploadPhoto(4);
        }
        dialog.dismiss();
    }
}
