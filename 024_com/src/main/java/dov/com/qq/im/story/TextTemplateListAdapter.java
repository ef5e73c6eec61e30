/*
 * Supplies text templates to an AdapterView. Each row shows the template's icon and name, marks
 * the selected index, and shows a progress bar in place of the name until the template is
 * downloaded. The selection lives only in selectedIndex, and changing it redraws the list.
 */
package dov.com.qq.im.story;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.biz.qqstory.config.TextFilterConfig$TextTemplateConfig;
import com.tencent.biz.qqstory.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TextTemplateListAdapter extends BaseAdapter
{
    private List<TextFilterConfig$TextTemplateConfig> templates = new ArrayList<>();
    /**
     * Starts at 0, so the first template counts as selected until setSelectedIndex is called.
     */
    private int selectedIndex;
    /**
     * Stays 0 until the first bind converts 60dp with the row's context; later binds reuse that
     * value.
     */
    private int iconSize;

    @Override
    public Object getItem(int paramInt)
    {
        return getTemplate(paramInt);
    }

    public TextTemplateListAdapter(List<TextFilterConfig$TextTemplateConfig> paramList)
    {
        this.templates.clear();
        // The list's elements are copied, so later additions or removals on the caller's list are
        // not seen here.
        this.templates.addAll(paramList);
    }

    public void setSelectedIndex(int paramInt)
    {
        // The whole list is redrawn only when the index actually changes.
        if (paramInt != this.selectedIndex)
        {
            this.selectedIndex = paramInt;
            notifyDataSetChanged();
        }
    }

    public int getSelectedIndex()
    {
        return this.selectedIndex;
    }

    @Override
    public int getCount()
    {
        return this.templates.size();
    }

    public TextFilterConfig$TextTemplateConfig getTemplate(int paramInt)
    {
        return this.templates.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        // A recycled row is reused as given; a newly inflated row is made focusable before
        // binding.
        if (paramView == null)
        {
            paramView = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130904896, paramViewGroup, false);
            paramView.setFocusable(true);
        }
        bindView(paramInt, paramView);
        return paramView;
    }

    private void bindView(int paramInt, View paramView)
    {
        TextFilterConfig$TextTemplateConfig localTextTemplateConfig = getTemplate(paramInt);
        TextView localTextView = (TextView)paramView.findViewById(2131435714);
        ImageView localImageView = (ImageView)paramView.findViewById(2131435712);
        View localView1 = paramView.findViewById(2131435713);
        ProgressBar localView2 = (ProgressBar)paramView.findViewById(2131435715);
        localTextView.setText(localTextTemplateConfig.name);
        if (this.iconSize == 0)
            this.iconSize = UIUtils.dip2px(paramView.getContext(), 60.0F);
        UIUtils.loadImage(localImageView, localTextTemplateConfig.iconUrl, this.iconSize, this.iconSize, paramView.getContext().getResources().getDrawable(2130844768), null);
        // The selected row shows its marker and is described as the current mood template. Every
        // other row is described as a button that switches to that template.
        if (paramInt == this.selectedIndex)
        {
            localView1.setVisibility(0);
            paramView.setContentDescription("当前心情模板 ‘" + localTextTemplateConfig.name + "’");
        }
        else
        {
            localView1.setVisibility(8);
            paramView.setContentDescription("切换为‘" + localTextTemplateConfig.name + "’，按钮");
        }
        // Until the template is downloaded, the progress bar takes the name's place and the name
        // is set to GONE.
        if (!localTextTemplateConfig.downloaded)
        {
            localView2.setVisibility(0);
            localTextView.setVisibility(8);
        }
        else
        {
            localView2.setVisibility(8);
            localTextView.setVisibility(0);
        }
    }
}
