package unnamed;

import com.tencent.mobileqq.activity.photo.LocalMediaInfo;
import com.tencent.mobileqq.activity.photo.PhotoListFlowActivity;
import com.tencent.mobileqq.activity.photo.PhotoListFlowActivity$MyAdapter;
import com.tencent.mobileqq.utils.AlbumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the newest pictures and videos that the photo strip shows (off the UI thread), keeps their
 * paths on the strip, marks the ones already selected, and hands them to the strip's adapter.
 */
public class AlbumScanTask implements Runnable
{
	/** How many of the newest files the strip offers. */
	public static final int RECENT_COUNT = 100;

	final PhotoListFlowActivity activity;
	final String albumName;

	public AlbumScanTask(PhotoListFlowActivity activity, String albumName)
	{
		this.activity = activity;
		this.albumName = albumName;
	}

	@Override
	public void run()
	{
		List<LocalMediaInfo> infos = AlbumUtil.queryRecentMedia(activity, RECENT_COUNT, PhotoListFlowActivity.getMediaFilter(activity));
		ArrayList<String> paths = new ArrayList<String>();
		List selected = PhotoListFlowActivity.getSelectedPaths(activity);
		for (LocalMediaInfo info : infos) {
			paths.add(info.path);
			info.selected = selected.contains(info.path);
		}
		PhotoListFlowActivity.setPhotoPaths(activity, paths);
		PhotoListFlowActivity$MyAdapter.deliverItems(PhotoListFlowActivity.getAdapter(activity), infos);
	}
}
