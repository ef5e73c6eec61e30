package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.emoticonview.EmoticonLinearLayout;
import com.tencent.mobileqq.emoticonview.EmoticonLinearLayout$DataObserver;
import com.tencent.mobileqq.emoticonview.EmoticonLinearLayout$EmoticonAdapter;

/**
 * The observer an EmoticonLinearLayout hands its adapter. When the grid changes, the layout gets
 * one line per row of the adapter's grid and one cell per column; each cell is a frame (long press:
 * the layout's preview) around the RelativeLayout that the adapter binds, and the layout's rows
 * list holds those RelativeLayouts in cell order. When the emoticons change, every cell is bound
 * again.
 */
public class EmoticonLayoutDataObserver implements EmoticonLinearLayout$DataObserver
{
	final EmoticonLinearLayout layout;

	public EmoticonLayoutDataObserver(EmoticonLinearLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onDataChanged()
	{
		EmoticonLinearLayout$EmoticonAdapter adapter = layout.getAdapter();
		for (int i = 0; adapter != null && i < layout.rows.size(); i++) {
			RelativeLayout cell = layout.rows.get(i);
			adapter.bindItem(i, cell, layout);
			cell.invalidate();
		}
		layout.requestLayout();
		layout.invalidate();
	}

	@Override
	public void onGridChanged()
	{
		layout.removeAllViews();
		layout.rows.clear();
		EmoticonLinearLayout$EmoticonAdapter adapter = layout.getAdapter();
		LayoutInflater inflater = LayoutInflater.from(layout.context);
		for (int r = 0; adapter != null && r < adapter.getRows(); r++) {
			LinearLayout line = new LinearLayout(layout.context);
			line.setOrientation(LinearLayout.HORIZONTAL);
			for (int c = 0; c < adapter.getColumns(); c++) {
				FrameLayout frame = (FrameLayout) inflater.inflate(R.layout.emoticon_cell, line, false);
				frame.setOnLongClickListener(layout);
				line.addView(frame);
				layout.rows.add((RelativeLayout) frame.getChildAt(0));
			}
			layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
		}
		onDataChanged();
	}
}
