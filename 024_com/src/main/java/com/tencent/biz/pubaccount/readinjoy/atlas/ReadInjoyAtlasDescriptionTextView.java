/*
 * Shows the caption area of one atlas image: a bold title of at most two lines, the body text, an
 * index/total counter in a font loaded from assets, and an expand toggle. setText fills the views,
 * makes the container and counter transparent, then posts a task. Once the body has been laid out,
 * that task counts its lines, clamps it to a limit and shows the expand label only when the text
 * is longer. reset returns the view to its placeholder state between images.
 * setHasShowRelationTopic and setTitleText must be applied before that posted task runs if they
 * are to affect the line limit.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.ExpandClickListener;

/**
 * 看点图集文本描述控件
 */
public class ReadInjoyAtlasDescriptionTextView extends LinearLayout
{
    private TextView contentView;
    private boolean showRelationTopic;

    /**
     * These static accessors expose private fields to code that holds a reference to this view;
     * the posted task in setText reads its values through them.
     */
    public static TextView getContentView(ReadInjoyAtlasDescriptionTextView view)
    {
        return view.contentView;
    }

    public static boolean getShowRelationTopic(ReadInjoyAtlasDescriptionTextView view)
    {
        return view.showRelationTopic;
    }

    public static TextView getExpandView(ReadInjoyAtlasDescriptionTextView view)
    {
        return view.expandView;
    }

    private TextView expandView;
    protected LinearLayout textContainer;
    private ScrollView scrollView;
    TextView indexView;
    TextView totalView;
    /**
     * Set to false each time the posted layout task in setText runs; while it is false,
     * isOverflowing returns false.
     */
    public boolean collapsible;
    private View placeholderView;
    public TextView titleView;  // 标题

    public ReadInjoyAtlasDescriptionTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.profile_atlas_item_text, this);
        this.titleView = (TextView)this.findViewById(R.id.title);
        titleView.setMaxLines(2);
        Paint faugeit = titleView.getPaint();
        faugeit.setFakeBoldText(true);
        this.contentView = (TextView)this.findViewById(R.id.content);

        textContainer = (LinearLayout)this.findViewById(R.id.text_container);

        indexView = (TextView)this.findViewById(R.id.text_index);
        totalView = (TextView)this.findViewById(R.id.text_total);
        expandView = (TextView)this.findViewById(R.id.expand);
        placeholderView = findViewById(R.id.text_placeholder);

        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            indexView.setLetterSpacing(0);
        }
        Typeface typeface = Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "qzone_din.ttf"), Typeface.NORMAL);
        indexView.setTypeface(typeface);
        totalView.setTypeface(typeface);

        expandView.setOnClickListener(new ExpandClickListener(this));
    }

    public void setTitleText(String title)
    {
        // Null or empty hides the title and also clears its text; the clearing matters because the
        // line-limit task in setText tests the title text, not its visibility.
        if (TextUtils.isEmpty(title))
        {
            titleView.setVisibility(GONE);
            titleView.setText("");
        }
        else
        {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * 设置文字内容
     *
     * @param index   当前图片索引（从0开始）
     * @param total   总共有多少个图
     * @param content 文字内容
     */
    public void setText(int index, int total, CharSequence content)
    {
        // A total of zero or less hides the whole view, but the rest of the method still binds the
        // text and counter.
        if (total <= 0)
        {
            setVisibility(GONE);
        }
        else
        {
            setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(content))
        {
            contentView.setVisibility(GONE);
        }
        else
        {
            contentView.setVisibility(VISIBLE);
        }
        if (placeholderView.getVisibility() != GONE)
        {
            placeholderView.setVisibility(GONE);
        }
        if (textContainer.getVisibility() != VISIBLE)
        {
            textContainer.setVisibility(VISIBLE);
        }
        contentView.setText(content);
        // The counter is one-based: index 0 with total 5 shows 1 and / 5.
        indexView.setText(String.valueOf(index + 1));
        totalView.setText("/ " + total);
        // Lifting the line cap first lets the later line count see the full text, and an alpha of
        // 0 keeps the unclamped text from showing before the task clamps it.
        contentView.setMaxLines(Integer.MAX_VALUE);
        this.textContainer.setAlpha(0);
        indexView.setAlpha(0);
        totalView.setAlpha(0);
        // Posting defers the count until the TextView has laid out the new text; before that,
        // getLineCount may not reflect it.
        contentView.post(new Runnable()
        {
            @Override
            public void run()
            {
                int line = getContentView(ReadInjoyAtlasDescriptionTextView.this).getLineCount();
                // Limit example: with a title and a topic, 7 - 2 - 1 gives 4, so 6 lines of body
                // are cut to 4 and the expand label appears, while 4 lines or fewer hide it.
                int maxLines = 7;//default 不含标题和话题
                if (!TextUtils.isEmpty(titleView.getText()))
                {
                    maxLines = 7 - 2;//有标题
                }
                if (getShowRelationTopic(ReadInjoyAtlasDescriptionTextView.this))
                {
                    maxLines--;//有话题
                }

                if (line > maxLines)
                {
                    getContentView(ReadInjoyAtlasDescriptionTextView.this).setMaxLines(maxLines);
                    getExpandView(ReadInjoyAtlasDescriptionTextView.this).setText("展开");
                    getExpandView(ReadInjoyAtlasDescriptionTextView.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_arrow_48, 0);
                    getExpandView(ReadInjoyAtlasDescriptionTextView.this).setVisibility(VISIBLE);
                }
                else
                {
                    getExpandView(ReadInjoyAtlasDescriptionTextView.this).setVisibility(GONE);
                }
                collapsible = false;
                textContainer.setAlpha(1);
                indexView.setAlpha(1);
                totalView.setAlpha(1);
            }
        });
    }


    public void reset()
    {
        // Hides the counter, text and expand label and shows the placeholder; setText later
        // reverses each of these.
        indexView.setAlpha(0);
        totalView.setAlpha(0);
        placeholderView.setVisibility(VISIBLE);
        textContainer.setVisibility(GONE);
        expandView.setVisibility(GONE);
        expandView.setText("展开");
    }

    public void setOnTextClickListener(View.OnClickListener listener)
    {
        this.textContainer.setOnClickListener(listener);
    }

    public boolean isOverflowing()
    {
        return collapsible && textContainer.getHeight() > scrollView.getHeight();
    }

    public void setHasShowRelationTopic(boolean showRelationTopic)
    {
        this.showRelationTopic = showRelationTopic;
    }
}
