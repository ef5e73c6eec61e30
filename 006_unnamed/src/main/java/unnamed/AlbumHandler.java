/*
 * Handles the result message of a new-album request, unpacked into a QZoneResult. On success it
 * stores the returned album id, saves the album cache and finishes the activity with a result
 * intent carrying a BusinessAlbumInfo for the new album. On failure it shows the server's error
 * text, or a default message when that text is empty, and shows the title button again so the user
 * can retry.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.R;
import com.syteria.activities.QZoneNewAlbumActivity;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.result.QZoneResult;
import com.tencent.component.app.common.ParcelableWrapper;

public class AlbumHandler
        extends Handler {
    final QZoneNewAlbumActivity activity;

    public AlbumHandler(QZoneNewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs first for every message, so the dialog closes even when unpacking yields null and
        // nothing else happens.
        this.activity.dismissProgressDialog();
        QZoneResult qZoneRsult = QZoneResult.unpack(msg);
        if (qZoneRsult == null) return;
        if (qZoneRsult.isSuccess()) {
            Bundle resultData = (Bundle) qZoneRsult.getData();
            Intent intent = new Intent();
            // Without a result bundle the activity still reports success and finishes, but the
            // intent carries no album info.
            if (resultData != null) {
                this.activity.albumId = resultData.getString("albumid");
                this.activity.saveAlbumCache();

                BusinessAlbumInfo info = BusinessAlbumInfo.create(this.activity.albumId);
                info.setType(0);
                info.setPrivacy(this.activity.privacyType);
                info.setTitle(this.activity.albumName);
                Bundle data = new Bundle();
                ParcelableWrapper.putDataToBundle(data, "albumlist.albuminfo", info);
                intent.putExtras(data);
            }
            String successTips = this.activity.getString(R.string.qz_activity_new_album_create_success);
            this.activity.showToast(successTips);
            // -1 is Activity.RESULT_OK; the intent may hold no extras.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        } else {
            if (!TextUtils.isEmpty(qZoneRsult.getErrorMessage())) {
                this.activity.showToast(qZoneRsult.getErrorMessage());
            } else {
                String defaultErrorTips = this.activity.getString(R.string.qz_activity_new_album_create_fail_default_tips);
                this.activity.showToast(defaultErrorTips);
            }
            this.activity.setTitleButtonVisible(true);
        }
    }
}
