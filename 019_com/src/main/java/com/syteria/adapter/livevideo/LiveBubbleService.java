/*
 * Sends live-video material requests and a user profile request. sendRequest wraps the JCE body in
 * a FenvoTecRequest, picks a numeric type and a what code from the command name, builds a
 * QZoneTask and queues it on the shared QZoneBusinessLooper. When the task finishes,
 * onTaskResponse reads the result stored under that what code and hands it to the
 * RequestCallbackListener given to sendRequest, choosing onSucceed or onFailed by the task's
 * outcome. One instance is shared through getInstance.
 */
package com.syteria.adapter.livevideo;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.syteria.live.protocol.FenvoTecRequest;
import com.syteria.live.task.QZoneTask;
import com.syteria.live.util.IQZoneServiceListener;
import com.syteria.component.util.QZLog;
import com.syteria.live.util.QZoneBusinessLooper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;

import java.util.Map;

public class LiveBubbleService
  implements IQZoneServiceListener, ILiveVideoManager.IEnvironment
{
  public static final String TAG = "LiveBubbleService";
  /**
   * Created lazily by getInstance; nothing in this class resets it.
   */
  private static LiveBubbleService mInstance;

  /**
   * Double-checked creation: the lock is taken only while no instance exists, and it is held on
   * LiveVideoService.class, the same class LiveMusicService.getInstance locks on.
   */
  public static LiveBubbleService getInstance()
    {
        if (mInstance == null)
            synchronized (LiveVideoService.class)
            {
                if (mInstance == null)
                    mInstance = new LiveBubbleService();
            }
        return mInstance;
    }

  @Override
  public void sendRequest(String cmd, JceStruct jce,
                          Map<Object, Object> map,
                          String refer,
                          ServiceCallbackWrapper callback,
                          ILiveVideoManager.RequestCallbackListener requestCallbackListener)
  {
    // A null or empty command is logged and dropped; no task is queued and no listener is called.
    if (TextUtils.isEmpty(cmd)) {
      QZLog.d("LiveBubbleService", "sendRequest, cmd empty");
      return;
    }
    QZLog.d("LiveBubbleService", "sendRequest, cmd:" + cmd);
    // The request is built before the command is matched, so for an unknown command it is simply
    // discarded.
    FenvoTecRequest mRequest = new FenvoTecRequest(cmd, false, jce);
    QZoneTask QZoneTask = null;
      // Each known command gets its own type and what pair; for example "Material.GetItem" gives
      // type 223 and what 1000435.
      if ("Material.GetTab".equals(cmd))
      {
          QZoneTask = new QZoneTask(mRequest, callback, this, 222, requestCallbackListener);
          QZoneTask.what = 1000434;
      }
      else if ("Material.GetItem".equals(cmd))
      {
          QZoneTask = new QZoneTask(mRequest, callback, this, 223, requestCallbackListener);
          QZoneTask.what = 1000435;
      }else if ("Material.SetSwitch".equals(cmd))
      {
          QZoneTask = new QZoneTask(mRequest, callback, this, 224, requestCallbackListener);
          QZoneTask.what = 1000436;
      }else if ("Material.GetMyItem".equals(cmd))
      {
          QZoneTask = new QZoneTask(mRequest, callback, this, 225, requestCallbackListener);
          QZoneTask.what = 1000437;
      }else if ("Material.SaveItem".equals(cmd))
      {
          QZoneTask = new QZoneTask(mRequest, callback, this, 226, requestCallbackListener);
          QZoneTask.what = 1000438;
      }else if ("Material.PayLiveItem".equals(cmd))
      {
          QZoneTask = new QZoneTask(mRequest, callback, this, 227, requestCallbackListener);
          QZoneTask.what = 1000439;
      }else if ("Material.GetCate".equals(cmd))
      {
          QZoneTask = new QZoneTask(mRequest, callback, this, 231, requestCallbackListener);
          QZoneTask.what = 1000440;
      }else if ("Material.PresentItem".equals(cmd))
      {
          QZoneTask = new QZoneTask(mRequest, callback, this, 232, requestCallbackListener);
          QZoneTask.what = 1000442;
      }else if (cmd.equals("getUserProfile")) {
          QZoneTask = new QZoneTask(mRequest, callback, this, 207, requestCallbackListener);
          QZoneTask.what = 1000414;
      }

      // A command matching none of the names leaves the task null, so the request is dropped after
      // the log line.
      if (QZoneTask != null) {
        QZoneBusinessLooper.getInstance().runTask(QZoneTask);
      }
  }

  /**
   * The listener comes from the task, so each reply reaches the caller that sent that request; a
   * task without a listener is ignored. The task is passed as both first and third argument, and
   * getResult(what) reads the result stored under the command's what code.
   */
  @Override
  public void onTaskResponse(QZoneTask QZoneTask)
  {
    ILiveVideoManager.RequestCallbackListener callbackListener = QZoneTask.getCallbackListener();
    if (callbackListener != null)
      if (QZoneTask.succeeded())
        callbackListener.onSucceed(QZoneTask, QZoneTask.getResult(QZoneTask.what), QZoneTask, QZoneTask.mType);
      else
        callbackListener.onFailed(QZoneTask, QZoneTask.getResult(QZoneTask.what), QZoneTask, QZoneTask.mType);
  }
}
