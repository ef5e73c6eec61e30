package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.component.widget.ExtendGridView;
import com.syteria.ui.cover.QZoneCoverSettingActivity$CoverCategoryAdapter;

/**
 * Caches one category row's views. The fields are public and start null; the adapter fills them
 * after construction.
 */
public class CoverCategoryViewHolder
{
	public View rootView;
	public TextView titleView;
	public ExtendGridView coverGrid;
	public View footerView;
	public TextView footerText;
	public ImageView iconView;

	final QZoneCoverSettingActivity$CoverCategoryAdapter categoryAdapter;

	public CoverCategoryViewHolder(QZoneCoverSettingActivity$CoverCategoryAdapter adapter1)
	{
		categoryAdapter = adapter1;
	}
}
