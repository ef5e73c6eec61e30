/*
 * Tracks head-image requests and listens for their responses as broadcasts. The constructor
 * registers the receiver at once, which marks the manager started. reset clears the pending
 * request collections, but only while started, and onDestroy resets and then unregisters the
 * receiver. The static accessors hand out the live collections themselves, so changes through them
 * affect this manager. getHead answers from files already on the device.
 */
package com.cyrevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.cyrevel.application.CyreVelRuntime;

import java.util.ArrayList;
import java.util.Hashtable;

import unnamed.HeadRequestInfo;
import unnamed.HeadTimeoutTask;

public class CyreVelHeadManager extends CyreVelObservableManager
{
  protected volatile boolean started;
  private final Context context;
  private BroadcastReceiver headReceiver = new HeadResponseReceiver(this);
  private final ArrayList<String> pendingUins = new ArrayList();
  private final Hashtable<String, HeadRequestInfo> pendingHeads = new Hashtable();
  private Runnable timeoutTask = new HeadTimeoutTask(this);

  public static Context getContext(CyreVelHeadManager manager)
  {
	  return manager.context;
  }

  public static ArrayList getPendingUins(CyreVelHeadManager manager)
  {
	  return manager.pendingUins;
  }

  public static Hashtable getPendingHeads(CyreVelHeadManager manager)
  {
	  return manager.pendingHeads;
  }
  
  public CyreVelHeadManager(CyreVelRuntime runtime){
	  super(runtime);
	  this.context = runtime.getApp();
	  register(null);
  }
  public void register(Bundle savedInstanceState)
  {
	  IntentFilter localIntentFilter = new IntentFilter();
	  localIntentFilter.addAction("com.tencent.qqhead.getheadresp");
	  // Only broadcasts from senders holding this permission reach the receiver.
	  this.context.registerReceiver(this.headReceiver, localIntentFilter, "com.tencent.qqhead.permission.getheadresp", null);
	  this.started = true;
  }
  
  /**
   * Does nothing when not started; after a reset, started stays false until register runs again.
   */
  public void reset()
  {
      if (this.started)
      {
          this.pendingHeads.clear();
          this.pendingUins.clear();
          this.started = false;
      }
  }
  
  /** The path of uin's head image on this device; null when it has none yet. */
  public String getHead(String uin)
  {
    // Returns the runtime's path only when a regular file exists there; a missing file or a
    // directory gives null.
    String path = this.runtime.getCustomFaceFilePath(1, uin, 0);
    if (new java.io.File(path).isFile())
      return path;
    return null;
  }

  public void onDestroy()
  {
	  reset();
	  // The receiver was registered by the constructor, so it is registered when this runs.
	  this.context.unregisterReceiver(this.headReceiver);
  }
}
