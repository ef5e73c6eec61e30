/*
 * Builds the vertical view for a structured-message item of layout type 6. createContainer makes a
 * padded vertical LinearLayout. buildView then walks the element list in order, asks each element
 * to build its own view, and restyles and sizes that view by its tag before adding it. Title and
 * summary views are found again by the view ids their own buildView methods set, so those ids must
 * stay in step. A single index counts every element, handled or not, and each element after the
 * first gets an 8dp top margin, except item elements, which get default parameters and no margin.
 */
package com.tencent.mobileqq.structmsg;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.widget.AnyScaleTypeImageView;

import java.util.Collection;
import java.util.Iterator;

public class StructMsgItemLayout6 extends AbsStructMsgItem {

	 /**
	  * Each constructor hands its argument to the base class and then sets layoutType to 6 itself.
	  */
	 StructMsgItemLayout6() {
	    this.layoutType = 6;
	  }

  StructMsgItemLayout6(int delType) {
    super(delType);
    this.layoutType = 6;
  }
  StructMsgItemLayout6(Collection collection) {
	    super(collection);
	    this.layoutType = 6;
	  }

  @Override
  public View buildView(Context paramContext) {
    Resources localResources = paramContext.getResources();
    LinearLayout localLinearLayout = createContainer(paramContext);
    // The 8dp spacing is converted to pixels once and reused as the top margin of every element
    // after the first.
    int spacing = AIOUtils.dp2px(8.0F, localResources);
    int index = 0;
    
    Iterator iterator = elements.iterator();
	// Tags outside the handled set build no view and are dropped. The index still advances at the
	// end of the loop, so the element that follows them still gets a top margin.
	while (iterator.hasNext()) {
		AbsStructMsgElement next = (AbsStructMsgElement) iterator.next();
		String tagName = next.tagName;
		
		
        if ("title".equals(tagName)) {
            View localView = next.buildView(paramContext);
            // -2 is WRAP_CONTENT in both directions, so the title is only as wide as its text.
            LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-2, -2);
            if (index > 0)
              localLayoutParams4.topMargin = spacing;
            // This is the id StructMsgItemTitle.buildView gives its TextView. The lookup replaces
            // that view's two-line, 16sp style with one ellipsized line at 18sp (unit 2 is sp). If
            // the view carries another id, the lookup returns null and the view keeps its own
            // style.
            TextView localTextView = (TextView)localView.findViewById(2131296296);
            if (localTextView != null)
            {
              localTextView.setSingleLine(true);
              localTextView.setEllipsize(TextUtils.TruncateAt.END);
              localTextView.setTextSize(2, 18F);
            }
            localLinearLayout.addView(localView, localLayoutParams4);
          }
          else if ("hr".equals(tagName))
          {
            View localView = next.buildView(paramContext);
            // The rule spans the full width (-1 is MATCH_PARENT) and is exactly one pixel tall.
            LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, 1);
            if (index > 0)
              localLayoutParams3.topMargin = spacing;
            localLinearLayout.addView(localView, localLayoutParams3);
          }
          else if ("summary".equals(tagName))
          {
            View localView = next.buildView(paramContext);
            LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            if (index > 0)
              localLayoutParams2.topMargin = spacing;
            // This matches the id StructMsgItemSummary.buildView sets and replaces its four-line,
            // 13sp style with three lines at 14sp. A timer builds its view with a different id, so
            // it keeps its own style.
            TextView localTextView = (TextView)localView.findViewById(2131296297);
            if (localTextView != null)
            {
              localTextView.setMaxLines(3);
              localTextView.setEllipsize(TextUtils.TruncateAt.END);
              localTextView.setTextSize(2, 14F);
            }
            localLinearLayout.addView(localView, localLayoutParams2);
          }
          else if ("timer".equals(tagName))
          {
            View localView = next.buildView(paramContext);
            LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            if (index > 0)
              localLayoutParams2.topMargin = spacing;
            localLinearLayout.addView(localView, localLayoutParams2);
          }
          else if ("picture".equals(tagName))
          {
            View localView = next.buildView(paramContext);
            View localView2 = localView.findViewById(2131296295);
            if ((localView2 != null) && ((localView2 instanceof AnyScaleTypeImageView)))
              ((AnyScaleTypeImageView)localView2).setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-1, AIOUtils.dp2px(150.0F, localResources));
            if (index > 0)
              localLayoutParams5.topMargin = spacing;
            // Pictures fill the width at a fixed 150dp height with centre crop and get 4dp extra
            // above and below. A picture at index 0 gets a 4dp top margin. One at index 2 gets 8dp
            // + 4dp = 12dp, all in pixels.
            localLayoutParams5.topMargin += AIOUtils.dp2px(4.0F, localResources);
            localLayoutParams5.bottomMargin += AIOUtils.dp2px(4.0F, localResources);
            localLinearLayout.addView(localView, localLayoutParams5);
          }
          else if ("more".equals(tagName))
          {
            View localView = next.buildView(paramContext);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            if (index > 0)
              localLayoutParams.topMargin = spacing;
            localLinearLayout.addView(localView, localLayoutParams);
          }
          else if ("item".equals(tagName))
          {
        	  // Nested item views use the container's default layout parameters and get no top
        	  // margin, unlike every other handled tag.
        	  localLinearLayout.addView(next.buildView(paramContext));
          }
          index++;
      }
    return localLinearLayout;
  }

  /**
   * Left and right padding always come from dimension resources. Top and bottom padding come from
   * resources only when flags 1 and 2 are set, and are 0 otherwise.
   */
  private LinearLayout createContainer(Context paramContext){
	Resources localResources = paramContext.getResources();
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    setupLayout(localLinearLayout);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    int paddingLeft = localResources.getDimensionPixelSize(2131427482);
    int paddingRight = localResources.getDimensionPixelSize(2131427483);
    int paddingTop;
    if (hasFlag(1)){
        paddingTop = localResources.getDimensionPixelSize(2131427484);
    }
      
    else
      paddingTop = 0;
    int paddingBottom;
    if (hasFlag(2))
      paddingBottom = localResources.getDimensionPixelSize(2131427485);
    else
      paddingBottom = 0;
    localLinearLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    localLinearLayout.setLayoutParams(localLayoutParams);
	return localLinearLayout;
  }
}
