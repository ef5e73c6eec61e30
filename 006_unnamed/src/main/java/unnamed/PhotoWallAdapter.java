/*
 * Backs the photo wall grid, showing up to activity.maxPhotoCount cells for album photos and,
 * while an upload is pending, one extra leading cell for the file being uploaded. Paths are
 * hex-encoded keys held in a list that setPaths swaps as a whole; getItem shifts indices by one
 * when an uploading path exists, so cell 0 is the upload. getView sets the visibility of the
 * image, back icon and progress bar by view type, then binds a thumbnail. For a photo cell the
 * thumbnail comes from the local portrait file if it is already downloaded; otherwise a download
 * starts through the app's transfer controller, unless a task with the same tag already exists.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

@SuppressLint("UseValueOf")
public class PhotoWallAdapter extends BaseAdapter {

    final public static int VIEW_TYPE_PHOTO     = 0;

    final public static int VIEW_TYPE_UPLOADING = 1;

    final PhotoWallActivity activity;
    
    private Context         context;

    /**
     * Hex-encoded album keys. This may be null, which getPathCount and getPath treat as an empty
     * list.
     */
    private List<String>    paths;

    /**
     * Cell size, taken once in the constructor, with the height equal to the width.
     */
    private int             itemWidth, itemHeight;

    /**
     * Flat grey drawable. It is passed for both drawable arguments of URLDrawable.getDrawable and
     * shown directly while a thumbnail is not yet downloaded.
     */
    private Drawable        placeholder;

    /**
     * Path of the file being uploaded, or null. A non-empty value adds a leading cell to the grid.
     */
    private String          uploadingPath;

    public PhotoWallAdapter(PhotoWallActivity activity, Context context, List paths) {
    	this.activity=activity;
        this.context = context;
        this.paths = paths;
        this.itemWidth = activity.showNoPhotos();
        this.itemHeight = this.itemWidth;
        placeholder = new ColorDrawable(Color.rgb(222, 222, 222));
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Synchronized with getPathCount and getPath, so a reader sees either the old list or the new
     * one. The list is kept by reference, not copied.
     */
    synchronized public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    synchronized public int getPathCount() {
        return (paths != null) ? paths.size() : 0;
    }

    /**
     * Returns null for an index outside 0..size-1, or when no list is set, instead of throwing;
     * getView then treats the cell as empty.
     */
    synchronized public Object getPath(int position) {
        int count = (paths != null) ? paths.size() : 0;
        if (position >= 0 && position < count)
            return paths.get(position);
        return null;
    }

    /**
     * On success the uploading path is cleared without a refresh, and on failure it is cleared
     * with one. Either way the activity receives the return code, with 2 as the second argument on
     * success and 1 on failure.
     */
    public void onUploadFinished(boolean isSuccess, String picPath, int returnCode) {
        if (isSuccess) {
            setUploadingPath(null, false);
        } else {
            setUploadingPath(null, true);
        }
        activity.computeCurMaxPhotoCount2(returnCode,(isSuccess) ? 2
                    : 1);
    }

    public void setUploadingPath(String f, boolean isNotify) {
        uploadingPath = f;
        if (isNotify)
            notifyDataSetChanged();
    }

    /**
     * An empty string counts the same as null.
     */
    public boolean hasUploadingPath() {
        return (uploadingPath != null && !"".equals(uploadingPath));
    }

    @Override
    public int getCount() {
        // Example: albumPhotoNum 8 with an upload pending gives 9. With maxPhotoCount 8, min
        // returns 8, so the last album path is not shown.
        int count = activity.albumPhotoNum;
        count = hasUploadingPath() ? (count + 1) : count;
        return Math.min(activity.maxPhotoCount, count);
    }

    @Override
    public Object getItem(int index) {
        // With an upload pending, index 0 is the uploading path and index n maps to album path
        // n-1; for example, index 3 returns getPath(2).
        if (hasUploadingPath()) {
            return (index == 0) ? uploadingPath : getPath(index - 1);
        } else {
            return getPath(index);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {        
        // Position 0 is an upload cell only while activity.cardHandler is true and an uploading
        // path is set; otherwise every cell is a photo cell.
        if (activity.cardHandler && uploadingPath != null && !"".equals(uploadingPath)) {                
            return (position == 0) ? VIEW_TYPE_UPLOADING : VIEW_TYPE_PHOTO;
        }
        return VIEW_TYPE_PHOTO;
    }

    @Override
    public int getViewTypeCount() {
        // There are two types, so the list view recycles upload cells and photo cells in separate
        // pools.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        String path = (String) getItem(position);
        ImageView img = null;
        // Size and click listener are set only when a cell is inflated, and recycled cells keep
        // both.
        if (convertView == null) {
            RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(2130903071, null);
            layout.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth,
                    this.itemHeight));
            convertView = layout;
            img = (ImageView) convertView.findViewById(R.id.photo_wall_card_img);
            img.setOnClickListener(activity.loadMoreView);
        } else {
            img = (ImageView) convertView.findViewById(R.id.photo_wall_card_img);
        }
        
        ImageView frontIcon = (ImageView) convertView.findViewById(R.id.photo_wall_front_icon);
        ImageView backIcon = (ImageView)convertView.findViewById(R.id.photo_wall_back_icon);
        ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
        
        // The position tag is reset on every bind because a recycled cell would otherwise carry
        // its old position.
        img.setTag(Integer.valueOf(position));
        
        // A null or empty path, such as a position beyond the loaded paths, hides the image, back
        // icon and progress bar.
        if (TextUtils.isEmpty(path)) {
            img.setVisibility(View.INVISIBLE);
            backIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            if (viewType == VIEW_TYPE_PHOTO) {
                img.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else if (viewType == VIEW_TYPE_UPLOADING) {
                img.setVisibility(View.INVISIBLE);
                backIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.INVISIBLE);
                backIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(path)) {
            URLDrawable drawable = null;
            switch (getItemViewType(position)) {
                case VIEW_TYPE_PHOTO: {
                    // Path items are hex strings. The decoded key together with
                    // activity.albumThumbScale names the local thumbnail file.
                    String realPath = HexUtil.hexString2String(path);
                    String portraitPath = CardHandler.getPortrailPath(realPath, activity.albumThumbScale);
                    boolean hasDownload = false;

                    File file = new File(portraitPath);
                    // A file that exists but is empty counts as not downloaded.
                    if (file.exists() && file.length() > 0) {
                        hasDownload = true;
                    }
                    if (hasDownload) {
                        // frontIcon's tag holds the file last bound to it, so a cell already
                        // showing this file is left unchanged.
                        if (!Utils.equalsWithNullCheck((String) frontIcon.getTag(), portraitPath)) {
                            try {
                                drawable = URLDrawable.getDrawable(
                                        new URL("profile_img_thumb",
                                                null, portraitPath), placeholder, placeholder);
                                frontIcon.setTag(portraitPath);
                                frontIcon.setImageDrawable(drawable);
                            } catch (MalformedURLException e) {
                                if (QLog.isColorLevel()) {
                                    QLog.i("Q.profilecard.PhotoWall", 2, e.toString());
                                }
                            }
                        }
                    } else {
                        // The pending tag is the key followed by the scale; for example, key abc
                        // with scale 2 gives abc2. The same string is looked up as a transfer
                        // task, so a second download is not started while one exists. This tag
                        // never equals portraitPath, so the cell reloads from the file once it
                        // arrives.
                        String tag = realPath + activity.albumThumbScale;
                        frontIcon.setTag(tag);
                        frontIcon.setImageDrawable(placeholder);
                        Object future = activity.app.getTransferController().findTask(tag);
                        if (future == null) {
                            activity.app.getTransferController().downloadPortrait(activity.photoAdapter,
                                portraitPath, realPath, (short)activity.albumThumbScale, 0, 1);
                            if (QLog.isColorLevel()) {
                                QLog.d("Q.profilecard.PhotoWall", 2, "需要下载：" + realPath);
                            }
                        }
                    }
                    break;
                }
                case VIEW_TYPE_UPLOADING: {
                    // Upload cells load the local file path directly, and the tag check skips the
                    // reload when the cell already shows that path.
                    if (!TextUtils.isEmpty(path) && !Utils.equalsWithNullCheck((String) frontIcon.getTag(), path)) {
                        try {
                            drawable = URLDrawable.getDrawable(
                                    new URL("profile_img_thumb", null, path),
                                    placeholder, placeholder);
                            frontIcon.setTag(path);
                            frontIcon.setImageDrawable(drawable);
                        } catch (MalformedURLException e) {
                            if (QLog.isColorLevel()) {
                                QLog.i("Q.profilecard.PhotoWall", 2, e.toString());
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        
        return convertView;
    }

}
