/*
 * Handles clicks on the owning activity's controls. Depending on the clicked view's id, it clears
 * a text field or stores a permission value in the activity's mPermission. The permission buttons
 * are reset using the old value and hidden using the new one.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneNewAlbumActivity;

public class NewAlbumClickListener implements View.OnClickListener {
	
	final QZoneNewAlbumActivity activity;
	
	public NewAlbumClickListener(QZoneNewAlbumActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        // Refresh the permission buttons before and after the permission changes
        activity.resetPermissionButtons(activity.mPermission);
        // Two ids clear mNameEdit or mDescEdit. Four ids store a permission value of 1, 4, 5 or 3.
        // Any other id changes nothing.
        switch (v.getId()) {
        case 2131298018: {
            activity.mNameEdit.setText("");
            break;
        }

        case 2131298020: {
            activity.mDescEdit.setText("");
            break;
        }

        case 2131298022: {
            activity.mPermission = 1;
            break;
        }

        case 2131298024: {
            activity.mPermission = 4;
            break;
        }

        case 2131298026: {
            activity.mPermission = 5;
            // For value 5, the group selection is opened right after the field is set.
            activity.openGroupSelect();
            break;
        }

        case 2131298028: {
            activity.mPermission = 3;
            break;
        }

        default: {
            break;
        }
        }

        // Receives the mPermission set by the switch, whereas the reset above received the value
        // from before the click.
        activity.hidePermissionButtons(activity.mPermission);
    }
}
