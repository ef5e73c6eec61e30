/*
 * Makes a tapped wheel item the current one. The clicked index is applied to the preview's
 * timeWheel, not to the wheel passed in.
 */
package unnamed;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.widget.wheel.WheelView;

public class TimeWheelListener implements
        WheelView.OnWheelClickedListener {
    final NewPhotoPreview preview;

    public TimeWheelListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    public void onItemClicked(WheelView wheel, int itemIndex) {

        preview.timeWheel.setCurrentItem(itemIndex);
    }

}
