/*
 * Handles a finished emoticon task for the edit screen. It hides the loading indicator whatever
 * the outcome. On success it adds the returned CustomEmotionData through FavEmoticonManager and
 * resets the editor; on failure it shows a String payload as a toast.
 */
package unnamed;

import com.tencent.mobileqq.activity.EditActivity;
import com.tencent.mobileqq.data.CustomEmotionData;
import com.tencent.mobileqq.widget.QQToast;

public class CustomEmotionCallback extends TaskCallback {
    final EditActivity activity;

    public CustomEmotionCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success, Object data) {
        EditActivity.hideLoading(activity);
        if (success) {
            CustomEmotionData ced = (CustomEmotionData) data;
            // Success with null data is ignored: nothing is added and the editor is not reset.
            if (ced != null) {
                ((FavEmoticonManager) activity.app.getManager(103)).addEmoticon(ced);
                EditActivity.resetEditor(activity);
            }
        } else {
            if (data instanceof String)
                QQToast.makeTypedText(activity, 1, (String) data, 1).show();

        }
    }
}
