/*
 * Handles the photo action sheet. Each of the three buttons first clears fromFriendFeeds. Button 0
 * then takes a photo with useZebra off, button 1 starts the photo upload, and button 2 takes a
 * photo with useZebra on.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.base.PhotoActivity;
import com.tencent.widget.ActionSheet;

public class PhotoMenuListener implements ActionSheet.OnButtonClickListener {

    final PhotoActivity activity;
    final ActionSheet sheet;

    public PhotoMenuListener(PhotoActivity activity, ActionSheet sheet){
        this.activity = activity;
        this.sheet = sheet;
    }
    @Override
    public void OnClick(View paramView, int paramInt)
    {
        switch (paramInt) {
            case 0:
                this.activity.fromFriendFeeds = false;
                this.activity.useZebra = false;
                this.activity.takePhoto(this.activity);
                break;
            // Button 1 leaves useZebra as it was.
            case 1:
                this.activity.fromFriendFeeds = false;
                this.activity.uploadPhotos();
                break;
            case 2:
                this.activity.fromFriendFeeds = false;
                this.activity.useZebra = true;
                this.activity.takePhoto(this.activity);
                break;
            default:
                break;
        }
        // Dismissed for every index, including ones no case handles.
        this.sheet.dismiss();
    }
}
