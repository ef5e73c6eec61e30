/*
 * Toggles a friend's checkbox when its row in a dialog list is tapped, then cancels the dialog.
 * Unchecking always goes through. Checking goes through only while _access$800 holds fewer entries
 * than _access$900 returns; otherwise _access$1000 is called and the dialog stays open. For
 * example, with a value of 3 and 3 entries held, tapping an unchecked row leaves it unchecked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syteria.activities.QZoneSelectFriendActivity;

public class FriendSelectItemClickListener implements AdapterView.OnItemClickListener {

    final QZoneSelectFriendActivity activity;
    final Dialog dialog;

    public FriendSelectItemClickListener(QZoneSelectFriendActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox localCheckBox = (CheckBox) view.findViewById(2131297872);
        // checking one more friend is refused once the selection limit is reached
        if ((localCheckBox.isChecked()) || (QZoneSelectFriendActivity._access$800(this.activity).size() < QZoneSelectFriendActivity._access$900(this.activity))) {
            localCheckBox.setChecked(!localCheckBox.isChecked());
            dialog.cancel();
        } else
            QZoneSelectFriendActivity._access$1000(this.activity);
    }
}
