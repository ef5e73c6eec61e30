package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteHandler;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWFeedbackView;

import cooperation.troop_homework.model.HWFeedbackItem;

import java.util.List;

/**
 * Shows the avatar of a feedback's author once the host has sent it; it stays registered until then.
 */
public class FeedbackFaceListener extends TroopHomeworkRemoteHandler.FaceReceiverListener {
	final HWFeedbackView view;

	public FeedbackFaceListener(HWFeedbackView view) {
		this.view = view;
	}

	@Override
	public boolean onFaceReceived(List uins) {
		HWFeedbackItem item = HWFeedbackView.getFeedbackItem(view);
		TroopHomeworkAppInterface app = HWFeedbackView.getAppRef(view) == null ? null
				: (TroopHomeworkAppInterface) HWFeedbackView.getAppRef(view).get();
		if (item == null || app == null || uins == null || !uins.contains("" + item.uin)) {
			return true;
		}
		Bitmap bitmap = app.getRemoteHandler().getFaceBitmap("" + item.uin);
		ImageView head = (ImageView) view.findViewById(R.id.hw_head_icon);
		head.setImageBitmap(bitmap);
		head.setVisibility(View.VISIBLE);
		return false;
	}
}
