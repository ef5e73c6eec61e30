/*
 * Builds a search-entrance panel. The constructor inflates a titled root layout, and
 * setContentEntranceLayout then adds a row of entrance views, each filled from a search entry
 * configured for the current account and entry type. The IContentEntranceLayout supplies the row's
 * layout, its view ids and the mapping from view id to entry index. This class pairs each view
 * with its entry and sets the icon, title, red dot and click listener. The entry list is loaded
 * from SearchEntryConfigManager on first need and cached in searchEntries, which later lookups and
 * getEntryTitles share.
 */
package com.tencent.mobileqq.search;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.search.view.IContentEntranceLayout;
import com.tencent.mobileqq.theme.ThemeUtil;

import java.util.Iterator;
import java.util.List;

import unnamed.SearchEntryClickListener;

public class DirectSearchManager
{
  /**
   * Taken from the app at construction and used for the config title lookup and the red-dot
   * preference keys.
   */
  String currentUin = "";
  /**
   * Filled lazily on first use and then reused; it stays null, and the load is retried, while the
   * config returns null.
   */
  private List searchEntries;
  /**
   * Defaults to 1. Type 4 shows the divider, sizes the row margins by entry count and requests
   * larger icons.
   */
  private int entryType = 1;
  private Context context;
  private String defaultTitle;
  private View dividerView;
  private LinearLayout rootLayout;
  private TextView titleView;
  private IContentEntranceLayout entranceLayout;
  private QQAppInterface app;
  
  public static int getEntryType(DirectSearchManager paramDirectSearchManager)
  {
    return paramDirectSearchManager.entryType;
  }
  
  public static QQAppInterface getApp(DirectSearchManager paramDirectSearchManager)
  {
    return paramDirectSearchManager.app;
  }
  
  public static IContentEntranceLayout getEntranceLayout(DirectSearchManager paramDirectSearchManager)
  {
    return paramDirectSearchManager.entranceLayout;
  }
  
  public static List getEntries(DirectSearchManager paramDirectSearchManager)
  {
    return paramDirectSearchManager.searchEntries;
  }
  
  public DirectSearchManager(Context paramContext, String paramString, QQAppInterface paramQQAppInterface)
  {
    this.context = paramContext;
    this.defaultTitle = paramString;
    this.app = paramQQAppInterface;
    this.currentUin = this.app.getCurrentAccountUin();
    initView();
  }
  
  /**
   * Sets the entry type before initView, so the divider and config title already reflect that
   * type.
   */
  public DirectSearchManager(Context paramContext, String paramString, QQAppInterface paramQQAppInterface, int paramInt)
  {
    this.entryType = paramInt;
    this.context = paramContext;
    this.defaultTitle = paramString;
    this.app = paramQQAppInterface;
    this.currentUin = this.app.getCurrentAccountUin();
    initView();
  }
  
  /**
   * Resolves a view id to its entry: the entrance layout maps the id to an index, and that index
   * selects from the cached list. It returns null when there is no config, the list is empty, the
   * id is unmapped (-1) or the index is past the end, e.g. index 4 with three entries.
   * entranceLayout must already be set.
   */
  private SearchEntryConfigManager$SearchEntry getSearchEntry(Integer paramInteger)
  {
    if (this.searchEntries == null)
    {
      this.searchEntries = SearchEntryConfigManager.getSearchEntries(this.context, this.app.getCurrentAccountUin(), this.entryType);
      if (this.searchEntries == null) {
        return null;
      }
    }
    int i = this.entranceLayout.getEntryIndex(paramInteger.intValue());
    if ((this.searchEntries.size() == 0) || (i >= this.searchEntries.size()) || (i == -1)) {
      return null;
    }
    return (SearchEntryConfigManager$SearchEntry)this.searchEntries.get(i);
  }
  
  /**
   * Keeps at most the first seven characters, so "ABCDEFGHIJ" becomes "ABCDEFG"; shorter titles
   * pass through unchanged.
   */
  private String truncateTitle(String paramString)
  {
    new StringBuilder();
    return paramString.length() > 7 ? paramString.substring(0, 7) : paramString;
  }
  
  /**
   * Both constructors run this, so rootLayout, titleView and dividerView exist before any other
   * call. Night mode picks one of two background and divider-colour pairs. A non-empty config
   * title replaces the default title.
   */
  private void initView()
  {
    this.rootLayout = ((LinearLayout)LayoutInflater.from(this.context).inflate(2130968821, null));
    boolean bool = ThemeUtil.isInNightMode(BaseApplicationImpl.getApplication().getRuntime());
    this.titleView = ((TextView)this.rootLayout.findViewById(2131363726));
    this.dividerView = this.rootLayout.findViewById(2131363743);
    // Type 4 shows the divider from the start; setDividerVisible can change that later.
    if (this.entryType == 4) {
      this.dividerView.setVisibility(0);
    }
    if (bool)
    {
      this.rootLayout.setBackgroundResource(2130838516);
      this.dividerView.setBackgroundColor(this.context.getResources().getColor(2131492959));
    }
    else
    {
      this.rootLayout.setBackgroundResource(2130838515);
      this.dividerView.setBackgroundColor(this.context.getResources().getColor(2131492958));
    }
    String str = SearchEntryConfigManager.getConfigTitle(this.context, this.currentUin, this.entryType);
    if (TextUtils.isEmpty(str))
    {
      this.titleView.setText(this.defaultTitle);
      return;
    }
    this.titleView.setText(str);
  }
  
  public View getView()
  {
    return this.rootLayout;
  }
  
  /**
   * Setting a layout adds its entrance row to rootLayout immediately; passing null only clears the
   * field.
   */
  public void setContentEntranceLayout(IContentEntranceLayout paramIContentEntranceLayout)
  {
    this.entranceLayout = paramIContentEntranceLayout;
    if (this.entranceLayout != null) {
      addEntranceView();
    }
  }
  
  /**
   * Does nothing if the divider view is missing. True makes the divider VISIBLE and false makes it
   * GONE.
   */
  public void setDividerVisible(boolean paramBoolean)
  {
    if (this.dividerView != null) {
      if (paramBoolean) {
        this.dividerView.setVisibility(0);
      } else {
        this.dividerView.setVisibility(8);
      }
    }
  }
  
  public boolean isAvailable()
  {
    return true;
  }
  
  /**
   * Reads a per-account, per-entry flag from the default shared preferences under the key
   * "search_red_dot" + uin + id. The flag defaults to true, so the dot shows until the flag is
   * stored as false. With no app the method returns false.
   */
  public boolean shouldShowRedDot(String paramString)
  {
    QQAppInterface localQQAppInterface = this.app;
    if (localQQAppInterface == null) {
      return false;
    }
    localQQAppInterface = this.app;
    return PreferenceManager.getDefaultSharedPreferences(localQQAppInterface.getApp()).getBoolean("search_red_dot" + this.currentUin + paramString, true);
  }
  
  /**
   * Joins every entry title with "::", so titles A, B and C give "A::B::C". An empty list or a
   * missing config gives "". Calling it also fills the entry cache.
   */
  public String getEntryTitles()
  {
    if (this.searchEntries == null)
    {
      this.searchEntries = SearchEntryConfigManager.getSearchEntries(this.context, this.app.getCurrentAccountUin(), this.entryType);
      if (this.searchEntries == null) {
        return "";
      }
    }
    StringBuilder localStringBuilder = new StringBuilder();
    int i = 0;
    while (i < this.searchEntries.size())
    {
      if (i == 0) {
        localStringBuilder.append(((SearchEntryConfigManager$SearchEntry)this.searchEntries.get(i)).title);
      } else {
        localStringBuilder.append("::" + ((SearchEntryConfigManager$SearchEntry)this.searchEntries.get(i)).title);
      }
      i += 1;
    }
    return localStringBuilder.toString();
  }
  
  /**
   * Uses the layout's own content view when it has one. Otherwise it inflates getLayoutId() with
   * rootLayout's params but without attaching it, fills each entrance view, and then adds the
   * result to rootLayout.
   */
  private void addEntranceView()
  {
    Object localObject;
    if (this.entranceLayout.getContentView() == null)
    {
      localObject = LayoutInflater.from(this.context).inflate(this.entranceLayout.getLayoutId(), this.rootLayout, false);
      List localList = this.entranceLayout.getEntranceViewIds();
      if ((localObject != null) && (localList != null))
      {
        int i;
        // Type 4 sizes the row by entry count: 3 entries get 73dp side margins, 4 get 31dp and 5
        // get 20dp, while other counts keep the inflated margin. Four entries also reveal one
        // extra view, and five reveal two.
        if (this.entryType == 4)
        {
          if (this.searchEntries == null) {
            this.searchEntries = SearchEntryConfigManager.getSearchEntries(this.context, this.app.getCurrentAccountUin(), this.entryType);
          }
          LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)((View)localObject).getLayoutParams();
          i = localLayoutParams.leftMargin;
          int j = this.searchEntries == null ? 0 : this.searchEntries.size();
          if (j == 3) {
            i = UIUtils.dp2px(this.context, 73.0F);
          } else if (j == 4) {
            i = UIUtils.dp2px(this.context, 31.0F);
          } else if (j == 5) {
            i = UIUtils.dp2px(this.context, 20.0F);
          }
          localLayoutParams.leftMargin = i;
          localLayoutParams.rightMargin = i;
          ((View)localObject).setLayoutParams(localLayoutParams);
          if (j == 4)
          {
            ((View)localObject).findViewById(2131363750).setVisibility(0);
          }
          else if (j == 5)
          {
            ((View)localObject).findViewById(2131363750).setVisibility(0);
            ((View)localObject).findViewById(2131363752).setVisibility(0);
          }
        }
        // Walks the ids in order and stops at the first id not found in the inflated view, leaving
        // any later ids untouched.
        Iterator localIterator = localList.iterator();
        int k = 0;
        while (localIterator.hasNext())
        {
          Integer localInteger = (Integer)localIterator.next();
          View localView = ((View)localObject).findViewById(localInteger.intValue());
          if (localView == null) {
            break;
          }
          SearchEntryConfigManager$SearchEntry localSearchEntry = getSearchEntry(localInteger);
          // A view with no matching entry is set to GONE, so when fewer entries are configured
          // than there are ids, the trailing slots are hidden.
          if ((localSearchEntry == null) || (localView == null))
          {
            localView.setVisibility(8);
          }
          else
          {
            localView.setVisibility(0);
            // A red dot is shown only for a SimpleContentEntranceLayout, an entry whose redDot is
            // 1, and a stored flag that is not false.
            if (((this.entranceLayout instanceof SimpleContentEntranceLayout)) && (localSearchEntry.redDot == 1) && (shouldShowRedDot(localSearchEntry.uniId))) {
              ((SimpleContentEntranceLayout)this.entranceLayout).setRedDotVisibility(localView, 0);
            }
            k += 1;
            // The icon loads from the entry URL with the same placeholder for loading and for
            // failure; type 4 requests 43dp square and other types 28dp. When getIconView returns
            // null, the drawable is not set.
            if (!TextUtils.isEmpty(localSearchEntry.iconUrl))
            {
              URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
              localURLDrawableOptions.mLoadingDrawable = this.context.getResources().getDrawable(2130841541);
              localURLDrawableOptions.mFailedDrawable = this.context.getResources().getDrawable(2130841541);
              if (this.entryType == 4)
              {
                localURLDrawableOptions.mRequestHeight = AIOUtils.dp2px(43.0F, this.context.getResources());
                localURLDrawableOptions.mRequestWidth = AIOUtils.dp2px(43.0F, this.context.getResources());
              }
              else
              {
                localURLDrawableOptions.mRequestHeight = AIOUtils.dp2px(28.0F, this.context.getResources());
                localURLDrawableOptions.mRequestWidth = AIOUtils.dp2px(28.0F, this.context.getResources());
              }
              URLDrawable localURLDrawable = URLDrawable.getDrawable(localSearchEntry.iconUrl, localURLDrawableOptions);
              if (this.entranceLayout.getIconView(localView) != null) {
                this.entranceLayout.getIconView(localView).setImageDrawable(localURLDrawable);
              }
            }
            // The visible label is cut to seven characters, but the content description keeps the
            // full text. Both fall back to the layout's own title when the entry has none.
            TextView localTextView = this.entranceLayout.getTitleView(localView);
            String str;
            if (!TextUtils.isEmpty(localSearchEntry.title)) {
              str = localSearchEntry.title;
            } else {
              str = this.entranceLayout.getTitle(localInteger.intValue());
            }
            localTextView.setText(truncateTitle(str));
            if (!TextUtils.isEmpty(localSearchEntry.title)) {
              str = localSearchEntry.title;
            } else {
              str = this.entranceLayout.getTitle(localInteger.intValue());
            }
            localView.setContentDescription(str);
            // Each click listener receives this manager and the entry for its view.
            localView.setOnClickListener(new SearchEntryClickListener(this, localSearchEntry));
          }
        }
      }
    }
    else
    {
      localObject = this.entranceLayout.getContentView();
    }
    this.rootLayout.addView((View)localObject);
  }
}
