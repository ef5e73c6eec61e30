package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.biz.topic.TopicListAdapter;
import com.tencent.biz.topic.common.TroopTopicIconBuilder$GetTopicIconListener;

/** Puts a topic's combined icon, once made, on the row's image (the placeholder stays when it fails). */
public class TopicIconLoadCallback implements TroopTopicIconBuilder$GetTopicIconListener {
	final TopicListAdapter adapter;
	final ImageView iconView;

	public TopicIconLoadCallback(TopicListAdapter adapter, ImageView iconView) {
		this.adapter = adapter;
		this.iconView = iconView;
	}

	@Override
	public void onResult(boolean success, final Bitmap bitmap) {
		if (!success || bitmap == null) {
			return;
		}
		iconView.post(new Runnable() {
			@Override
			public void run() {
				iconView.setImageBitmap(bitmap);
			}
		});
	}
}
