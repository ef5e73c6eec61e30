package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
    protected boolean canExit() {
        return false;
    }

    @Override
    protected void onCreate() {
        if (activity != null && activity.getImagePaths() != null) {
            for (String imagePath : activity.getImagePaths()) {
                ImageLoader.getInstance(activity).loadDrawable(imagePath);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (activity != null && intent != null) {
            // 默认隐藏位置信息
            activity.locationView.setVisibility(View.GONE);
            activity.syncQzoneIcon.setSelected(true);

            String picturePath = intent.getStringExtra("key_file_path");
            if (!TextUtils.isEmpty(picturePath)) {
                if (activity.getImagePaths() == null) {
                    activity.setImagePaths(new ArrayList<String>());
                }

                if (!activity.getImagePaths().contains(picturePath)) {
                    activity.getImagePaths().add(picturePath);
                }

                originalImagePaths = new ArrayList<>();
                originalImagePaths.addAll(activity.getImagePaths());

                activity.refreshImages();
            }

            String title = intent.getStringExtra("key_title");
            if (!TextUtils.isEmpty(title)) {
                activity.setTitle(title);
            } else {
                activity.setTitle(2131493480);
            }

            String text = intent.getStringExtra("key_desc");
            if (!TextUtils.isEmpty(text)) {
                activity.descriptionView.setText(text);
                activity.descriptionView.setSelection(text.length());
                originalText = text;
            }

            activity.setPoiInfo(activity.poiInfo);
            activity.refreshLocation();
            activity.updateSubmitState();
        }
    }

    /**
     * 判断内容和图片有无改变
     *
     * @return Whether content changed
     */
    private boolean hasContentChanged() {
        if (activity != null && activity.descriptionView != null) {
            String content = activity.descriptionView.getText().toString();
            if (originalText != null && content != null && !content.equals(originalText)) {
                return true;
            } else {
                ArrayList<String> currentImagePaths = activity.getImagePaths();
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
    protected void onPostSubmit() {
        if (activity != null) {
            if (hasContentChanged() && activity.isReadyToSubmit()) {
                confirmExit();
            } else {
                activity.finish();
            }
        }
    }
}
