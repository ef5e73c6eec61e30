/*
 * Runnable that loads an emoticon package's cover from the path EmosmUtils gives for its epId and
 * sets it on the owner panel's coverView. A null path, or a file that BitmapFactory cannot decode,
 * leaves the cover unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;

class EmoticonCoverLoader implements Runnable {

    final EmoticonPackageCallback owner;
    final EmoticonPackage emoticonPackage;

    EmoticonCoverLoader(EmoticonPackageCallback owner, EmoticonPackage emoticonPackage) {
        this.owner = owner;
        this.emoticonPackage = emoticonPackage;
    }

    @Override
    public void run() {
        String coverPath = EmosmUtils.getCoverPath(2, emoticonPackage.epId);
        if (coverPath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            if (bitmap != null) {
                // The drawable is built with the Resources of the object returned by
                // EmoticonPanel._access$000, which sets its density.
                owner.panel.coverView.setImageDrawable(new BitmapDrawable(EmoticonPanel._access$000(owner.panel).getResources(), bitmap));
            }
        }
    }
}
