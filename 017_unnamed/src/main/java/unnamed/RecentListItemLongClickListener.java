package unnamed;

import android.view.View;

import com.tencent.widget.AdapterView;

class RecentListItemLongClickListener implements View.OnLongClickListener{
  final RecentListRefresher task;
  RecentListItemLongClickListener(RecentListRefresher c){
    task = c;
  }
  public boolean onLongClick(View view) {
    task.conversation.itemLongClickListener.onItemLongClick((AdapterView)task.conversation.listView,
        view,
        (Integer) view.getTag(-3),
        0L);
    // Returning true consumes the long click, so the view does not also treat the press as a
    // normal click.
    return true;
  }
}
