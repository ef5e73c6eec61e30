/*
 * Abstract base whose constructor stores six shared collaborators in protected fields, so
 * subclasses use them directly and need only implement handleServiceMsg. It also defines
 * command-type numbers 1 to 14, of which only 14 is public. It holds the key names BeginSeq,
 * EndSeq and NotifyType for subclasses to read message fields by.
 */
package com.tencent.qqreadinjoy.engine;

import android.os.Handler;

import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService;

import java.util.concurrent.ExecutorService;

/**
 * Base for engine modules that share one app interface, executor, MSF service, main handler and
 * SQLite helper. Each subclass handles its own server replies in handleServiceMsg.
 */
public abstract class ReadInJoyEngineModule
{
  public static final int COMMAND_TYPE_14 = 14;
  protected static final int COMMAND_TYPE_1 = 1;
  protected static final int COMMAND_TYPE_10 = 10;
  protected static final int COMMAND_TYPE_11 = 11;
  protected static final int COMMAND_TYPE_12 = 12;
  protected static final int COMMAND_TYPE_13 = 13;
  protected static final int COMMAND_TYPE_2 = 2;
  protected static final int COMMAND_TYPE_3 = 3;
  protected static final int COMMAND_TYPE_4 = 4;
  protected static final int COMMAND_TYPE_5 = 5;
  protected static final int COMMAND_TYPE_6 = 6;
  protected static final int COMMAND_TYPE_7 = 7;
  protected static final int COMMAND_TYPE_8 = 8;
  protected static final int COMMAND_TYPE_9 = 9;
  /**
   * These key names are static but not final, so they are shared by every subclass instance.
   */
  protected static String beginSeqKey = "BeginSeq";
  protected static String endSeqKey = "EndSeq";
  protected static String notifyTypeKey = "NotifyType";
  protected ReadInJoyAppInterface app;

  /**
   * Still assigned by the constructor despite the deprecation mark; sqliteHelper is the other
   * storage handle subclasses receive.
   */
  @Deprecated
  protected EntityManager entityManager;
  protected ExecutorService executor;
  protected Handler handler;
  protected ReadInJoyMSFService msfService;
  protected ReadInJoySQLiteHelper sqliteHelper;

  public ReadInJoyEngineModule(ReadInJoyAppInterface app, EntityManager entityManager, ExecutorService executor, ReadInJoyMSFService msfService, Handler handler, ReadInJoySQLiteHelper sqliteHelper)
  {
    this.app = app;
    this.entityManager = entityManager;
    this.executor = executor;
    this.msfService = msfService;
    this.handler = handler;
    this.sqliteHelper = sqliteHelper;
  }

  /**
   * Called with the request that was sent, the server's reply and an extra payload object. Each
   * subclass decides how to read them.
   */
  public abstract void handleServiceMsg(ToServiceMsg request, FromServiceMsg response, Object data);
}
