package com.tencent.mobileqq.activity.photo;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The photo album list. It shows what the intent's extras carry.
 */
public class AlbumListActivity extends BaseActivity
{
	/** The list of the albums. */
	public ListView albumListView;
	/** The list goes back to where it was left once the albums are loaded again. */
	public boolean restoreScrollPosition;
	/** The size of an album's cover, a quarter of the screen's width as in the photo list. */
	public int thumbWidth;
	public int thumbHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.thumbWidth = this.thumbHeight = dm.widthPixels / 4;
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		setContentView(text);
	}
}
