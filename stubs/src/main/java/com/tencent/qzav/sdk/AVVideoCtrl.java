package com.tencent.qzav.sdk;

import android.os.Handler;

import com.tencent.qzav.camera.XVcCamera;

import java.nio.ByteBuffer;

/**
 * Stand-in for the live-video AV SDK (qzav) engine, which is the maker's native audio/video engine and
 * is not rebuilt: the types and members the app calls. It has no engine behind it, so a context never
 * starts (its start callback reports a failure) and there is no room, camera or audio.
 */
public class AVVideoCtrl {

	public static class VideoFrame {
		public byte[] data;
		public int dataLen;
		public int width;
		public int height;
		public int rotate;
		/** The member whose stream the frame belongs to. */
		public String identifier;
	}

	public static class VideoFrameWithByteBuffer {
		public ByteBuffer data;
		public int dataLen;
		public int stride;
		public int width;
		public int height;
		public int rotate;
		public int videoFormat;
		public int srcType;
	}

	public interface ExternalFrameDataCallback {
	}

	/** Hooks around the engine's camera and its preview. */
	public interface AfterPreviewListener {
		void onOpenCamera(int cameraID, XVcCamera camera, ExternalFrameDataCallback callback, Handler handler);

		void onCloseCamera(XVcCamera camera);

		void onFinishCamera(XVcCamera camera);

		void setCameraParaDynamic(int rotation, int cameraID, XVcCamera camera);

		void switchCamera(int rotation, XVcCamera camera);

		void onPreviewSizeChange(android.hardware.Camera camera, int width, int height);

		void onFrameReceive(VideoFrame frame);
	}

	public static class RemoteVideoPreviewCallback {
		public void onFrameReceive(VideoFrame frame) {
		}
	}

	public static class LocalVideoPreProcessCallback {
		public void onFrameReceive(VideoFrame frame) {
		}
	}

	public static class EnableCameraCompleteCallback {
		protected void onComplete(boolean enable, int result) {
		}
	}

	public static class EnableExternalCaptureCompleteCallback {
		protected void onComplete(boolean enable, int result) {
		}
	}

	public static class EnableScreenCompleteCallback {
		public void onComplete(boolean result, int errorCode) {
		}
	}

	public static class CameraPreviewChangeCallback {
		public void onCameraPreviewChangeCallback(int cameraID) {
		}
	}

	public int setCameraPreviewChangeCallback(CameraPreviewChangeCallback callback) {
		return 0;
	}

	public int setLocalVideoPreProcessCallback(LocalVideoPreProcessCallback callback) {
		return 0;
	}

	public void setAfterPreviewListener(AfterPreviewListener listener) {
	}

	public int enableExternalCapture(boolean enable, EnableExternalCaptureCompleteCallback callback) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public int fillExternalCaptureFrame(byte[] data, int dataLen, int width, int height, int rotate, int mirror, int srcType) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public int enableScreen(boolean enable, int definition, EnableScreenCompleteCallback callback) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public int fillScreenFrame(VideoFrameWithByteBuffer frame) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public void setRotation(int rotation) {
	}

	public String getQualityTips() {
		return "";
	}

	/** The camera the engine opened: none. */
	public Object getCamera() {
		return null;
	}
}
