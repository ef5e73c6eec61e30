/*
 * Turns a list of BusinessAlbumInfo into rows of the net album list. getView inflates a row only
 * when no recycled view is offered, keeps the row's cover, title, subtitle, count and icon views
 * in an AlbumListViewHolder stored as the view's tag, and takes the holder back from the tag on
 * reuse. bindView then fills those views from the album at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.QZoneNetAlbumListActivity;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.widget.AsyncImageView;

import java.util.List;

public class AlbumListAdapter2
        extends ArrayAdapter<BusinessAlbumInfo> {
    final QZoneNetAlbumListActivity activity;
    private LayoutInflater inflater;

    public AlbumListAdapter2(QZoneNetAlbumListActivity activity, Context context, List<BusinessAlbumInfo> objects) {
        // Resource id 0 is passed because getView builds its own rows and never uses
        // ArrayAdapter's default row layout.
        super(context, 0, objects);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumListViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout parameters are not
            // resolved against the list.
            convertView = this.inflater.inflate(R.layout.qz_item_albumlist, null);
            holder = new AlbumListViewHolder(this);
            holder.cover = ((AsyncImageView) convertView.findViewById(R.id.albumlist_item_cover));
            holder.title = ((TextView) convertView.findViewById(R.id.albumlist_item_title));
            holder.subtitle = ((TextView) convertView.findViewById(R.id.albumlist_item_subtitle));
            holder.count = ((TextView) convertView.findViewById(R.id.albumlist_item_count));
            holder.icon = ((ImageView) convertView.findViewById(R.id.albumlist_item_icon));
            convertView.setTag(holder);
        } else {
            holder = (AlbumListViewHolder) convertView.getTag();
        }

        BusinessAlbumInfo info = getItem(position);
        // A null item leaves a recycled row showing the album it last displayed.
        if (info != null) {
            bindView(holder, info);
        }
        return convertView;
    }

    private void bindView(AlbumListViewHolder holder, BusinessAlbumInfo info) {
        if ((holder == null) || (info == null)) {
            return;
        }

        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.cover.setAdjustViewBounds(false);
        holder.cover.setDefaultImage(R.drawable.qz_common_loadingicon_defaultalbum);
        holder.cover.setAsyncImage(info.getCover());

        holder.title.setText(info.getTitle());

        // For an album whose total is 12 this shows " (12)" after the title.
        holder.count.setText(String.format(" (%d)", new Object[]{Integer.valueOf(info.getTotal())}));
        holder.count.setVisibility(View.VISIBLE);
        // The subtitle is the album's privacy description, resolved with the application context.
        String subTitle = info.getPrivacyDescription(activity.getApplicationContext());
        holder.subtitle.setText(subTitle);
        holder.subtitle.setVisibility(View.VISIBLE);
    }
}
