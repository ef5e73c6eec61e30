/*
 * Opening and releasing the camera is tied to the fragment's lifecycle, while the preview needs
 * both an open camera and a live surface, so it starts from whichever of onResume and
 * surfaceCreated comes second. The camera field is null whenever no camera is held, and every
 * callback checks it before use. A capture click disables the button and asks for a JPEG.
 * onPictureTaken writes those bytes to a new file, then hands its path to SendMultiPictureHelper
 * with the session's conversation.
 */
package com.tencent.mobileqq.richmedia.capture.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SendMultiPictureHelper;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The chat's camera: the camera's preview with a capture button. The picture taken is saved under
 * the app's photo folder and sent to the conversation of the session it was opened for
 * ("ARG_SESSION_INFO"), whose chat then opens. The effects (filters, beauty) are the camera
 * renderer's, which this build does not hold: the preview is the camera's own.
 */
public class AIOEffectsCameraCaptureFragment extends Fragment
		implements SurfaceHolder.Callback, View.OnClickListener, Camera.PictureCallback
{
	private static final String TAG = "AIOEffectsCameraCaptureFragment";
	public static final String ARG_SESSION_INFO = "ARG_SESSION_INFO";

	private SessionInfo sessionInfo;
	private Camera camera;
	private SurfaceHolder holder;
	private View captureButton;
	/** Sends the picture taken; it keeps sending after the screen has closed. */
	private SendMultiPictureHelper sender;

	/**
	 * The session goes into the arguments rather than a field so that it comes back when the
	 * system recreates the fragment; onCreate reads it from there.
	 */
	public static AIOEffectsCameraCaptureFragment newInstance(SessionInfo sessionInfo)
	{
		AIOEffectsCameraCaptureFragment fragment = new AIOEffectsCameraCaptureFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_SESSION_INFO, sessionInfo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// With no arguments sessionInfo stays null; a picture is then still saved, but the
			// screen closes without sending it.
			sessionInfo = (SessionInfo) getArguments().getParcelable(ARG_SESSION_INFO);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.aio_effects_camera_capture_fragment, container, false);
		SurfaceView preview = (SurfaceView) root.findViewById(R.id.camera_capture_preview);
		holder = preview.getHolder();
		holder.addCallback(this);
		captureButton = root.findViewById(R.id.camera_capture_button);
		captureButton.setOnClickListener(this);
		root.findViewById(R.id.camera_capture_close).setOnClickListener(this);
		return root;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		try {
			// Camera.open returns null on a device without a back-facing camera, and throws when
			// the camera is busy; both end as null here.
			camera = Camera.open();
		} catch (RuntimeException e) {
			// no camera, or another app holds it
			camera = null;
		}
		if (camera == null) {
			Toast.makeText(getActivity(), R.string.camera_capture_unavailable, Toast.LENGTH_SHORT).show();
		} else if (holder.getSurface() != null && holder.getSurface().isValid()) {
			// Surface already valid, as when resuming with the view still shown: surfaceCreated
			// will not come again, so the preview starts here.
			startPreview();
		}
		// With no camera the button stays disabled; onClick also checks camera, for a click
		// already queued.
		captureButton.setEnabled(camera != null);
	}

	@Override
	public void onPause()
	{
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Nulling camera stops surfaceCreated and surfaceDestroyed from using the released
			// object; onResume opens a new one.
			camera = null;
		}
		super.onPause();
	}

	private void startPreview()
	{
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			// A failed preview is only logged: the surface stays blank, but the button remains
			// enabled.
			QLog.e(TAG, 1, "preview failed: " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		if (camera != null) {
			// The camera is not released here; onPause does that.
			camera.stopPreview();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.camera_capture_close) {
			getActivity().finish();
		} else if (v.getId() == R.id.camera_capture_button && camera != null) {
			// one picture at a time
			captureButton.setEnabled(false);
			// Only the JPEG callback is given, so onPictureTaken receives compressed bytes.
			camera.takePicture(null, null, this);
		}
	}

	/** The picture is taken: it is saved and sent to the session's conversation. */
	@Override
	public void onPictureTaken(byte[] data, Camera cam)
	{
		File dir = new File(AppConstants.SDCARD_IMG_SAVE);
		// Millisecond time keeps names apart, e.g. camera_1234567890123.jpg.
		File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			// A failed mkdirs shows up as the stream's exception below.
			dir.mkdirs();
			out = new FileOutputStream(file);
			out.write(data);
		} catch (Exception e) {
			QLog.e(TAG, 1, "save failed: " + e);
			Toast.makeText(getActivity(), R.string.camera_capture_save_failed, Toast.LENGTH_SHORT).show();
			// The click disabled the button; enabling it again lets the user retry.
			captureButton.setEnabled(true);
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		// Without a BaseActivity host the helper cannot be built, so the saved file is left
		// unsent.
		if (sessionInfo == null || !(getActivity() instanceof BaseActivity)) {
			getActivity().finish();
			return;
		}
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(file.getAbsolutePath());
		sender = new SendMultiPictureHelper((BaseActivity) getActivity());
		sender.send(sessionInfo.curFriendUin, sessionInfo.curType,
				sessionInfo.curFriendNick, 0, null, paths);
	}
}
