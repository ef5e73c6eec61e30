package unnamed;

import android.view.View;

import com.renbevan.translate.model.TranslateCache;
import com.renbevan.translate.type.Language;
import com.renbevan.translate.type.TranslateError;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.activity.ViewHolder;

/**
 * The answer to a translation a chat row asked for: a translation is kept on the device (the row
 * then shows it); a failure hides the row's translate icon and says the translation failed.
 */
public class TranslateCallback implements com.renbevan.translate.type.TranslateCallback
{
	private final ChatAdapter adapter;
	private final ViewHolder holder;
	private final ChatActivity activity;
	private final String targetLanguage;

	public TranslateCallback(ChatAdapter adapter, ViewHolder holder, ChatActivity activity, String targetLanguage)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.activity = activity;
		this.targetLanguage = targetLanguage;
	}

	@Override
	public void onTranslated(long id, String sourceText, Language language, String result, ViewHolder holder)
	{
		TranslateCache.get_disk_instance(activity).saveTranslation(targetLanguage, sourceText, id, result);
		if (holder != null) {
			holder.translateStatus = 0;
			holder.loadState = 1;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onTranslateFailed(long id, String sourceText, TranslateError error, ViewHolder holder)
	{
		if (holder != null && holder.translateIcon != null && holder.msgId == id) {
			holder.translateIcon.clearAnimation();
			holder.translateIcon.setVisibility(View.GONE);
		}
		// the same toast the chat shows when a translation can't be had
		activity.showToast(2131496057);
	}
}
