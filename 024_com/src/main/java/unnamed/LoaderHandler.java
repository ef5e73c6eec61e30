package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.business.image.ImageLoader;

/** ImageLoader's handler on its own thread: each queued load message is dispatched in turn. */
public class LoaderHandler extends Handler {
	private final ImageLoader loader;

	public LoaderHandler(ImageLoader loader, Looper looper) {
		super(looper);
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		loader.dispatchMessage(msg);
	}
}
