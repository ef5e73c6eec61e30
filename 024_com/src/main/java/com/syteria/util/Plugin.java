/*
 * Describes a plugin entry by name, title, description and URL, and forwards clicks to a
 * PreferencesClickHandler that starts as a PluginClickListener built with this plugin. toString
 * returns just the name, so anything listing these objects shows that.
 */
package com.syteria.util;

import android.content.Context;

import unnamed.PluginClickListener;

public class Plugin
{
  public String name;
  private String title;
  private String description;
  public String url;
  private PreferencesClickHandler clickHandler;

  /**
   * Because the constructor is private, only code inside this class can create instances.
   */
  private Plugin(String name, String title, String description, String url)
  {
    this.name = name;
    this.title = title;
    this.description = description;
    this.url = url;
    this.clickHandler = new PluginClickListener(this);
  }

  @Override
  public String toString() {
    return this.name;
  }

  private String getName() {
    return this.name;
  }

  private String getTitle() {
    return this.title;
  }

  private String getDescription() {
    return this.description;
  }

  private String getUrl() {
    return this.url;
  }

  private void setName(String name) {
    this.name = name;
  }

  private void setTitle(String title) {
    this.title = title;
  }

  private void setDescription(String description) {
    this.description = description;
  }

  private void setUrl(String url) {
    this.url = url;
  }

  private void setClickHandler(PreferencesClickHandler clickHandler) {
    this.clickHandler = clickHandler;
  }

  /**
   * Does nothing when the handler has been set to null; otherwise passes the context straight to
   * the handler.
   */
  private void dispatchClick(Context context) {
    if (this.clickHandler != null)
      this.clickHandler.onPreferenceClick(context);
  }

  /**
   * Callback run by dispatchClick with the context it was given.
   */
  public static abstract interface PreferencesClickHandler
  {
    public abstract void onPreferenceClick(Context context);
  }
}
