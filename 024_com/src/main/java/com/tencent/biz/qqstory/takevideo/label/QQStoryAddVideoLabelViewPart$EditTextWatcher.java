/*
 * Keeps the view part's keyword in step with its edit box: each text change is copied into the
 * part's keyword, logged and passed to the part's listener, and after the change the text is cut
 * back to a limit of 30 using EmoticonUtils.
 */
package com.tencent.biz.qqstory.takevideo.label;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.EmoticonUtils;

public class QQStoryAddVideoLabelViewPart$EditTextWatcher implements TextWatcher {
    final QQStoryAddVideoLabelViewPart part;

    public QQStoryAddVideoLabelViewPart$EditTextWatcher (QQStoryAddVideoLabelViewPart qqStoryAddVideoLabelViewPart) {
        part = qqStoryAddVideoLabelViewPart;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        part.keyword = s.toString();
        SLog.debug("Q.qqstory.record.label.QQStoryAddVideoLabelView", "keyword = " + part.keyword);
        if (part.textChangeListener != null) {
            part.textChangeListener.onKeywordChanged(part.keyword);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Replacing the Editable fires this watcher again, so onTextChanged also reports the
        // shortened keyword; the guard skips the rewrite when nothing was cut.
        String result = EmoticonUtils.limitLength(s.toString(), 30);
        if (result.length() < s.length()) {
            s.replace(0, s.length(), result);
        }
        part.keyword = s.toString();
    }
}
