/*
 * UI-thread step of BubbleListListener.onSuccess. It installs the merged list and then notifies
 * the adapter, since setBubbleList alone triggers no redraw.
 */
package unnamed;

import java.util.ArrayList;

class BubbleListUpdater
  implements Runnable
{
  final BubbleListListener listener;
  final ArrayList items;
  
  BubbleListUpdater(BubbleListListener paramBubbleListListener, ArrayList paramArrayList)
  {
    listener = paramBubbleListListener;
    items = paramArrayList;
  }
  
  @Override
  public void run()
  {
    listener.activity.bubbleAdapter.setBubbleList(items);
    listener.activity.bubbleAdapter.notifyDataSetChanged();
  }
}
