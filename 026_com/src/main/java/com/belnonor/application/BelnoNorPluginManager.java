/*
 * Keeps one lazily created, process-wide manager that stores a plugin runtime reference;
 * getPluginRuntime returns null until setPluginRuntime is called.
 */
package com.belnonor.application;

public class BelnoNorPluginManager {

  private static BelnoNorPluginManager instance = null;

  private BelnoNorPluginRuntime pluginRuntime;

  public static BelnoNorPluginManager getInstance() {
    if(instance == null) {
      synchronized (BelnoNorPluginManager.class) {
        // Rechecking inside the lock stops two threads that both passed the outer check from each
        // creating an instance.
        if(instance == null) {
          instance = new BelnoNorPluginManager();
        }
      }
    }
    return instance;
  }

  public void setPluginRuntime(BelnoNorPluginRuntime runtime) {
    pluginRuntime = runtime;
  }

  public BelnoNorPluginRuntime getPluginRuntime() {
    return pluginRuntime;
  }
}
