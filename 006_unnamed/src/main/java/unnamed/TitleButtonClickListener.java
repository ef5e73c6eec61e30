/*
 * Submits the new album when the title button is tapped; with password privacy a complete question
 * is required first, and otherwise a toast asks for it.
 */
package unnamed;

import android.view.View;

import com.syteria.R;
import com.syteria.activities.QZoneNewAlbumActivity;

public class TitleButtonClickListener
        implements View.OnClickListener {
    final QZoneNewAlbumActivity activity;

    public TitleButtonClickListener(QZoneNewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 5 is the value ClickListener sets for the password privacy row.
        if (this.activity.privacy == 5) {
            if (this.activity.isQuestionComplete()) {
                this.activity.submitAlbum();
            } else {
                String tips = this.activity.getString(R.string.qz_activity_new_album_input_complete_question);
                this.activity.showToast(tips);
            }
        } else {
            this.activity.submitAlbum();
        }
    }
}
