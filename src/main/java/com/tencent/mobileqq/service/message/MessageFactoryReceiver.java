package com.tencent.mobileqq.service.message;

public class MessageFactoryReceiver {

	/** Result of an offline file request, handed to MessageObserver.onOfflineFile and onOfflineFileResult. */
	public static class OffLineFileInfo {
	}

	/** Result of sending a picture to a friend, handed to MessageObserver.onPicSent. */
	public static class SendPicRespStruct {
	}

	/** Result of uploading a picture to a group, handed to MessageObserver.onGroupPicSent. */
	public static class SendUploadGroupPicRespStruct {
	}

	/** Result of uploading a stream (voice) message, handed to MessageObserver.onUploadStreamResult. */
	public static class UploadStreamStruct {
	}
}
