/*
 * ImageCreator for one troop row that asks the adapter's faceLoader for a face drawable using the
 * captured TroopInfo. Its troopuin and troopface are read on each createImage call.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.TroopListAdapter2;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.util.ImageCreator;

public class TroopFaceCreator
        implements ImageCreator {
    final TroopListAdapter2 adapter;
    final TroopInfo info;

    public TroopFaceCreator(TroopListAdapter2 adapter, TroopInfo troopInfo) {
        this.adapter = adapter;
        this.info = troopInfo;
    }

    @Override
    public Drawable createImage() {
        return this.adapter.faceLoader.getTroopFaceDrawable(this.info.troopuin,
                this.info.troopface);
    }
}
