/*
 * Handles a tap on a viewer action by copying the current picture and then closing the action
 * sheet.
 */
package unnamed;

import android.view.View;

import com.syteria.preview.BasePictureViewer;

public class ViewerActionClickListener implements View.OnClickListener {
    final BasePictureViewer viewer;

    public ViewerActionClickListener(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void onClick(View view) {
        viewer.copyCurrentPicture();
        viewer.dismissActionSheet();
    }
}
