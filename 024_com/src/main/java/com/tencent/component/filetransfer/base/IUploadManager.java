/*
 * Declares path-based upload control: upload with a callback and optional Bundle extras returning
 * an int, cancel, pause, resume, clearAll and pending tasks.
 */
package com.tencent.component.filetransfer.base;

import android.os.Bundle;

import java.util.ArrayList;

public abstract interface IUploadManager
{
  public abstract void cancel(String path);

  public abstract void clearAll();

  public abstract ArrayList getPendingTasks();

  public abstract void pause();

  public abstract void resume();

  public abstract int upload(String path, Bundle extras, FileUploadCallback callback);

  public abstract int upload(String path, FileUploadCallback callback);
}
