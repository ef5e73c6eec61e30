/*
 * Handles the add-photo button on NewPhotoPreview. While fewer than six images are held, it sends
 * the current intent back to PhotoSelectActivity and finishes the preview. Otherwise it hides the
 * button and shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.activity.NewPhotoPreview;
import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;

public class AddPhotoClickListener implements View.OnClickListener{
    final NewPhotoPreview preview;

    public AddPhotoClickListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        // A null imageInfos list also takes the else branch, so the button is hidden just as it is
        // at six or more images.
        if (preview.imageInfos != null && preview.imageInfos.size() < 6) {
            Intent intent = preview.getIntent();
            intent.putExtra(AlbumConstants.FROM_WHERE_KEY, "FromDestActivity");
            // The images already chosen are copied under the pass-back key so that
            // PhotoSelectActivity receives them.
            intent.putExtra(AlbumConstants.PASS_FROM_DEST_ACTIVITY, intent.getParcelableArrayListExtra("imageInfos"));
            AlbumUtil.finishSelfAndStartActivity(preview, PhotoSelectActivity.class, intent, true, true);
        } else {
            preview.addPhotoButton.setVisibility(View.GONE);
            Toast.makeText(preview, preview.getString(2131495345), Toast.LENGTH_SHORT).show();
        }
    }
}
