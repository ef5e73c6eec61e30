/*
 * Grid adapter that shows photo thumbnails from its own list. Each thumbnail is a URLDrawable
 * built from the photo's album thumbnail URL, with one placeholder drawable passed in both of its
 * drawable slots. setPhotos replaces the list and getPhotos returns a copy of it. setPhotos does
 * not notify the grid, so callers must call notifyDataSetChanged afterwards.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    final PhotoListActivity activity;
    private ArrayList<QQPhotoInfo> photoList = new ArrayList<QQPhotoInfo>();

    public PhotoGridAdapter(PhotoListActivity photoListActivity){
        activity = photoListActivity;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public QQPhotoInfo getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are unused and are always 0.
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if(contentView == null)
            contentView = activity.getLayoutInflater().inflate(2130903423, null);
        // The size is applied on every call, recycled views included, so each cell matches the
        // activity's current thumbWidth by thumbHeight.
        contentView.setLayoutParams(new AbsListView.LayoutParams(activity.thumbWidth, activity.thumbHeight));
        QQPhotoInfo photoInfo = getItem(position);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.photo);
        imageView.setAdjustViewBounds(false);
        String photoPath = photoInfo.getPath();
        Resources res = activity.getResources();

        URL loadingUrl = AlbumUtil.generateAlbumThumbURL(photoPath);
        Log.d("URLDrawable_","getView. position:"+position+" . url:"+loadingUrl);

        URLDrawable d = URLDrawable.getDrawable(loadingUrl, activity.thumbWidth, activity.thumbHeight, res.getDrawable(2130839792), res.getDrawable(2130839792));
        // Scales the image to the screen density of the grid's context.
        d.setTargetDensity(parent.getContext().getResources().getDisplayMetrics().densityDpi);
        d.addHeader("image_id",String.valueOf(photoInfo.getId()));
        imageView.setImageDrawable(d);
        return contentView;
    }

    public void setPhotos(List<QQPhotoInfo> l){
        photoList.clear();
        // A null or empty argument leaves the adapter empty instead of failing.
        if(l != null && l.size() != 0)
            photoList.addAll(l);
    }

    public List<QQPhotoInfo> getPhotos(){
        // Returns a new list, so a caller who changes it does not alter the adapter's contents.
        List l = new ArrayList(photoList);
            return l;
    }
}
