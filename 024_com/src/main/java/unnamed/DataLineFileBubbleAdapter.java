/*
 * Shows data-line file messages as file bubbles in a chat list. getItemViewType turns two base
 * view types into 17 and 18, and createItemView inflates a layout for that type and builds the
 * bubble in code. It keeps every child view on holder.views() so the bind methods never search for
 * them. bindView calls bindFileInfo, which runs thumbnail, progress, status text, then circle or
 * pause/resume icons, and bindCompletedState last so it can override them. The two pause listeners
 * share this adapter and call bindFileInfo again after pausing, to redraw the same holder.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.tencent.mobileqq.data.DataLineMsgSetList;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.troop.widget.EllipsizingTextView;
import com.tencent.mobileqq.widget.CircleFileStateView;

/**
 * 使用新的文件气泡来显示消息
 */
public class DataLineFileBubbleAdapter extends BaseSessionAdapter {

    /**
     * 发送暂停点击事件
     */
    @SuppressWarnings("FieldCanBeLocal")
    private OnClickListener sendPauseListener = new SendPauseClickListener(this);

    /**
     * 接收暂停点击事件
     */
    private OnClickListener recvPauseListener = new RecvPauseClickListener(this);

    /**
     * 构造器
     * @param ctx context
     * @param msgSetList msgSetList
     * @param listeners LiteActivity
     * @param app AppInterface
     */
    public DataLineFileBubbleAdapter(Context ctx,
                                     DataLineMsgSetList msgSetList,
                                     LiteActivity listeners,
                                     QQAppInterface app) {
        super(ctx, msgSetList, listeners, app);
    }

    /**
     * Two extra types are reserved on top of the base count, for the bubble types 17 and 18
     * returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 2;
    }

    /**
     * Base type 10 becomes 18 (bubble with pause/resume icons) and base type 3 becomes 17 (receive
     * layout with device icon); any other base type passes through unchanged, e.g. 3 gives 17 and
     * 5 stays 5.
     */
    @Override
    public int getItemViewType(int i) {
        int tp = super.getItemViewType(i);
        if (tp == 10) {
            tp = 18;
        } else if (tp == 3) {
            tp = 17;
        }
        return tp;
    }

    /**
     * Only 17 and 18 count as bubble types, matching the two values produced by getItemViewType.
     */
    @Override
    protected boolean isBubbleViewType(int i) {
        return (i == 17 || i == 18);
    }

    /**
     * Type 17 inflates the receive layout and sets its device icon, while any other type inflates
     * the second layout. The bubble content is then built in code and every child is stored on
     * holder.views() for the bind methods.
     */
    @Override
    protected View createItemView(int vtp, FileBubbleHolder holder, DataLineMsgSet set) {
        View container;
        // 接收气泡：按设备类型设置图标
        if (vtp == 17) {
            container = msgCache.inflate(2131558978, null);
            ImageView iconview = (ImageView) container.findViewById(R.id.dataline_session_new_bubble_recv_img);
            Drawable drawable = listeners.getResources().getDrawable(2130843762);
            // Device type 1 switches to another drawable; type 0 and every other value keep the
            // drawable loaded above.
            int devtp = DataLineMsgRecord.getDevTypeBySet(set);
            if (devtp == 0) {
                drawable = listeners.getResources().getDrawable(2130843762);
            } else if (devtp == 1) {
                drawable = listeners.getResources().getDrawable(2130843760);
            }
            iconview.setImageDrawable(drawable);
        } else {
            container = msgCache.inflate(2131558979, null);
        }
        // 实体容器
        holder.root = (RelativeLayout) container.findViewById(R.id.txt_msg_container);
        // The holder is stored as the root's tag so click, long-click and touch listeners can
        // recover it from the view they receive.
        holder.root.setTag(holder);
        holder.root.setClickable(true);
        holder.root.setLongClickable(true);
        holder.root.setOnClickListener(contentClickListener);
        holder.root.setOnLongClickListener(listeners.itemLongClickListener);
        holder.root.setOnTouchListener(listeners.itemTouchListener);
        // Lets pressed and focused states of child views show on the root's background.
        holder.root.setAddStatesFromChildren(true);
        // 时间
        TextView tv = (TextView) container.findViewById(R.id.datetime);
        holder.setTimeView(tv);
        // 气泡
        int p = DensityUtils.dipToPx(14, pendingProxies.getResources());
        int q = DensityUtils.dipToPx(6, pendingProxies.getResources());
        RelativeLayout vg = new RelativeLayout(pendingProxies);
        vg.setId(R.id.dataline_msg_content);
        final Resources r = pendingProxies.getResources();
        int leftpad = r.getDimensionPixelSize(2131296294);
        int toppad = r.getDimensionPixelSize(2131296296);
        int rightpad = r.getDimensionPixelSize(2131296293);
        int bottompad = r.getDimensionPixelSize(2131296295);
        vg.setPadding(leftpad, toppad, rightpad, bottompad);
        // The bubble is as wide as BaseChatItemLayout.maxWidth and placed right of the receive
        // icon view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BaseChatItemLayout.maxWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int offset = r.getDimensionPixelSize(2131298815);
        lp.setMargins(offset, 0, offset, 0);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.dataline_session_new_bubble_recv_img);
        vg.setLayoutParams(lp);
        // 框架垂直容器
        LinearLayout llf = new LinearLayout(pendingProxies);
        // Keeps the bubble at least 76dp tall even when the name fits one line and the progress
        // bar is hidden.
        llf.setMinimumHeight(DensityUtils.dipToPx(76, pendingProxies.getResources()));
        llf.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams frameParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dataline_msg_content);
        vg.addView(llf, frameParam);
        // 框架水平容器
        RelativeLayout mc = new RelativeLayout(pendingProxies);
        // This id lets updateProgress find the row without a holder. The bottom padding of 0 set
        // here is replaced by bindProgress on every bind.
        mc.setId(R.id.dataline_msg_v_content);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mc.setPadding(p, p, p, 0);
        llf.addView(mc, param);
        holder.views().bubbleRow = mc;
        // 缩略图
        int tsize = DensityUtils.dipToPx(48, pendingProxies.getResources());
        AsyncImageView aiv = new AsyncImageView(pendingProxies);
        aiv.setWidth(tsize);
        aiv.setHeight(tsize);
        // This id is the anchor for the name's LEFT_OF rule, so a long name wraps before the
        // thumbnail instead of running under it.
        aiv.setId(R.id.dataline_msg_thumb);
        aiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        lp = new RelativeLayout.LayoutParams(tsize, tsize);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(p, 0, 0, 0);
        mc.addView(aiv, lp);
        holder.views().thumbView = aiv;
        // 文件名
        TextView tvt = new EllipsizingTextView(pendingProxies, null);
        tvt.setId(R.id.dataline_item_msg_title);
        tvt.setGravity(Gravity.TOP);
        tvt.setIncludeFontPadding(false);
        tvt.setLineSpacing(0, 1);
        // Middle ellipsis keeps both the start and the end of a long name visible, such as its
        // extension, within the two allowed lines.
        tvt.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tvt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvt.setMaxLines(2);
        tvt.setTextColor(Color.parseColor("#03081a"));
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.dataline_msg_thumb);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mc.addView(tvt, lp);
        holder.views().titleView = tvt;
        // 文件大小
        TextView tv_fsize = new TextView(pendingProxies);
        // The status text is anchored right of this view and bottom-aligned with it; since
        // bindStatusText prefixes " / ", the two read as one line such as size / state.
        tv_fsize.setId(R.id.dataline_msg_size);
        tv_fsize.setSingleLine();
        // When FontScaleHelper.isScaled() is true, the secondary texts are drawn at 0.75 alpha.
        if (FontScaleHelper.isScaled()) {
            tv_fsize.setAlpha(0.75f);
        }
        tv_fsize.setGravity(Gravity.CENTER);
        tv_fsize.setTextColor(Color.parseColor("#777777"));
        tv_fsize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.BELOW, R.id.dataline_item_msg_title);
        lp.setMargins(0, q, 0, 0);
        mc.addView(tv_fsize, lp);
        holder.views().sizeView = tv_fsize;
        // 传输状态
        TextView tv_status = new TextView(pendingProxies);
        tv_status.setId(R.id.dataline_msg_status);
        tv_status.setSingleLine();
        if (FontScaleHelper.isScaled()) {
            tv_status.setAlpha(0.75f);
        }
        tv_status.setGravity(Gravity.CENTER);
        tv_status.setTextColor(Color.parseColor("#777777"));
        tv_status.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.dataline_msg_size);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.dataline_msg_size);
        lp.setMargins(0, q, 0, 0);
        mc.addView(tv_status, lp);
        holder.views().statusView = tv_status;
        // 进度条
        ProgressBar pb = new ProgressBar(pendingProxies, null, android.R.attr.progressBarStyleHorizontal);
        // The id is used by updateProgress. Max 100 matches both callers, which scale a 0..1
        // progress by 100, so 0.37 becomes 37.
        pb.setId(R.id.dataline_msg_progress);
        pb.setMax(100);
        pb.setProgressDrawable(pendingProxies.getResources().getDrawable(2130837923));
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dipToPx(2, pendingProxies.getResources()));
        param.setMargins(p, q, p, q);
        llf.addView(pb, param);
        holder.views().progressBar = pb;
        // 保存引用
        holder.views().contentRoot = vg;
        // 添加气泡到容器上
        holder.root.addView(vg);
        // 根据方向来定义不同的views
        if (vtp == 18) {
            // 此时还有状态图标
            addStateIcons(container, holder);
            // 添加圆形状态
            addCircleFileStates(container, holder);
        } else {
            // 添加圆形状态
            addCircleFileStates(container, holder);
        }

        // Type 18 gets pause/resume icons and both circles, while type 17 gets only the circles,
        // so pauseView and resumeView stay null on type 17 holders; the bind methods check for
        // that.
        return container;
    }


    /**
     * 加入所有的状态图标
     * @param container cnt
     * @param holder holder
     */
    private void addStateIcons(View container, FileBubbleHolder holder) {
        // Both icons are centred in the layout's dataline_bubble_container and start GONE;
        // bindFileIcons decides which one to show.
        RelativeLayout layout = (RelativeLayout) container.findViewById(R.id.dataline_bubble_container);
        // 暂停状态
        ImageView pauseImg = new ImageView(pendingProxies);
        pauseImg.setImageResource(2130838161);
        pauseImg.setId(R.id.dataline_file_bubble_send_pause);
        holder.views().pauseView = pauseImg;
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(pauseImg, param);
        pauseImg.setVisibility(View.GONE);
        pauseImg.setContentDescription(pendingProxies.getString(2131692475));
        // 恢复状态
        ImageView resImg = new ImageView(pendingProxies);
        resImg.setImageResource(2130838156);
        resImg.setId(R.id.dataline_file_bubble_send_resume);
        holder.views().resumeView = resImg;
        param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(resImg, param);
        resImg.setVisibility(View.GONE);
        resImg.setContentDescription(pendingProxies.getString(2131692954));
    }

    /**
     * 添加各个状态指示的view
     */
    private void addCircleFileStates(View container, FileBubbleHolder holder) {
        // Both circles are 24dp and start INVISIBLE. They get a zero ring width and a white
        // centre, and bindCircleStates or bindCompletedState later chooses which one is visible.
        RelativeLayout layout = (RelativeLayout) container.findViewById(R.id.dataline_bubble_container);
        // 发送状态进度条
        CircleFileStateView stateView = new CircleFileStateView(pendingProxies);
        stateView.setId(R.id.dataline_file_bubble_circle_send);
        stateView.setProgressRingWidth(0F);
        stateView.setCenterBgColor(Color.WHITE);
        // The send circle starts in state 2 and the receive circle below in state 1; the bind code
        // only ever re-sets the send circle, always to state 2.
        stateView.setState(2);
        holder.views().sendCircle = stateView;
        int s = DensityUtils.dipToPx(24, pendingProxies.getResources());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(s, s);
        layout.addView(stateView, param);
        stateView.setVisibility(View.INVISIBLE);
        stateView.setContentDescription(pendingProxies.getString(2131692556));
        // 接收中的状态
        CircleFileStateView recvstate = new CircleFileStateView(pendingProxies);
        recvstate.setId(R.id.dataline_file_bubble_circle_recv);
        recvstate.setProgressRingWidth(0F);
        recvstate.setCenterBgColor(Color.WHITE);
        recvstate.setState(1);
        param = new RelativeLayout.LayoutParams(s, s);
        layout.addView(recvstate, param);
        holder.views().recvCircle = recvstate;
        recvstate.setVisibility(View.INVISIBLE);
        recvstate.setContentDescription(pendingProxies.getString(2131692764));
    }

    /**
     * File info is bound before the background and time, so everything bindFileInfo changes is in
     * place before the row's appearance is set.
     */
    @Override
    protected void bindView(final int vtp, final FileBubbleHolder holder, final DataLineMsgSet set) {
        // 处理文件信息
        bindFileInfo(holder, set);
        // 选择气泡资源
        applySendBackground(set, holder);
        // 夜间模式下根据背景图设置时间文字颜色
        if (ThemeUtil.isInNightMode(app)) {
            // The colour comes from the bitmap tagged on listeners.backgroundView. Without that
            // tag the time view keeps whatever colour it already had, which may come from an
            // earlier bind of a reused view.
            BackgroundDrawable bg = (BackgroundDrawable) listeners.backgroundView.getTag(2131361805);
            if (bg != null) {
                int color = BitmapColorUtil.pickColor(bg.getBitmap());
                holder.getTimeView().setTextColor(ColorStateList.valueOf(color));
            }
        }
        // 时间
        if (shouldShowTime(set.getMsgId())) {
            // The set's time is multiplied by 1000 before formatting, so it is treated as seconds;
            // 1 becomes 1000 ms.
            CharSequence txt = TimeFormatter.formatTime(pendingProxies, 3, set.getTime() * 1000L);
            holder.getTimeView().setVisibility(View.VISIBLE);
            holder.getTimeView().setText(txt);
        } else {
            holder.getTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * 根据收发方向设置气泡背景
     */
    private void applySendBackground(DataLineMsgSet set, FileBubbleHolder holder) {
        // Messages sent from this device and received ones get different bubble backgrounds on the
        // root.
        if (set.isSendFromLocal()) {
            holder.root.setBackgroundResource(2130849371);
        } else {
            holder.root.setBackgroundResource(2130849195);
        }
    }


    /**
     * 绑定文件信息
     */
    protected void bindFileInfo(FileBubbleHolder holder, DataLineMsgSet set) {
        // With a null holder or set, or a set with no first item, nothing is bound, so a reused
        // view keeps its previous file content.
        if (holder == null || set == null) return;

        // Only the first record of the set drives the bubble's name, size, progress and icons.
        DataLineMsgRecord item = set.getFirstItem();
        if (item == null) {
            return;
        }
        // 信息设置
        String filename = item.filename;
        long filesize = item.filesize;
        // 图标和名字
        setThumbnail(holder.views().thumbView, item);
        holder.views().titleView.setText(filename);
        // 文件大小
        holder.views().sizeView.setText(FileUtils.formatSize(filesize, pendingProxies.getResources().getDisplayMetrics().densityDpi));
        // 处理进度条
        bindProgress(item, holder);
        // 传输状态
        bindStatusText(item, holder);


        // For sent items all four icons are hidden first so a reused view shows no stale icon.
        // Then bIsSended or nOpType 1 selects the circle views, and every other sent item gets
        // pause/resume icons. Received items always use the circles.
        if (item.isSendFromLocal()) {
            // 先隐藏掉所有的控件
            ImageView pauseImg = holder.views().pauseView;
            if (pauseImg != null) {
                pauseImg.setVisibility(View.GONE);
            }
            ImageView resImg = holder.views().resumeView;
            if (resImg != null) {
                resImg.setVisibility(View.GONE);
            }
            CircleFileStateView stateView = holder.views().sendCircle;
            if (stateView != null) {
                stateView.setVisibility(View.GONE);
            }
            CircleFileStateView recvstate = holder.views().recvCircle;
            if (recvstate != null) {
                recvstate.setVisibility(View.GONE);
            }
            // 处理图标和事件绑定
            if (item.bIsSended || item.nOpType == 1) {  // 圆形进度
                bindCircleStates(item, holder);
            } else {  // 有暂停状态
                bindFileIcons(item, holder);
            }
        } else {  // 来自对端的信息
            bindCircleStates(item, holder);
        }
        // Runs last so a finished, successful transfer with no local file can override the icons
        // chosen above.
        bindCompletedState(item, holder);
    }


    /**
     * 设置文件缩略图或类型图标
     *
     * @param aiv        aiv
     * @param itemRecord ir
     */
    void setThumbnail(AsyncImageView aiv, DataLineMsgRecord itemRecord) {
        // A name with no extension gets a fixed icon and no image load.
        String ext = FileUtils.getExtension(itemRecord.filename);
        if (TextUtils.isEmpty(ext)) {
            aiv.setImageResource(2130843909);
            return;
        }
        // 设置图标
        aiv.setDefaultImage(FileTypeUtil.getIconRes(ext));
        // File type 0 loads an image path. It prefers a valid thumbPath, then a valid path, and
        // otherwise falls back to the file name itself.
        int tp = FileTypeUtil.getFileType(ext);
        if (tp == 0) {
            String picpath = itemRecord.filename;
            if (FilePathUtil.isValidPath(itemRecord.thumbPath)) {
                picpath = itemRecord.thumbPath;
            } else if (FilePathUtil.isValidPath(itemRecord.path)) {
                picpath = itemRecord.path;
            }
            aiv.setAsyncImage(picpath);
        } else {  // 其他的根据后缀名来
            int resid = FileTypeUtil.getIconRes(ext);
            // A resource id of 0 leaves whatever image the view already shows.
            if (resid != 0) {
                aiv.setImageResource(resid);
            }
        }
    }


    /**
     * 设置下发送状态
     *
     * @param item   item
     * @param holder holder
     */
    private void bindStatusText(DataLineMsgRecord item, FileBubbleHolder holder) {
        // The checks run in order: finished and successful, then status 2, then transferring, then
        // failed. The first match wins and a transfer in progress shows no text. Example: progress
        // 0.5, issuc false, status 0 and not transferring selects a failure string.
        String txt = "";
        if (item.isSendFromLocal()) {
            // Progress must equal exactly 1.0f; a value such as 0.999f falls through to the later
            // checks.
            if (item.progress == 1.0f && item.issuc) {
                txt = " / " + pendingProxies.getString(2131692563);
            } else if (item.fileMsgStatus == 2L) {
                txt = " / " + pendingProxies.getString(2131694055);
            } else if (item.bIsTransfering) {
                // 传输中不显示状态文字
            } else if (!item.issuc) {  // 失败了
                // Sent failures pick one of two strings using the same bIsSended or nOpType 1 test
                // that bindFileInfo uses to choose circles over pause icons.
                if (item.bIsSended || item.nOpType == 1) {
                    txt = " / " + pendingProxies.getString(2131692561);
                } else {
                    txt = " / " + pendingProxies.getString(2131692562);
                }
            }
        } else {
            if (item.progress == 1.0f && item.issuc) {
                txt = " / " + pendingProxies.getString(2131692555);
            } else if (item.fileMsgStatus == 2L) {
                txt = " / " + pendingProxies.getString(2131694055);
            } else if (item.bIsTransfering) {
                // 传输中不显示状态文字
            } else if (!item.issuc) {
                txt = " / " + pendingProxies.getString(2131692561);
            }
        }

        // An empty text hides the view so the size line gets no trailing separator.
        if (!TextUtils.isEmpty(txt)) {
            holder.views().statusView.setVisibility(View.VISIBLE);
            holder.views().statusView.setText(txt);
        } else {
            holder.views().statusView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理进度条
     *
     * @param item   item
     * @param holder holder
     */
    private void bindProgress(DataLineMsgRecord item, FileBubbleHolder holder) {
        // The bar shows only while progress is below 1 with issuc true and status neither 1 nor 2,
        // so a failed or status-1/2 item never shows it. Example: progress 0.37 gives 37.
        if (item.progress != 1.0f && item.issuc && item.fileMsgStatus
                != 1L
                && item.fileMsgStatus
                != 2L) {
            // 传输过程中显示进度条
            int pro = (int) (item.progress * 100);
            holder.views().progressBar.setVisibility(View.VISIBLE);
            holder.views().progressBar.setProgress(pro);
            holder.views().progressBar.setContentDescription(pendingProxies.getString(2131692598)
                    + pro);

            // The side away from the sender gets 18dp and the others 14dp. Bottom padding is 0
            // while the bar shows, because the bar adds its own q margin, and 14dp otherwise.
            // updateProgress repeats the in-transfer values.
            int p = DensityUtils.dipToPx(14, pendingProxies.getResources());
            int q = DensityUtils.dipToPx(18, pendingProxies.getResources());
            if (item.isSendFromLocal()) {
                holder.views().bubbleRow.setPadding(p, p, q, 0);
            } else {
                holder.views().bubbleRow.setPadding(q, p, p, 0);
            }
        } else {
            // 非传输中则隐藏
            holder.views().progressBar.setVisibility(View.GONE);
            int p = DensityUtils.dipToPx(14, pendingProxies.getResources());
            int q = DensityUtils.dipToPx(18, pendingProxies.getResources());
            if (item.isSendFromLocal()) {
                holder.views().bubbleRow.setPadding(p, p, q, p);
            } else {
                holder.views().bubbleRow.setPadding(q, p, p, p);
            }
        }
    }

    /**
     * 处理暂停/恢复图标
     *
     * @param item   item
     * @param holder holder
     */
    private void bindFileIcons(DataLineMsgRecord item, FileBubbleHolder holder) {
        // These are null for type 17 holders, so nothing is bound there.
        ImageView pauseImg = holder.views().pauseView;
        ImageView resImg = holder.views().resumeView;

        if (pauseImg == null || resImg == null) {
            return;
        }

        // Branch order matters: finished and successful hides both icons, and status 2 or failure
        // shows resume. Transferring, and every other case, shows pause.
        if (item.progress == 1.0f && item.issuc) {
            pauseImg.setVisibility(View.GONE);
            resImg.setVisibility(View.GONE);
        } else if (item.fileMsgStatus == 2L) {
            pauseImg.setVisibility(View.GONE);
            resImg.setVisibility(View.VISIBLE);
        } else if (item.bIsTransfering) {
            // 传输中状态
            pauseImg.setVisibility(View.VISIBLE);
            resImg.setVisibility(View.GONE);
        } else if (!item.issuc) {  // 失败了
            pauseImg.setVisibility(View.GONE);
            resImg.setVisibility(View.VISIBLE);
        } else {  // 初始化或者正常传输中
            pauseImg.setVisibility(View.VISIBLE);
            resImg.setVisibility(View.GONE);
        }
        // 绑定tag和listener
        pauseImg.setTag(holder);
        resImg.setTag(holder);
        pauseImg.setOnClickListener(sendPauseListener);
        resImg.setOnClickListener(listeners.resumeIconClickListener);
    }


    /**
     * 处理圆形状态图标
     *
     * @param item   item
     * @param holder holder
     */
    private void bindCircleStates(DataLineMsgRecord item, FileBubbleHolder holder) {
        // 状态可能依然是发送中的状态
        CircleFileStateView sendview = holder.views().sendCircle;
        CircleFileStateView recvview = holder.views().recvCircle;
        // Either circle missing means the holder was not built by createItemView, so nothing is
        // bound.
        if (sendview == null || recvview == null) {
            return;
        }
        // Finished and successful hides both circles. Status 2, status 1 and failure show the send
        // circle in state 2. Transferring, and the remaining cases, show the receive circle.
        if (item.progress == 1.0f && item.issuc) {
            sendview.setVisibility(View.GONE);
            recvview.setVisibility(View.GONE);
        } else if (item.fileMsgStatus == 2L) {
            sendview.setVisibility(View.VISIBLE);
            sendview.setState(2);
            recvview.setVisibility(View.GONE);
        } else if (item.fileMsgStatus == 1L) {
            sendview.setVisibility(View.VISIBLE);
            sendview.setState(2);
            recvview.setVisibility(View.GONE);
        } else if (item.bIsTransfering) {  // 传输中
            sendview.setVisibility(View.GONE);
            recvview.setVisibility(View.VISIBLE);
        } else if (!item.issuc) {  // 失败了
            sendview.setVisibility(View.VISIBLE);
            sendview.setState(2);
            recvview.setVisibility(View.GONE);
        } else {  // 初始化或者正常传输中
            sendview.setVisibility(View.GONE);
            recvview.setVisibility(View.VISIBLE);
        }
        // 绑定tag和listener
        sendview.setTag(holder);
        recvview.setTag(holder);
        sendview.setOnClickListener(listeners.sendCircleClickListener);
        recvview.setOnClickListener(recvPauseListener);
    }

    @Override
    protected void updateProgress(final DataLineMsgRecord item, final View vg, float pro) {
        super.updateProgress(item, vg, pro);
        if (item == null || vg == null) {
            return;
        }
        // Progress is clamped so the bar never moves backward: pro 0.4 with item.progress 0.6
        // draws 60.
        if (pro < item.progress) {
            pro = item.progress;
        }
        // Only the root view is passed in, so the bar and row are found by the ids assigned in
        // createItemView; the padding repeats bindProgress's in-transfer values.
        final ProgressBar pb = (ProgressBar) vg.findViewById(R.id.dataline_msg_progress);
        if (pb != null) {
            pb.setVisibility(View.VISIBLE);
            pb.setProgress((int) (100 * pro));
        }
        RelativeLayout rl = (RelativeLayout) vg.findViewById(R.id.dataline_msg_v_content);
        if (rl != null) {
            int p = DensityUtils.dipToPx(14, pendingProxies.getResources());
            int q = DensityUtils.dipToPx(18, pendingProxies.getResources());
            if (item.isSendFromLocal()) {
                rl.setPadding(p, p, q, 0);
            } else {
                rl.setPadding(q, p, p, 0);
            }
        }
    }

    /**
     * 传输成功时的处理
     *
     * @param item   item
     * @param holder holder
     */
    private void bindCompletedState(DataLineMsgRecord item, FileBubbleHolder holder) {
        // Example: a received file that finished successfully but whose path is empty or no longer
        // exists shows the send circle again and no status text, replacing what the earlier steps
        // set.
        if (item.progress == 1.0f && item.issuc && !hasLocalFile(item)) {
            CircleFileStateView sendview = holder.views().sendCircle;
            CircleFileStateView recvview = holder.views().recvCircle;
            sendview.setVisibility(View.VISIBLE);
            sendview.setState(2);
            recvview.setVisibility(View.GONE);
            if (!item.isSendFromLocal()) {  // 接收的文件隐藏状态文字
                holder.views().statusView.setVisibility(View.GONE);
            }
            // 绑定tag和listener
            sendview.setTag(holder);
            recvview.setTag(holder);
            sendview.setOnClickListener(listeners.sendCircleClickListener);
            recvview.setOnClickListener(recvPauseListener);
        }
    }

    /**
     * 当前文件是否存在本地
     *
     * @param item item
     * @return result
     */
    private boolean hasLocalFile(DataLineMsgRecord item) {
        // An empty path returns false before FileUtils.exists is called.
        return !TextUtils.isEmpty(item.path) && FileUtils.exists(item.path);
    }
}
