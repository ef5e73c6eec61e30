/*
 * Holds preview data for one entry, tied to its PhotoPreview: an index, a state, a file path, a
 * thumbnail bitmap, a timestamp and a GIF drawable.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.gif.GIFDrawable;

public class PreviewItem {

    /* parent PhotoPreview */
    final PhotoPreview photoPreview;

    public int index;

    public int state;

    public String path;

    public Bitmap thumbnail;

    public long timestamp;

    public GIFDrawable gifDrawable;

    PreviewItem(PhotoPreview photoPreview) {
        this.photoPreview = photoPreview;
    }
}
