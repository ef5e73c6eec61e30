/*
 * Publish-mood state used when the activity is opened with a picture, a title and a description in
 * its intent. It fills the editor from those extras and snapshots them, so that leaving asks for
 * confirmation only after something was changed. onNewIntent takes the snapshot, hasContentChanged
 * compares against it, and onPostSubmit chooses between confirmExit and finish.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syteria.R;
import com.syteria.activities.QZonePublishMoodActivity;
import com.tencent.component.compound.image.ImageLoader;

import java.util.ArrayList;

public class QrCodeState extends PublishMoodState {

    private ArrayList<String> originalImagePaths;
    private String originalText;

    public QrCodeState(QZonePublishMoodActivity activity) {
        super(activity);
    }

    @Override
    public boolean canExit() {
        return false;
    }

    @Override
    public void onCreate() {
        // Asks the image loader for a drawable of each already selected path; the returned
        // drawables are not kept here.
        if (activity != null && activity.getSelectedImagePaths() != null) {
            for (String imagePath : activity.getSelectedImagePaths()) {
                ImageLoader.getInstance(activity).loadDrawable(imagePath);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (activity != null && intent != null) {
            // 默认隐藏位置信息
            activity.locationView.setVisibility(View.GONE);
            activity.syncQzoneIcon.setSelected(true);

            String picturePath = intent.getStringExtra("key_file_path");
            if (!TextUtils.isEmpty(picturePath)) {
                if (activity.getSelectedImagePaths() == null) {
                    activity.setSelectedImagePaths(new ArrayList<String>());
                }

                // The intent picture is appended only once, so repeated intents with the same path
                // do not duplicate it.
                if (!activity.getSelectedImagePaths().contains(picturePath)) {
                    activity.getSelectedImagePaths().add(picturePath);
                }

                // The snapshot is a copy taken after the append, so later edits to the selection
                // list do not change it.
                originalImagePaths = new ArrayList<>();
                originalImagePaths.addAll(activity.getSelectedImagePaths());

                activity.refreshImageList();
            }

            String title = intent.getStringExtra("key_title");
            if (!TextUtils.isEmpty(title)) {
                activity.setTitle(title);
            } else {
                activity.setTitle(R.string.qz_publish_mood_title);
            }

            String text = intent.getStringExtra("key_desc");
            if (!TextUtils.isEmpty(text)) {
                activity.contentEdit.setText(text);
                activity.contentEdit.setSelection(text.length());
                originalText = text;
            }

            activity.setPoiInfo(activity.poiInfo);
            activity.refreshLocation();
            activity.updateSendState();
        }
    }

    /**
     * 判断内容和图片有无改变
     *
     * @return Whether content changed
     */
    private boolean hasContentChanged() {
        if (activity != null && activity.contentEdit != null) {
            String content = activity.contentEdit.getText().toString();
            // Text counts as changed only when a description was supplied. Example: originalText
            // "hi" and content "hi!" returns true. With no originalText, the check falls through
            // to the images.
            if (originalText != null && content != null && !content.equals(originalText)) {
                return true;
            } else {
                ArrayList<String> currentImagePaths = activity.getSelectedImagePaths();
                // Order matters: [a, b] against [b, a] reports a change, and so does any size
                // mismatch. Without a snapshot, that is with no picture in the intent, the result
                // is false.
                if (originalImagePaths != null) {
                    if (originalImagePaths.size() == currentImagePaths.size()) {
                        for (int i = 0; i < originalImagePaths.size(); i++) {
                            if (!originalImagePaths.get(i).equals(currentImagePaths.get(i))) {
                                return true;
                            }
                        }
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPostSubmit() {
        if (activity != null) {
            // The confirmation appears only when something changed and the activity still has
            // content; otherwise the activity closes directly.
            if (hasContentChanged() && activity.hasContent()) {
                confirmExit();
            } else {
                activity.finish();
            }
        }
    }
}
