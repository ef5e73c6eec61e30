/*
 * One node in a tree of menu entries, holding a key, title, icon and type set at construction.
 * Children are added one at a time into a list that is created on first use. applyButtonInfo fills
 * in the optional logo, texture and two background colours from a button description, leaving any
 * field it lacks unchanged.
 */
package com.tencent.biz.ui;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.mp.mobileqq_mp$ButtonInfo;

import java.util.ArrayList;
import java.util.List;

public class MenuItem
{
  private List<MenuItem> children;
  private Drawable icon;
  private String key;
  String logoUrl;
  private String title;
  String textureUrl;
  String bgColorStart;
  String bgColorEnd;
  private int type;
  
  public MenuItem(String key, String title, Drawable icon, int type)
  {
    this.icon = icon;
    this.title = title;
    this.key = key;
    this.type = type;
  }
  
  public void applyButtonInfo(mobileqq_mp$ButtonInfo buttonInfo)
  {
    // Only fields that are present overwrite the current values, so calling this again never
    // clears a value set earlier.
    if (buttonInfo.logo_url.has()) {
      this.logoUrl = buttonInfo.logo_url.get();
    }
    if (buttonInfo.texture_url.has()) {
      this.textureUrl = buttonInfo.texture_url.get();
    }
    String[] colors;
    if (buttonInfo.bg_colors.has())
    {
      // The colours are separated by '|': "a|b|c" sets start to "a" and end to "b" and ignores
      // "c", and a single value sets only the start.
      colors = buttonInfo.bg_colors.get().split("\\|");
      if (colors.length > 0) {
        this.bgColorStart = colors[0];
      }
      if (colors.length > 1) {
        this.bgColorEnd = colors[1];
      }
    }
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public Drawable getIcon()
  {
    return this.icon;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public String getKey()
  {
    return this.key;
  }
  
  public boolean hasChildren()
  {
    // True once any child has been added, because the list is only created by addChild and is
    // never removed.
    return this.children != null;
  }
  
  public void addChild(MenuItem child)
  {
    if (child == null) {
      return;
    }
    if (this.children == null) {
      this.children = new ArrayList();
    }
    this.children.add(child);
  }

  public MenuItem getChild(int index)
  {
    // Returns null when no child was ever added; otherwise an index outside the list makes
    // List.get throw.
    return this.children == null ? null : this.children.get(index);
  }

  public int getChildCount()
  {
    int count;
    if (this.children == null) {
      count = 0;
    }
    else {
      count = this.children.size();
    }
    return count;
  }
}
