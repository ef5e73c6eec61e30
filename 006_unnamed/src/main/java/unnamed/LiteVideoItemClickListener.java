/*
 * Toggles the selection of a media item in LiteVideoActivity's grid. Unselecting hides the
 * holder's check mark, drops the matching SendInfo by path and passes the file length to
 * _access$122. Selecting needs both _access$600 and _access$700 to hold. It then shows the mark,
 * appends a new SendInfo and passes the length to _access$114.
 */
package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.welveno.activities.LiteVideoActivity;
import com.welveno.util.file.ImageInfo;
import com.welveno.util.file.SendInfo;

import java.io.File;

public class LiteVideoItemClickListener implements AdapterView.OnItemClickListener
{
	final LiteVideoActivity activity;

	public LiteVideoItemClickListener(LiteVideoActivity liteVideoActivity)
	{
		this.activity = liteVideoActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Adapter adapter = parent.getAdapter();
		Object object;
		if (adapter == null)
			object = null;
		else
			object = adapter.getItem(position);

		// Items that are null or not ImageInfo are ignored.
		if (object == null || !(object instanceof ImageInfo))
			return;
		ImageInfo imageInfo = (ImageInfo) object;
		// Assumes each row view carries a ViewHolder as its tag.
		ViewHolder holder = (ViewHolder) view.getTag();
		// an already selected item is unselected, otherwise it is added if allowed
		if (LiteVideoActivity._access$500(this.activity, imageInfo)) {
			LiteVideoActivity._access$1000(this.activity, imageInfo);
			holder.checkMark.setVisibility(View.INVISIBLE);
			String path = imageInfo.getPath();
			// The loop stops at the first path match, so only one SendInfo is removed even if
			// several share the path.
			for (int m = 0; m < LiteVideoActivity._access$900(this.activity).size(); ++m) {
				String sendPath = ((SendInfo) LiteVideoActivity._access$900(this.activity).get(m)).getPath();
				if (path.equals(sendPath)) {
					LiteVideoActivity._access$900(this.activity).remove(m);
					break;
				}
			}
			// File.length() returns 0 for a file that does not exist, so the amount passed is then
			// 0.
			long fileSize = new File(imageInfo.getPath()).length();
			LiteVideoActivity._access$122(this.activity, fileSize);
		} else {
			if ((LiteVideoActivity._access$600(this.activity)) && (LiteVideoActivity._access$700(this.activity, imageInfo.getPath()))) {
				LiteVideoActivity._access$800(this.activity, imageInfo);
				holder.checkMark.setVisibility(View.VISIBLE);
				SendInfo sendInfo = SendInfo.create(imageInfo.getPath(), null, 0L);
				LiteVideoActivity._access$900(this.activity).add(sendInfo);
				long fileSize = new File(imageInfo.getPath()).length();
				LiteVideoActivity._access$114(this.activity, fileSize);
			}
		}

	}
}
