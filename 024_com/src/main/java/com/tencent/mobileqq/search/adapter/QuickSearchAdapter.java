/*
 * Builds list rows for quick search results, choosing one of five row layouts from the model's
 * class. Contact and message rows store their model, view holder and presenter as view tags. When
 * the shared FaceDecoder finishes an avatar, onDecodeTaskCompleted scans the visible rows, matches
 * face type and uin against those tags, and has the stored presenter bind the bitmap. setData
 * swaps the list and refreshes it, and night mode is read from the theme on each getView to pick
 * colours, icons and backgrounds.
 */
package com.tencent.mobileqq.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.search.fragment.QuickSearchFragment;
import com.tencent.mobileqq.search.model.GroupBaseNetSearchModelItem;
import com.tencent.mobileqq.search.model.IContactSearchModel;
import com.tencent.mobileqq.search.model.IFaceModel;
import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.presenter.ActiveEntitySearchResultPresenter;
import com.tencent.mobileqq.search.presenter.IFacePresenter;
import com.tencent.mobileqq.search.presenter.QuickSearchContactPresenter;
import com.tencent.mobileqq.search.presenter.QuickSearchMessagePresenter;
import com.tencent.mobileqq.search.util.SearchUtils;
import com.tencent.mobileqq.search.view.ContactSearchResultView;
import com.tencent.mobileqq.search.view.FTSMessageSearchResultView;
import com.tencent.mobileqq.search.view.IFaceView;
import com.tencent.mobileqq.search.view.SearchResultFromNetView;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.XListView;

import java.util.List;

import unnamed.QuickSearchItemClickListener;
import unnamed.SearchMoreClickListener;

public class QuickSearchAdapter
  extends BaseAdapter
  implements FaceDecoder.DecodeTaskCompletionListener
{
  public static final String TAG;
  /**
   * Raw list of ISearchResultModel items; it may be null, which getCount and getItem treat as
   * empty.
   */
  private List items;
  private Context context;
  private FaceDecoder faceDecoder;
  /**
   * Scanned in onDecodeTaskCompleted to find visible rows that are waiting for an avatar.
   */
  private XListView listView;
  public int sourceType;
  private LayoutInflater inflater;
  
  static
  {
    TAG = QuickSearchAdapter.class.getSimpleName();
  }
  
  public QuickSearchAdapter(Context context, XListView listView, List items, FaceDecoder faceDecoder, int sourceType)
  {
    this.items = items;
    this.context = context;
    this.faceDecoder = faceDecoder;
    this.listView = listView;
    this.sourceType = sourceType;
    // From here on, every decode this decoder finishes calls back into this adapter; the decoder
    // must be non-null.
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }
  
  @Override
  public int getViewTypeCount()
  {
    // Must cover all five values getItemViewType can return, because BaseAdapter requires each
    // view type to be below this count.
    return 5;
  }
  
  // 0: net result, 1: contact, 2: quick search item, 3: search more, 4: message
  @Override
  public int getItemViewType(int position)
  {
    // The checks run in this order and the first match wins; any model matching none of the four
    // classes falls into type 4.
    ISearchResultModel model = (ISearchResultModel)this.items.get(position);
    if ((model instanceof GroupBaseNetSearchModelItem)) {
      return 0;
    }
    if ((model instanceof IContactSearchModel)) {
      return 1;
    }
    if ((model instanceof QuickSearchFragment.QuickSearchItem)) {
      return 2;
    }
    if ((model instanceof QuickSearchFragment.SearchMoreItem)) {
      return 3;
    }
    return 4;
  }
  
  /**
   * Returns the private context of the given adapter.
   */
  public static Context getContext(QuickSearchAdapter adapter)
  {
    return adapter.context;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    // Each known type builds a new row here; the passed-in view survives only in the default case,
    // which the five returned types never reach.
    ISearchResultModel model = (ISearchResultModel)this.items.get(position);
    int viewType = getItemViewType(position);
    // Night mode is read once per row and steers the text colours, icons and backgrounds below.
    boolean nightMode = ThemeUtil.isInNightMode(BaseApplicationImpl.getApplication().getRuntime());
    switch (viewType)
    {
    case 0: 
    {
      SearchResultFromNetView netView = new SearchResultFromNetView(parent, 3);
      // Net rows get the key and keyword tags but no model tag, so avatar callbacks in
      // onDecodeTaskCompleted skip them.
      new ActiveEntitySearchResultPresenter(this.faceDecoder, 268435456, true).bind(model, netView);
      view = netView.getItemView();
      view.setTag(2131362080, SearchUtils.getModelKey(model));
      view.setTag(2131362081, model.getKeyword());
      break;
    }
    case 1: 
    {
      view = this.inflater.inflate(2130969657, null);
      ContactSearchResultView contactView = new ContactSearchResultView(view);
      QuickSearchContactPresenter presenter = new QuickSearchContactPresenter(this.faceDecoder, this.context, nightMode);
      String key = SearchUtils.getModelKey(model);
      // All tags are written before bind, so onDecodeTaskCompleted can later find this row by its
      // model and rebind it through the stored presenter and view.
      view.setTag(2131362078, Integer.valueOf(-1));
      view.setTag(2131362079, Integer.valueOf(-1));
      view.setTag(2131362080, key);
      view.setTag(2131362081, model.getKeyword());
      view.setTag(2131362077, model);
      view.setTag(2131362076, contactView);
      view.setTag(2131362075, presenter);
      presenter.bind(model, contactView);
      break;
    }
    case 2: 
    {
      QuickSearchFragment.QuickSearchItem item = (QuickSearchFragment.QuickSearchItem)model;
      view = this.inflater.inflate(2130969656, null);
      URLImageView iconView = (URLImageView)view.findViewById(2131361845);
      TextView titleView = (TextView)view.findViewById(2131363297);
      TextView descriptionView = (TextView)view.findViewById(2131363457);
      // The title width starts at the screen width and gives up space for the description and the
      // icon. For example, a 1080 px screen with a description measuring 200 px and margins of 10
      // and 10 leaves 860; an icon at density 3 takes 120 more, leaving 740; the final 30 dp (90
      // px) leaves a max title width of 650.
      int widthPixels = this.context.getResources().getDisplayMetrics().widthPixels;
      if (!TextUtils.isEmpty(item.description))
      {
        descriptionView.setVisibility(0);
        descriptionView.setText(" - " + item.description);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)descriptionView.getLayoutParams();
        // Measuring with unspecified specs makes getMeasuredWidth return the text's natural width
        // before layout.
        descriptionView.measure(0, 0);
        widthPixels = widthPixels - descriptionView.getMeasuredWidth() - layoutParams.leftMargin - layoutParams.rightMargin;
      }
      else
      {
        descriptionView.setVisibility(8);
      }
      if (nightMode) {
        descriptionView.setTextColor(Color.parseColor("#6A82A5"));
      } else {
        descriptionView.setTextColor(Color.parseColor("#BBBBBB"));
      }
      if (!TextUtils.isEmpty(item.iconUrl))
      {
        iconView.setVisibility(0);
        loadImage(iconView, item.iconUrl);
        widthPixels -= AIOUtils.dp2px(40.0F, iconView.getResources());
      }
      else
      {
        // Without an icon URL the icon view is gone and the title gets a theme-dependent left
        // drawable instead, whose width is not subtracted.
        iconView.setVisibility(8);
        if (nightMode) {
          titleView.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(2130839077), null, null, null);
        } else {
          titleView.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(2130839076), null, null, null);
        }
        titleView.setCompoundDrawablePadding(DisplayUtil.dip2px(this.context, 8.0F));
      }
      titleView.setMaxWidth(widthPixels - AIOUtils.dp2px(30.0F, titleView.getResources()));
      titleView.setText(SearchUtils.highlight(item.title, model.getKeyword(), true));
      view.setOnClickListener(new QuickSearchItemClickListener(this, model, item, position));
      break;
    }
    case 3: 
    {
      view = this.inflater.inflate(2130969659, null);
      View dividerView = view.findViewById(2131367207);
      View topDividerView = view.findViewById(2131367206);
      LinearLayout layout = (LinearLayout)view.findViewById(2131367208);
      TextView prefixView = (TextView)view.findViewById(2131367209);
      TextView suffixView = (TextView)view.findViewById(2131367211);
      TextView keywordView = (TextView)view.findViewById(2131367210);
      // The keyword width is capped by a value SearchUtils derives from the context and the prefix
      // and suffix views.
      keywordView.setMaxWidth(SearchUtils.getMaxWidth(this.context, new View[] { prefixView, suffixView }));
      keywordView.setText(model.getKeyword());
      if (nightMode)
      {
        dividerView.setBackgroundColor(Color.parseColor("#051020"));
        layout.setBackgroundResource(2130838517);
      }
      else
      {
        dividerView.setBackgroundColor(Color.parseColor("#ECECEC"));
        layout.setBackgroundResource(2130838516);
      }
      // When this row is the only item, both dividers are hidden; with any other count, both are
      // shown.
      if (this.items.size() == 1)
      {
        dividerView.setVisibility(8);
        topDividerView.setVisibility(8);
      }
      else
      {
        dividerView.setVisibility(0);
        topDividerView.setVisibility(0);
      }
      // Clicks go to the inner layout, because isEnabled returns false for this type and the list
      // does not treat the row as a clickable item.
      layout.setOnClickListener(new SearchMoreClickListener(this, model));
      break;
    }
    case 4: 
    {
      view = this.inflater.inflate(2130969658, null);
      FTSMessageSearchResultView messageView = new FTSMessageSearchResultView(view);
      String key = SearchUtils.getModelKey(model);
      QuickSearchMessagePresenter presenter = new QuickSearchMessagePresenter(this.faceDecoder);
      view.setTag(2131362078, Integer.valueOf(-1));
      view.setTag(2131362079, Integer.valueOf(-1));
      view.setTag(2131362080, key);
      view.setTag(2131362081, model.getKeyword());
      view.setTag(2131362077, model);
      view.setTag(2131362076, messageView);
      view.setTag(2131362075, presenter);
      presenter.bind(model, messageView);
      break;
    }
    default: 
      break;
    }
    // Applied after the switch, so this background replaces whatever the row's root view got
    // above, for every type.
    if (nightMode) {
      view.setBackgroundResource(2130838517);
    } else {
      view.setBackgroundResource(2130838516);
    }
    return view;
  }
  
  public void setData(List items)
  {
    this.items = items;
    // Replaces the list reference without copying it and redraws; a null list shows no rows.
    super.notifyDataSetChanged();
  }
  
  @Override
  public boolean isEnabled(int position)
  {
    return getItemViewType(position) != 3;
  }
  
  @Override
  public int getCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    if (this.items == null) {
      return null;
    }
    return (ISearchResultModel)this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Ids are positions, so they change when setData reorders the items.
    return position;
  }
  
  private void loadImage(URLImageView imageView, String url)
  {
    // One oval drawable serves as both the loading and the failure image, and the loaded bitmap is
    // decoded into a circle to match it.
    GradientDrawable placeholder = new GradientDrawable();
    placeholder.setColor(Color.parseColor("#ECEAE8"));
    placeholder.setShape(1);
    URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
    options.mLoadingDrawable = placeholder;
    options.mFailedDrawable = placeholder;
    URLDrawable drawable = URLDrawable.getDrawable(url, options);
    drawable.setDecodeHandler(URLDrawableDecodeHandler.circleDecodeHandler);
    imageView.setImageDrawable(drawable);
  }
  
  @Override
  public void onDecodeTaskCompleted(int remainingTasks, int faceType, String uin, Bitmap bitmap)
  {
    // While the decoder is paused, completed bitmaps are not applied to any row.
    if (this.faceDecoder.isPaused()) {
      return;
    }
    // Only the currently attached children are checked, so rows scrolled off screen are not
    // updated here.
    int childCount = this.listView.getChildCount();
    for (int index = 0; index < childCount; index++)
    {
      IFaceModel faceModel = (IFaceModel)this.listView.getChildAt(index).getTag(2131362077);
      // A row matches when its stored model has the same face type and uin; several rows can
      // match, and each one is rebound.
      if ((faceModel != null) && (faceModel.getFaceType() == faceType) && (uin.equals(faceModel.getFaceUin())))
      {
        IFacePresenter presenter = (IFacePresenter)this.listView.getChildAt(index).getTag(2131362075);
        IFaceView faceView = (IFaceView)this.listView.getChildAt(index).getTag(2131362076);
        // getView sets both tags together, but a missing one makes the row be skipped rather than
        // fail.
        if ((presenter != null) && (faceView != null)) {
          presenter.bindFace(faceModel, faceView, bitmap);
        }
      }
    }
  }
}
