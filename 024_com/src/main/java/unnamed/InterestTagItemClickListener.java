/*
 * Handles a tap on a chosen tag chip. For tag types 1 to 4 the tap removes the tag at once from
 * the chosen list, the chip row and the count. For other types it opens a removal popup next to
 * the chip, sized to the tag name. Any exception while building the popup is logged at develop
 * level and otherwise ignored.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity;
import com.tencent.mobileqq.nearby.interestTag.InterestTagInfo;
import com.tencent.qphone.base.util.QLog;

public class InterestTagItemClickListener implements View.OnClickListener {
    final ChooseInterestTagActivity activity;

    public InterestTagItemClickListener(ChooseInterestTagActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Types 1, 2, 3 and 4 take the direct-removal path; any other type shows the popup.
        if (ChooseInterestTagActivity.getTagType(activity) == 3 || ChooseInterestTagActivity.getTagType(activity) == 2 || ChooseInterestTagActivity.getTagType(activity) == 1 || ChooseInterestTagActivity.getTagType(activity) == 4) {
            InterestTagInfo interestTagInfo = (InterestTagInfo) v.getTag();
            if (interestTagInfo != null) {
                ChooseInterestTagActivity.getChoosedTags(activity).remove(interestTagInfo);
                ChooseInterestTagActivity.removeTagView(activity, interestTagInfo);
                ChooseInterestTagActivity.updateTagCount(activity, interestTagInfo);
                return;
            }
            return;
        }
        try {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // No popup is shown unless the chip's x position in the window is above 0.
            if (location[0] > 0) {
                InterestTagInfo tagInfo = (InterestTagInfo) v.getTag();
                if (tagInfo != null) {
                    Paint p = new Paint();
                    p.setTextSize(14.0f * ChooseInterestTagActivity.getDensity(activity) + 0.5f);
                    p.setColor(activity.getResources().getColor(2131166959));
                    p.setFakeBoldText(false);
                    p.setAntiAlias(true);
                    String name = tagInfo.tagName;
                    // An empty name is measured as a single space.
                    if (TextUtils.isEmpty(name)) {
                        name = " ";
                    }
                    // Names over 8 characters are cut to 8 plus an ellipsis, so a 10-character
                    // name becomes 11 characters.
                    if (name.length() > 8) {
                        name = name.substring(0, 8) + "...";
                    }
                    // The width is the text width plus 64dp of padding, with 0.5 added before
                    // truncation. For example, at density 2 with 100px of text, w = 100 + 128.5 =
                    // 228.5 and the popup gets 228.
                    float w = p.measureText(name) + ((ChooseInterestTagActivity.getDensity(activity) * 64.0f) + 0.5f);
                    InterestTagPopup actionView = new InterestTagPopup(activity, location[0], (int) w);
                    actionView.setRemoveCallback(ChooseInterestTagActivity.getPopupCallback(activity));
                    actionView.bindTag(tagInfo);
                    // centre the popup over the 40dp-wide anchor
                    actionView.showAsDropDown(v, -((int) (((int) w - ChooseInterestTagActivity.getDensity(activity) * 40.0f) / 2.0f)), 10);
                }
            }
        } catch (Exception e) {
            if (QLog.isDevelopLevel()) {
                QLog.i("choose_interest_tag", 4, e.getMessage());
            }
        }
    }
}
