/*
 * Cancel-button handler that closes the country search dialog through its dismiss(), which
 * swallows exceptions.
 */
package unnamed;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final CountryCodeDialog dialog;

	DismissClickListener2(CountryCodeDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
