/*
 * Handles the clear buttons and privacy choices of the new-album form, redrawing the privacy icons
 * after each click.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneNewAlbumActivity;

public class ClickListener
        implements View.OnClickListener {
    final QZoneNewAlbumActivity activity;

    public ClickListener(QZoneNewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saves the privacy value held before this click, since the switch below may overwrite it.
        QZoneNewAlbumActivity.saveCurrentPrivacy(activity, activity.privacy);

        switch (v.getId()) {
            case R.id.albumlist_input_name_icon:
                this.activity.albumNameInput.setText("");
                break;
            case R.id.albumlist_input_desc_icon:
                this.activity.albumDescInput.setText("");
                break;
            // Privacy codes set here: public 1, friend 4, self 3, question 5; the clear buttons
            // leave privacy unchanged.
            case R.id.albumlist_privacy_public:
                this.activity.privacy = 1;
                break;
            case R.id.albumlist_privacy_friend:
                this.activity.privacy = 4;
                break;
            case R.id.albumlist_privacy_self:
                this.activity.privacy = 3;
                break;
            // Question privacy also opens the question input, which TitleButtonClickListener
            // requires to be complete before submitting.
            case R.id.albumlist_privacy_question:
                this.activity.privacy = 5;
                this.activity.showQuestionInput();
        }

        // Runs for every click, clear buttons included.
        QZoneNewAlbumActivity.refreshPrivacyIcons(activity, activity.privacy);
    }
}
