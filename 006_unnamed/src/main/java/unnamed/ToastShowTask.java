/*
 * Builds a QZoneToast from the text, duration and toast type with the application context and
 * shows it, first cancelling the previous toast when ToastUtil asks for that.
 */
package unnamed;

import android.widget.Toast;

import com.syteria.util.QZoneToast;
import com.tencent.utils.ToastUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.ref.WeakReference;

public final class ToastShowTask
	implements Runnable
{
	final CharSequence text;
	final int duration;
	final int toastType;
	
	public ToastShowTask(CharSequence paramCharSequence, int paramInt1, int paramInt2)
	{
		this.text = paramCharSequence;
		this.duration = paramInt1;
		this.toastType = paramInt2;
	}
	
	@Override
	public void run()
	{
		Toast localToast = QZoneToast.makeText(BaseApplication.getContext(), this.text, this.duration).create(this.toastType);
		// With clearLastToastFlag set, the last tracked toast is cancelled if it still exists, and
		// the new toast becomes the tracked one. The weak reference lets a finished toast be
		// garbage-collected.
		if (ToastUtil.clearLastToastFlag)
		{
			if (ToastUtil.tostRef != null)
			{
				Toast localToast2 = (Toast)ToastUtil.tostRef.get();
				if (localToast2 != null) {
					localToast2.cancel();
				}
			}
			ToastUtil.tostRef = new WeakReference(localToast);
		}
		localToast.show();
	}
}
