/*
 * Click handler for one emoticon cell. It finds the chat input box in the clicked view's activity
 * and then deletes from it, inserts the emoticon into it, or sends the emoticon, depending on the
 * action and the emoticon's class.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.FavoriteEmoticonInfo;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemEmoticonInfo;

class EmoticonClickListener implements View.OnClickListener
{
   final EmoticonInfo info;
   final EmoticonImageAdapter imageAdapter;

  EmoticonClickListener(EmoticonImageAdapter emoticonimageadapter, EmoticonInfo emoticoninfo)
  {
    imageAdapter = emoticonimageadapter;
    info = emoticoninfo;
  }

  @Override
  public void onClick(View paramAnonymousView)
  {
    if (info != null)
    {
      BaseActivity baseactivity = (BaseActivity)paramAnonymousView.getContext();
      EditText localEditText = (EditText)baseactivity.findViewById(2131296543);
      // The delete action is checked before any class, and only the first matching class runs. A
      // null info or any other class does nothing. Emoji insertion also needs the pager adapter's
      // density.
      if ("delete".equals(info.action)) {
        EmoticonInfo.delete(localEditText);
      } else if ((info instanceof SystemEmoticonInfo)) {
        ((SystemEmoticonInfo)info).insertInto(localEditText);
      } else if ((info instanceof EmojiEmoticonInfo)) {
        ((EmojiEmoticonInfo)info).insertInto(localEditText, imageAdapter.pagerAdapter.density);
      } else if ((info instanceof PicEmoticonInfo)) {
        ((PicEmoticonInfo)info).send(baseactivity);
      } else if ((info instanceof FavoriteEmoticonInfo)) {
        ((FavoriteEmoticonInfo)info).send(baseactivity);
      }
    }
  }
}
