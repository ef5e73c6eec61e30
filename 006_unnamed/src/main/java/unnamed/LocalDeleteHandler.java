/*
 * Removes the photo at the position given at construction from a LocalPictureViewer when a message
 * with the expected what code arrives. The index, array and count are updated first, and then the
 * viewer either exits or refreshes its pager.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.component.util.ArrayUtil;
import com.syteria.preview.LocalPictureViewer;

public class LocalDeleteHandler extends Handler {
    final int position;
    final LocalPictureViewer viewer;

    public LocalDeleteHandler(LocalPictureViewer localPictureViewer, int i) {
        viewer = localPictureViewer;
        position = i;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 999976) {
            // step back when the last photo is the one removed
            if (viewer.currentIndex == viewer.photoCount - 1) {
                // This is checked against the count before removal. With 3 photos and index 2, the
                // index becomes 1, which is the last slot once 2 remain.
                viewer.currentIndex--;
            }
            viewer.needBackAnimation = false;
            try {
                // If removal throws, photos keeps its old contents and photoCount below is just
                // recounted from it.
                viewer.photos = ArrayUtil.removeArrayItem(viewer.photos, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewer.photoCount = viewer.photos.length;
            if (viewer.photoCount == 0) {
                viewer.exitWithAnimation();
            } else {
                viewer.pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
