/*
 * Handles the action sheet for a favorite emoticon. Button 0 removes it from favorites and
 * notifies the given listener, button 1 sends it in the activity, and any other index does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.emoticonview.FavoriteEmoticonInfo;
import com.tencent.widget.ActionSheet;

public class FavoriteEmoticonActionSheetListener implements ActionSheet.OnButtonClickListener
{
 final FavoriteEmoticonInfo info;
 final BaseActivity activity;
 final FavoriteEmoticonInfo.FavoriteEmoticonChangedListener listener;
 final ActionSheet sheet;

 public FavoriteEmoticonActionSheetListener(FavoriteEmoticonInfo favoriteemoticoninfo, BaseActivity baseactivity, FavoriteEmoticonInfo.FavoriteEmoticonChangedListener favoriteemoticonchangedlistener, ActionSheet actionsheet)
 {
  info = favoriteemoticoninfo;
  activity = baseactivity;
  listener = favoriteemoticonchangedlistener;
  sheet = actionsheet;
 }

 @Override
 public void OnClick(View paramView, int paramInt)
 {
  switch (paramInt)
  {
   case 0:
    info.removeFromFavorites(activity, listener);
    break;
   case 1:
    info.send(activity);
    break;
   default:
    break;
  }
  // The sheet is dismissed after every button, including unknown indexes.
  sheet.dismiss();
 }
}
