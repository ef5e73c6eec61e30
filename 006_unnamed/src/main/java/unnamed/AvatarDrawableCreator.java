/*
 * Builds the avatar drawable for one sender uin on demand for HelloListAdapter's image loader. It
 * asks the face source obtained through HelloListActivity._access$700 for that uin's face.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.HelloListActivity;
import com.tencent.mobileqq.util.ImageCreator;

class AvatarDrawableCreator implements ImageCreator {
    final HelloListAdapter adapter;
    final String uin;

    AvatarDrawableCreator(HelloListAdapter adapter, String uin) {
        this.adapter = adapter;
        this.uin = uin;
    }

    @Override
    public Drawable createImage() {
        Drawable drawable = HelloListActivity._access$700(adapter.activity).getFaceDrawable(0, uin, false, true);

        return drawable;
    }

}
