/*
 * Styles nickname text in the nickname blue without underline and, on click, opens the profile for
 * the stored uin through FeedDetailAdapter.openProfile. The context is held only weakly, so once
 * it is collected, drawing leaves the paint unchanged and clicks do nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedDetailAdapter;
import com.tencent.mobileqq.R;

import java.lang.ref.WeakReference;

/**
 * FeedDetailActivitySpan跳转
 */
public class NicknameClickSpan extends ClickableSpan {
    /**
     * The context is held weakly, so the span does not keep it alive; uin keeps the boxed uin
     * that uinRef names from being collected.
     */
    private WeakReference uinRef = null;
    private Long uin = null;
    private WeakReference contextRef = null;

    @Override
    public void updateDrawState(TextPaint ds) {
        if ((this.contextRef == null) || (this.contextRef.get() == null)) {
            return;
        }
        ds.setColor(((Context)this.contextRef.get()).getResources().getColor(R.color.readinjoy_nickname_blue));
        ds.setUnderlineText(false);
    }

    /**
     * The marker argument is ignored; this only exposes the private constructor.
     */
    public NicknameClickSpan(Context context, long uin, ConstructorMarker marker) {
        this(context, uin);
    }

    private NicknameClickSpan(Context context, long uin) {
        this.uin = Long.valueOf(uin);
        this.uinRef = new WeakReference(this.uin);
        this.contextRef = new WeakReference(context);
    }

    public void onClick(View widget) {
        long clickedUin;
        // While the uin field holds the Long, this reference is not cleared, so -1 appears only if
        // it is null.
        if ((this.uinRef == null) || (this.uinRef.get() == null)) {
            clickedUin = -1;
        }
        else {
            clickedUin =  ((Long)this.uinRef.get()).longValue();
        }
        // The uin is passed as decimal text, so 12345 becomes "12345" and the fallback becomes
        // "-1".
        if ((this.contextRef != null) && (this.contextRef.get() != null))
            FeedDetailAdapter.openProfile((Context)this.contextRef.get(), String.valueOf(clickedUin));
    }
}
