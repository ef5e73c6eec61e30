package unnamed;

import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.utils.FileUtils;
import java.io.File;

/** Copies a newly added photo into the card's photo folder, where the upload reads it. */
public class AvatarCopyThread extends Thread {
	final FriendProfileActivity activity;
	final String path;

	public AvatarCopyThread(FriendProfileActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		File dir = new File(CardHandler.TOP_IMAGE_PATH);
		dir.mkdirs();
		FileUtils.copyFile(path, CardHandler.TOP_IMAGE_PATH + new File(path).getName());
	}
}
