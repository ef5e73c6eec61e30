/*
 * Builds a drawable for a key through an ImageCreator in the background and hands it to its view
 * when done. doInBackground takes the key, the creator and a reuse flag, and builds the drawable,
 * retrying once after clearing the cache on OutOfMemoryError. It then caches the drawable under
 * the key's string form. onPostExecute removes the view's entry from the worker's viewTasks and
 * either applies the drawable or reports failure to the entry's loader. The view is held weakly,
 * and with reuse checking on it counts as gone once the worker maps it to another task.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;

/**
 * 异步加载位图，然后填充关联的view
 * 
 *
 */
public class ImageLoadTask extends AsyncTask<Object, Void, Drawable> {
	final ImageWorker worker;
	private boolean checkReuse;
	//关联的view
	private final WeakReference<View> viewReference;
	private Object key;

	public static Object getKey(ImageLoadTask task) {
		return task.key;
	}

	public ImageLoadTask(ImageWorker worker, View view) {
		this.worker = worker;
		this.viewReference = new WeakReference<View>(view);
	}

	/**
	 * 执行的任务主体（后台）
	 */
	@Override
	public Drawable doInBackground(Object... paramVarArgs) {
		// Arguments must come in this order: key, ImageCreator, Boolean; a wrong type throws
		// ClassCastException.
		this.key = paramVarArgs[0];
		String str = String.valueOf(this.key);
		ImageCreator creator = (ImageCreator) paramVarArgs[1];
		this.checkReuse = ((Boolean) paramVarArgs[2]).booleanValue();
		Drawable drawable = null;
		// This branch does nothing, so every load goes to the creator.
		if ((this.worker.getImageCache() != null) && (!isCancelled()) && (getAttachedView() != null) && (!this.worker.paused)) {
			// 此处不从缓存读取
		}
		//通过imagecreator加载
		if ((drawable == null) && (!isCancelled()) && (getAttachedView() != null) && (!this.worker.paused)) {
			try {
				drawable = creator.createImage();
			} catch (OutOfMemoryError localOutOfMemoryError) {
				if (this.worker.getImageCache() != null) {
					this.worker.getImageCache().clearCache();
				}
				// 如果内存不够，释放缓存后，再次加载
				System.gc();
				Thread.yield();
				try {
					drawable = creator.createImage();
				} catch (OutOfMemoryError localOutOfMemoryError1) {
					// A second failure leaves drawable null, which onPostExecute treats as a
					// failed load.
					QLog.w("ImageWorker", "OutOfMemoryError!!!!!");
				}
			}
		}
		//如果位图获取成功且缓冲区存在，则缓存
		if ((this.worker.getImageCache() == null) || (drawable == null)) {
			return drawable;
		}
		//将获取到的位图或drawable缓存进去
		this.worker.getImageCache().cacheDrawable(str, drawable);
		return drawable;
	}

	@Override
	public void onPostExecute(Drawable drawable) {
		View view = getAttachedView();
		//取出并移除view关联的加载项
		ImageLoaderEntry entry = this.worker.viewTasks.remove(view);
		// A cancelled task, or a paused worker, turns any result into a failure.
		if ((isCancelled()) || (this.worker.paused)) {
			//下载取消，pause状态
			drawable = null;
		}
		if (view != null)
			if (drawable == null) {
				// 回调loader中的加载失败方法
				if ((entry != null) && (entry.loader != null)) {
					entry.loader.onLoadFailed(view, drawable);
				}
			} else {
				this.worker.applyDrawable(this.checkReuse, view, drawable, entry);
			}
	}

	private View getAttachedView() {
		View view = (View) this.viewReference.get();
		// checkReuse is set in doInBackground, so before that runs this check is off.
		if ((this.checkReuse) && (this != this.worker.getLoadTask(view))) {
			return null;
		}
		return view;
	}
}
