/*
 * Shows the first image passed in the intent's "_output_images" list, scaled to the screen size,
 * in a title-bar screen with cancel and send buttons. A loading bar is turned on before loading
 * starts. The send button is handled by ConfirmClickListener, and setLoadingVisible is public so
 * others can switch the bar off.
 */
package com.syteria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.syteria.R;
import com.syteria.activities.task.ActionActivity;
import com.syteria.util.image.ImageInfo;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.compound.image.processor.SimpImageProcessor;

import java.util.ArrayList;

/**get the image & show it*/
public class QZonePhotoViewActivity extends ActionActivity {
    
    private static final String TAG = QZonePhotoViewActivity.class.getSimpleName();
    public Intent intent;
    private AsyncImageView photoView;
    private ProgressBar loadingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.qz_activity_photoview);
       intent = this.getIntent();
       setTitle(getString(R.string.view_photo));
       photoView = (AsyncImageView) findViewById(R.id.photo);
       loadingBar = (ProgressBar) findViewById(R.id.progress_bar_id);
       // The bar is shown before loadImage starts, so it is visible during the whole load.
       setLoadingVisible(true);
       loadImage();
       setupTitleBar();
    }
    
    /**
     * Sets visibility only when it differs from the current state; a missing bar is ignored.
     */
    public final void setLoadingVisible(boolean visual) {
        if(loadingBar != null) {
            if(visual) {
                if(loadingBar.getVisibility() != View.VISIBLE) {
                    loadingBar.setVisibility(View.VISIBLE);
                }
            } else {
                if(loadingBar.getVisibility() != View.GONE) {
                    loadingBar.setVisibility(View.GONE);
                }
            }
        }
   }

    private void setupTitleBar() {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(R.string.cancel);
        }
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.send);
            View.OnClickListener listener = new ConfirmClickListener(this);
            rightButton.setOnClickListener(listener);
        }
    }

    private void loadImage() {
        // The screen width and height are the bounds given to the image processor.
        int w = getWindowManager().getDefaultDisplay().getWidth();
        int h = getWindowManager().getDefaultDisplay().getHeight();
        String originPath = null;
        
        // Without this extra, no listener or image is set and the loading bar stays as it is. An
        // empty list or a null first entry still loads with a null path.
        ArrayList output = intent.getParcelableArrayListExtra("_output_images");
        ImageInfo imageInfo;
        if (output != null) {
            if(output.size() > 0){
                imageInfo = (ImageInfo) output.get(0);
                if (imageInfo != null){
                    originPath = imageInfo.getPath();
                }
            }
            photoView.setAsyncImageListener(new ImageLoadListener(this));
            photoView.setAsyncImageProcessor(new SimpImageProcessor(w, h));
            photoView.setAsyncImage(originPath);
            // The tag records the requested path on the view.
            photoView.setTag(originPath);
        }
    }
}
