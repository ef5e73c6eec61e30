package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.activity.MyBackgroundActivity;

/**
 * The cells of MyBackgroundActivity's grid, one for each background (backgroundResIds): its
 * picture, square, itemWidth wide; a mark on the selected one; a spinner while one downloads
 * (state 10); a background not on the phone yet (state 0) is shown faded.
 */
public class BackgroundAdapter extends BaseAdapter {
	final MyBackgroundActivity activity;

	public BackgroundAdapter(MyBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.backgroundResIds.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.backgroundResIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The views of one cell. */
	public static class Holder {
		public ImageView picture;
		public TextView selectedMark;
		public ProgressBar progress;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			FrameLayout cell = new FrameLayout(activity);
			holder = new Holder();
			holder.picture = new ImageView(activity);
			holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(holder.picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			holder.selectedMark = new TextView(activity);
			holder.selectedMark.setText("\u2713");
			holder.selectedMark.setTextColor(Color.WHITE);
			holder.selectedMark.setBackgroundColor(0xFF12B7F5);
			holder.selectedMark.setGravity(Gravity.CENTER);
			int mark = (int) (24 * activity.getResources().getDisplayMetrics().density);
			cell.addView(holder.selectedMark, new FrameLayout.LayoutParams(mark, mark, Gravity.RIGHT | Gravity.BOTTOM));
			holder.progress = new ProgressBar(activity);
			cell.addView(holder.progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			cell.setTag(holder);
			convertView = cell;
		} else {
			holder = (Holder) convertView.getTag();
		}
		convertView.setLayoutParams(new AbsListView.LayoutParams(activity.itemWidth, activity.itemWidth));
		holder.picture.setImageResource(activity.backgroundResIds[position]);
		int state = activity.backgroundStates[position];
		holder.picture.setAlpha(state == 0 ? 0.4F : 1.0F);
		holder.progress.setVisibility(state == 10 ? View.VISIBLE : View.GONE);
		holder.selectedMark.setVisibility(position == activity.selectedIndex ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
