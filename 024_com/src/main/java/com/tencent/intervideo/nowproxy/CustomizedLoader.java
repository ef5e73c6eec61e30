/*
 * Callback interface whose only method, onPluginLoaded, takes no arguments and returns nothing.
 */
package com.tencent.intervideo.nowproxy;

public interface CustomizedLoader
{
  void onPluginLoaded();
}
