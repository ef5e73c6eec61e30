/*
 * Builds a tree of view components, each wrapping one root view, where the parent's show() sets up
 * its own view and then shows every child registered through addChild. On the first show() a
 * component makes itself visible and creates its event handler and data provider unless they were
 * already set. It then runs initView and setupView, and finally binds data. Data given through
 * setData beforehand is bound directly; otherwise the provider is asked to load it. Later
 * updateData calls rebind only after show has run.
 */
package com.tencent.biz.qqstory.comment.lego;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class LegoBase<T>
{
  public LegoEvenHandler eventHandler;
  public View rootView;
  public Context context;
  protected LegoDataProvider dataProvider;
  private LegoBase parent;
  /**
   * Keyed by name, so adding a child under an existing key replaces the earlier child.
   */
  private HashMap<String, LegoBase> children = new HashMap();
  private List<T> data;
  private boolean shown;
  
  public LegoBase(Context context, int layoutId)
  {
    // With a null root, LayoutInflater ignores the attach flag and returns the inflated layout's
    // own root view.
    this.rootView = LayoutInflater.from(context).inflate(layoutId, null, true);
    this.context = context;
  }
  
  public LegoBase(Context context, View rootView)
  {
    this.rootView = rootView;
    this.context = context;
  }
  
  public void hide()
  {
    if (this.rootView != null) {
      this.rootView.setVisibility(View.GONE);
    }
  }
  
  public void addChild(String key, LegoBase child)
  {
    // The back link is set before storing, so getParent on the child returns this component.
    child.parent = this;
    this.children.put(key, child);
  }
  
  public LegoBase getChild(String key)
  {
    return this.children.get(key);
  }
  
  public LegoBase getParent()
  {
    return this.parent;
  }
  
  public void setEventHandler(LegoEvenHandler eventHandler)
  {
    this.eventHandler = eventHandler;
  }
  
  public boolean isShown()
  {
    return this.shown;
  }
  
  public abstract void bindData(List<T> data);
  
  public void setData(List<T> data)
  {
    this.data = data;
  }
  
  public void release()
  {
    // Only recurses into children; this component's own fields are left as they are.
    Iterator keys = this.children.keySet().iterator();
    while (keys.hasNext()) {
      ((LegoBase)this.children.get(keys.next())).release();
    }
  }
  
  public void updateData(List<T> newData)
  {
    // Before show has run, the call is dropped and the data isn't stored, so early data must go
    // through setData.
    if (this.shown)
    {
      if (this.rootView != null) {
        this.rootView.setVisibility(View.VISIBLE);
      }
      this.data = newData;
      bindData(newData);
    }
  }
  
  public abstract LegoDataProvider createDataProvider();
  
  public abstract LegoEvenHandler createEventHandler();
  
  public abstract void initView(Context context, View rootView);
  
  public void show()
  {
    // Guards the whole setup to a single run; hide() does not clear the flag, so show after hide
    // leaves the view GONE.
    if (this.shown) {
      return;
    }
    this.shown = true;
    if (this.rootView != null) {
      this.rootView.setVisibility(View.VISIBLE);
    }
    // Factories run only when nothing was injected, so setEventHandler before show takes
    // precedence.
    if (this.eventHandler == null) {
      this.eventHandler = createEventHandler();
    }
    if (this.dataProvider == null) {
      this.dataProvider = createDataProvider();
    }
    initView(this.context, this.rootView);
    setupView();
    // bind data set beforehand, otherwise let the provider load it
    if (this.data != null) {
      bindData(this.data);
    } else if (this.dataProvider != null) {
      this.dataProvider.loadData();
    } else {
      bindData(null);
    }
    // Children are shown after the parent binds, in HashMap order rather than insertion order.
    Iterator keys = this.children.keySet().iterator();
    while (keys.hasNext()) {
      ((LegoBase)this.children.get(keys.next())).show();
    }
  }
  
  public abstract void setupView();
}
