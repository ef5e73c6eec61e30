/*
 * Receives picks and deletes from the panels that the dialog's initPanel builds, and edits the
 * dialog's input box to match. A picked item replaces the current selection with its encoded text,
 * and usage is recorded by item type. Delete removes one text unit before the cursor. Every item
 * counts as enabled, and the other callbacks do nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;

class EmoticonActionListener implements EmoticonCallback
{
    final EmoticonInputDialog dialog;
    EmoticonActionListener(final EmoticonInputDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public boolean isItemEnabled(final EmoticonInfo info) {
        return true;
    }
    
    @Override
    public void onClose() {
    }
    
    @Override
    public void onDelete() {
        if (this.dialog.inputEdit.getSelectionStart() == 0) {
            return;
        }
        try {
            final int selectionStart = this.dialog.inputEdit.getSelectionStart();
            // getOffsetBefore steps back over one whole unit, which can be longer than one char,
            // such as a surrogate pair or a replacement span; with the cursor at 5 after a
            // two-char unit it returns 3, so chars 3 to 5 are deleted.
            final int offsetBefore = TextUtils.getOffsetBefore(this.dialog.inputEdit.getText(), selectionStart);
            if (selectionStart == offsetBefore) {
                return;
            }
            this.dialog.inputEdit.getText().delete(Math.min(selectionStart, offsetBefore), Math.max(selectionStart, offsetBefore));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onItemChanged(final EmoticonInfo info, final EmoticonInfo info2, final Drawable drawable) {
    }
    
    @Override
    public void onItemClick(final EmoticonInfo info) {
        if (info instanceof EmojiItem) {
              final int selectionStart = this.dialog.inputEdit.getSelectionStart();
              final int selectionEnd = this.dialog.inputEdit.getSelectionEnd();
              // Replacing from start to end overwrites a selected range or, when both are equal,
              // inserts at the cursor; a negative index skips the insert.
              if (selectionStart >= 0 && selectionEnd >= 0 && selectionEnd >= selectionStart) {
                  this.dialog.inputEdit.getEditableText().replace(selectionStart, selectionEnd, EmoticonCodec.toEmoticonText(((EmojiItem)info).code));
              }
        }
        else if (info instanceof EmoticonItem) {
                final EmoticonItem item = (EmoticonItem)info;
                final int selectionStart2 = this.dialog.inputEdit.getSelectionStart();
                final int selectionEnd2 = this.dialog.inputEdit.getSelectionEnd();
                final int type = item.type;
                final int code = item.code;
                if (selectionStart2 >= 0 && selectionEnd2 >= 0 && selectionEnd2 >= selectionStart2) {
                    // This returns before the insert, the report and the usage record.
                    if (type == 2 && code == -1) {
                        return;
                    }
                    this.dialog.inputEdit.getEditableText().replace(selectionStart2, selectionEnd2, (type == 1) ? EmoticonCodec.toEmoticonText(code) : EmoticonCodec.toEmojiText(code));
                    this.dialog.inputEdit.requestFocus();
                }
                // Reporting casts the runtime to the app interface type, so it runs only in
                // main-panel mode; the usage record below runs even when the selection check
                // skipped the insert.
                if (this.dialog.useMainPanel) {
                    item.report((QQAppInterface)BaseApplicationImpl.getApplication().getRuntime(), null);
                }
                EmoticonUsageManager.getInstance().getRecorder(type).record(code, 5);
        }
    }
    
    @Override
    public void onItemRemoved(final EmoticonInfo info) {
    }
    
    @Override
    public void onOpen() {
    }
    
    @Override
    public void setting() {
    }
}
