/*
 * Binds a mixed list to rows: FileManagerEntity items become file rows with a thumbnail, name,
 * description, a progress ring and an optional check box, and String items become group header
 * rows. getView reuses a recycled row only when its tag holds the matching holder type; otherwise
 * it inflates a new row and stores the holder as the tag. Row clicks and state-ring clicks go to
 * the listeners given at construction, which reach the row's data through the FileViewHolder set
 * as the clicked view's tag. setSelectionMode and setSelectionChecker decide whether check boxes
 * show and which ones are ticked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.CircleFileStateView;

import java.util.List;

/**
 * 聊天文件列表view适配器
 */
public class ChatHistoryFileAdapter extends BaseAdapter {
	private Context context;
	private List<Object> items;
	private View.OnClickListener itemClickListener;
	private View.OnClickListener stateClickListener;
	private ListActionHandler actionListener;
	private LayoutInflater inflater;
	/**
	 * When true, rows hide the state ring and show a check box ticked according to
	 * selectionChecker; it is changed through setSelectionMode so the list redraws.
	 */
	private boolean selectionMode;
	private SelectionChecker selectionChecker;
	private final String logTag = "ChatHistoryFileAdapter";

	/**
	 * Constructor of chat history list adapter.
	 *
	 * @param context       the context used when the adapter is created and used by inner logic
	 *                      inflater to create view holder instance.
	 * @param items         current message items
	 * @param clickListener onClick event handler of each view item
	 * @param clickListener2 onClick event handler of the file state view
	 * @param actionListener list action handler instance
	 **/
	public ChatHistoryFileAdapter(Context context, List<Object> items, View.OnClickListener clickListener, View.OnClickListener clickListener2, ListActionHandler actionListener) {
		this.context = context;
		this.items = items;
		this.itemClickListener = clickListener;
		this.stateClickListener = clickListener2;
		this.actionListener = actionListener;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Get item count of the list.
	 *
	 * @return count of the list
	 * @see android.widget.ListAdapter#getCount()
	 **/
	public int getCount() {
		// A null list reports zero rows, so the list view asks for no items.
		return items == null ? 0 : items.size();
	}

	/**
	 * Get the item at the given position.
	 *
	 * @see android.widget.ListAdapter#getItem(int)
	 **/
	public Object getItem(int paramInt) {
		return items.get(paramInt);
	}

	public long getItemId(int paramInt) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return paramInt;
	}

	/**
	 * Get view of the adapter.
	 *
	 * @param paramInt           item position
	 * @param paramView          view from the view cache
	 * @param paramViewGroup     container view group
	 * @return the view of the wanted item
	 **/
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		Object object = getItem(paramInt);
        
		if ((object instanceof FileManagerEntity)) {
            
			//是文件，即实际消息
			try {
				FileManagerEntity entity = (FileManagerEntity) object;
				FileViewHolder viewHolder;
				
                /**
                     * 1. 检查view holder是否不为空，本质上是检查paramView的类型，因为view holder作为tag嵌入
                     * 到view item之中。这个检查还是很有必要的，因为若干个paramView作为list的view项循环
                     * 出现但其tag实际是不同的view holder！
                */
				if (paramView != null && paramView.getTag() instanceof FileViewHolder) {
					viewHolder = (FileViewHolder) paramView.getTag();
				} else {
					//不存在的时候需要新建
                    
					viewHolder = new FileViewHolder(this);
					// The parent supplies layout params, but the row is not attached to it,
					// because the list view attaches rows itself.
					paramView = inflater.inflate(2131560624, paramViewGroup, false);
					
                    //初始化与点击事件，直接嵌入holder中
					viewHolder.container = ((RelativeLayout) paramView.findViewById(2131375336));
					viewHolder.container.setOnClickListener(itemClickListener);
					// The container's tag is the holder, so the item click listener can reach the
					// bound entity from the clicked view.
					viewHolder.container.setTag(viewHolder);
					
					viewHolder.stateView = ((CircleFileStateView) paramView.findViewById(2131361889));
					viewHolder.checkBox = ((CheckBox) paramView.findViewById(2131366313));
					viewHolder.thumbView = ((AsyncImageView) paramView.findViewById(2131366299));
					
					//接着初始化标题和副标题
					viewHolder.titleView = ((TextView) paramView.findViewById(2131366311));
					viewHolder.titleView.setMaxLines(2);
					viewHolder.subtitleView = ((TextView) paramView.findViewById(2131366297));
					// The async thumbnail is clipped to a 70 dp square, converted to pixels for
					// the current screen density.
					viewHolder.thumbView.setAsyncClipSize(DisplayUtils.dpToPx(70.0F, context.getResources()), DisplayUtils.dpToPx(70.0F, context.getResources()));
					
					paramView.setTag(viewHolder);
				}
				
                
				// Every step from here runs on both new and recycled rows, overwriting what a
				// previous entity left in the holder.
				FileManagerUtils.setFileIcon(viewHolder.thumbView, entity);
				viewHolder.container.setVisibility(0);
				viewHolder.entity = entity;
				viewHolder.stateView.setOnClickListener(stateClickListener);
				viewHolder.stateView.setTag(viewHolder);
				// fProgress is scaled by 100 and truncated, e.g. 0.425 gives 42.
				viewHolder.stateView.setProgress((int) (100.0F * entity.fProgress));
				viewHolder.stateView.setProgressRingWidth(3.0F);
                    
                //Thumbnail的渲染
				if (FileManagerUtils.getFileType(entity.fileName) == 0) {
					if (FileUtils.fileExists(entity.getFilePath())) {
						FileManagerUtils.setFileImage(viewHolder.thumbView, entity.getFilePath(), entity.nFileType);
					} else if (FileUtils.fileExists(entity.strThumbPath)) {
						viewHolder.thumbView.setDefaultImage(2130843839);
						viewHolder.thumbView.setAsyncImage(entity.strThumbPath);
					} else {
						FileManagerUtils.setFileImage(viewHolder.thumbView, entity.fileName, entity.nFileType);
					}
				} else {
					FileManagerUtils.setFileIcon(viewHolder.thumbView, entity);
                }
                    
                //文件名的渲染
				viewHolder.titleView.setText(entity.fileName);
                    
				// Entity state is refreshed before the switch reads status, except for cloud type
				// 5.
				if (5 != entity.cloudType) {
					FileManagerUtils.checkEntityState(entity);
				}
                    
				// Maps status to the ring's look and to the holder's state code, which the state
				// click listener can read; e.g. status 2 or 18 shows ring state 1 with holder
				// state 2, while statuses 5 to 12 hide the ring with holder state 0.
				switch (entity.status) {
					case -1:
						viewHolder.stateView.setState(2);
						viewHolder.stateView.setVisibility(0);
						viewHolder.state = 1;
						break;
					case 0:
						viewHolder.stateView.setState(2);
						viewHolder.stateView.setVisibility(0);
						viewHolder.state = 3;
						break;
					case 1:
						// For status 1 the ring shows only when the file is missing locally and
						// the cloud type is neither 3 nor 5; otherwise it is hidden.
						boolean isExist = LocalFileUtils.exists(entity.getFilePath());
						if ((entity.getCloudType() != 3) && (entity.getCloudType() != 5) && !isExist) {
							viewHolder.stateView.setState(2);
							viewHolder.stateView.setVisibility(0);
							viewHolder.state = 1;
						} else {
							viewHolder.stateView.setVisibility(8);
							viewHolder.state = 0;
						}
						break;
					case 2:
					case 18:
						viewHolder.stateView.setState(1);
						viewHolder.stateView.setVisibility(0);
						viewHolder.state = 2;
						break;
					case 3:
						viewHolder.stateView.setState(2);
						viewHolder.stateView.setVisibility(0);
						viewHolder.state = 3;
						break;
					case 4:
						viewHolder.stateView.setState(2);
						viewHolder.state = 1;
						viewHolder.stateView.setVisibility(0);
						break;
					case 5:
					case 6:
					case 7:
					case 8:
						viewHolder.stateView.setVisibility(8);
						viewHolder.state = 0;
						break;
					case 9:
					case 12:
						viewHolder.stateView.setVisibility(8);
						viewHolder.state = 0;
						break;
					case 10:
					case 11:
						viewHolder.stateView.setVisibility(8);
						viewHolder.state = 0;
						break;
					case 13:
						viewHolder.stateView.setState(2);
						viewHolder.stateView.setVisibility(0);
						viewHolder.state = 1;
						break;
					case 14:
						viewHolder.stateView.setState(2);
						viewHolder.stateView.setVisibility(8);
						viewHolder.state = 2;
						break;
					case 15:
						viewHolder.stateView.setState(2);
						viewHolder.stateView.setVisibility(8);
						viewHolder.state = 2;
						break;
						
					// Unlisted statuses hide the ring without setting holder.state.
					default:
						viewHolder.stateView.setVisibility(8);
						break;
				}
                
				 //Check box选中态的渲染
				if (selectionMode) {
					viewHolder.stateView.setVisibility(8);
					viewHolder.checkBox.setVisibility(8);
					viewHolder.checkBox.setVisibility(0);
                        
					boolean isChecked;
					if (selectionChecker != null) {
						isChecked = selectionChecker.isSelected(entity);
					} else {
						isChecked = false;
                    }
                        
					viewHolder.checkBox.setChecked(isChecked);
				} else {
					viewHolder.checkBox.setVisibility(8);
                }
                    
				FileManagerUtils.setFileDescription(viewHolder.subtitleView, entity);
                
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ((object instanceof String)) {
			
            //显示分组标题的情况
            TextView textView;
			// Header rows store their TextView as the tag, which is how they are told apart from
			// file rows on reuse.
			if (paramView != null && (paramView.getTag() instanceof TextView)) {
				textView = (TextView) paramView.getTag();
			} else {
				paramView = View.inflate(context, 2131560648, null);
				textView = (TextView) paramView.findViewById(2131377566);
				paramView.setTag(textView);
			}

			textView.setText((String) object);
		}

		return paramView;
	}

	/**
	 * Set whether items of the list are check-able.
	 * If the check-ables are enabled, the check box
	 * will be displayed.
	 *
	 * @param enabled enable the check box of item items or not
	 **/
	public void setSelectionMode(boolean enabled) {
		this.selectionMode = enabled;
		// Redraws every row so the check boxes appear or disappear at once.
		notifyDataSetChanged();
	}

	/**
	 * Set up the selection checker.
	 **/
	public void setSelectionChecker(SelectionChecker checker) {
		// No refresh follows; the new checker takes effect on the next bind.
		this.selectionChecker = checker;
	}
}
