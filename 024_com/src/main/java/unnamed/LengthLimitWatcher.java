/*
 * Text watcher added by setMaxLength that acts only in onTextChanged; the other two callbacks are
 * empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

class LengthLimitWatcher implements TextWatcher
{
    final EmoticonInputDialog dialog;
    final int maxLength;
    
    LengthLimitWatcher(final EmoticonInputDialog dialog, final int maxLength) {
        super();
        this.dialog = dialog;
        this.maxLength = maxLength;
    }
    
    @Override
    public void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // at the length limit, drop a trailing 0x14 control character
        if (this.dialog.inputEdit.getText().length() == this.maxLength && charSequence.charAt(this.maxLength - 1) == '\u0014') {
            // With a limit of 10 and char 9 equal to 0x14, the text becomes chars 0 to 8 and the
            // cursor goes to 9; setText fires this method again, but length 9 no longer matches,
            // so it does not repeat.
            this.dialog.inputEdit.setText(charSequence.subSequence(0, this.maxLength - 1));
            this.dialog.inputEdit.setSelection(this.maxLength - 1);
        }
    }
}
