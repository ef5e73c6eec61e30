package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

/**
 * EmojiMallBaseActivity's main-thread handler. MSG_KEY_TIMEOUT: a key request got no answer in
 * time, so it is given up (the page's call, if any, is told it failed).
 */
public class EmojiMallMainHandler extends Handler
{
	public static final int MSG_KEY_TIMEOUT = 1;
	final EmojiMallBaseActivity activity;

	public EmojiMallMainHandler(EmojiMallBaseActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == MSG_KEY_TIMEOUT && msg.obj instanceof KeyRequestTask) {
			((KeyRequestTask) msg.obj).fail();
		}
	}
}
