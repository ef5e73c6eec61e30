/*
 * Button listener for an action sheet about one favorite emoticon. Button 0 deletes the favorite,
 * passing the change listener, and button 1 views it. Any other index does nothing, and the sheet
 * is dismissed after every click.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.emoticonview.FavoriteEmoticonInfo;
import com.tencent.widget.ActionSheet;

public class FavoriteEmoticonActionListener implements ActionSheet.OnButtonClickListener {

    final FavoriteEmoticonInfo info;
    final BaseActivity activity;
    final FavoriteEmoticonInfo.FavoriteEmoticonChangedListener listener;
    final ActionSheet sheet;

    public FavoriteEmoticonActionListener(FavoriteEmoticonInfo info, BaseActivity activity, FavoriteEmoticonInfo.FavoriteEmoticonChangedListener listener, ActionSheet sheet) {
        this.info = info;
        this.activity = activity;
        this.listener = listener;
        this.sheet = sheet;
    }

    @Override
    public void OnClick(View view, int i) {
        switch (i) {
            case 0: {
                info.deleteFavorite(activity, listener);
                break;
            }
            case 1: {
                info.viewFavorite(activity);
                break;
            }
        }

        sheet.dismiss();
    }
}
