/*
 * Passes a row click to the Conversation's item click listener, with the position taken from the
 * row view's tag -3 and an id of 0.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AdapterView;

class RecentListItemClickListener implements View.OnClickListener{
  final RecentListRefresher task;
  RecentListItemClickListener(RecentListRefresher c){
    task = c;
    
  }
  public void onClick(View view) {
    task.conversation.itemClickListener.onItemClick((AdapterView)task.conversation.listView, 
        view,
        (Integer) view.getTag(-3),
        0L);
  }
}
