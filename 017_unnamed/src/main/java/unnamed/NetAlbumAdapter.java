/*
 * Fills a list of network albums, reusing row views and their holders. Each row shows an album's
 * cover, name, photo count and time text. An entry with id "albumlist.additem" is drawn instead as
 * the create-album button, with the extra fields hidden.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.activities.QZoneNetAlbumListActivity;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.widget.AsyncImageView;

import java.util.List;

public class NetAlbumAdapter extends ArrayAdapter<BusinessAlbumInfo> {
    /**
     * Built once from the adapter's context and reused for every new row.
     */
    private LayoutInflater inflater;
    /**
     * Used only to get the application context for an album's time description.
     */
    final QZoneNetAlbumListActivity activity;
    

    public NetAlbumAdapter(QZoneNetAlbumListActivity activity, Context context,
            List<BusinessAlbumInfo> objects) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses the
        // default one.
        super(context, 0, objects);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;

        // A new row is inflated and its holder stored in the view's tag; a recycled row only needs
        // its holder read back.
        if (convertView == null) {
            // No parent is given, so the row is not attached here; the list adds the returned
            // view.
            convertView = inflater.inflate(2130903534, null);

            holder = new AlbumViewHolder(this);
            holder.albumImage = (AsyncImageView) convertView
                    .findViewById(R.id.qz_album_image);
            holder.albumName = (TextView) convertView.findViewById(R.id.qz_album_name);
            holder.albumDeadline = (TextView) convertView
                    .findViewById(R.id.qz_album_deadline);
            holder.albumPhotoNum = (TextView) convertView
                    .findViewById(R.id.qz_album_photo_num);
            holder.albumAuthImg = (ImageView) convertView
                    .findViewById(R.id.qz_album_auth_img);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        BusinessAlbumInfo album = getItem(position);

        // A null item is not bound, so a recycled row would keep the previous album's contents.
        if (album != null) {
            bindView(holder, album);
        }

        return convertView;
    }

    private void bindView(AlbumViewHolder holder, BusinessAlbumInfo albumInfo) {

        // Guards against null input; nothing is changed in that case.
        if (holder == null || albumInfo == null) {
            return;
        }

        // The "albumlist.additem" entry is the button for creating a new album
        if (albumInfo.getId().compareTo("albumlist.additem") == 0) {
            holder.albumImage.setImageResource(2130839715);
            holder.albumName.setText(2131493250);
            // These views are hidden here and made visible again in the other branch, because a
            // recycled row may have shown the add button before.
            holder.albumDeadline.setVisibility(View.GONE);
            holder.albumPhotoNum.setVisibility(View.GONE);
            holder.albumAuthImg.setVisibility(View.GONE);

        } else {
            // Cover settings are applied on every bind, as the row may have been reused.
            holder.albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.albumImage.setAdjustViewBounds(false);
            holder.albumImage.setDefaultImage(2130839792);
            // The default image shows until the cover at the album's URL has loaded.
            holder.albumImage.setAsyncImage(albumInfo.getCoverUrl());
            holder.albumName.setText(albumInfo.getName());
            // The count goes in parentheses after a space; 12 photos gives " (12)".
            String photoNum = String.format(" (%d)", Integer.valueOf(albumInfo.getPhotoCount()));
            holder.albumPhotoNum.setText(photoNum);
            holder.albumPhotoNum.setVisibility(View.VISIBLE);
            String timeDiscription = albumInfo.getTimeDescription(activity.getApplicationContext());
            holder.albumDeadline.setText(timeDiscription);
            holder.albumDeadline.setVisibility(View.VISIBLE);
            holder.albumAuthImg.setVisibility(View.VISIBLE);
            
        }

    }
    
}
