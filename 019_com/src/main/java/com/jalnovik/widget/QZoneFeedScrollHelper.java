/*
 * Scrolls a feed ListView so that a clicked spot in a cover view sits just above the soft keyboard
 * minus a comment panel. Static fields hold the list, cover view, clicked area and a saved top
 * view with its offset. postScrollToAboveActionPanel replays the scroll from the stored fields,
 * and afterScrollToAboveActionPanel restores the saved position and then clears every field.
 */
package com.jalnovik.widget;

import android.view.View;
import android.widget.ListView;

import com.syteria.proxy.feedcomponent.model.ClickedPoint;

public class QZoneFeedScrollHelper
{
  private static View sTopView = null;
  private static View sCoverView = null;
  private static ListView sFeedListView = null;
  private static ClickedPoint sClickedArea = null;
  private static boolean sIsCoverTop = false;
  private static int sTopDistace = 0;

  public static void postScrollToAboveActionPanel(int softInputTop, int commentHeight)
  {
    // Does nothing unless the list, cover view and clicked area are all stored.
    if ((sFeedListView != null) && (sCoverView != null) && (sClickedArea != null))
      scrollToAboveActionPanel(sFeedListView, sCoverView, sClickedArea, softInputTop, commentHeight, sIsCoverTop);
  }

  public static void afterScrollToAboveActionPanel()
  {
    View topView = sTopView;
    int topDistance = sTopDistace;

    ListView listView = sFeedListView;

    // Restores only when a non-zero distance was saved. Any exception is swallowed, and the state
    // is cleared either way.
    if ((topView != null) && (listView != null) && (topDistance != 0))
      try {
        listView.setSelectionFromTop(listView.getPositionForView(topView), topDistance);
      }
      catch (Throwable t)
      {
      }
    sTopView = null;
    sTopDistace = 0;
    sCoverView = null;
    sFeedListView = null;
    sClickedArea = null;
  }

  public static void scrollToAboveActionPanel(ListView listView, View coverView, ClickedPoint clickedArea, int softInputTop, int commentHeight, boolean isCoverTop)
  {
    if ((coverView == null) || (listView == null) || (clickedArea == null)) {
      return;
    }

    int coverClickedAreaTop = 0;
    // When isCoverTop is set the area's top edge is aligned; otherwise its bottom edge is.
    if (isCoverTop)
      coverClickedAreaTop = clickedArea.getTop();
    else
      coverClickedAreaTop = clickedArea.getTop() + clickedArea.getHeight();
    int[] coverViewOnScreenLocation = new int[2];
    coverView.getLocationOnScreen(coverViewOnScreenLocation);
    coverClickedAreaTop += coverViewOnScreenLocation[1];

    int inputMethodTop = softInputTop - commentHeight;
    // For example, softInputTop 1200, commentHeight 100 and an area edge at screen y 1300 give
    // 1100 - 1300 = -200, so the content moves up 200 px.
    int scrollDistance = inputMethodTop - coverClickedAreaTop;
    scrollListView(listView, scrollDistance);
  }

  public static void scrollListView(ListView listView, int scrollDistance)
  {
    if ((listView != null) && (scrollDistance != 0)) {
      // Moves the first visible child by the distance while keeping its adapter position.
      View tempListViewChild = listView.getChildAt(0);

      if (tempListViewChild != null)
        listView.setSelectionFromTop(listView.getPositionForView(tempListViewChild), tempListViewChild.getTop() + scrollDistance);
    }
  }
}
