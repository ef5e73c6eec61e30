/*
 * Shows a permission choice as exactly one list row with one view type. bindView fills that row
 * with the title, an icon chosen by permission type, a check box shown only while selected, and an
 * optional divider whose color follows the night or day theme. setActive is overridden to do
 * nothing, so the inherited active flag keeps its default false for this part.
 */
package dov.com.tencent.biz.qqstory.takevideo.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.mobileqq.theme.ThemeUtil;

/**
 * 仅有一个item的部件
 */
public class SinglePart extends PermissionPart {

    private boolean showDivider;

    public SinglePart(Context context, String title, String description, int type) {
        super(context, title, description, type);
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public void setActive(boolean active) {

    }

    @Override
    public int getViewTypeCount() {
        // One view type, so getViewType returns 0 for every position.
        return 1;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        // Inflated with no parent, so the layout's root layout parameters are not resolved against
        // the list.
        return LayoutInflater.from(context).inflate(2130905572, null);
    }

    @Override
    public void onSelected(int position) {
        // Only sets the flag; the check box appears the next time bindView runs on this row.
        selected = true;
    }

    @Override
    public void bindView(int position, View rootView) {
        final ImageView selectBox = (ImageView) rootView.findViewById(2131430220);
        final ImageView typeIcon = (ImageView) rootView.findViewById(2131435080);
        final TextView titleText = (TextView) rootView.findViewById(2131430221);
        View dividerView = rootView.findViewById(2131430223);

        titleText.setText(title);

        // 按权限类型设置图标
        switch (type) {
            case 10000:
                typeIcon.setImageResource(2130844707);
                break;
            case 10001:
                typeIcon.setImageResource(2130844710);
                break;
            case 10004:
                typeIcon.setImageResource(2130844711);
                break;
            default:
                break;
        }

        // INVISIBLE rather than GONE keeps the box's space, so the title does not shift when
        // selection changes.
        if (selected) {
            selectBox.setVisibility(View.VISIBLE);
        } else {
            selectBox.setVisibility(View.INVISIBLE);
        }

        if (showDivider) {
            // The divider color depends on whether the night theme is current, as reported for the
            // story app interface.
            QQStoryContext.getInstance();
            dividerView.setBackgroundColor(ThemeUtil.isNowThemeIsNight(QQStoryContext.getAppInterface(), false, null) ? -16444373 : -2170912);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.INVISIBLE);
        }
    }
}
