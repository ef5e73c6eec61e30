/*
 * Observer for one FaceDrawable that waits for its custom head update. It acts only when the
 * drawable's _access$100 value is 0 and the uin matches the drawable's own, and it then
 * unregisters itself. Success starts a FaceDecodeTask. Failure sets state 2, gives the fallback
 * drawable the face drawable's alpha, color filter, visibility and bounds, and redraws.
 */
package unnamed;

import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.util.FaceDecodeTask;
import com.tencent.mobileqq.util.FaceDrawable;

/**
 * 头像更新观察者，更新成功后启动FaceDecodeTask解码
 * 
 *
 */
public class FaceDrawableObserver extends FriendListObserver {
	//关联的FaceDrawable
	final FaceDrawable drawable;

	private FaceDrawableObserver(FaceDrawable drawable) {
		this.drawable = drawable;
	}

	//供外部调用的构造方法，marker参数不使用
	public FaceDrawableObserver(FaceDrawable drawable, FaceDrawableAccessMarker marker) {
		this(drawable);
	}

	@Override
	protected void onUpdateCustomHead(boolean success, String uin)
	{
		if ((FaceDrawable._access$100(drawable) != 0) || (!uin.equals(FaceDrawable._access$200(this.drawable)))) {
			return;
		}
		// Removed before branching, so one matching update ends observation on both success and
		// failure.
		FaceDrawable._access$300(drawable).removeObserver(this);
		if (success)
		{
			//返回头像成功，启动FaceDecodeTask异步解码
			new FaceDecodeTask(FaceDrawable._access$300(drawable), FaceDrawable._access$200(drawable), drawable).execute(new Void[0]);
			return;
		}
		//下载失败
		FaceDrawable._access$402(drawable, 2);
		// Alpha is copied only when it is not -1; a null color filter is likewise skipped.
		if (FaceDrawable._access$500(drawable) != -1) {
			FaceDrawable._access$600(drawable).setAlpha(FaceDrawable._access$500(drawable));
		}
		if (FaceDrawable._access$700(drawable) != null) {
			FaceDrawable._access$600(drawable).setColorFilter(FaceDrawable._access$700(drawable));
		}
		FaceDrawable._access$600(drawable).setVisible(drawable.isVisible(), true);
		FaceDrawable._access$600(drawable).setBounds(drawable.getBounds());
		drawable.invalidateSelf();
	}

	/**
	 * Troop head updates are ignored by this observer.
	 */
	@Override
	protected void onUpdateTroopHead(boolean paramBoolean, String paramString)
	{
	}
}
