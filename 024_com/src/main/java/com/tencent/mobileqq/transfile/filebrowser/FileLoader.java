/*
 * Delivers a directory listing to the adapter from a background thread. loadFiles lists the
 * directory on the calling thread, stores the result in pendingFiles and starts a thread that
 * executes run. run feeds each item to a new FileChangeNotifier and posts it to the UI thread. It
 * then attaches the notifier to the FileController, so later directory changes reuse it. cancel
 * sets a volatile flag, which is checked between items and before posting.
 */
package com.tencent.mobileqq.transfile.filebrowser;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.List;

import unnamed.LoadCompleteListener;

public class FileLoader
  implements Runnable
{
  private static final long FILE_NOT_RESPONDING_TIMEOUT = 5000L;
  private final ArrayAdapter adapter;
  public final Collator collator = Collator.getInstance();
  private volatile boolean cancelled;
  private FileController fileController;
  /**
   * A private copy of the caller's flag. It is set only when a run finishes without being
   * cancelled.
   */
  private boolean loaded;
  private Thread loaderThread;
  private List pendingFiles;
  private TextView pathView;
  /**
   * Held weakly, so a pending load does not keep a finished activity reachable.
   */
  private final WeakReference activityRef;
  private volatile boolean running;
  
  public FileLoader(Activity activity, FileController fileController, ArrayAdapter adapter, TextView pathView, boolean loaded)
  {
    this.activityRef = new WeakReference(activity);
    this.pathView = pathView;
    this.fileController = fileController;
    this.adapter = adapter;
    this.loaded = loaded;
  }
  
  public void cancel()
  {
    this.cancelled = true;
  }
  
  public boolean isRunning()
  {
    return this.running;
  }
  
  @Override
  public void run()
  {
    this.running = true;
    android.os.Process.setThreadPriority(10);
    Activity activity = (Activity)this.activityRef.get();
    List files = this.pendingFiles;
    if ((files != null) && (!this.cancelled))
    {
      int count = files.size();
      FileChangeNotifier notifier = new FileChangeNotifier(this.fileController, this.adapter, this.pathView);
      int i = 0;
      while ((i < count) && (!this.cancelled))
      {
        notifier.addFile((SDCardFile)files.get(i));
        i += 1;
      }
      notifier.setLoadListener(new LoadCompleteListener(this));
      if (!this.cancelled) {
        activity.runOnUiThread(notifier);
      }
      // The notifier is attached even after a cancel, so enterDirectory still has a target.
      this.fileController.attach(activity, notifier);
    }
    if (!this.cancelled) {
      this.loaded = true;
    }
    this.running = false;
  }
  
  public void loadFiles(String path, FileFilter filter)
  {
    // An exception from listing is logged, and no thread is started.
    try
    {
      this.pendingFiles = this.fileController.listFilesIn(path, filter);
      this.loaderThread = new Thread(this, "File Loader");
      try
      {
        this.loaderThread.join(5000L);
      }
      catch (InterruptedException ignored) {}
      this.loaderThread.start();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Replaces the list that the next run will deliver.
   */
  public void setPendingFiles(List files)
  {
    this.pendingFiles = files;
  }
}
