/*
 * Makes a dialog's soft keyboard show whenever the view this listener watches gains focus, by
 * changing the input mode of the dialog's window.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.utils.QQCustomDialog;

public class PasswordInputFocusListener
        implements View.OnFocusChangeListener
{
    final BelnoNorSyncActivity activity;
    final QQCustomDialog dialog;

    public PasswordInputFocusListener(BelnoNorSyncActivity activity, QQCustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onFocusChange(View paramView, boolean paramBoolean)
    {
        // Losing focus does nothing, so the mode set earlier stays on the window.
        if (paramBoolean) {
            this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
