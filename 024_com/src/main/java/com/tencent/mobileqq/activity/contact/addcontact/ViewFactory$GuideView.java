/*
 * Shows a vertical list of three rows and turns a click on a row into a type code plus its text.
 * Each row has an icon, a title ending in ':' and the same shared text. update takes the row order
 * from ViewFactory.getSortOrder and rebuilds the rows only when the type changes; otherwise it
 * only rewrites the text. Each row keeps its icon id as its plain tag and the text under that id
 * as a keyed tag, and onClick reads both back for the listener.
 */
package com.tencent.mobileqq.activity.contact.addcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.GuideItem;
import unnamed.GuideItemClickListener;

public class ViewFactory$GuideView
  extends LinearLayout
  implements View.OnClickListener
{
  /**
   * Number of rows inflated; bindItems reads only this many entries from the item list it is
   * given.
   */
  public static final int ITEM_COUNT = 3;
  public GuideItemClickListener listener;
  /**
   * -1 means no rows are bound yet, so the first update with any other value binds them.
   */
  private int currentType = -1;

  public void setListener(GuideItemClickListener paramListener)
  {
    this.listener = paramListener;
  }

  public ViewFactory$GuideView(Context paramContext)
  {
    super(paramContext);
    inflateItems(paramContext);
  }

  private void inflateItems(Context paramContext)
  {
    // Vertical stacking (1); the rows added here have no tags or click listener until the first
    // update binds them.
    setOrientation(1);
    LayoutInflater localLayoutInflater = LayoutInflater.from(paramContext);
    for (int i = 0; i < ITEM_COUNT; i++) {
      // With attachToRoot false, inflate returns the row itself so addView can place it; this
      // fixed count is what the text and bind loops walk.
      addView(localLayoutInflater.inflate(2131558465, this, false));
    }
  }

  public void update(int paramInt, String paramString)
  {
    if (this.currentType != paramInt)
    {
      ArrayList localArrayList = new ArrayList(3);
      // Example: type 80000001 gives 80000001, 80000000, 80000002, 80000004, 80000003; createItem
      // yields null for the last two, and only the first three are bound to rows.
      int[] arrayOfInt = ViewFactory.getSortOrder(paramInt);
      int j = arrayOfInt.length;
      for (int i = 0; i < j; i++) {
        localArrayList.add(createItem(arrayOfInt[i]));
      }
      this.currentType = paramInt;
      bindItems(localArrayList, paramString);
    }
    else
    {
      updateText(paramString);
    }
  }

  private void updateText(String paramString)
  {
    int j = getChildCount();
    for (int i = 0; i < j; i++)
    {
      View localView = getChildAt(i);
      // The keyed tag is refreshed so a later click reports the new text; the key is the icon id
      // that bindItems stored, so the rows must already be bound.
      localView.setTag(((Integer)localView.getTag()).intValue(), paramString);
      ((TextView)localView.findViewById(2131367399)).setText(paramString);
      String localString = localView.getContentDescription().toString();
      int m = localString.length() - 1;
      // Any description with ':' is rewritten, including one ending in ':' (empty text).
      int k = localString.indexOf(":");
      // keep the label up to ':' and replace the value after it
      if (k != -1) {
        localView.setContentDescription(localString.substring(0, k + 1) + paramString);
      }
    }
  }

  private void bindItems(ArrayList<GuideItem> paramArrayList, String paramString)
  {
    int j = getChildCount();
    for (int i = 0; i < j; i++)
    {
      View localView = getChildAt(i);
      localView.setOnClickListener(this);
      // the icon resource doubles as the tag key for the current text
      localView.setTag(Integer.valueOf(((GuideItem)paramArrayList.get(i)).iconRes));
      localView.setTag(((GuideItem)paramArrayList.get(i)).iconRes, paramString);
      ((ImageView)localView.findViewById(2131367394)).setImageResource(((GuideItem)paramArrayList.get(i)).iconRes);
      ((TextView)localView.findViewById(2131367409)).setText(localView.getContext().getResources().getString(((GuideItem)paramArrayList.get(i)).titleRes) + ":");
      ((TextView)localView.findViewById(2131367399)).setText(paramString);
      localView.setContentDescription(getResources().getString(((GuideItem)paramArrayList.get(i)).titleRes) + ":" + paramString);
    }
  }

  /**
   * Maps the three row types to a title and icon resource pair; any other type gives null.
   */
  public GuideItem createItem(int paramInt)
  {
    GuideItem localItem = null;
    switch (paramInt)
    {
      case 80000000:
        localItem = new GuideItem(2131689718, 2130844254);
        break;
      case 80000001:
        localItem = new GuideItem(2131689720, 2130844255);
        break;
      case 80000002:
        localItem = new GuideItem(2131689719, 2130844256);
        break;
      default:
        break;
    }
    return localItem;
  }

  @Override
  public void onClick(View paramView)
  {
    // Reads back the icon id stored as the plain tag, then the text stored under that id.
    int i = ((Integer)paramView.getTag()).intValue();
    String str = (String)paramView.getTag(i);
    // Reverses createItem by turning the icon back into its type; an unknown icon id is passed on
    // unchanged.
    switch (i)
    {
      case 2130844254:
        i = 80000000;
        break;
      case 2130844255:
        i = 80000001;
        break;
      case 2130844256:
        i = 80000002;
        break;
      default:
        break;
    }
    // The listener is optional; clicks without one do nothing.
    if (this.listener != null) {
      this.listener.onItemClick(i, str);
    }
  }
}
