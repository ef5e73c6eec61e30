/*
 * Handles a tap on a viewer action by saving the current picture and then closing the action
 * sheet.
 */
package unnamed;

import android.view.View;

import com.syteria.preview.BasePictureViewer;

public class ViewerBackClickListener implements View.OnClickListener {
    final BasePictureViewer viewer;

    public ViewerBackClickListener(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void onClick(View view) {
        viewer.saveCurrentPicture();
        viewer.dismissActionSheet();
    }
}
