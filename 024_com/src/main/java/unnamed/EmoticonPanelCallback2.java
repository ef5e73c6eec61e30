/*
 * Emoticon panel callback that edits the dialog's text field in place. A delete removes one
 * character before the cursor. A click on a system emoticon, or on a system-or-emoji entry,
 * replaces the current selection with that emoticon's text. Long clicks are reported as consumed,
 * and the popup and settings events do nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Editable;

import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.EmoticonMainPanel;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemEmoticonInfo;
import com.tencent.mobileqq.text.TextUtils;
import com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput;

public class EmoticonPanelCallback2
    implements EmoticonMainPanel.CallBack
{

    public EmoticonPanelCallback2(QQCustomDialogWtihEmoticonInput qqcustomdialogwtihemoticoninput)
    {
        dialog = qqcustomdialogwtihemoticoninput;
    }

    @Override
    public void onDelete()
    {
        // With the cursor at offset 0 there is nothing before it, so the delete is skipped
        // entirely.
        if (this.dialog.editText.getSelectionStart() != 0)
        {
            try
            {
                Editable editable = this.dialog.editText.getText();
                int i = this.dialog.editText.getSelectionStart();
                // getOffsetBefore steps back over one whole unit, such as a surrogate pair. For
                // example, a cursor at 5 right after a two-char emoji gives j = 3, and the range
                // 3..5 is removed.
                int j = android.text.TextUtils.getOffsetBefore(this.dialog.editText.getText(), i);
                // Equal offsets mean there is nothing to remove; min and max keep the range
                // ordered for delete.
                if (i != j)
                    editable.delete(Math.min(i, j), Math.max(i, j));
            }
            catch (Exception exception)
            {
                // A failing edit is only logged, so the panel keeps working.
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onShowPopup(EmoticonInfo emoticoninfo, EmoticonInfo emoticoninfo1, Drawable drawable)
    {
    }

    @Override
    public boolean onLongClick(EmoticonInfo emoticoninfo)
    {
        // Returning true marks the long click as handled.
        return true;
    }

    @Override
    public void onEmoticonClick(EmoticonInfo emoticoninfo)
    {
        if ((emoticoninfo instanceof SystemEmoticonInfo))
        {
            int j = this.dialog.editText.getSelectionStart();
            int l = this.dialog.editText.getSelectionEnd();
            // Negative offsets mean the field has no selection, so the click is ignored. A bare
            // cursor (start equals end) inserts without replacing anything.
            if ((j >= 0) && (l >= 0) && (l >= j))
            {
                Editable editable = this.dialog.editText.getEditableText();
                editable.replace(j, l, TextUtils.getSysEmotcationString(((SystemEmoticonInfo)emoticoninfo).code));
                return;
            }
        }
        else if ((emoticoninfo instanceof SystemAndEmojiEmoticonInfo))
        {
            SystemAndEmojiEmoticonInfo systemandemojiemoticoninfo = (SystemAndEmojiEmoticonInfo)emoticoninfo;
            int i = this.dialog.editText.getSelectionStart();
            int k = this.dialog.editText.getSelectionEnd();
            int i1 = systemandemojiemoticoninfo.emotionType;
            int j1 = systemandemojiemoticoninfo.emotionCode;
            // An entry of type 2 with code -1 inserts nothing. Type 1 becomes a system emoticon
            // string, and every other type becomes an emoji string.
            if ((i >= 0) && (k >= 0) && (k >= i) && ((i1 != 2) || (j1 != -1)))
            {
                String s;
                Editable editable1;
                if (i1 == 1)
                    s = TextUtils.getSysEmotcationString(j1);
                else
                    s = TextUtils.getEmojiString(j1);
                editable1 = this.dialog.editText.getEditableText();
                editable1.replace(i, k, s);
                // Only this branch requests focus back to the field after inserting.
                this.dialog.editText.requestFocus();
                return;
            }
        }
    }

    @Override
    public void onSettingClick()
    {
    }

    @Override
    public void onHidePopup(EmoticonInfo emoticoninfo)
    {
    }

    final com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput dialog;
}
