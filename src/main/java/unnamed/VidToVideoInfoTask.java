package unnamed;

import com.tencent.biz.qqstory.debug.activities.DebugVidToVideoInfoActivity;
import com.tencent.biz.qqstory.model.VidToVideoInfoPuller;
import com.tencent.biz.qqstory.support.logging.SLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads one category's vid list file (one vid a line, or several split by commas) and asks the
 * puller for their videos, tagged "DebugVidToVideoInfoActivity,<categoryId>" so that the
 * screen's receiver writes them out. A file that can't be read leaves the screen idle again.
 */
public class VidToVideoInfoTask implements Runnable {
	final DebugVidToVideoInfoActivity activity;
	final String filePath;
	final int index;

	public VidToVideoInfoTask(DebugVidToVideoInfoActivity activity, String filePath, int index) {
		this.activity = activity;
		this.filePath = filePath;
		this.index = index;
	}

	@Override
	public void run() {
		List<String> vids = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(filePath));
			String line;
			while ((line = reader.readLine()) != null) {
				for (String vid : line.split(",")) {
					if (vid.trim().length() > 0)
						vids.add(vid.trim());
				}
			}
		} catch (IOException e) {
			SLog.error("DebugVidToVideoInfoActivity", "cannot read " + filePath, e);
			activity.state = 1;
			return;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		int categoryId = activity.categoryIds[index];
		activity.puller = new VidToVideoInfoPuller("DebugVidToVideoInfoActivity," + categoryId, String.valueOf(categoryId), 0);
		activity.puller.start(vids);
	}
}
