/*
 * Input connection wrapper for the list. Fullscreen-mode reports and key events go to the
 * connection from _access$3500, while editor actions are handled here. Only IME_ACTION_DONE is
 * acted on, by hiding the soft keyboard for the list's window.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;

import com.tencent.widget.AbsListView;

public class ListInputConnection extends InputConnectionWrapper {
    final AbsListView listView;
    public ListInputConnection(AbsListView listView, InputConnection target, boolean mutable) {
        super(target, mutable);
        this.listView = listView;
    }

    @Override
    public boolean reportFullscreenMode(boolean enabled) {
        // This override and sendKeyEvent call the _access$3500 connection rather than the target
        // given to the constructor.
        return AbsListView._access$3500(listView).reportFullscreenMode(enabled);
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        // Any other action returns false, so it counts as unhandled. DONE returns true even when
        // no input method service is available.
        if (editorAction == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) listView.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return AbsListView._access$3500(listView).sendKeyEvent(event);
    }
}
