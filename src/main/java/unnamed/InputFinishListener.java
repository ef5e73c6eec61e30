package unnamed;

import com.tencent.preview.PictureViewerLogicBase;
import com.tencent.preview.PictureViewerLogicServerQZ;

/**
 * The viewer's comment input is done: the text goes out as a comment on that photo.
 */
public class InputFinishListener implements PictureViewerLogicBase.OnInputFinishListener
{
  final PictureViewerLogicServerQZ logic;

  public InputFinishListener(PictureViewerLogicServerQZ paramLogic)
  {
    this.logic = paramLogic;
  }

  public void onInputFinish(String paramString, int paramInt)
  {
    this.logic.addComment(paramString, paramInt);
  }
}
