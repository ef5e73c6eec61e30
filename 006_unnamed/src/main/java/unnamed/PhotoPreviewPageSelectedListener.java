/*
 * Keeps the preview header in step with the page shown. Each selection stores the position as the
 * activity's current position and checks the box when that position is in checkedPositions. It
 * then writes a "current / total" title, or a fixed resource string when there is at most one
 * path. onItemSelected and onNothingSelected only forward to the page methods.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;
import com.tencent.widget.AdapterView;

public class PhotoPreviewPageSelectedListener implements AdapterView.OnItemSelectedListener {
    final PhotoPreviewActivity activity;

    public PhotoPreviewPageSelectedListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(com.tencent.widget.AdapterView<?> adapterview, View view, int i, long l) {
        activity.currentPosition = i;
        //change checkBox
        if (activity.checkedPositions.contains(activity.currentPosition))
            activity.checkBox.setChecked(true);
        else
            activity.checkBox.setChecked(false);
        if (activity.photoPaths.size() > 1)
            activity.titleView.setText((i + 1) + " / " + activity.photoPaths.size());
        else
            activity.titleView.setText(activity.getResources().getString(2131494746));
    }

    public void onPageNothingSelected(com.tencent.widget.AdapterView<?> adapterview) {
    }

    public void onItemSelected(com.tencent.widget.AdapterView<?> adapterview, View view, int i, long l) {
        onPageSelected(adapterview, view, i, l);
    }

    public void onNothingSelected(com.tencent.widget.AdapterView<?> adapterview) {
        onPageNothingSelected(adapterview);
    }
}
