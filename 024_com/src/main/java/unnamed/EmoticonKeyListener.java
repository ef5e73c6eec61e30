/*
 * Key listener set on the main panel. When the key check passes, it removes the main panel window,
 * clears panelShowing, and resets the window's y and the root height.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.WindowManager;

class EmoticonKeyListener implements KeyEventListener
{
    final EmoticonInputDialog dialog;
    EmoticonKeyListener(final EmoticonInputDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public boolean onKeyEvent(final KeyEvent keyEvent) {
        // back key released while the panel is shown
        final boolean b2 = keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1 && dialog.panelShowing;
        if (b2) {
            this.dialog.windowManager.removeView(this.dialog.mainPanel);
            this.dialog.panelShowing = false;
            final WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            attributes.y = 0;
            this.dialog.getWindow().setAttributes(attributes);
            this.dialog.resetRootHeight();
        }
        // True consumes the event only when the panel was closed; any other key goes on to normal
        // handling.
        return b2;
    }
}
