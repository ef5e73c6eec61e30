package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.widget.ActionSheet;

/**
 * The secret-file sheet of the chat (SecretFileUtil.showActionSheet): its first button takes a
 * secret photo with the camera, its second picks one from the album; either goes through
 * SecretFileUtil.handleEntry (the beginner's guide first, once per account). The sheet closes.
 */
public class SecretFileActionListener implements ActionSheet.OnButtonClickListener {
	/** The request code the camera is opened with for a secret photo (SecretFileUtil.startByType). */
	private static final int TYPE_CAMERA = 6;
	private final QQAppInterface app;
	private final Activity activity;
	private final SessionInfo info;
	private final ActionSheet actionSheet;

	public SecretFileActionListener(QQAppInterface app, Activity activity, SessionInfo info, ActionSheet actionSheet) {
		this.app = app;
		this.activity = activity;
		this.info = info;
		this.actionSheet = actionSheet;
	}

	@Override
	public void OnClick(View clickedView, int which) {
		if (which == 0) {
			SecretFileUtil.handleEntry(activity, TYPE_CAMERA, SecretFileUtil.REQUEST_CAMERA, app, info);
		} else if (which == 1) {
			SecretFileUtil.handleEntry(activity, TYPE_CAMERA, SecretFileUtil.REQUEST_ALBUM, app, info);
		}
		actionSheet.dismiss();
	}
}
