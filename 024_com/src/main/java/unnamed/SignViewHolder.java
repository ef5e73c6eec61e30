/*
 * Binds a RichStatus signature to a card view hosted in a BoxShadowLayout and keeps that card in
 * sync. The constructor resolves shared colors and sizes, inflates and wires the card, then
 * registers an observer with the SignManager singleton. destroy undoes that registration and
 * releases loaded resources. bindStatus looks up the status's template and applies either the
 * plain default style or the template's background, font and colors, then fills the text and
 * footer. After each text update a one-shot pre-draw listener adjusts text gravity, and clicks are
 * forwarded to weakly held listeners with a numeric item type.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnera.mixlayout.ETTextView;
import com.tencent.common.app.AppInterface;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.richstatus.sign.BaseSignViewHolder$3;
import com.tencent.mobileqq.richstatus.sign.BoxShadowLayout;
import com.tencent.mobileqq.vas.VasResEngine.VasResDrawable;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.SingleLineTextView;

import java.util.ArrayList;
import java.util.Observer;

import mqq.util.WeakReference;

/**
 * Subclasses adjust behaviour through the protected hooks (showTime, showLocation, showLikeIcon,
 * showTopicRow, isTemplateEnabled, getBackgroundMode, getMaxLineWidth, applyColorTheme), which
 * initViews and bindStatus consult on every bind.
 */
public class SignViewHolder implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener, Destroyable, OnTopicClickListener, ETTextChangeListener {
    protected int backgroundResId;
    public ETTextView contentText;
    Context context;
    VasResDrawable backgroundDrawable;
    ImageView moreIcon;
    public RichStatus status;
    View separatorView;
    SingleLineTextView locationText;
    /**
     * Copied from the template's loading flag on each bind; while true the default style is used
     * instead of the template style.
     */
    boolean attached;
    /**
     * True when the current template carries custom content, which also forces the default style
     * and makes the text come from the template's default text.
     */
    boolean hasCustomTemplate;
    SignTemplate template;
    View footerView;
    LinearLayout rootLayout;
    View topicRow;
    View spaceView;
    View rightView;
    ImageView likeIcon;
    public String signature;
    SingleLineTextView timeText;
    BoxShadowLayout shadowLayout;
    SignFontResource fontResource;
    private FontLoadCallback fontCallback;
    protected int sidePadding;
    /**
     * Set once by destroy and never reset here, so a destroyed holder stays marked for anything
     * checking it.
     */
    public boolean destroyed;
    boolean scrolling;
    /**
     * Any nonzero value counts as liked in updateLikeState; the sign and size are not otherwise
     * used here.
     */
    public int likeCount;
    public Observer observer;
    /**
     * Posted elsewhere to the UI handler; destroy removes any pending copy so it cannot run after
     * teardown.
     */
    Runnable updateRunnable;
    /**
     * Set to colors[9] (17dp) in initViews; used as the action icon's width and height and passed
     * to the font listener.
     */
    int textMargin;

    /**
     * Builds the helper objects first because initViews and SignManager registration hand out
     * references to them. initColors must run before initViews, which reads colors[3], [9], [10]
     * and [11]. The observer is registered last, so every holder built here must later call
     * destroy to be removed from the singleton.
     */
    public SignViewHolder(Context context, AppInterface appInterface, View shadowLayout, String signature) {
        this.attached = false;
        this.fontCallback = new SignTemplateCallback(this);
        this.observer = new TemplateUpdateObserver(this);
        this.updateRunnable = new BaseSignViewHolder$3(this);
        this.context = context;
        this.shadowLayout = (BoxShadowLayout) shadowLayout;
        this.appInterface = appInterface;
        this.signature = signature;
        // Horizontal padding handed to the shadow layout in initViews: 12dp converted for the
        // current screen density.
        this.sidePadding = DensityUtils.dpToPx(12.0f, context.getResources());
        this.backgroundResId = 2130845639;
        initColors();
        initViews();
        SignManager instance = SignManager.getInstance();
        instance.addObserver(this.observer);
    }

    AppInterface appInterface;
    int viewType;
    // Colors and sizes shared by all holders, resolved once
    static int[] colors;

    /**
     * Fills the static table only on the first construction, so later holders reuse values
     * resolved from the first Context's resources. Slots 0-3 and 13-16 hold colors, 4-7 hold
     * dimension pixel sizes, and 8-12 hold dp values converted to pixels (12, 17, 20, 8, 12 dp).
     */
    private void initColors() {
        if (colors == null) {
            colors = new int[17];
            colors[0] = this.context.getResources().getColor(2131166367);
            colors[1] = this.context.getResources().getColor(2131166368);
            colors[2] = this.context.getResources().getColor(2131166369);
            colors[3] = this.context.getResources().getColor(2131166371);
            colors[4] = this.context.getResources().getDimensionPixelSize(2131298285);
            colors[5] = this.context.getResources().getDimensionPixelSize(2131298283);
            colors[6] = this.context.getResources().getDimensionPixelSize(2131298284);
            colors[7] = this.context.getResources().getDimensionPixelSize(2131298286);
            colors[8] = DensityUtils.dpToPx(12.0f, this.context.getResources());
            colors[9] = DensityUtils.dpToPx(17.0f, this.context.getResources());
            colors[10] = DensityUtils.dpToPx(20.0f, this.context.getResources());
            colors[11] = DensityUtils.dpToPx(8.0f, this.context.getResources());
            colors[12] = DensityUtils.dpToPx(12.0f, this.context.getResources());
            colors[13] = this.context.getResources().getColor(2131166370);
            colors[14] = this.context.getResources().getColor(2131166367);
            colors[15] = this.context.getResources().getColor(2131167204);
            colors[16] = this.context.getResources().getColor(2131167192);
        }
    }

    /**
     * With a null status nothing is touched and the card is returned as it was. Otherwise the
     * default style is chosen when templates are disabled by the subclass, the template is still
     * loading, or it has custom content; only a loaded, plain template gets the custom style.
     * refreshContent runs in both cases so text and footer always match the new status.
     */
    public View bindStatus(RichStatus richStatus) {
        this.status = richStatus;
        if (richStatus == null) {
            return this.shadowLayout;
        }
        this.template = getTemplate();
        // Writes the template's type back into the shared status object, so callers holding the
        // same RichStatus see it too.
        richStatus.signType = this.template.signType;
        this.hasCustomTemplate = this.template.customContent != null;
        this.attached = this.template.loading.get();
        if (!isTemplateEnabled() || this.attached || this.hasCustomTemplate) {
            applyDefaultStyle();
        } else {
            applyCustomStyle();
        }
        refreshContent();
        return this.shadowLayout;
    }

    /**
     * Order is background, then font, then colors; applyColorScheme reads the template's textColor
     * and overwrites text colors that the font step may have bound.
     */
    protected void applyCustomStyle() {
        applyTemplateBackground();
        applyFont();
        applyColorScheme();
    }

    /**
     * Text must be set before visibility, since updateVisibility and updateLikeState only touch
     * the footer views.
     */
    protected void refreshContent() {
        updateTextContent();
        updateVisibility();
    }

    /**
     * Restores every view that applyColorScheme can change, so a recycled holder loses any
     * previous template's look. The tag written under key 2131376708 is -1, whereas the template
     * path stores the template's background id there.
     */
    protected void applyDefaultStyle() {
        int i = colors[0];
        int i2 = colors[1];
        int i3 = colors[2];
        int i4 = colors[3];
        this.shadowLayout.setShadowColor(i4);
        this.rootLayout.setBackgroundResource(2130845639);
        this.rootLayout.setTag(2131376708, Integer.valueOf(-1));
        applyPadding();
        this.contentText.setTextColor(i);
        this.contentText.setHintTextColor(i2);
        this.separatorView.setBackgroundColor(i3);
        this.locationText.setTextColor(i3);
        this.timeText.setTextColor(i3);
        this.likeIcon.setImageResource(2130849043);
        this.moreIcon.setImageResource(2130845636);
        // The default text color is treated as dark, matching the isDark branch of
        // applyColorScheme.
        applyColorTheme(true);
    }

    protected SignTemplate getTemplate() {
        // Returns null when no status is bound; otherwise the lookup is by the status's template
        // id.
        return this.status == null ? null : SignManager.getInstance().getTemplate(this.status.tplId);
    }

    public View getRootView() {
        return this.shadowLayout;
    }

    WeakReference<OnSignItemClickListener> itemClickListener;

    /**
     * Stored weakly so the holder does not keep the listener alive; if it is collected, onClick
     * simply dispatches nothing.
     */
    public void setItemClickListener(OnSignItemClickListener listener) {
        if (listener != null) {
            this.itemClickListener = new WeakReference<>(listener);
        } else {
            this.itemClickListener = null;
        }
    }

    WeakReference<OnTopicClickListener> topicClickListener;

    public void setTopicClickListener(OnTopicClickListener listener) {
        if (listener != null) {
            this.topicClickListener = new WeakReference<>(listener);
        } else {
            this.topicClickListener = null;
        }
    }

    /**
     * Left and right use the same value (colors[6]); top and bottom come from colors[4] and
     * colors[5].
     */
    protected void applyPadding() {
        int i = colors[4];
        int i2 = colors[5];
        int i3 = colors[6];
        this.rootLayout.setPadding(i3, i, i3, i2);
    }

    /**
     * Template id 1 uses the fixed background resource and skips tags and padding. For other ids
     * the VasResDrawable is created only once, with the first id it sees, and later binds switch
     * it through setResId, so one drawable serves every template this holder shows. Default mode
     * is on when getBackgroundMode returns -1, which is the value in this class.
     */
    protected void applyTemplateBackground() {
        if (this.status.tplId == 1) {
            this.rootLayout.setBackgroundResource(this.backgroundResId);
            return;
        }
        if (this.backgroundDrawable == null) {
            this.backgroundDrawable = new VasResDrawable(this.appInterface, this.status.tplId);
            SignTemplateDrawableListener signTemplateDrawableListener = new SignTemplateDrawableListener(this.backgroundDrawable, this.appInterface, this.backgroundResId);
            this.backgroundDrawable.setResListener(signTemplateDrawableListener);
            signTemplateDrawableListener.setDefaultMode(getBackgroundMode() == -1);
            this.backgroundDrawable.setLoadCallback(this.fontCallback);
            // Rounded with colors[8], a 12dp radius.
            this.backgroundDrawable.setCornerRadius((float) colors[8]);
        }
        this.rootLayout.setBackgroundDrawable(this.backgroundDrawable);
        this.rootLayout.setTag(2131376708, Integer.valueOf(this.template.backgroundId));
        this.rootLayout.setTag(2131376711, Integer.valueOf(this.status.tplId));
        this.backgroundDrawable.setResId(this.status.tplId);
        applyPadding();
    }

    /**
     * Font id 0 resets the text view to the default font and leaves the font tag unchanged. For
     * nonzero ids the resource and its listener are built once; later calls rebind the text view
     * and pass the new font id and type to the existing listener. The boolean tells the listener
     * whether the status has any text besides the action part.
     */
    protected void applyFont() {
        boolean z = true;
        int i = this.status.fontId;
        int i2 = this.status.fontType;
        if (i == 0) {
            this.contentText.setFont(i, 0L);
            return;
        }
        if (this.fontResource == null) {
            this.fontResource = new SignFontResource(this.appInterface, i);
            SignFontListener signFontListener = new SignFontListener(this.fontResource, this.appInterface, i2);
            signFontListener.bindTextView(this.contentText, this.textMargin, !TextUtils.isEmpty(this.status.toSpannableStringWithoutAction()));
            this.fontResource.setFontListener(signFontListener);
            signFontListener.setBackgroundMode(getBackgroundMode());
        } else {
            ETTextView eTTextView = this.contentText;
            int i3 = this.textMargin;
            if (TextUtils.isEmpty(this.status.toSpannableStringWithoutAction())) {
                z = false;
            }
            ((SignFontListener) this.fontResource.getFontListener()).bindTextView(eTTextView, i3, z);
            ((SignFontListener) this.fontResource.getFontListener()).setFont(i, i2);
        }
        this.rootLayout.setTag(2131376709, Integer.valueOf(i));
    }

    /**
     * Starts from the default colors and only replaces the main text color when the template
     * supplies one; Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     * Dark text keeps the default meta colors and icons, while light text switches to the fixed
     * color value and the alternate icon resources.
     */
    protected void applyColorScheme() {
        int i = colors[0];
        int i2 = colors[1];
        int i3 = colors[2];
        int i4 = colors[3];
        this.shadowLayout.setShadowColor(i4);
        if (!TextUtils.isEmpty(this.template.textColor)) {
            i = Color.parseColor(this.template.textColor);
        }
        boolean isDark = isDarkColor(i);
        this.contentText.setTextColor(i);
        this.contentText.setHintTextColor(i2);
        if (isDark) {
            this.locationText.setTextColor(i3);
            this.timeText.setTextColor(i3);
            this.separatorView.setBackgroundColor(i3);
            this.likeIcon.setImageResource(2130849043);
            this.moreIcon.setImageResource(2130845636);
        } else {
            this.locationText.setTextColor(-1711276033);
            this.timeText.setTextColor(-1711276033);
            this.separatorView.setBackgroundColor(-1711276033);
            this.likeIcon.setImageResource(2130849044);
            this.moreIcon.setImageResource(2130845637);
        }
        applyColorTheme(isDark);
    }

    /**
     * Empty hook called at the end of both style paths with whether the text color is dark;
     * subclasses override it to restyle their own views.
     */
    protected void applyColorTheme(boolean z) {
    }

    /**
     * z records whether any footer text is shown. Example with the defaults here: time shown,
     * location empty, like icon shown, so time is visible, location hidden, separator hidden
     * because showTopicRow is false, and the footer is visible because the like icon alone is
     * enough. Visibility 0 and 8 are View.VISIBLE and View.GONE.
     */
    private void updateVisibility() {
        int i = 0;
        boolean showTime = showTime();
        boolean showLocation = showLocation();
        boolean showLikeIcon = showLikeIcon();
        boolean showTopicRow = showTopicRow();
        boolean z = false;
        int i2;
        if (showTime) {
            // status.time is in seconds and is scaled to milliseconds before formatting.
            String time = TimeFormatter.formatTime(this.context, this.status.time * 1000L);
            this.timeText.setText(time);
            z = true;
        }
        SingleLineTextView singleLineTextView = this.timeText;
        if (showTime) {
            i2 = 0;
        } else {
            i2 = 8;
        }
        singleLineTextView.setVisibility(i2);
        if (showLocation) {
            if (!TextUtils.isEmpty(this.status.locationText)) {
                this.locationText.setText(this.status.locationText);
                this.locationText.setVisibility(0);
                z = true;
            } else {
                // Clears old text as well as hiding it, so a recycled view does not keep the
                // previous status's location.
                this.locationText.setText("");
                this.locationText.setVisibility(8);
            }
        } else {
            this.locationText.setVisibility(8);
        }
        View view = this.separatorView;
        if (z && showTopicRow) {
            i2 = 0;
        } else {
            i2 = 8;
        }
        view.setVisibility(i2);
        ImageView imageView = this.moreIcon;
        if (showLikeIcon) {
            i2 = 0;
        } else {
            i2 = 8;
        }
        imageView.setVisibility(i2);
        imageView = this.likeIcon;
        if (showLikeIcon) {
            i2 = 0;
        } else {
            i2 = 8;
        }
        imageView.setVisibility(i2);
        updateLikeState();
        boolean showFooter = z | showLikeIcon;
        // The right view gets a right margin of colors[7] only while the like icon is visible, and
        // zero otherwise.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.rightView.getLayoutParams();
        if (showLikeIcon) {
            i2 = colors[7];
        } else {
            i2 = 0;
        }
        marginLayoutParams.rightMargin = i2;
        View view2 = this.footerView;
        if (!showFooter) {
            i = 8;
        }
        view2.setVisibility(i);
    }

    /**
     * Text comes from the template's default text when it has custom content, otherwise from
     * buildSignSpannable. lastUpdateTime changes only when the new text differs from what is
     * shown. Empty text falls back to the template default unless the template is loading, ensures
     * status.plainText has two slots, and shows a hint.
     */
    private void updateTextContent() {
        CharSequence buildSignSpannable;
        if (this.template.customContent != null) {
            buildSignSpannable = this.template.defaultText;
        } else {
            buildSignSpannable = buildSignSpannable(this.status, this, this.textMargin);
        }
        if (!this.contentText.getText().equals(buildSignSpannable)) {
            this.lastUpdateTime = System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(buildSignSpannable)) {
            if (this.template.loading.get() || TextUtils.isEmpty(this.template.defaultText)) {
                buildSignSpannable = "";
            } else {
                buildSignSpannable = this.template.defaultText;
            }
            // The list gets exactly two empty entries so the set at index 0 below cannot go out of
            // range.
            if (this.status.plainText == null) {
                this.status.plainText = new ArrayList<>(2);
                this.status.plainText.add("");
                this.status.plainText.add("");
            }
            // Template id 0 leaves plainText untouched; any other id records the displayed
            // fallback text in slot 0.
            if (this.status.tplId != 0) {
                this.status.plainText.set(0, buildSignSpannable.toString());
            }
            this.contentText.setHint(2131699749);
            this.contentText.setHintTextColor(this.context.getResources().getColor(2131166368));
        } else {
            this.contentText.setHint(null);
        }
        // Registers a one-shot pre-draw listener; onPreDraw removes it again, so each text update
        // causes one gravity check after layout.
        this.contentText.setTextMsg(new EmoticonText(buildSignSpannable, 1, 20));
        this.contentText.getViewTreeObserver().addOnPreDrawListener(this);
    }

    protected boolean showTime() {
        return true;
    }

    protected boolean showLocation() {
        return true;
    }

    protected boolean showLikeIcon() {
        return true;
    }

    protected boolean showTopicRow() {
        return false;
    }

    protected boolean isTemplateEnabled() {
        return true;
    }

    protected int getBackgroundMode() {
        return -1;
    }

    /**
     * Passed to BoxShadowLayout.addContentView together with the side padding and shadow color;
     * 20dp here, and subclasses may override it.
     */
    protected int getMaxLineWidth() {
        return colors[10];
    }

    /**
     * Inflates the card without a parent and hands it to the shadow layout; every later view is
     * looked up through the shadow layout. Both icons get their touch area enlarged by colors[11]
     * (8dp) on each side. The text, both icons and the root all use this object as click listener,
     * and onClick tells them apart by view id.
     */
    protected void initViews() {
        int maxLineWidth = getMaxLineWidth();
        int i = this.sidePadding;
        this.textMargin = colors[9];
        int i3 = colors[11];
        this.rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(2131561295, null, false);
        this.shadowLayout.addContentView(this.rootLayout, maxLineWidth, i, colors[3]);
        this.footerView = this.shadowLayout.findViewById(2131375872);
        this.topicRow = this.shadowLayout.findViewById(2131369613);
        this.spaceView = this.shadowLayout.findViewById(2131369715);
        this.rightView = this.shadowLayout.findViewById(2131369716);
        this.separatorView = this.shadowLayout.findViewById(2131365353);
        this.timeText = (SingleLineTextView) this.shadowLayout.findViewById(2131378980);
        this.locationText = (SingleLineTextView) this.shadowLayout.findViewById(2131378819);
        this.moreIcon = (ImageView) this.shadowLayout.findViewById(2131368733);
        CountFormatter.expandTouchArea(this.moreIcon, i3, i3, i3, i3);
        this.likeIcon = (ImageView) this.shadowLayout.findViewById(2131368954);
        CountFormatter.expandTouchArea(this.likeIcon, i3, i3, i3, i3);
        this.contentText = (ETTextView) this.shadowLayout.findViewById(2131378946);
        this.contentText.setOnTextOrFontChangeListener(this);
        this.contentText.setMovementMethod(SignMovementMethodFactory.getInstance());
        // 19 is Gravity.LEFT | Gravity.CENTER_VERTICAL, the starting point resolveLineGravity
        // checks against.
        this.contentText.setGravity(19);
        this.moreIcon.setOnTouchListener(TouchListeners.instance);
        this.likeIcon.setOnTouchListener(TouchListeners.instance);
        this.rootLayout.setOnTouchListener(TouchListeners.instance);
        this.contentText.setOnClickListener(this);
        this.moreIcon.setOnClickListener(this);
        this.likeIcon.setOnClickListener(this);
        this.rootLayout.setOnClickListener(this);
    }

    long lastUpdateTime;

    /**
     * Returns an empty plain string unless the app interface is a QQAppInterface, and an empty
     * SpannableString for a null status. Without action text the result is the topic-aware status
     * text. With action text, the action and data text are joined and an ActionIconSpan covering
     * the three placeholder characters at the start carries the icon sized i by i pixels.
     */
    protected CharSequence buildSignSpannable(RichStatus richStatus, OnTopicClickListener topicListener, int i) {
        if (!(this.appInterface instanceof QQAppInterface)) {
            return "";
        }
        if (richStatus == null) {
            return new SpannableString("");
        }
        SignatureManager signatureManager = (SignatureManager) this.appInterface.getManager(15);
        Resources resources = this.context.getResources();
        CharSequence stringWithoutAction = richStatus.toSpannableStringWithoutAction(topicListener);
        SpannableString spannableString = new SpannableString(stringWithoutAction);
        if (richStatus != null && resources != null && !TextUtils.isEmpty(richStatus.actionText)) {
            String str = richStatus.actionText;
            if (!TextUtils.isEmpty(richStatus.dataText)) {
                str = str + richStatus.dataText;
            }
            Drawable drawable = resources.getDrawable(2130848974);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);
            // Placeholder that the action icon span replaces
            spannableStringBuilder.insert(0, "[S] ");
            // The action bitmap comes from the signature manager by action id when it exists;
            // otherwise a fixed drawable resource is decoded.
            Bitmap bitmap = signatureManager != null ? signatureManager.getActionBitmap(richStatus.actionId, 200) : BitmapLoader.decodeResource(resources, 2130848967);
            BitmapDrawable iconDrawable = new IconBitmapDrawable(resources, bitmap, false, false);
            iconDrawable.setBounds(0, 0, i, i);
            int parseColor = Color.parseColor("#ffa8a8a8");
            ActionIconSpan actionIconSpan;
            // The second argument is 1 on API levels 4 and above except level 20, and 0 otherwise.
            if (Build.VERSION.SDK_INT >= 4 && Build.VERSION.SDK_INT != 20) {
                actionIconSpan = new ActionIconSpan(iconDrawable, 1, str, parseColor, drawable, i);
            } else {
                actionIconSpan = new ActionIconSpan(iconDrawable, 0, str, parseColor, drawable, i);
            }
            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the span ends before the trailing space of
            // the placeholder.
            spannableStringBuilder.setSpan(actionIconSpan, 0, "[S]".length(), 17);
            return new EmoticonText(spannableStringBuilder, 1);
        }
        return new EmoticonText(spannableString, 1);
    }

    @Override
    public void onTextChanged(ETTextView eTTextView, CharSequence charSequence) {
        // Text edits and font changes both go to the same helper, distinguished by the last
        // argument (0 for text, 1 for font).
        SignTextHelper.onTextUpdated(eTTextView, charSequence, 0);
    }

    @Override
    public void onFontChanged(ETTextView eTTextView) {
        SignTextHelper.onTextUpdated(eTTextView, eTTextView.getText(), 1);
    }

    public View getTopicRow() {
        return this.topicRow;
    }

    @Override
    public void onClick(View view) {
        OnSignItemClickListener listener;
        int i = 0;
        if (this.itemClickListener != null) {
            listener = this.itemClickListener.get();
        } else {
            listener = null;
        }
        switch (view.getId()) {
            case 2131368733:
                i = 3;
                break;
            case 2131368954:
                i = 4;
                break;
            case 2131376708:
                i = 1;
                break;
            case 2131378946:
                i = 2;
                break;
        }
        QLog.d("BaseSignViewHolder", 1, "onClick viewType=", Integer.valueOf(i));
        if (i > 0 && listener != null) {
            listener.onItemClick(view, i, this);
        }
    }

    @Override
    public void onTopicClick(SignTopic topic, View view) {
        OnTopicClickListener listener;
        QLog.d("BaseSignViewHolder", 1, "onClick topic=", topic);
        if (this.topicClickListener != null) {
            listener = this.topicClickListener.get();
        } else {
            listener = null;
        }
        if (listener != null) {
            listener.onTopicClick(topic, view);
        }
    }

    @Override
    public boolean onPreDraw() {
        resolveLineGravity();
        this.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }

    /**
     * Only applies to plain text: no action text, action id 0 and font id 0. A single left-aligned
     * line becomes centered (17, Gravity.CENTER); multi-line text that is not left-aligned goes
     * back to 19. Example: one line with gravity 19 gives 19 & 3 = 3, so it switches to 17; two
     * lines with gravity 17 give 17 & 3 = 1, so it switches to 19.
     */
    protected void resolveLineGravity() {
        if (this.status != null && TextUtils.isEmpty(this.status.actionText) && this.status.actionId == 0 && this.status.fontId == 0) {
            boolean z2;
            int lineCount = this.contentText.getLineCount();
            int gravity = this.contentText.getGravity();
            if (lineCount > 1 || (gravity & 3) != 3) {
                if (lineCount > 1 && (gravity & 3) != 3) {
                    this.contentText.setGravity(19);
                    z2 = true;
                } else {
                    z2 = false;
                }
            } else {
                this.contentText.setGravity(17);
                z2 = true;
            }
            if (QLog.isColorLevel()) {
                QLog.i("BaseSignViewHolder", 2, String.format("resolveLineCountGravity line=%d set=%b", new Object[]{Integer.valueOf(lineCount), Boolean.valueOf(z2)}));
            }
        }
    }

    /**
     * The icon's selected state follows whether likeCount is nonzero, and the content description
     * is only updated when accessibility is enabled.
     */
    public void updateLikeState() {
        this.likeIcon.setSelected(this.likeCount != 0);
        if (AppSetting.accessibilityEnabled) {
            String string;
            ImageView imageView = this.likeIcon;
            if (this.likeCount != 0) {
                string = this.context.getString(2131721395);
            } else {
                string = this.context.getString(2131721394);
            }
            imageView.setContentDescription(string);
        }
    }

    public View getContentView() {
        return this.rootLayout;
    }

    /**
     * Forwards the flag to the shadow layout and, when the current background is a VasResDrawable,
     * to that drawable as well.
     */
    public void setScrolling(boolean z) {
        this.scrolling = z;
        if (this.shadowLayout != null) {
            this.shadowLayout.setScrolling(z);
        }
        if (this.rootLayout.getBackground() != null && (this.rootLayout.getBackground() instanceof VasResDrawable)) {
            ((VasResDrawable) this.rootLayout.getBackground()).setScrolling(z);
        }
    }

    @Override
    public void destroy() {
        if (QLog.isColorLevel()) {
            QLog.i("BaseSignViewHolder", 2, "destroy");
        }
        this.destroyed = true;
        ThreadManager.getUIHandlerV2().removeCallbacks(this.updateRunnable);
        if (!(this.fontResource == null || this.fontResource.getFontListener() == null)) {
            this.fontResource.getFontListener().release();
        }
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable.release();
        }
        SignManager instance = SignManager.getInstance();
        instance.deleteObserver(this.observer);
    }

    protected void logRichStatus() {
        // Logs the status's template, font, action and data fields, only at color log level and
        // only when a status is bound.
        if (QLog.isColorLevel() && this.status != null) {
            QLog.i("BaseSignViewHolder", 2, String.format("logRichStatus [tplId=%d fontId=%d fontType=%d] action[%d,%s] data[%d,%s] plainText=%s", new Object[]{Integer.valueOf(this.status.tplId), Integer.valueOf(this.status.fontId), Integer.valueOf(this.status.fontType), Integer.valueOf(this.status.actionId), this.status.actionText, Integer.valueOf(this.status.dataId), this.status.dataText, this.status.getPlainText()}));
        }
    }

    // True when the perceived luminance of the color is at most half
    public boolean isDarkColor(int i) {
        // Uses the 0.299/0.587/0.114 luminance weights. Example: white (255,255,255) gives 1 -
        // 255/255 = 0, below 0.5, so it is not dark; black gives 1, so it is dark.
        return !(1.0d - (((0.299d * ((double) Color.red(i))) + (0.587d * ((double) Color.green(i)))) + (0.114d * ((double) Color.blue(i)))) / 255.0d < 0.5d);
    }
}
