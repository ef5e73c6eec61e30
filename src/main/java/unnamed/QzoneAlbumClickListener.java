package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.business.datamodel.LoginData;
import com.syteria.ui.cover.QZoneCoverSettingActivity;
import com.syteria.ui.homepage.album.HomePageAlbumActivity;

/**
 * The header's zone album entry: opens the user's albums to pick one photo, which comes back under
 * KEY_COVER_SELECTED_IMG_PATH.
 */
public class QzoneAlbumClickListener implements View.OnClickListener {
    final QZoneCoverSettingActivity activity;

    public QzoneAlbumClickListener(QZoneCoverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomePageAlbumActivity.class);
        intent.putExtra("key_uin", LoginData.getInstance().getUin());
        // 2 is the album screen's single-photo mode.
        intent.putExtra("key_enter_model", 2);
        activity.startActivityForResult(intent, QZoneCoverSettingActivity.REQUEST_CODE_QZONE_ALBUM);
    }
}
