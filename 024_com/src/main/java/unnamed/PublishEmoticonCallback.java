/*
 * Emoticon panel callback for the horn publish screen. Selecting a system emoticon writes its text
 * code into inputEdit, and backspace deletes through TextUtils. The other callbacks do nothing,
 * and other emoticon kinds are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.HornPublishActivity;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.EmoticonMainPanel;
import com.tencent.mobileqq.emoticonview.SystemEmoticonInfo;
import com.tencent.mobileqq.text.TextUtils;

public class PublishEmoticonCallback
    implements EmoticonMainPanel.CallBack
{

    public PublishEmoticonCallback(HornPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEmoticonChanged(EmoticonInfo emoticoninfo, EmoticonInfo emoticoninfo1, Drawable drawable)
    {
    }

    @Override
    public void onEmoticonSelected(EmoticonInfo emoticoninfo)
    {
        if (emoticoninfo instanceof SystemEmoticonInfo)
        {
            int i = activity.inputEdit.getSelectionStart();
            int j = activity.inputEdit.getSelectionEnd();
            // A negative selection bound means there is no cursor, and an end before the start is
            // refused. Otherwise the selection is replaced: 4..4 inserts at index 4, and 2..5
            // replaces three characters.
            if (i >= 0 && j >= 0 && j >= i)
            {
                activity.inputEdit.getEditableText().replace(i, j, TextUtils.getSysEmotcationString(((SystemEmoticonInfo)emoticoninfo).code));
            }
        }
    }

    @Override
    public void onEmoticonSend()
    {
    }

    @Override
    public boolean onEmoticonLongClick(EmoticonInfo emoticoninfo)
    {
        // Returns false, so the long click is not reported as handled.
        return false;
    }

    @Override
    public void onEmoticonRemoved(EmoticonInfo emoticoninfo)
    {
    }

    @Override
    public void onBackspace()
    {
        TextUtils.backspace(activity.inputEdit);
    }

    final HornPublishActivity activity;
}
