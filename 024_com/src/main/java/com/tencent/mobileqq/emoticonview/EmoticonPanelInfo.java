/*
 * Describes one emoticon panel: its type string, sorting and tab flags, loaded sub-panels and a
 * count that serves as a starting page. createPage maps the type to the page class that
 * EmoticonPanel caches per type. getIcon builds the tab icon, with selected and normal drawables
 * for some types.
 */
package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.List;

public class EmoticonPanelInfo
{
  /**
   * Panel types are compared as string literals across this package, so a constant's value and
   * every such literal must change together.
   */
  public static final String ADD_EMO = "ADD_EMO";
  public static final String BILD1_TYPE = "bild1";
  public static final String BILD2_TYPE = "bild2";
  public static final String EMOJI_TYPE = "emoji";
  public static final String FAV_TYPE = "fav";
  public static final String FUNNY_EMO_TYPE = "FUNNY_EMO";
  public static final String PIC_EMO_TYPE = "PIC_EMO";
  public static final String RECENT_FAV_BIG_TYPE = "recent_fav_big";
  public static final String RECENT_FAV_TYPE = "recent&fav";
  public static final String RECENT_TYPE = "recent";
  public static final String RECOMMEND_EMO_TYPE = "recommend_emo";
  public static final String SECONDARY_EMO_TYPE = "sencondary_emo";
  public static final String SEND_MAGIC_FACE_TYPE = "send_magic_face";
  public static final String SETTING_EMO_TYPE = "setting_emo";
  public static final String SYSTEM_AND_EMOJI_TYPE = "system_and_emoji_emo";
  public static final String SYSTEM_TYPE = "system";
  public String iconUrl;
  public String label;
  /**
   * EmoticonPanel.selectPanel(int, int) passes this value as the starting page index of the panel.
   */
  int maxCount;
  public String panelType;
  boolean selected;
  int sortIndex;
  /**
   * Filled by BaseEmoticonPage.openPanel from EmoticonUtils.loadPanelData and handed to the pager
   * adapter.
   */
  public List subPanels;
  String tag;
  /**
   * Passed to the pager adapter's setShowTab each time the panel is shown.
   */
  boolean showTab;
  boolean hidden;

  public EmoticonPanelInfo()
  {
  }

  public EmoticonPanelInfo(String panelType, int sortIndex, boolean showTab)
  {
    this.panelType = panelType;
    this.sortIndex = sortIndex;
    this.showTab = showTab;
  }

  public EmoticonPanelInfo(String panelType, int sortIndex, boolean showTab, int maxCount)
  {
    this.panelType = panelType;
    this.sortIndex = sortIndex;
    this.showTab = showTab;
    this.maxCount = maxCount;
  }

  public BaseEmoticonPage createPage(EmoticonPanel panel)
  {
    // recent&fav, recommend_emo and send_magic_face get their own page classes; every other type,
    // PIC_EMO and system included, gets a plain BaseEmoticonPage.
    return "recent&fav".equals(this.panelType) ? new FavoriteAndSysEmoticonPage(panel)
      : "recommend_emo".equals(this.panelType) ? new RecommendEmoticonPage(panel)
      : "send_magic_face".equals(this.panelType) ? new MagicfaceEmoticonPage(panel) : new BaseEmoticonPage(panel);
  }

  public Drawable getTabIcon(Context context)
  {
    return getIcon(context);
  }

  /**
   * Returns null for every type not tested below, such as system or PIC_EMO, so callers must
   * handle a missing icon. Each call builds a new StateListDrawable for the state-based types.
   */
  public Drawable getIcon(Context context)
  {
    Drawable icon;
    if ("sencondary_emo".equals(this.panelType))
    {
      icon = context.getResources().getDrawable(2130839732);
    }
    else if ("setting_emo".equals(this.panelType))
    {
      icon = context.getResources().getDrawable(2130839737);
    }
    else if ("system_and_emoji_emo".equals(this.panelType))
    {
      Drawable normal = context.getResources().getDrawable(2130839722);
      Drawable selectedIcon = context.getResources().getDrawable(2130839723);
      StateListDrawable states = new StateListDrawable();
      icon = states;
      // StateListDrawable picks the first entry whose states match. The state-specific selected
      // drawable must therefore be added before the empty-state fallback, which matches any state.
      states.addState(new int[] { 16842913 }, selectedIcon);
      states.addState(new int[0], normal);
    }
    else if ("recommend_emo".equals(this.panelType))
    {
      Drawable normal = context.getResources().getDrawable(2130839733);
      Drawable selectedIcon = context.getResources().getDrawable(2130839734);
      StateListDrawable states = new StateListDrawable();
      icon = states;
      states.addState(new int[] { 16842913 }, selectedIcon);
      states.addState(new int[0], normal);
    }
    else if ("recent&fav".equals(this.panelType))
    {
      Drawable normal = context.getResources().getDrawable(2130839725);
      Drawable selectedIcon = context.getResources().getDrawable(2130839726);
      StateListDrawable states = new StateListDrawable();
      icon = states;
      states.addState(new int[] { 16842913 }, selectedIcon);
      states.addState(new int[0], normal);
    }
    else if ("send_magic_face".equals(this.panelType))
    {
      Drawable normal = context.getResources().getDrawable(2130839727);
      Drawable selectedIcon = context.getResources().getDrawable(2130839728);
      StateListDrawable states = new StateListDrawable();
      icon = states;
      states.addState(new int[] { 16842913 }, selectedIcon);
      states.addState(new int[0], normal);
    }
    else
    {
      icon = null;
    }
    return icon;
  }
}
