/*
 * Runnable posted through the worker's handler; it passes a loaded drawable to the task's
 * onPostExecute, so completion runs on that handler's thread.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 通知主线程更新ui
 *
 */
class ImageResultPoster implements Runnable 
{
	final Drawable drawable;
	final ImageWorkerTask workerTask;
	
	ImageResultPoster(ImageWorkerTask workerTask, Drawable drawable) {
		this.workerTask = workerTask;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		this.workerTask.task.onPostExecute(this.drawable);
	}
}
