/*
 * List adapter for question search results: each recycled row shows a bean's title and formatted
 * answer count, with no click handlers, exposure reporting or prefetching.
 */
package com.tencent.biz.pubaccount.readinjoy.question.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.question.bean.QuestionSquareBean;

import cooperation.readinjoy.ReadInJoyHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchViewHolder;

public class QuestionSquareSearchAdapter
  extends BaseAdapter
{
  private Context context;
  /**
   * Starts empty, so the list shows no rows until setItems gives it data.
   */
  private List<QuestionSquareBean> items = new ArrayList();
  
  public QuestionSquareSearchAdapter(Context paramContext)
  {
    this.context = paramContext;
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Ids are just positions, so they change whenever the list is replaced.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SearchViewHolder localHolder = null;
    // The child views are looked up once per inflated row and cached in the tag for reuse.
    if (paramView == null)
    {
      paramView = View.inflate(this.context, 2130904299, null);
      localHolder = new SearchViewHolder(null);
      localHolder.titleView = ((TextView)paramView.findViewById(2131427470));
      localHolder.answerNumView = ((TextView)paramView.findViewById(2131429095));
      paramView.setTag(localHolder);
    }
    else
    {
      localHolder = (SearchViewHolder)paramView.getTag();
    }
    QuestionSquareBean bean = (QuestionSquareBean)getItem(paramInt);
    localHolder.titleView.setText(bean.title);
    // Uses the same cap and labels as the square adapter, so both lists show answer counts alike.
    String str = ReadInJoyHelper.formatCount(bean.answerNum, 9900 * 100, "99\u4e07", "0");
    localHolder.answerNumView.setText(str + "\u56de\u7b54");
    return paramView;
  }
  
  /**
   * A null list is ignored; otherwise the list is held by reference and the view refreshes.
   */
  public void setItems(List<QuestionSquareBean> paramList)
  {
    if (paramList != null)
    {
      this.items = paramList;
      notifyDataSetChanged();
    }
  }
}
