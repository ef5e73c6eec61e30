/*
 * Grid adapter that renders the activity's photo list as fixed-size thumbnail cells. The backing
 * list lives in the activity and is reached through PhotoListActivity._access$500. Count, item
 * lookup, setPhotoList and getPhotoList all read or replace that shared list rather than one held
 * here. getView reuses recycled cells, loads each thumbnail as a URLDrawable from an album
 * thumbnail URL, and styles the cell by the photo's select status.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter2 extends BaseAdapter {
    final PhotoListActivity activity;

    private PhotoListAdapter2(PhotoListActivity activity) {
        this.activity = activity;
    }

    public PhotoListAdapter2(PhotoListActivity activity, PhotoListScrollListener2 scrollListener) {
        this(activity);
    }

    @Override
    public int getCount() {
        return PhotoListActivity._access$500(activity).size();
    }

    @Override
    public QQPhotoInfo getItem(int i) {
        return (QQPhotoInfo) PhotoListActivity._access$500(activity).get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        // A null convertView means no cell can be reused, so a new one is inflated. Otherwise the
        // recycled view is rebound in full below, which is why every status branch sets both
        // overlay visibilities and the background.
        if (view == null)
            view1 = activity.getLayoutInflater().inflate(R.layout.photo_list_pick_item, null);
        else
            view1 = view;
        // Layout params are reset on every bind, so recycled cells also take the activity's
        // current thumbWidth and thumbHeight.
        AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(activity.thumbWidth, activity.thumbHeight);
        view1.setLayoutParams(layoutparams);
        QQPhotoInfo qqphotoinfo = (QQPhotoInfo)getItem(i);
        ImageView imageView = (ImageView)view1.findViewById(R.id.photo_list_pick_thumb);
        imageView.setAdjustViewBounds(false);
        String s = qqphotoinfo.getPath();
        Resources resources = activity.getResources();
        URL url = AlbumUtil.generateAlbumThumbURL(s);
        Log.d("URLDrawable_", (new StringBuilder()).append("getView. position:").append(String.valueOf(i)).append(" . url:").append(url).toString());
        // The same default photo drawable fills both placeholder arguments while the thumbnail,
        // sized to the cell, loads.
        URLDrawable urldrawable = URLDrawable.getDrawable(url, activity.thumbWidth, activity.thumbHeight, resources.getDrawable(R.drawable.qzone_defaultphoto), resources.getDrawable(R.drawable.qzone_defaultphoto));
        // The photo's id travels with the thumbnail URL as an "image_id" header on the drawable
        // request.
        urldrawable.addHeader("image_id", String.valueOf(qqphotoinfo.getId()));
        imageView.setImageDrawable(urldrawable);
        int j = qqphotoinfo.getSelectStatus();
        ImageView imageView1 = (ImageView)view1.findViewById(R.id.photo_list_pick_mark);
        ImageView imageView2 = (ImageView)view1.findViewById(R.id.photo_list_pick_cover);
        // Status 1 shows the mark and cover overlays. Status 3 hides them and uses the
        // photo_list_pick_latest background. Any other status, such as 2, hides them and uses the
        // plain background color.
        if (j == 1) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            view1.setBackgroundColor(resources.getColor(R.color.register_window_bg));
        } else
        if (j == 3) {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            view1.setBackgroundResource(R.drawable.photo_list_pick_latest);
        } else {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            view1.setBackgroundColor(resources.getColor(R.color.register_window_bg));
        }
        // A picker that selects by tapping the cells (PhotoListActivity.selectListener) gets the position as tag.
        if (activity.selectListener != null) {
            view1.setTag(Integer.valueOf(i));
            view1.setOnClickListener(activity.selectListener);
        }
        return view1;
    }

    /**
     * The shared list is cleared first, so passing null or an empty list leaves the grid with zero
     * items.
     */
    public void setPhotoList(List<QQPhotoInfo> list) {
        PhotoListActivity._access$500(activity).clear();
        if (list != null && list.size() != 0)
            PhotoListActivity._access$500(activity).addAll(list);
    }

    public List<QQPhotoInfo> getPhotoList() {
        // Returns a copy, so callers changing the returned list do not change what the adapter
        // shows.
        return new ArrayList(PhotoListActivity._access$500(activity));
    }
}
