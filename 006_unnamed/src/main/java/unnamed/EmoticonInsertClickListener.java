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

/**
 * Handles a tap on a grid cell. Delete removes from the input box, system and emoji entries insert
 * into it, and picture, favorite and funny entries handle the tap themselves.
 */
class EmoticonInsertClickListener
  implements View.OnClickListener
{
  final EmoticonGridAdapter gridAdapter;
  final EmoticonInfo emoticonInfo;

  EmoticonInsertClickListener(EmoticonGridAdapter paramEmoticonGridAdapter, EmoticonInfo paramEmoticonInfo)
  {
    this.gridAdapter = paramEmoticonGridAdapter;
    this.emoticonInfo = paramEmoticonInfo;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.emoticonInfo == null)
      return;
    BaseActivity localBaseActivity = (BaseActivity)paramView.getContext();
    // The input box is looked up in the hosting activity, so the view's context must be a
    // BaseActivity that contains it.
    EditText localEditText = (EditText)localBaseActivity.findViewById(R.id.chat_input);
    // Delete is checked first, by code, before any type test. Other types fall through with no
    // effect.
    if ("delete".equals(this.emoticonInfo.code))
      EmoticonInfo.delete(localEditText);
    else if ((this.emoticonInfo instanceof SystemEmoticonInfo))
      ((SystemEmoticonInfo)this.emoticonInfo).insertEmoticon(localEditText);
    else if ((this.emoticonInfo instanceof EmojiEmoticonInfo))
      ((EmojiEmoticonInfo)this.emoticonInfo).insertEmoticon(localEditText, this.gridAdapter.adapter.density);
    else if ((this.emoticonInfo instanceof PicEmoticonInfo))
      ((PicEmoticonInfo)this.emoticonInfo).onClick(localBaseActivity);
    else if ((this.emoticonInfo instanceof FavoriteEmoticonInfo))
      ((FavoriteEmoticonInfo)this.emoticonInfo).onClick(localBaseActivity);
    else if ((this.emoticonInfo instanceof FunnyEmoticonInfo))
      ((FunnyEmoticonInfo)this.emoticonInfo).onClick(localBaseActivity);
  }
}
