package unnamed;

import android.view.View;

import com.tencent.preview.PictureViewerLogicAlbum;
import com.tencent.preview.PictureViewerLogicBase;

/**
 * The album viewer's comment input is done: the text is sent as a comment on the photo and the
 * bottom bar comes back.
 */
public class InputFinishCallback implements PictureViewerLogicBase.OnInputFinishListener
{
  final PictureViewerLogicAlbum logic;

  public InputFinishCallback(PictureViewerLogicAlbum paramLogic)
  {
    this.logic = paramLogic;
  }

  public void onInputFinish(String paramString, int paramInt)
  {
    if (this.logic.bottomBarLayout != null)
      this.logic.bottomBarLayout.setVisibility(View.VISIBLE);
    this.logic.comment(paramString, paramInt);
  }
}
