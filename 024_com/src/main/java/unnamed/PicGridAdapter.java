package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.welveno.activities.LiteMutiPicViewerActivity;
import com.welveno.util.file.DLFileInfo;

import java.util.List;

/**
 * The cells of LiteMutiPicViewerActivity's grid: each picture of the group (its thumbnail, with its
 * progress or why it stopped over it), then the activity's line with the group's count. With a
 * null list the adapter shows the activity's set as it is at each refresh.
 */
public class PicGridAdapter extends BaseAdapter {
	static final int TYPE_PIC = 0;
	static final int TYPE_COUNT_LINE = 1;

	final LiteMutiPicViewerActivity activity;
	final List<DataLineMsgRecord> fixed;

	public PicGridAdapter(LiteMutiPicViewerActivity activity, List<DataLineMsgRecord> records) {
		this.activity = activity;
		this.fixed = records;
	}

	private List<DataLineMsgRecord> records() {
		if (fixed != null) {
			return fixed;
		}
		DataLineMsgSet set = LiteMutiPicViewerActivity.getMsgSet(activity);
		return set == null ? java.util.Collections.<DataLineMsgRecord>emptyList() : set.values();
	}

	@Override
	public int getCount() {
		return records().size() + 1;
	}

	@Override
	public Object getItem(int position) {
		List<DataLineMsgRecord> list = records();
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < records().size() ? TYPE_PIC : TYPE_COUNT_LINE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataLineMsgRecord record = (DataLineMsgRecord) getItem(position);
		if (record == null) {
			return LiteMutiPicViewerActivity.getRefreshView(activity);
		}
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.lite_muti_pic_item, parent, false);
			int size = LiteMutiPicViewerActivity.getItemWidth(activity);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		ImageView image = (ImageView) view.findViewById(R.id.dataline_pic);
		TextView state = (TextView) view.findViewById(R.id.dataline_pic_state);
		String path = record.thumbPath != null ? record.thumbPath : record.path;
		Bitmap bitmap = decode(path, LiteMutiPicViewerActivity.getItemWidth(activity));
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(R.drawable.pic_default);
		}
		DLFileInfo info = DLFileInfoHelper.getFileInfo(record);
		switch (info.state) {
		case 0:
		case 3:
			state.setText((int) (record.progress * 100) + "%");
			state.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 4:
			state.setText(R.string.dataline_pic_failed);
			state.setVisibility(View.VISIBLE);
			break;
		case 2:
		case 6:
			state.setText(R.string.dataline_pic_expired);
			state.setVisibility(View.VISIBLE);
			break;
		default:
			state.setVisibility(View.GONE);
			break;
		}
		return view;
	}

	/** The picture at path, scaled down by powers of two to about size pixels, or null. */
	static Bitmap decode(String path, int size) {
		if (path == null || !new java.io.File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (size > 0 && options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
