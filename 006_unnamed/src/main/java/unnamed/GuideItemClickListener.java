package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.ChooseBookActivity;

public class GuideItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChooseBookActivity activity;
  
  public GuideItemClickListener(ChooseBookActivity paramChooseBookActivity)
  {
    this.activity = paramChooseBookActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The adapter item is an Integer index into handler, not the clicked position.
    paramInt = ((Integer)paramAdapterView.getAdapter().getItem(paramInt)).intValue();
    // In firstGrid, indexes from 6 up are shifted down by 6, so 8 becomes 2.
    if ((this.activity.firstGrid) && (paramInt >= 6)) {
      paramInt -= 6;
    }
    this.activity.selectedBook = ((ChooseBookActivity.GuideBook)this.activity.handler.get(paramInt));
    // All four grids refresh so the new selectedBook shows in each.
    this.activity.frameDrawable.notifyDataSetChanged();
    this.activity.fourthGrid.notifyDataSetChanged();
    this.activity.secondGrid.notifyDataSetChanged();
    this.activity.thirdGrid.notifyDataSetChanged();
    ChooseBookActivity._access$300(this.activity);
  }
}
