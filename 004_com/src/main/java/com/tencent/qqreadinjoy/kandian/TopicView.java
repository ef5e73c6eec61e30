/*
 * Shows topic titles two per row. setData works out the row count by rounding up, rebuilds the
 * children with one inflated row per pair, copies the list into topics, and then sets its own
 * height to rowCount times a fixed dimension. Each title gets its 1-based list position as a tag
 * and the shared click listener, so one listener can tell which topic was tapped.
 */
package com.tencent.qqreadinjoy.kandian;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.struct.TopicInfo;

import java.util.ArrayList;
import java.util.List;

@TargetApi(11)
public class TopicView extends LinearLayout
{
  private int columnsPerRow = 2;

  private int rowCount;
  private List topics = new ArrayList();

  public TopicView(Context paramContext)
  {
    super(paramContext);
  }

  public TopicView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public TopicView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public void setData(Long paramLong, List paramList, View.OnClickListener paramOnClickListener)
  {
    // A null or empty list returns early and keeps the previous rows, topics and height.
    if ((paramList == null) || (paramList.isEmpty()))
      return;
    computeRowCount(paramList.size());
    removeAllViews();
    // Rows are numbered from 1 because createRow derives item indexes from the row number and
    // compares it to rowCount to find the last row.
    for (int i = 1; i <= this.rowCount; i++)
    {
      View localView = createRow(i, paramLong, paramList, paramOnClickListener);
      addView(localView, generateDefaultLayoutParams());
    }
    this.topics.clear();
    this.topics.addAll(paramList);
    // The view must already have layout params, since updateHeight writes into getLayoutParams().
    updateHeight();
  }

  private void updateHeight()
  {
    int i = getResources().getDimensionPixelSize(R.dimen.readinjoy_topic_height);
    ViewGroup.LayoutParams localLayoutParams = getLayoutParams();
    // For example, 3 rows make the height three times readinjoy_topic_height.
    localLayoutParams.height = (i * this.rowCount);
    setLayoutParams(localLayoutParams);
  }

  private void computeRowCount(int paramInt)
  {
    // This is ceiling division: 5 topics give 5/2+1 = 3 rows, and 4 give exactly 2.
    this.rowCount = (paramInt % this.columnsPerRow > 0 ? paramInt / this.columnsPerRow + 1 : paramInt / this.columnsPerRow);
  }

  private View createRow(int paramInt, Long paramLong, List paramList, View.OnClickListener paramOnClickListener)
  {
    View localView = LayoutInflater.from(getContext()).inflate(R.layout.readinjoy_channel_topicview, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.topic_left_text);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.topic_right_text);
    View localView1 = localView.findViewById(R.id.topic_divider);
    // Row 3 takes zero-based items 4 and 5, which are tagged 5 and 6.
    int i = (paramInt - 1) * 2;
    int j = 2 * paramInt - 1;
    TopicInfo localTopicInfo;
    if (i < paramList.size())
    {
      localTopicInfo = (TopicInfo)paramList.get(i);
      localTextView1.setText(String.format(getResources().getString(R.string.readinjoy_special_topic), new Object[] { localTopicInfo.mTitle }));
      localTextView1.setTag(R.string.tag, Integer.valueOf(i + 1));
      localTextView1.setVisibility(0);
    }
    else
    {
      localTextView1.setVisibility(4);
    }
    if (j < paramList.size())
    {
      localTopicInfo = (TopicInfo)paramList.get(j);
      localTextView2.setText(String.format(getResources().getString(R.string.readinjoy_special_topic), new Object[] { localTopicInfo.mTitle }));
      localTextView2.setTag(R.string.tag, Integer.valueOf(j + 1));
      localTextView2.setVisibility(0);
    }
    else
    {
      // With an odd topic count the last right slot becomes INVISIBLE, so it still takes up its
      // space.
      localTextView2.setVisibility(4);
    }
    // The last row has no divider
    if (paramInt == this.rowCount)
      localView1.setVisibility(4);
    localTextView1.setOnClickListener(paramOnClickListener);
    localTextView2.setOnClickListener(paramOnClickListener);
    return localView;
  }
}
