package com.tencent.qzav.sdk;

import android.content.Context;
import android.view.SurfaceHolder;

import com.tencent.av.opengl.GraphicRendererMgr;

import java.nio.ByteBuffer;

/**
 * Stand-in for the live-video AV SDK (qzav) engine, which is the maker's native audio/video engine and
 * is not rebuilt: the types and members the app calls. It has no engine behind it, so a context never
 * starts (its start callback reports a failure) and there is no room, camera or audio.
 */
public class AVContext {

	/** Failure code the stand-in reports: there is no engine. */
	public static final int AV_ERR_NO_ENGINE = 1101;

	public static class StartParam {
		public int sdkAppId;
		public String accountType;
		public String appIdAt3rd;
		public String identifier;
	}

	/** The engine's per-role parameter table. */
	public static class CustomSpearEngineCtrl {
		public int addParamByRole(String role, String params) {
			return AV_ERR_NO_ENGINE;
		}
	}

	private final CustomSpearEngineCtrl mSpearEngineCtrl = new CustomSpearEngineCtrl();

	protected AVContext() {
	}

	public static AVContext createInstance(Context context) {
		return new AVContext();
	}

	public int start(StartParam param, AVCallback callback) {
		if (callback != null) {
			callback.onComplete(AV_ERR_NO_ENGINE, "no AV engine");
		}
		return AV_ERR_NO_ENGINE;
	}

	public int stop() {
		return 0;
	}

	public void destroy() {
	}

	public void setSpearEngineMode(int mode) {
	}

	public CustomSpearEngineCtrl getCustomSpearEngineCtrl() {
		return mSpearEngineCtrl;
	}

	/** No room is ever entered. */
	public AVRoomMulti getRoom() {
		return null;
	}

	public int enterRoom(AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
		return AV_ERR_NO_ENGINE;
	}

	public int exitRoom() {
		return AV_ERR_NO_ENGINE;
	}

	/** The engine would encode the enter request; without one the request is empty. */
	public ByteBuffer genEnterRoomReqBuff(AVRoomMulti.EnterParam param) {
		return ByteBuffer.allocate(0);
	}

	/** Hands the engine the renderer and the camera preview surface; there is no engine to draw. */
	public void setRenderMgrAndHolder(GraphicRendererMgr renderMgr, SurfaceHolder holder) {
	}

	public AVVideoCtrl getVideoCtrl() {
		return null;
	}

	public AVAudioCtrl getAudioCtrl() {
		return null;
	}
}
