/*
 * Binds the favorite image screen's action sheet choices to its current image. Forward sends
 * activity.imagePath as a picture with a null thumbnail, so one is generated. Save-to-album hands
 * the same path to FileManagerUtil.
 */
package unnamed;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.favorites.activity.FavoriteActionSheet.DefaultActions;
import com.tencent.mobileqq.favorites.activity.FavoriteImageActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

public class FavoriteImageActions extends DefaultActions {
    final FavoriteImageActivity activity;

    public FavoriteImageActions(FavoriteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForward() {
        FavoriteForwardUtil.forwardPicture((BaseActivity) activity, activity.imagePath, (String) null);
    }

    @Override
    public void onSaveToAlbum() {
        FileManagerUtil.saveToAlbum(activity, activity.imagePath);
    }
}
