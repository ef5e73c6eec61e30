/*
 * Handles a tap on an emoticon cell. It looks up the chat input EditText in the hosting activity
 * and picks the action from the emoticon's kind. A delete entry removes text from the input.
 * System and emoji emoticons are inserted into it, with emoji using the pager adapter's density.
 * Picture, favourite and funny emoticons get the activity through their own onClick. An entry that
 * is null or matches no branch does nothing.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.EditText;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.FavoriteEmoticonInfo;
import com.tencent.mobileqq.emoticonview.FunnyEmoticonInfo;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemEmoticonInfo;

class EmoticonInsertClickListener
  implements View.OnClickListener
{
  final EmoticonGridAdapter gridAdapter;
  final EmoticonInfo emoticonInfo;

  EmoticonInsertClickListener(EmoticonGridAdapter emoticonGridAdapter, EmoticonInfo clickedInfo)
  {
    this.gridAdapter = emoticonGridAdapter;
    this.emoticonInfo = clickedInfo;
  }

  @Override
  public void onClick(View view)
  {
    // Empty grid slots are bound with null info, so a tap on them returns here.
    if (this.emoticonInfo == null)
      return;
    // The cast requires the tapped view's context to be a BaseActivity.
    BaseActivity activity = (BaseActivity)view.getContext();
    EditText input = (EditText)activity.findViewById(R.id.chat_input);
    // The delete code is tested before any class, so a delete entry is never inserted. Otherwise
    // the first matching instanceof branch wins.
    if ("delete".equals(this.emoticonInfo.code))
      EmoticonInfo.delete(input);
    else if ((this.emoticonInfo instanceof SystemEmoticonInfo))
      ((SystemEmoticonInfo)this.emoticonInfo).insertEmoticon(input);
    else if ((this.emoticonInfo instanceof EmojiEmoticonInfo))
      ((EmojiEmoticonInfo)this.emoticonInfo).insertEmoticon(input, this.gridAdapter.adapter.density);
    else if ((this.emoticonInfo instanceof PicEmoticonInfo))
      ((PicEmoticonInfo)this.emoticonInfo).onClick(activity);
    else if ((this.emoticonInfo instanceof FavoriteEmoticonInfo))
      ((FavoriteEmoticonInfo)this.emoticonInfo).onClick(activity);
    else if ((this.emoticonInfo instanceof FunnyEmoticonInfo))
      ((FunnyEmoticonInfo)this.emoticonInfo).onClick(activity);
  }
}
