/*
 * onForward takes the favorite's full text, or falls back to its summary brief. It passes the text
 * through TextUtils.FavoriteSymbol2Symbol and then starts ForwardRecentActivity for a result under
 * FavoriteResultHelper.REQUEST_FORWARD.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.favorites.activity.FavoriteActionSheet;
import com.tencent.mobileqq.favorites.activity.TextActivity;
import com.tencent.mobileqq.favorites.util.TextUtils;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;

/**
 * The action sheet of a text favorite: "forward" hands the favorite's text to the contact list, as
 * a chat's text message is forwarded (forward_type -1, the text in forward_text).
 */
public class TextActionListener extends FavoriteActionSheet.DefaultActions {
	final TextActivity activity;

	public TextActionListener(TextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onForward() {
		String text = null;
		// If there is no favorite data, or neither a text content nor a text summary, text stays
		// null and nothing is started.
		if (this.activity.favoriteData != null) {
			VelneliaCommonMessage$CollectionContent content = this.activity.favoriteData.mCollectionContent;
			// The full text is used first. The summary's brief is read only when the content or
			// its text part is null.
			if (content != null && content.textContent != null) {
				text = content.textContent.data;
			} else if (this.activity.favoriteData.mCollectionSummary != null && this.activity.favoriteData.mCollectionSummary.textSummary != null) {
				text = this.activity.favoriteData.mCollectionSummary.textSummary.brief;
			}
		}
		if (text == null) {
			return;
		}
		Intent intent = new Intent(this.activity, ForwardRecentActivity.class);
		intent.putExtra("forward_type", -1);
		intent.putExtra("forward_text", TextUtils.FavoriteSymbol2Symbol(text));
		// Using startActivityForResult sends the forward's outcome back to this activity under
		// REQUEST_FORWARD.
		this.activity.startActivityForResult(intent, FavoriteResultHelper.REQUEST_FORWARD);
	}
}
