/*
 * Base for the states of the mood-publishing screen: the lifecycle hooks here do nothing and are
 * there for subclasses to override. The class supplies draft handling and the exit prompt. A draft
 * is kept in LocalConfig under the draft key constant joined with draftKey, stored per logged-in
 * uin, so each account keeps its own draft. confirmExit closes the screen when there is nothing
 * typed and otherwise shows an ActionSheet whose clicks go to PublishMoodExitSheetListener.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.syteria.R;
import com.syteria.activities.QZonePublishMoodActivity;
import com.syteria.business.datamodel.LoginData;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.config.LocalConfig$Constants;
import com.tencent.widget.ActionSheet;

public abstract class PublishMoodState {
    /**
     * draftKey copies this value when the object is built, so changing suffix later leaves
     * draftKey as it was.
     */
    public String suffix = "_shuoshuo";
    /** Flag of the LocalConfig key that this screen's draft is kept under. */
    public String draftKey = this.suffix;
    protected QZonePublishMoodActivity activity;
    /**
     * Only read and written through getEnabled and setEnabled in this class.
     */
    protected boolean enabled = false;
    protected ActionSheet sheet;
    /** True while the camera that this screen opened is showing. */
    protected boolean takingPhoto = false;

    public PublishMoodState(QZonePublishMoodActivity activity) {
        this.activity = activity;
    }

    public void setTakingPhoto(boolean takingPhoto) {
        this.takingPhoto = takingPhoto;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The base state always lets the screen close.
     */
    public boolean canExit() {
        return true;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onSaveState() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPostSubmit() {
    }

    /** Puts the draft kept under draftKey back into the editor. */
    public void initViews(Intent intent) {
        // initViews, saveDraft and clearDraft build the same key and uin, so all three act on one
        // stored entry; an empty or absent draft leaves the editor unchanged.
        String draft = LocalConfig.getString4Uin(LocalConfig$Constants.KEY_SHUOSHUO_DRAFT + this.draftKey,
                "", LoginData.getInstance().getUin());
        if (!TextUtils.isEmpty(draft)) {
            this.activity.contentEdit.setText(draft);
        }
    }

    public void saveDraft() {
        // Overwrites any earlier draft, storing an empty string when the editor is empty.
        LocalConfig.putString4Uin(LocalConfig$Constants.KEY_SHUOSHUO_DRAFT + this.draftKey,
                this.activity.contentEdit.getText().toString(),
                LoginData.getInstance().getUin());
    }

    public void clearContent() {
        this.activity.contentEdit.setText("");
    }

    public void clearDraft() {
        LocalConfig.remove4Uin(LocalConfig$Constants.KEY_SHUOSHUO_DRAFT + this.draftKey,
                LoginData.getInstance().getUin());
    }

    protected void confirmExit() {
        // While a sheet is showing another call does nothing, so repeated back presses do not
        // stack prompts.
        if ((this.activity != null) && ((this.sheet == null) || (!this.sheet.isShowing()))) {
            if (!this.activity.hasContent()) {
                this.activity.finish();
            } else {
                ActionSheet sheet = ActionSheet.create(this.activity);
                sheet.addButton(R.string.qz_common_cancel, 3);
                sheet.setMainTitle(R.string.qz_activity_publish_mood_dialog_title);
                sheet.setOnButtonClickListener(new PublishMoodExitSheetListener(this, sheet));
                sheet.show();
                // Kept so the check above can tell whether the prompt is still on screen.
                this.sheet = sheet;
            }
        }
    }
}
