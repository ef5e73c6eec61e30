/*
 * BroadcastReceiver that finishes the viewer on every broadcast it receives and ignores the
 * context and intent. Which broadcasts close the viewer depends only on how the receiver is
 * registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteria.preview.BasePictureViewer;

public class ViewerFinishReceiver extends BroadcastReceiver {
    final BasePictureViewer viewer;

    public ViewerFinishReceiver(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        viewer.finish();
    }
}
