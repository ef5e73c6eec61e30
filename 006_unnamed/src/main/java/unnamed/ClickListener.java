/*
 * Handles taps on the new-album screen. Two views clear the name or the description input, and the
 * privacy rows set the activity's privacy value. The icon for the value before the tap is hidden
 * first and the icon for the value after it is shown last, so the mark moves to the chosen row.
 */
package unnamed;

import android.view.View;

import com.syteria.R;
import com.syteria.activities.QZoneNewAlbumActivity;

public class ClickListener
        implements View.OnClickListener {
    final QZoneNewAlbumActivity activity;

    public ClickListener(QZoneNewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hidePrivacyIcon(this.activity.privacy);

        switch (v.getId()) {
            // The clear actions leave privacy unchanged, so the same icon is hidden and then shown
            // again.
            case R.id.album_cover_icon:
                this.activity.albumNameInput.setText("");
                break;
            case R.id.new_album_privacy_icon:
                this.activity.albumDescInput.setText("");
                break;
            case R.id.privacy_row_other:
                this.activity.privacy = 1;
                break;
            case R.id.privacy_row_friend:
                this.activity.privacy = 4;
                break;
            case R.id.privacy_row_only_me:
                this.activity.privacy = 3;
                break;
            // Password privacy also opens the question editor; TitleButtonClickListener will not
            // submit until that question is complete.
            case R.id.privacy_row_password:
                this.activity.privacy = 5;
                this.activity.openQuestionEditor();
        }

        this.activity.showPrivacyIcon(this.activity.privacy);
    }
}
