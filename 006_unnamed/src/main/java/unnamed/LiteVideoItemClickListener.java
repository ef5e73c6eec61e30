package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.welveno.activities.LiteVideoActivity;
import com.welveno.util.file.ImageInfo;
import com.welveno.util.file.SendInfo;

import java.io.File;

/**
 * Handles taps in the video grid. Each tap toggles an ImageInfo's selection, its check mark, its
 * SendInfo entry and a running byte total.
 */
public class LiteVideoItemClickListener implements AdapterView.OnItemClickListener
{
	final LiteVideoActivity activity;

	public LiteVideoItemClickListener(LiteVideoActivity paramLiteVideoActivity)
	{
		this.activity = paramLiteVideoActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		Adapter localAdapter = paramAdapterView.getAdapter();
		Object object;
		if (localAdapter == null)
			object = null;
		else
			object = localAdapter.getItem(paramInt);

		// Taps are ignored when there is no adapter or the item is not an ImageInfo.
		if (object == null || !(object instanceof ImageInfo))
			return;
		ImageInfo localImageInfo = (ImageInfo) object;
		ViewHolder localViewHolder = (ViewHolder) paramView.getTag();
		// an already selected item is unselected, otherwise it is added if allowed
		if (LiteVideoActivity._access$500(this.activity, localImageInfo)) {
			LiteVideoActivity._access$1000(this.activity, localImageInfo);
			localViewHolder.checkMark.setVisibility(View.INVISIBLE);
			String str1 = localImageInfo.getPath();
			// Only the first SendInfo with a matching path is removed. The break ends the loop
			// right after the list shrinks.
			for (int m = 0; m < LiteVideoActivity._access$900(this.activity).size(); ++m) {
				String str2 = ((SendInfo) LiteVideoActivity._access$900(this.activity).get(m)).getPath();
				if (str1.equals(str2)) {
					LiteVideoActivity._access$900(this.activity).remove(m);
					break;
				}
			}
			// File.length() gives 0 for a missing file, so the total is left unchanged in that
			// case.
			long l = new File(localImageInfo.getPath()).length();
			LiteVideoActivity._access$122(this.activity, l);
		} else {
			// Both checks must pass. Otherwise the tap changes nothing, not even the check mark.
			if ((LiteVideoActivity._access$600(this.activity)) && (LiteVideoActivity._access$700(this.activity, localImageInfo.getPath()))) {
				LiteVideoActivity._access$800(this.activity, localImageInfo);
				localViewHolder.checkMark.setVisibility(View.VISIBLE);
				SendInfo localSendInfo = SendInfo.create(localImageInfo.getPath(), null, 0L);
				LiteVideoActivity._access$900(this.activity).add(localSendInfo);
				long l = new File(localImageInfo.getPath()).length();
				LiteVideoActivity._access$114(this.activity, l);
			}
		}

	}
}
