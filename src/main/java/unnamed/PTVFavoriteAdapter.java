package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.ptvfavorite.PTVFavoriteActivity;
import com.tencent.mobileqq.ptvfavorite.PTVFavoriteEntity;
import com.tencent.mobileqq.ptvfavorite.PTVFavoriteVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The cells of PTVFavoriteActivity's grid, one for each kept video: its thumbnail (tapped: it plays
 * and is selected), the selection mark, and a delete button shown in manage mode.
 */
public class PTVFavoriteAdapter extends BaseAdapter {
	final PTVFavoriteActivity activity;
	private List entities = new ArrayList();

	public PTVFavoriteAdapter(PTVFavoriteActivity activity, List entities) {
		this.activity = activity;
		if (entities != null) {
			this.entities = entities;
		}
	}

	public void setEntities(List entities) {
		this.entities = entities == null ? new ArrayList() : entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < entities.size() ? entities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PTVFavoriteViewHolder holder;
		if (convertView == null) {
			FrameLayout cell = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.ptv_favorite_item, parent, false);
			holder = new PTVFavoriteViewHolder();
			holder.videoView = new PTVFavoriteVideoView(activity);
			holder.videoView.setId(R.id.ptv_favorite_video);
			holder.videoView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
			holder.videoView.setOnClickListener(activity);
			cell.addView(holder.videoView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			holder.progressView = (ProgressBar) cell.findViewById(R.id.ptv_favorite_selected);
			holder.deleteButton = cell.findViewById(R.id.ptv_favorite_delete);
			holder.deleteButton.setOnClickListener(activity);
			cell.setTag(holder);
			convertView = cell;
		} else {
			holder = (PTVFavoriteViewHolder) convertView.getTag();
		}
		convertView.setLayoutParams(new AbsListView.LayoutParams(-1, PTVFavoriteActivity.thumbSizePx));
		holder.position = position;
		PTVFavoriteEntity entity = (PTVFavoriteEntity) getItem(position);
		if (entity != null && holder.videoView.isUrlChanged(entity.thumPath)) {
			URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
			options.mLoadingDrawable = PTVFavoriteActivity.placeholderDrawable;
			options.mFailedDrawable = PTVFavoriteActivity.placeholderDrawable;
			holder.videoView.setURLDrawable(URLDrawable.getDrawable(new File(entity.thumPath), options));
		}
		holder.progressView.setVisibility(entity != null && entity == activity.selectedEntity ? View.VISIBLE : View.GONE);
		holder.deleteButton.setVisibility(activity.mode == PTVFavoriteActivity.MODE_MANAGE ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
