/*
 * Adapts the base signature card for a view that shows comments and likes. It marks itself as view
 * type 1, hides the topic row, drops the root layout's minimum height and uses a narrower line
 * width. Its theme hook recolors the attached CommentsView and LikesView each time the base class
 * applies the default or template colors. The base class passes a flag that is true when the text
 * color counts as dark.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.richstatus.comment.widget.CommentsView;
import com.tencent.mobileqq.richstatus.comment.widget.LikesView;

public class CommentSignViewHolder extends SignViewHolder {
    public CommentsView commentsView;
    public int textColor;
    public LikesView likesView;
    public CheckBox checkBox;
    public RichStatus status2;
    QQAppInterface qqApp;

    public CommentSignViewHolder(Context context, AppInterface appInterface, View shadowLayout, String signature) {
        super(context, appInterface, shadowLayout, signature);
        // The cast throws ClassCastException unless the caller passes a QQAppInterface.
        this.qqApp = (QQAppInterface) appInterface;
        this.viewType = 1;
    }

    @Override
    protected boolean showTopicRow() {
        return false;
    }

    @Override
    protected void initViews() {
        // This runs inside the base constructor, so only what the base set up before initViews,
        // such as the freshly inflated rootLayout, exists here; this class's own constructor body
        // has not run yet.
        super.initViews();
        this.rootLayout.setMinimumHeight(0);
    }

    @Override
    public View bindStatus(RichStatus richStatus) {
        return super.bindStatus(richStatus);
    }

    @Override
    protected void applyColorTheme(boolean z) {
        super.applyColorTheme(z);
        if (this.commentsView != null) {
            this.commentsView.setNormalTextColor(z ? colors[14] : colors[16]);
            this.commentsView.setItemColor(z ? colors[13] : colors[15]);
        }
        if (this.likesView != null) {
            // The likes view uses colors[15] as its item color in both themes; only its normal
            // text color follows the flag.
            this.likesView.setNormalTextColor(z ? colors[14] : colors[15]);
            this.likesView.setItemColor(z ? colors[13] : colors[15]);
            Drawable likeDrawable = this.likesView.getLikeSpanDrawable();
            // The like span drawable is replaced only when the view already has one; a null
            // context or a null current drawable leaves it as it is.
            if (!(this.context == null || likeDrawable == null)) {
                Drawable drawable;
                LikesView likesView = this.likesView;
                if (z) {
                    drawable = this.context.getResources().getDrawable(2130846904);
                } else {
                    drawable = this.context.getResources().getDrawable(2130846905);
                }
                likesView.setLikSpanDrawable(drawable);
            }
        }
    }

    @Override
    protected boolean showLikeIcon() {
        return true;
    }

    @Override
    protected int getMaxLineWidth() {
        // This is read during the base constructor's initViews, which works because the static
        // colors table is filled before that call.
        return colors[12];
    }

    @Override
    protected void resolveLineGravity() {
    }
}
