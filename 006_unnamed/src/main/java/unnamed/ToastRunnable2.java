/*
 * When run, shows a long toast with a fixed string resource in the stored context. Toast needs a
 * thread with a Looper, usually the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.syteria.component.cache.file.FileStorageHandler;

public class ToastRunnable2 implements Runnable {

	final FileStorageHandler handler;
	final Context context;
	
	public ToastRunnable2(FileStorageHandler handler2, Context ctx) {
		handler = handler2;
		context = ctx;
	}

	@Override
	public void run() {
		Toast.makeText(context, 0x7f0c02f9,1).show();
	}

}
