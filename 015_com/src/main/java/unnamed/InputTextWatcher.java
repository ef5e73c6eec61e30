/*
 * After each edit to the activity's input field, shows the trimmed text in dragScaleTextView, and
 * shows the clear button only when the trimmed text is not empty. The other two callbacks only
 * log. The watcher reads and writes fields of the CyreVelActivity it holds, so those fields must
 * be set before any text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cyrevel.activity.CyreVelActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class InputTextWatcher implements TextWatcher{
    final CyreVelActivity activity;
    
    public InputTextWatcher(CyreVelActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wM5hGzUvA56EUmA37bJhOmGnX7n92gHB2vcuQZ7mYhQFiL8utW7AwXqmUX8+oginM=");
        String s = activity.inputEdit.getText().toString();
        s = s.trim();
        if(TextUtils.isEmpty(s)) {
            // 8 is View.GONE and 0 is View.VISIBLE. Input of only spaces counts as empty: "  "
            // trims to "" and hides the button.
            activity.clearTextButton.setVisibility(8);
        } else {
            activity.clearTextButton.setVisibility(0);
            // The caret goes to the end of the full text, after any trailing spaces.
            activity.inputEdit.setSelection(activity.inputEdit.getText().length());
        }

        // The mirror gets the trimmed text, so " hi " shows as "hi".
        activity.dragScaleTextView.setText(s);
    }
    
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // Nothing is changed here or in onTextChanged; all updates wait for afterTextChanged.
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wM5hGzUvA56EUmA37bJhOmrYOtgdm+jNmpTyRkDeDNAIx5xxocsdnNmKlv/hWyRvQm2SHkDIuzPa65dBOTCvAHLsIarWCOlUc=");
    }
    
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wM5hGzUvA56EUmA37bJhOmvSqbs92MYwFDHM4yA5NDOcOAdF2H3IQ3TPND/dER39zT1rh+AhCcRk4cAUgXzVEL");
    }
}
