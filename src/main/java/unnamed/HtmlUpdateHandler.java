package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.biz.pubaccount.util.HtmlCheckUpdate;

/**
 * HtmlCheckUpdate's main-thread handler. arg1 1: the url to load has been found (obj, load mode in
 * arg2) and goes to the transToLocalUrl caller; arg1 2: a new package has been applied, so the
 * checkUp caller is told to load its page again.
 */
public class HtmlUpdateHandler extends Handler
{
	public HtmlUpdateHandler()
	{
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.arg1 == 1) {
			HtmlCheckUpdate.transBack((String) msg.obj, String.valueOf(msg.arg2));
		} else if (msg.arg1 == 2 && HtmlCheckUpdate.updatedCallback != null) {
			HtmlCheckUpdate.updatedCallback.loaded(HtmlCheckUpdate.getSrcUrl());
		}
	}
}
