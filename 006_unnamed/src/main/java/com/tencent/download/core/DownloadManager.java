/*
 * Facade over the DownloadCore singleton. Apps start, cancel, delete and query downloads by URL,
 * and the request layer calls back through the DownloadEventListener methods to store chunks,
 * progress, size and state. startDownloadWithSetting is the main entry: it validates the URL,
 * records headers, finds or creates and persists the task, then starts it and resets its progress
 * and state. submitRequest queues a DownloadRequest with this object as its listener, which closes
 * the loop. Start, cancel, delete and most chunk-saving calls are synchronized on the instance;
 * saveChunk and the size, total, speed, elapsed and range setters are not.
 */
package com.tencent.download.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.download.DownloadErrorListener;
import com.tencent.download.DownloadListener;
import com.tencent.download.SingleSetting;
import com.tencent.download.db.DatabaseManager;
import com.tencent.download.task.DownloadEventListener;
import com.tencent.download.task.DownloadRequest;
import com.tencent.download.task.RequestQueue;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadManager implements DownloadEventListener {
   
   /**
    * Package-private, so only code in this package can create instances.
    */
   DownloadManager() {
   }
   
   /**
    * Delegates to DownloadCore.createTask; startDownloadWithSetting calls it only after
    * getTaskByUrl finds nothing.
    */
   public DownloadInfo getTask(String url) {
      return DownloadCore.getInstance().createTask(url);
   }
   
   public List getAllTasks() {
      return DownloadCore.getInstance().taskStore.getAllTasks();
   }
   
   public int startTask(DownloadInfo task) {
      return DownloadCore.getInstance().startTask(task);
   }
   
   public DownloadInfo getTaskByUrl(String url) {
      return DownloadCore.getInstance().taskStore.getTaskByUrl(url);
   }
   
   public void stopAll() {
      DownloadCore.getInstance().stopAll();
   }
   
   /**
    * Sets state 2 before stopping, so the state has already changed when stopTask runs.
    */
   public synchronized void cancelTask(String url) {
      DownloadCore.getInstance().setState(url, 2);
      DownloadCore.getInstance().stopTask(url);
   }
   
   /**
    * Deletes the files first, while the task is still registered under url, and only then removes
    * it.
    */
   public synchronized void deleteTask(String url) {
      DownloadCore.getInstance().deleteFiles(url);
      DownloadCore.getInstance().removeTask(url);
   }
   
   public DownloadInfo getCachedTask(String url) {
      return DownloadCore.getInstance().taskStore.getCachedTask(url);
   }
   
   public void setTaskStatus(String url, int flag) {
      DownloadCore.getInstance().taskStore.setTaskStatus(url, flag);
   }
   
   public synchronized void removeTask(DownloadInfo task) {
      DownloadCore.getInstance().taskStore.removeTask(task);
   }
   
   public void putTask(String url, DownloadInfo task) {
      DownloadCore.getInstance().taskStore.putTask(url, task);
   }
   
   public boolean checkTask(DownloadInfo task) {
      return DownloadCore.getInstance().checkTask(task, true);
   }

   /**
    * Reuses the headers DownloadCore has stored for this URL, so a restart such as the one in
    * cancelTasksByState sends the same headers as the first start.
    */
   public synchronized int startDownload(String url) {
      int ret = -1;
      HashMap headerMap = DownloadCore.getInstance().getHeaders(url);
      ret = startDownloadWithHeaders(url, headerMap);
      return ret;
   }
   
   public synchronized int startDownloadWithHeaders(String url, HashMap headers) {
       
       return startDownloadWithSetting(url, headers, null);
   
   }
   
   
   /**
    * Returns -10 when the URL fails java.net.URI parsing, after the error listener (if set) gets
    * onUrlInvalid. It returns -11 when a new task cannot be saved to the database; otherwise it
    * returns whatever startTask returns, and only 0 triggers the progress and state reset. For
    * example, a URL containing a space fails parsing and returns -10 before any headers or task
    * are stored.
    */
   public synchronized int startDownloadWithSetting(String url, HashMap headers, SingleSetting setting) {
       int ret = -1;
       try {
          // Built only to validate the URL; the object itself is never used.
          URI uri = new URI(url);
       } catch (URISyntaxException e) {
          e.printStackTrace();
          if(DownloadCore.errorListener != null){
              DownloadCore.errorListener.onUrlInvalid(url);
           }
          ret = -10;
          return ret;
       }
       // Stored before the lookup, so an existing task also picks up the new headers.
       DownloadCore.getInstance().setHeaders(url, headers);   
       
       DownloadInfo task = getTaskByUrl(url);
       if (task == null) {
          task = getTask(url);
          
          // The full setting applies only to a new task; an empty fileName or filePath keeps the
          // task's own value.
          if(setting != null){
              if(!TextUtils.isEmpty(setting.fileName)){
                  task.fileName = setting.fileName;
              }
              if(!TextUtils.isEmpty(setting.filePath)){
                  task.filePath = setting.filePath;
              }
              task.downloadWifiOnly = setting.downloadWifiOnly;
              task.isPatchUpdate = setting.isPatchUpdate;
          }
          
          // Added to the in-memory store before the database write; if updateTask fails, the
          // method returns -11 and the task stays in the store.
          DownloadCore.getInstance().taskStore.addTask(task);
          boolean update = DatabaseManager.getInstance().updateTask(task);
          if (!update) {
             return -11;
          }
       } else {
           // For an existing task only downloadWifiOnly is compared. A change is applied in memory
           // at once, and UrlUpdateRunnable is handed to TaskExecutor.
           if((setting != null && task.downloadWifiOnly != setting.downloadWifiOnly)){
               task.downloadWifiOnly = setting.downloadWifiOnly;
               final String taskUrl = url;
               TaskExecutor.execute(new UrlUpdateRunnable(this, taskUrl));
           }
       }
       ret = startTask(task);
       // Progress and state are reset to 0 only after a successful start; a failed start leaves
       // the previous values.
       if (ret == 0) {
          DownloadCore.getInstance().resetProgress(url, 0);
          DownloadCore.getInstance().setState(task.url, 0);
          DownloadCore.getInstance().activateTask(task);
       }
       
       return ret;
   }
   
   /**
    * A null or empty chunk is still reported to DownloadCore, with isExecSave false, but nothing
    * is written. The report runs before the write. The saveChunk variants differ only in the last
    * three writeChunk flags: this one sets the third, saveChunkFast the second, saveChunkSafe the
    * first, and saveChunkSync none.
    */
   @Override
   public void saveChunk(String url, byte[] chunkData, int offset, int flag,
         String chunkReportData) {
      boolean isExecSave = false;
      if (chunkData != null && chunkData.length > 0) {
         isExecSave = true;
      }
      
      DownloadCore.getInstance().onChunkReceived(url, isExecSave, flag, chunkReportData);
      
      if (isExecSave) {
         DownloadCore.getInstance().writeChunk(url, chunkData, offset, 2, false, false, true);
      }
   }

   @Override
   public void updateTaskInfo(String url, String deviceName, int downloadType,
         String downloadFilePath, String downloadFileName, boolean append) {
      DownloadCore.getInstance().updateInfo(url, deviceName, downloadType, downloadFilePath, downloadFileName, append);
      
   }

   @Override
   public synchronized void setTaskProgress(String url, int progress, int size) {
      DownloadCore.getInstance().setProgress(url, progress, size);
   }

   @Override
   public synchronized void setTaskState(String url, int state) {
      DownloadCore.getInstance().setTaskState(url, state);
   }

   @Override
   public synchronized void saveChunkFast(String url, byte[] chunkData, int offset) {
      DownloadCore.getInstance().writeChunk(url, chunkData, offset, 2, false, true, false);
   }

   @Override
   public synchronized void saveChunkSafe(String url, byte[] chunkData, int offset) {
      DownloadCore.getInstance().writeChunk(url, chunkData, offset, 2, true, false, false);
   }

   @Override
   public synchronized void finishTask(String url) {
      DownloadCore.getInstance().finishTask(url);
   }

   @Override
   public synchronized void saveChunkSync(String url, byte[] chunkData,
         int offset) {
      DownloadCore.getInstance().writeChunk(url, chunkData, offset, 2, false, false, false);
   }

   @Override
   public void setTaskSize(String url, long size) {
      DownloadCore.getInstance().setSize(url, size);
   }

   @Override
   public void setTaskTotal(String url, long total) {
      DownloadCore.getInstance().setTotal(url, total);
   }

   @Override
   public void setTaskSpeed(String url, long speed) {
      DownloadCore.getInstance().setSpeed(url, speed);
   }

   @Override
   public void setTaskElapsed(String url, long elapse) {
      DownloadCore.getInstance().setElapsed(url, elapse);
   }

    @Override
    public void updateTaskRange(String url, int index, long startPos,
            long endPos) {
        DownloadCore.getInstance().updateRange(url, index, startPos, endPos);        
    }
    
    /**
     * Priority is fixed at 2, and a threadCount of 0 or less leaves the request's default. Headers
     * are copied as params with String casts, so a non-String key or value throws
     * ClassCastException. The request is queued before execute() runs, and execute's result is
     * returned.
     */
    public int submitRequest(String url, int threadCount, HashMap headers) {
        DownloadRequest request = new DownloadRequest(url, this);
        request.setPriority(2);
        if(threadCount > 0) {
            request.setThreadCount(threadCount);
        }
        if(headers != null && headers.size() > 0) {
            Iterator keys = headers.keySet().iterator();
            while(keys.hasNext()) {
                String key = (String)keys.next();
                String value = (String)headers.get(key);
                request.addParam(key, value);
            }
        }
        RequestQueue.getInstance().add(request);
        return request.execute();
    }

    public void reportError(int errcode, String excepInfo) {
        DownloadRequest.reportError(errcode, excepInfo);
    }

    public int getNetworkType() {
        return NetworkMonitor.getInstance().getNetworkType();
    }
    
    /**
     * The monitor handles the intent first, then DownloadCore; networkType is not read.
     */
    public void handleNetworkIntent(Context context, Intent intent, int networkType) {
        NetworkMonitor.getInstance().handleIntent(context, intent);
        DownloadCore.getInstance().handleNetworkIntent(context, intent);
    }
    
    public int countTasksByState(int downloadingState, boolean ignoreMax, boolean pending) {
        return RequestQueue.getInstance().countTasks(downloadingState, ignoreMax, pending);
    }
    
    /**
     * Cancels every task the queue lists for this state, passing 2 as the second argument, then
     * restarts each one with startDownload. Both passes use the same snapshot, so all
     * cancellations finish before any restart. An id missing from the store is skipped when
     * cancelling but still passed to startDownload.
     */
    public void cancelTasksByState(int downloadingState) {
        ArrayList ids = RequestQueue.getInstance().getTaskIdsByState(downloadingState, 2);
        if(ids == null || ids.size() <= 0) return;
        for(int i = 0; i < ids.size(); i++) {
            String id = (String)ids.get(i);
            DownloadInfo task = DownloadCore.getInstance().taskStore.getTaskByUrl(id);
            if(task != null) {
                cancelTask(task.url);
            }
        }
        for(int i = 0; i < ids.size(); i++) {
            String id = (String)ids.get(i);
            DownloadInfo task = getTaskByUrl(id);
            startDownload(id);
        }
    }
    
    public void addDownloadListener(DownloadListener listener){
        DownloadCore.getInstance().addDownloadListener(listener);
    }
    
    public void removeDownloadListener(DownloadListener listener)
    {
        DownloadCore.getInstance().removeDownloadListener(listener);
    }
    
    /**
     * errorListener is a static field on DownloadCore, so this replaces the one listener shared by
     * all managers rather than adding another.
     */
    public void setErrorListener(DownloadErrorListener listener){
       DownloadCore.errorListener = listener;
    }
}
