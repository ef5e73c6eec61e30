/*
 * Handles taps on the preview's add-photo button. While fewer than six images are held, it reuses
 * the preview's own launch intent, tags it as coming from the destination screen, copies its
 * "imageInfos" list into the pass-through extra, and replaces the preview with the photo picker.
 * Otherwise it hides the button and shows the length hint toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;

public class AddPhotoClickListener implements View.OnClickListener {
    final NewPhotoPreview preview;

    public AddPhotoClickListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View arg0) {
        // Adding is allowed only while fewer than 6 images are in imageInfos. A null
        // imageInfos is handled like a full one.
        if (preview.imageInfos != null && preview.imageInfos.size() < 6) {
            // The activity's own intent object is edited and sent on, so every extra it already
            // carried goes to the picker as well.
            Intent intent = preview.getIntent();
            // 1.设置来源标识
            intent.putExtra(AlbumConstants.FROM_WHERE_KEY,
                    "FromDestActivity");
            // 2.设置已经选中的图片。
            intent.putExtra(AlbumConstants.PASS_FROM_DEST_ACTIVITY, intent.getParcelableArrayListExtra("imageInfos"));
            // 3.跳转
            AlbumUtil.finishSelfAndStartActivity(preview,
                    PhotoSelectActivity.class, intent, true, true);
        } else {
            // Nothing in this listener makes the button visible again.
            preview.addPhotoButton.setVisibility(View.GONE);
            Toast.makeText(preview,
                    preview.getString(R.string.photo_length_hint), Toast.LENGTH_SHORT).show();
        }
    }

}
