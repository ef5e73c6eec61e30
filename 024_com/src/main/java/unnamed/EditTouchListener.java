/*
 * Reacts to touches on the dialog's input box by putting the switch button back to its first icon
 * and tag and, when a panel is showing, removing that panel window, clearing panelShowing and
 * resetting the window's y and the root height.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class EditTouchListener implements View.OnTouchListener
{
    final EmoticonInputDialog dialog;
    EditTouchListener(final EmoticonInputDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.dialog.switchButton.setImageResource(2130839716);
        this.dialog.switchButton.setTag(Integer.valueOf(2130839716));
        if (this.dialog.panelShowing) {
            dialog.resetRootHeight();
            if (dialog.useMainPanel) {
                this.dialog.windowManager.removeView(this.dialog.mainPanel);
            }
            else {
                this.dialog.windowManager.removeView(this.dialog.systemPanel);
            }
            this.dialog.panelShowing = false;
            final WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            attributes.y = 0;
            this.dialog.getWindow().setAttributes(attributes);
        }
        // Returning false leaves the touch to the edit box itself, so it still gets focus and
        // cursor placement.
        return false;
    }
}
