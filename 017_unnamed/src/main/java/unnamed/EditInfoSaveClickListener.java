/*
 * Builds the result for EditInfoActivity, whose editType selects the source text: 0 reads
 * infoEditText, 1 reads contentEditText, and any other type leaves the text null.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.EditInfoActivity;

/**
 * Returns the edited text as the result, or finishes without a result
 * when nothing was changed
 */
public class EditInfoSaveClickListener implements  View.OnClickListener {
    final EditInfoActivity activity;

    public EditInfoSaveClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        String text = null;
        Intent intent = new Intent();
        intent.putExtra("type", activity.editType);
        intent.putExtra("subtype", activity.editSubtype);
        switch (activity.editType) {
            case 0:
                text = activity.infoEditText.getText().toString();
                break;
            case 1:
                text = activity.contentEditText.getText().toString();
                break;
            default:
                break;
        }
        // The keyboard is hidden before every exit path, including the ones that finish without a
        // result.
        activity.hideKeyboard();
        // If the original text was non-empty, only an unchanged text skips the result. Clearing it
        // still returns one, so original "Tom" with text "" returns "".
        if ((activity.originalText != null) && (activity.originalText.length() != 0)) {
            if ((text != null) && (text.length() != 0) && (activity.originalText.equals(text))) {
                activity.finish();
                return;
            }
        } else {
            // If the original text was empty, only an empty text skips the result. Typing "Tom"
            // returns it.
            if ((text == null) || (text.length() == 0)) {
                activity.finish();
                return;
            }
        }
        intent.putExtra("savetxt", text);
        // -1 is Activity.RESULT_OK. The caller receives "type", "subtype" and "savetxt".
        activity.setResult(-1, intent);
        activity.finish();
    }
}
