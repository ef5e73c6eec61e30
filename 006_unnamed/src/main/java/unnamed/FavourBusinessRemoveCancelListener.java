/*
 * Handler for the positive button of the removal confirmation dialog. Its body is empty, so
 * pressing that button removes nothing.
 */
package unnamed;

import android.content.DialogInterface;

class FavourBusinessRemoveCancelListener
  implements DialogInterface.OnClickListener
{
  final FavourBusinessRemoveClickListener owner;
  
  FavourBusinessRemoveCancelListener(FavourBusinessRemoveClickListener paramFavourBusinessRemoveClickListener)
  {
    this.owner = paramFavourBusinessRemoveClickListener;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
