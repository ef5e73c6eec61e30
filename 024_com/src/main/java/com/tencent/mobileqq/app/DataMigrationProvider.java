/*
 * Shares files via the support FileProvider, adding no behavior.
 */
package com.tencent.mobileqq.app;

import android.support.v4.content.FileProvider;

public class DataMigrationProvider
  extends FileProvider
{}
