/*
 * On run, shows a QQToast with the given string resource, built with the application context from
 * BaseApplication. The duration given at construction is passed to show rather than to makeText.
 */
package unnamed;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

public final class ShowToastRunnable implements Runnable
{
	final int textResId;
	final int duration;
	
	
	/**
	 * 显示toast的runnable
	 * @param resId
	 */
	public ShowToastRunnable(int resId, int duration)
	{
		this.textResId = resId;
		this.duration = duration;
	}
	
	@Override
	public void run() 
	{
		QQToast.makeText(BaseApplication.getContext(), 2, this.textResId, 0).show(this.duration);
	}
}
