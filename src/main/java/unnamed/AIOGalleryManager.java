package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.common.galleryactivity.AbstractGalleryScene;
import com.tencent.common.galleryactivity.AbstractImageListModel;
import com.tencent.common.galleryactivity.AbstractImageListScene;
import com.tencent.common.galleryactivity.GalleryImage;
import com.tencent.common.galleryactivity.GalleryManager;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.photo.AIOConstants;
import com.tencent.mobileqq.activity.aio.photo.AIOGalleryActivity;
import com.tencent.mobileqq.activity.aio.photo.IAIOImageProvider;
import com.tencent.widget.AdapterView;
import com.tencent.widget.Gallery;

/**
 * The chat's picture gallery: shows the pictures whose paths the intent passes
 * (AIOConstants.EXTRA_IMAGE_PATHS), from EXTRA_CURRENT_INDEX, one at a time, paging between them.
 */
public class AIOGalleryManager extends GalleryManager {
    /** The activity makes its manager before any provider is handed in, so the provider may be null. */
    public AIOGalleryManager(AIOGalleryActivity activity, IAIOImageProvider imageProvider) {
    }

    @Override
    public AbstractGalleryScene createGalleryScene(Activity activity, AbstractImageListModel imageModel) {
        return new PictureScene(activity, imageModel);
    }

    @Override
    public AbstractImageListModel createImageListModel(Activity activity) {
        Intent intent = activity.getIntent();
        String[] paths = intent.getStringArrayExtra(AIOConstants.EXTRA_IMAGE_PATHS);
        PictureListModel model = new PictureListModel(paths == null ? new String[0] : paths);
        model.setSelectedIndex(intent.getIntExtra(AIOConstants.EXTRA_CURRENT_INDEX, 0));
        return model;
    }

    @Override
    public AbstractImageListScene createImageListScene(Activity activity, AbstractImageListModel imageModel) {
        return null;
    }

    /** A picture in a local file. */
    static class LocalPicture extends GalleryImage {
        final String path;

        LocalPicture(String path) {
            this.path = path;
        }

        @Override
        public Drawable getDrawable() {
            Drawable drawable = Drawable.createFromPath(path);
            return drawable != null ? drawable : getPlaceholder();
        }

        @Override
        public int getSourceType() {
            return 0;
        }

        @Override
        public Drawable getThumbnail() {
            return getDrawable();
        }

        @Override
        public boolean isLocal() {
            return true;
        }

        @Override
        public String getUrl() {
            return path;
        }

        @Override
        public Drawable getPlaceholder() {
            return new ColorDrawable(0xFF444444);
        }
    }

    static class PictureListModel extends AbstractImageListModel {
        final LocalPicture[] pictures;

        PictureListModel(String[] paths) {
            pictures = new LocalPicture[paths.length];
            for (int i = 0; i < paths.length; i++) {
                pictures[i] = new LocalPicture(paths[i]);
            }
        }

        @Override
        public int getCount() {
            return pictures.length;
        }

        @Override
        public Object getImage(int position) {
            return pictures[position];
        }
    }

    /** One picture a page, in the app's Gallery strip; the selected page is the model's selection. */
    static class PictureScene extends AbstractGalleryScene {
        final Activity activity;
        final AbstractImageListModel model;
        Gallery gallery;

        PictureScene(Activity activity, AbstractImageListModel model) {
            this.activity = activity;
            this.model = model;
        }

        @Override
        public void initView(ViewGroup container) {
            View root = activity.getLayoutInflater().inflate(R.layout.qq_pic_gallery_scene, container, false);
            if (container == null) {
                activity.setContentView(root);
            } else {
                container.addView(root);
            }
            rootView = (ViewGroup) root;
            gallery = (Gallery) root.findViewById(R.id.viewPager);
            gallery.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return model.getCount();
                }

                @Override
                public Object getItem(int position) {
                    return model.getImage(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
                    view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    view.setImageDrawable(((GalleryImage) getItem(position)).getDrawable());
                    return view;
                }
            });
            gallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    model.setSelectedIndex(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            if (model.getSelectedIndex() < model.getCount()) {
                gallery.setSelection(model.getSelectedIndex());
            }
        }

        @Override
        public boolean canSwipe() {
            return true;
        }
    }
}
