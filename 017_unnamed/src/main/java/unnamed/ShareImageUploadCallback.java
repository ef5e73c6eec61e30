/*
 * Callback run when an image upload finishes: it reports the returned path, then sends a share
 * message to a friend, troop or discussion, chosen by shareType.
 */
package unnamed;

import com.tencent.extension.util.LoadedCallBack;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.ShareMsgHelper;

/**
 * 图片上传完成后按会话类型发送分享消息
 * 
 *
 */
public final class ShareImageUploadCallback implements LoadedCallBack
{
	final String extra;
	final String uin;
	final int shareType;
	final long sessionId;

	final QQAppInterface app;

	public ShareImageUploadCallback(QQAppInterface paramQQAppInterface,
			int paramInt, String paramString1, long paramLong,
			String paramString2) {
		this.app = paramQQAppInterface;
		this.shareType = paramInt;
		this.uin = paramString1;
		this.sessionId = paramLong;
		this.extra = paramString2;
	}

	@Override
	public void loaded(String paramString) {
		// The report runs for every result, before the message is sent.
		ImageUtil.reportImageUpFileEmptyWithStack("actAppShareImageuploadInvalid", paramString);
		ShareMsgHelper helper = new ShareMsgHelper(this.app);
		// shareType 0 sends to a friend, 1 to a troop and 3000 to a discussion; any other value
		// sends nothing.
		switch (this.shareType) {
		case 0:
			helper.shareToFriend(this.uin, paramString, this.sessionId, this.extra);
			break;
		case 1:
			helper.shareToTroop(this.uin, paramString, this.sessionId, this.extra);
			break;
		case 3000:
			helper.shareToDiscussion(this.uin, paramString, this.sessionId, this.extra);
			break;
		default:
			break;
		}
	}
}
