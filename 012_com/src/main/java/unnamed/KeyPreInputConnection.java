/*
 * Input connection wrapper for a KeyPreEditText that reports delete presses to the edit text's IME
 * change listener. This includes presses an input method sends as a one-character backward text
 * deletion.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.tencent.huanji.component.KeyPreEditText;

public class KeyPreInputConnection extends InputConnectionWrapper {
    final KeyPreEditText editText;
    
    public KeyPreInputConnection(KeyPreEditText keyPreEditText, InputConnection inputConnection, boolean mutable) {
        super(inputConnection, mutable);
        this.editText = keyPreEditText;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent keyEvent) {
        // Action 0 is ACTION_DOWN and key code 67 is KEYCODE_DEL, so the listener fires once per
        // press and not on release.
        if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 67 && KeyPreEditText.getImeChangeListener(editText) != null) {
            KeyPreEditText.getImeChangeListener(editText).onDeleteKey();
        }
        return super.sendKeyEvent(keyEvent);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // A single character deleted before the cursor is replayed as a DEL down/up pair so that
        // it reaches the listener. The up event is sent only if the down one returned true.
        if (beforeLength == 1 && afterLength == 0) {
            return sendKeyEvent(new KeyEvent(0, 67)) && sendKeyEvent(new KeyEvent(1, 67));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
