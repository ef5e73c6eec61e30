/*
 * Friend-list observer that ends a pending face decode for a uin when a custom or mobile head
 * update arrives. Both callbacks log and then share finishDecode, which works on the decoder's
 * pending map of uin to group-face flag. Once that map is empty the decoder's observer is
 * unregistered. On success the uin and flag go back to the decoder; on failure the uin is removed
 * from another decoder collection.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.qphone.base.util.QLog;

/**
 * 头像解码（下载）观察者
 * 
 *
 */
public class FaceDecodeObserver extends FriendListObserver {
	//头像解码器实例
	final FaceDecoder decoder;

	private FaceDecodeObserver(FaceDecoder decoder) {
		this.decoder = decoder;
	}

	//供外部调用的构造方法，marker参数不使用
	public FaceDecodeObserver(FaceDecoder decoder, FaceDecoderAccessMarker marker) {
		this(decoder);
	}
	
	@Override
	protected void onUpdateCustomHead(boolean success, String uin)
	{
		QLog.d("FaceDecoder", "onUpdateCustomHead " + success + "/" + uin);
		finishDecode(success, uin);
	}

	/**
	 * 完成头像解码
	 * 
	 * @param success 成功没
	 * @param uin 解码的自定义头像
	 */
	private void finishDecode(boolean success, String uin) {
		// Updates for uins the decoder is not waiting on are ignored.
		if (!FaceDecoder._access$100(decoder).containsKey(uin)) {
			return;
		}
		boolean isGroupFace = ((Boolean) FaceDecoder._access$100(decoder).remove(uin)).booleanValue();
		if (FaceDecoder._access$100(decoder).size() == 0) {
			FaceDecoder._access$300(decoder).removeObserver(FaceDecoder._access$200(decoder));
		}
		if (success) {
			// 更新成功
			FaceDecoder._access$400(decoder, uin, isGroupFace);
		} else {
			// 更新失败
			FaceDecoder._access$500(decoder).remove(uin);
		}
	}
	
	/**
	 * 手机QQ头像更新回调
	 * 
	 * @param success 是否成功
	 * @param uin 头像对应的uin
	 * @param drawable 结果
	 */
	@Override
	protected void onUpdateMobileQQHead(boolean success, String uin, Drawable drawable)
	{
		QLog.d("FaceDecoder", "onUpdateMobileQQHead " + success + "/" + uin);
		finishDecode(success, uin);
	}
}
