package com.tencent.qzav.sdk;

/**
 * Stand-in for the live-video AV SDK (qzav) engine, which is the maker's native audio/video engine and
 * is not rebuilt: the types and members the app calls. It has no engine behind it, so a context never
 * starts (its start callback reports a failure) and there is no room, camera or audio.
 */
public class AVRoomMulti {

	public static class EnterParam {
		public int relationId;
		public long authBits;
		public byte[] authBuffer;
		public String avControlRole;
		public int audioCategory;
		public boolean autoCreateRoom;
		public int videoRecvMode;
		public boolean isDegreeFixed;
		public boolean isEnableMic;
		public boolean isEnableSpeaker;

		public static class Builder {
			private final EnterParam mParam = new EnterParam();

			public Builder(int relationId) {
				mParam.relationId = relationId;
			}

			public Builder auth(long authBits, byte[] authBuffer) {
				mParam.authBits = authBits;
				mParam.authBuffer = authBuffer;
				return this;
			}

			public Builder avControlRole(String role) {
				mParam.avControlRole = role;
				return this;
			}

			public Builder audioCategory(int category) {
				mParam.audioCategory = category;
				return this;
			}

			public Builder autoCreateRoom(boolean autoCreate) {
				mParam.autoCreateRoom = autoCreate;
				return this;
			}

			public Builder videoRecvMode(int mode) {
				mParam.videoRecvMode = mode;
				return this;
			}

			public Builder isDegreeFixed(boolean fixed) {
				mParam.isDegreeFixed = fixed;
				return this;
			}

			public Builder isEnableMic(boolean enable) {
				mParam.isEnableMic = enable;
				return this;
			}

			public Builder isEnableSpeaker(boolean enable) {
				mParam.isEnableSpeaker = enable;
				return this;
			}

			public EnterParam build() {
				return mParam;
			}
		}
	}

	public interface EventListener {
		void onEnterRoomComplete(int result);

		void onExitRoomComplete();

		void onRoomDisconnect(int reason);

		void onEndpointsUpdateInfo(int eventID, String[] identifierList);

		void onSemiAutoRecvCameraVideo(String[] identifierList);

		void onCameraSettingNotify(int width, int height, int fps);

		default void onRoomEvent(int event, int errCode, Object reserved) {
		}

		default void onPrivilegeDiffNotify(int privilege) {
		}
	}

	public static class ChangeAuthorityCallback {
		protected void onChangeAuthority(int errCode) {
		}
	}

	public static class ChangeAVControlRoleCompleteCallback {
		protected void onComplete(int result) {
		}
	}

	public static class RequestViewListCompleteCallback {
		public void OnComplete(String[] identifierList, AVView[] views, int count, int result) {
		}
	}

	public int changeAVControlRole(String role, ChangeAVControlRoleCompleteCallback callback) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public int changeAuthority(long authBits, byte[] authBuffer, int authBufferLen, ChangeAuthorityCallback callback) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public AVEndpoint getEndpointById(String identifier) {
		return null;
	}

	public int requestViewList(String[] identifierList, AVView[] views, int count, RequestViewListCompleteCallback callback) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public int cancelAllView(AVCallback callback) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public String getQualityParam() {
		return "";
	}

	/** The room's quality report: nothing is sent or received without an engine. */
	public com.tencent.av.sdk.AVQualityStats getAVQualityStats() {
		return new com.tencent.av.sdk.AVQualityStats();
	}

	public String getStatisticsParam() {
		return "";
	}
}
