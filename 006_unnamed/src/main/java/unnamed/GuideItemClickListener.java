package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.ChooseBookActivity;

public class GuideItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChooseBookActivity activity;
  
  public GuideItemClickListener(ChooseBookActivity chooseBookActivity)
  {
    this.activity = chooseBookActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int paramInt, long id)
  {
    // The adapter item is an Integer index into books, not the clicked position.
    paramInt = ((Integer)parent.getAdapter().getItem(paramInt)).intValue();
    // While shelfFlipped, indexes from 6 up are shifted down by 6, so 8 becomes 2.
    if ((this.activity.shelfFlipped) && (paramInt >= 6)) {
      paramInt -= 6;
    }
    this.activity.selectedBook = this.activity.books.get(paramInt);
    // All four grids refresh so the new selectedBook shows in each.
    this.activity.topLeftAdapter.notifyDataSetChanged();
    this.activity.topRightAdapter.notifyDataSetChanged();
    this.activity.bottomLeftAdapter.notifyDataSetChanged();
    this.activity.bottomRightAdapter.notifyDataSetChanged();
    ChooseBookActivity._access$300(this.activity);
  }
}
