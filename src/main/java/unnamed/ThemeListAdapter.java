package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity.ThemeInfo;
import com.tencent.theme.SkinEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the theme list: one row a theme, with its cover, its name and its state (in use,
 * downloaded, downloading with its progress, paused, failed, waiting in the download queue, to
 * download, to update). Row 0 is the built-in theme, which needs no download.
 */
public class ThemeListAdapter extends BaseAdapter
{
	final ThemeDownloadAndSetActivity activity;
	/** The themes of the rows, in order; row i shows themeInfos.get(i). */
	public List<ThemeInfo> themeInfos = new ArrayList<ThemeInfo>();
	/** The pkgMD5 of the theme in use ("" for the built-in one); null until worked out again. */
	private String currentThemeName;

	public ThemeListAdapter(ThemeDownloadAndSetActivity activity)
	{
		this.activity = activity;
		themeInfos.add(ThemeDownloadAndSetActivity.DEFAULT_THEME_INFO);
	}

	public List<ThemeInfo> getThemeInfos()
	{
		return themeInfos;
	}

	/**
	 * Shows the built-in theme and then the given ones, each with its state as the files and
	 * the stored download states give it.
	 */
	public void setThemeInfoList(List<ThemeInfo> list)
	{
		List<ThemeInfo> rows = new ArrayList<ThemeInfo>();
		rows.add(ThemeDownloadAndSetActivity.DEFAULT_THEME_INFO);
		if (list != null) {
			for (ThemeInfo info : list) {
				activity.updateThemeStatus(info);
				rows.add(info);
			}
		}
		themeInfos = rows;
	}

	/** The theme in use; null makes the rows work it out again from the skin engine's path. */
	public void setCurrentThemeName(String name)
	{
		currentThemeName = name;
	}

	private String currentThemeName()
	{
		if (currentThemeName == null) {
			String path = SkinEngine.getInstances().getSkinRootPath();
			if (path == null || path.trim().length() == 0) {
				currentThemeName = "";
			} else {
				if (path.charAt(path.length() - 1) == File.separatorChar) {
					path = path.substring(0, path.length() - 1);
				}
				currentThemeName = ThemeDownloadAndSetActivity.internalGetCurrThemeName(path);
			}
		}
		return currentThemeName;
	}

	@Override
	public int getCount()
	{
		return themeInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return themeInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ThemeItemHolder holder;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.themelist_item, parent, false);
			holder = new ThemeItemHolder();
			holder.thumbView = (ImageView) row.findViewById(R.id.theme_item_cover);
			holder.nameView = (TextView) row.findViewById(R.id.theme_item_name);
			holder.progressText = (TextView) row.findViewById(R.id.theme_item_state);
			holder.progressBar = (ProgressBar) row.findViewById(R.id.theme_item_progress);
			holder.badgeView = (ImageView) row.findViewById(R.id.theme_item_in_use);
			row.setTag(holder);
		} else {
			holder = (ThemeItemHolder) row.getTag();
		}
		ThemeInfo info = themeInfos.get(position);
		holder.fileUrl = info.pkgUrl;
		holder.nameView.setText(info.themeName);
		showCover(holder.thumbView, info);

		String md5 = info.pkgMD5 == null ? "" : info.pkgMD5;
		boolean inUse = md5.equals(currentThemeName());
		holder.badgeView.setVisibility(inUse ? View.VISIBLE : View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		String state;
		int queued = ThemeDownloadAndSetActivity.indexOfByUrl(ThemeDownloadAndSetActivity.downloadQueue, info.pkgUrl);
		if (inUse) {
			state = "使用中";
		} else if (queued >= 1) {
			state = "等待下载";
		} else if (info.status == 4) {
			long done = activity.getDownloadedPkgSize(info);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(ThemeDownloadAndSetActivity.calcProgress(done, info.pkgSize, holder.progressBar.getMax()));
			state = ThemeDownloadAndSetActivity.convertByteToMB(done, 1) + "/" + ThemeDownloadAndSetActivity.convertByteToMB(info.pkgSize, 1);
		} else if (info.status == 5) {
			state = "已暂停";
		} else if (info.status == 6) {
			state = "下载失败";
		} else if (info.status == 7) {
			state = "已下载";
		} else if (info.status == 9) {
			state = "有更新";
		} else {
			state = ThemeDownloadAndSetActivity.convertByteToMB(info.pkgSize, 1);
		}
		holder.progressText.setText(state);
		return row;
	}

	/** The built-in theme's picture, or the downloaded cover file, or none while it is missing. */
	private void showCover(ImageView view, ThemeInfo info)
	{
		if (info.resId != 0) {
			view.setImageResource(info.resId);
			return;
		}
		Bitmap cover = null;
		if (info.coverMD5 != null && info.coverMD5.trim().length() > 0) {
			File file = new File(ThemeDownloadAndSetActivity.getCoverPath(info.coverMD5, info.version));
			if (file.exists()) {
				cover = BitmapFactory.decodeFile(file.getAbsolutePath());
			}
		}
		view.setImageBitmap(cover);
	}
}
