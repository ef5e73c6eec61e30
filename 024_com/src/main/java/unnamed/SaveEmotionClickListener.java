/*
 * Save action of the edit screen. It hides the keyboard first. In mode 105 it checks the trimmed
 * name from inputField and shows a toast if the name is empty or already used. It then finds the
 * emoticon in CustomEmotionManager's list whose emoId matches getEditingEmoId, shows loading and
 * asks FavEmoticonManager to rename it. In any other mode it just resets the editor.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.tencent.mobileqq.activity.EditActivity;
import com.tencent.mobileqq.data.CustomEmotionData;
import com.tencent.mobileqq.widget.QQToast;

import java.util.Iterator;
import java.util.List;

public class SaveEmotionClickListener implements View.OnClickListener {
    final EditActivity activity;

    public SaveEmotionClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideSoftInput();
        if (activity.mode == 105) {
            Editable inputEditable = activity.inputField.getText();
            // A null Editable makes the click end silently, with no toast and no reset.
            if (inputEditable != null) {
                String name = inputEditable.toString().trim();
                CustomEmotionData ced;
                // The checks use the trimmed name, so "  " counts as empty and gets the first
                // toast.
                if (name.length() == 0)
                    QQToast.makeText(activity, activity.getString(2131692108), 0).show();
                else if (EditActivity.isNameExists(activity, name))
                    QQToast.makeText(activity, activity.getString(2131692109), 0).show();
                else {
                    CustomEmotionManager cem = (CustomEmotionManager) ((EditActivity) activity).app.getManager(149);
                    FavEmoticonManager fem = (FavEmoticonManager) ((EditActivity) activity).app.getManager(103);
                    List<CustomEmotionData> editableList = cem.getEmotions();
                    // If the editing id is -1 or the list is null, or no entry matches, a valid
                    // name leads to no action, toast or reset.
                    if (EditActivity.getEditingEmoId(activity) != -1 && editableList != null) {
                        for (Iterator<CustomEmotionData> it = editableList.iterator(); it.hasNext(); ) {
                            ced = (CustomEmotionData) it.next();
                            if (EditActivity.getEditingEmoId(activity) == ced.emoId) {
                                EditActivity.showLoading(activity);
                                fem.updateEmoticon(ced, name);
                                // Returns at the first match, so at most one emoticon is updated
                                // per click.
                                return;
                            }
                        }
                    }
                }
            }
        } else
            EditActivity.resetEditor(activity);
    }
}
