/*
 * Click handler for the dialog's left button. It hides the keyboard, calls the caller's listener
 * with 0, removes a showing panel, and then dismisses the dialog if it is still showing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener
{
    final EmoticonInputDialog dialog;
    final DialogInterface.OnClickListener listener;
    
    NegativeButtonListener(final EmoticonInputDialog dialog, final DialogInterface.OnClickListener listener) {
        super();
        this.dialog = dialog;
        this.listener = listener;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.hideSoftInputFromWindow();
        if (this.listener != null) {
            // The listener runs before the panel is removed and the dialog dismissed, so it can
            // still read the input text.
            this.listener.onClick(this.dialog, 0);
              if (this.dialog.panelShowing) {
                  if (this.dialog.useMainPanel) {
                      this.dialog.windowManager.removeView(this.dialog.mainPanel);
                  }
                  else {
                      this.dialog.windowManager.removeView(this.dialog.systemPanel);
                  }
                  this.dialog.panelShowing = false;
              }
        }
        // The isShowing check skips dismiss when the dialog is already closed, for example by the
        // listener; any exception from dismiss is swallowed.
        try {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
        catch (Exception ex) {
        }
    }
}
