/*
 * Memory cache keyed by string that weighs bitmaps by their pixel bytes and leaves every other
 * value to the parent's sizing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.MQLruCache;

import com.tencent.qlink.app.QlinkAppInterface;

public class AppLruCache extends MQLruCache<String, Object> {
    final QlinkAppInterface appInterface;

    public AppLruCache(QlinkAppInterface appInterface, int maxSize) {
        super(maxSize);
        this.appInterface = appInterface;
    }

    @Override
    protected int sizeOfObj(String key, Object value) {
        return computeEntrySize(key, value);
    }

    protected int computeEntrySize(String key, Object value) {
        if (value instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) value;
            // Row bytes times height gives the pixel buffer size. For example, a 100x50 ARGB_8888
            // bitmap has 400 row bytes, so it counts as 20000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
        return super.sizeOfObj(key, value);
    }
}
