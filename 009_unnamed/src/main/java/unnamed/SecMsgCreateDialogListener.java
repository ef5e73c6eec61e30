/*
 * Click listener attached to the error dialog that the create observer builds; it holds a
 * reference to that observer.
 */
package unnamed;

import android.content.DialogInterface;

class SecMsgCreateDialogListener implements android.content.DialogInterface.OnClickListener
{
	 final SecMsgCreateObserver owner;

    SecMsgCreateDialogListener(SecMsgCreateObserver secmsgcreateobserver)
    {
        super();
        owner = secmsgcreateobserver;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
