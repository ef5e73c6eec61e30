package unnamed;

import android.content.DialogInterface;

import com.tencent.preview.PictureViewerLogicServerQZ;

/**
 * An item of a photo's pop-up list: the first saves the photo.
 */
public class DialogItemClickListener implements DialogInterface.OnClickListener
{
  final PictureViewerLogicServerQZ logic;
  final int position;

  public DialogItemClickListener(PictureViewerLogicServerQZ paramLogic, int paramInt)
  {
    this.logic = paramLogic;
    this.position = paramInt;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0)
      this.logic.savePhoto(this.position);
    paramDialogInterface.dismiss();
  }
}
