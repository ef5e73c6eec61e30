package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.av.VideoController;
import com.tencent.av.activity.VideoChatActivity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.video.service.VideoCtrlInterface$Stub;
import com.tencent.video.service.VideoCtrlService;

/**
 * The video service's binder: what another process asks of the video process (a peer's call that
 * came in, a call to make) goes to the video process's VideoController.
 */
public class VideoCtrlBinder extends VideoCtrlInterface$Stub {
	/** The third byte of a video message: 1 when the peer asks for a call. */
	static final int MSG_TYPE_INDEX = 2;
	static final int MSG_TYPE_REQUEST = 1;

	final VideoCtrlService service;
	String selfUin;
	String serviceName;

	public VideoCtrlBinder(VideoCtrlService service) {
		this.service = service;
	}

	VideoController controller() {
		return this.service.videoAppInterface.getVideoController();
	}

	@Override
	public boolean bDeviceSupported() {
		return controller().getCamera().getCameraCount() > 0;
	}

	@Override
	public boolean isVideoStart() {
		return controller().isVideoStart();
	}

	@Override
	public boolean isBusy() {
		return controller().isBusy();
	}

	/**
	 * A peer's video message came in ("fromUin", "name", "faceID", "buffer"): a call request opens
	 * the request screen for the caller. 0 when it was taken, -1 when it was no request.
	 */
	@Override
	public int receiveVideoCall(Bundle bundle) {
		if (bundle == null) {
			return -1;
		}
		byte[] buffer = bundle.getByteArray("buffer");
		String fromUin = bundle.getString("fromUin");
		if (buffer == null || buffer.length <= MSG_TYPE_INDEX || buffer[MSG_TYPE_INDEX] != MSG_TYPE_REQUEST
				|| TextUtils.isEmpty(fromUin)) {
			QLog.d("videodev", 2, "receiveVideoCall: no call request from " + fromUin);
			return -1;
		}
		long uin;
		try {
			uin = Long.parseLong(fromUin);
		} catch (NumberFormatException e) {
			return -1;
		}
		controller().prepareRequest();
		controller().onRequestVideo(uin, bundle.getString("name"), bundle.getShort("faceID"), 0);
		return 0;
	}

	/** Opens the video chat screen to call the peer named in the bundle ("uin", "name", "faceID"). */
	@Override
	public int requestVideo(Bundle bundle) {
		String uin = bundle == null ? null : bundle.getString("uin");
		if (TextUtils.isEmpty(uin) || uin.equals(this.selfUin)) {
			return -1;
		}
		Intent intent = new Intent(this.service, VideoChatActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("UID", Long.parseLong(uin));
		intent.putExtra("name", bundle.getString("name"));
		intent.putExtra("faceID", (int) bundle.getShort("faceID"));
		intent.putExtra("receive", false);
		this.service.startActivity(intent);
		return 0;
	}

	@Override
	public void setSelfUin(String uin) {
		this.selfUin = uin;
	}

	@Override
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
