/*
 * Runs the full-screen photo viewer on top of BasePictureViewer. It keeps a photos array sized to
 * the album's photoCount and tracks the loaded range with leftIndex and rightIndex. When the user
 * reaches either end of that range, it asks PictureManager for more. Server replies arrive as
 * QZoneResult objects: handleMessage deals with like, comment and delete replies, and list replies
 * passed to onPhotoListResult are merged into the array, shifting currentIndex, the range bounds
 * and photoCount. A toolbar built lazily in showEnterAnimation shows like, share and detail
 * controls for the current photo, and updateContent redraws it after each change. The integer mode
 * picks which requests and keys are used, and mode 4 routes through the Qun calls.
 */
package com.syteria.preview;

import NS_MOBILE_FEEDS.e_opsyntype;

import NS_MOBILE_PHOTO.Photo;
import NS_MOBILE_PHOTO.get_photo_list_ex_rsp;

import NS_MOBILE_QUN.qun_get_photo_list_ex_rsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.util.ArrayUtil;
import com.syteria.component.util.QZLog;
import com.syteria.preview.model.PhotoInfo;
import com.syteria.preview.model.PhotoParam;
import com.syteria.preview.service.PictureManager;
import com.syteria.util.JumpDetailUtil;
import com.tencent.utils.ToastUtil;
import com.syteria.view.util.DialogUtils;
import com.syteria.view.util.DialogUtils.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import unnamed.ArrowCollapseListener;
import unnamed.ArrowExpandListener;
import unnamed.HideAnimationListener4;
import unnamed.ShowAnimationListener2;
import unnamed.ShowResultRunnable;
import unnamed.ViewerRefreshRunnable;
import unnamed.ViewerResetRunnable;
import unnamed.ViewerUpdateRunnable;
import unnamed.DeleteClickListener3;

/**
 * 大图浏览页面
 *
 */
public class QzonePictureViewer extends BasePictureViewer implements View.OnClickListener
{
    //for requestCode
    public static final int REQUEST_CODE_REPLY = 1;
    /**
     * REQUEST_CODE_COMMENT is matched in onActivityResult to send the comment text returned with
     * the result.
     */
    public static final int REQUEST_CODE_COMMENT = 2;
    public static final int REQUEST_CODE_SHARE = 3;
    public static final int REQUEST_CODE_FORWARD = 4;
    
    /**
     * Bit values from e_opsyntype, tested with & against a photo's opsynFlag to pick the format
     * flag of like and comment requests, and to allow deletion in canDeletePhoto.
     */
    public static final int OPSYN_LIKE_FEEDS = e_opsyntype.OpSynLike2Feeds.value();
    public static final int OPSYN_UNLIKE_FEEDS = e_opsyntype.OpSynUnlike2Feeds.value();
    public static final int OPSYN_COMMENT_FEEDS = e_opsyntype.OpSynCmt2Feeds.value();
    public static final int OPSYN_ATTACH_PIC= (e_opsyntype.OpSynPic2Feeds.value());
    public static final int OPSYN_DELETE_PIC= (e_opsyntype.OpSynPicDelButton.value());
    /**
     * Durations in milliseconds, as passed to Animation.setDuration in initAnimations.
     */
    private int animShortDuration = 300;//short动画的时长
    private int animLongDuration = 400;//long动画的时长
    private int slideDistance = 96;//单位像素
    /**
     * thumbSize and spacing are also read from dimensions in showEnterAnimation, so these defaults
     * only hold until that runs.
     */
    public int thumbSize = 96;//缩略图大小
    public int spacing = 21;//缩略图间距
    private int paddingTop = 0;
    private int paddingBottom = 0;


    private AlphaAnimation fadeInAnim;
    private AlphaAnimation fadeOutAnim;
    private RotateAnimation collapseArrowAnim;
    private RotateAnimation expandArrowAnim;
    private TranslateAnimation slideOutAnim;
    private TranslateAnimation slideInAnim;
    public FrameLayout bottomBar;//底部控制视窗
    private CellTextView commentText;//说说内容
    private LinearLayout forwardButton; //分享按钮
    private LinearLayout likeButton; //赞按钮
    private ImageView likeIcon; //赞图标
    private LinearLayout detailButton; //详情按钮
    private TextView countText; //数量
    public ImageView toggleIcon; //底部展开、收缩图标
    private LinearLayout toggleButton; //底部展开、收缩按钮

    /**
     * Read from busiParam key 16 in mode 2. Values 1 and 2 make the viewer fetch the surrounding
     * list and hold back the indicator. State 3, or state 2 before that list arrives, hides the
     * toolbar.
     */
    private int picListLoadState = 0;//获取拉图列表状态
    /**
     * Array position that the server's reply index is compared with. onPhotoListResult shifts
     * currentIndex by rsp.index minus pressIndex, so it is set to currentIndex whenever a list
     * request is sent.
     */
    private int pressIndex;    //用户单击的图片index
    private View toolBar;
    
    private int pendingIndex = -1;
    
	private PhotoParam photoParam = new PhotoParam();
	
    /**
     * Inclusive bounds of the slots known to be loaded. Reaching either bound while its finished
     * flag is false triggers a fetch in refreshUi.
     */
    private int leftIndex = 0;
    private int rightIndex = 0;
    /**
     * Set to true once the server reports no more photos on that side.
     */
    private boolean leftFinished = true;
    private boolean rightFinished = true;
    
    /**
     * Set while a mode 3 page request is outstanding, so refreshUi does not repeat it on every
     * refresh at the right edge.
     */
    private boolean fetchingMore = false;
    /**
     * Becomes true when an extended-list reply arrives, whether or not that reply succeeds.
     */
    private boolean exListLoaded = false;
    /**
     * Shown by scheduleIndicatorHide while a delete is pending, and dismissed when the 999909
     * reply comes in.
     */
    LoadingDialog loadingDialog = null;
    
    /**
     * Builds the toolbar views and animations. updateBottomBar calls it while toolBar is still
     * null, so the views exist before bindPhotoInfo touches them.
     */
    protected void showEnterAnimation()
    {
        // The dimensions must be read before initAnimations, because the slide animations are
        // built with slideDistance.
        slideDistance = (int)this.getResources().getDimension(R.dimen.qz_picture_viewer_bar_height);
        thumbSize = (int)this.getResources().getDimension(R.dimen.qz_picture_viewer_bar_height);
        spacing = (int)this.getResources().getDimension(R.dimen.qz_picture_viewer_spacing);
        paddingTop = (int)this.getResources().getDimension(R.dimen.qz_picture_viewer_padding_top);
        paddingBottom = (int)this.getResources().getDimension(R.dimen.qz_picture_viewer_padding_bottom);
        
        // Inflated without a parent because addBottomView attaches it below.
        toolBar = inflater.inflate(R.layout.qz_picture_viewer_toolbar, null);

        //相册操作界面
        bottomBar = (FrameLayout)toolBar.findViewById(R.id.bottom_bar);
        //说说内容
        commentText = (CellTextView)toolBar.findViewById(R.id.photo_comment);
        //分享按钮
        forwardButton = (LinearLayout)toolBar.findViewById(R.id.photo_forward);
        //赞
        likeButton = (LinearLayout)toolBar.findViewById(R.id.photo_like);
        likeIcon = (ImageView)toolBar.findViewById(R.id.like_icon);
        //详情按钮
        detailButton = (LinearLayout)toolBar.findViewById(R.id.photo_detail);
        //赞数、评论数
        countText = (TextView)toolBar.findViewById(R.id.photo_count);
        //底部展开按钮
        toggleIcon = (ImageView)toolBar.findViewById(R.id.photo_toggle_icon);
        toggleButton = (LinearLayout)toolBar.findViewById(R.id.photo_toggle);

        // All four controls go to onClick, which tells them apart by view id.
        forwardButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        
        commentText.setTextColor(getResources().getColor(R.color.qz_picture_viewer_comment_text));
        // The description shows on a single line, and neither the view nor its cells react to
        // taps.
        commentText.setMaxLine(1);
        commentText.setCellClickable(false);
        commentText.setClickable(false);
        addBottomView(toolBar);

        initAnimations();
    }
    
    /**
     * Creates the fade, arrow and slide animations. The slide ones capture slideDistance at this
     * moment, so a later change to that field does not affect them.
     */
    private void initAnimations()
    {
        //显示、隐藏工具栏的动画
        fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(animLongDuration);
        
        fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(animShortDuration);
        
        // Both rotations pivot on the icon's centre (half of its own width and height) and keep
        // their end angle through setFillAfter.
        collapseArrowAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseArrowAnim.setDuration(animShortDuration);
        collapseArrowAnim.setFillAfter(true);
        collapseArrowAnim.setAnimationListener(new ArrowCollapseListener(this));//动画的监听器
        
        expandArrowAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandArrowAnim.setDuration(animShortDuration);
        expandArrowAnim.setFillAfter(true);
        expandArrowAnim.setAnimationListener(new ArrowExpandListener(this));
        
        // Slide-out moves the bar down by slideDistance pixels, and slide-in brings it back up
        // from that offset to its place.
        slideOutAnim = new TranslateAnimation(0, 0, 0, slideDistance);
        slideOutAnim.setDuration(animShortDuration);
        slideOutAnim.setAnimationListener(new HideAnimationListener4(this));
        
        slideInAnim = new TranslateAnimation(0, 0, slideDistance, 0);
        slideInAnim.setDuration(animShortDuration);
        slideInAnim.setAnimationListener(new ShowAnimationListener2(this));
    }

    /**
     * Saves the paging range and load state under fixed keys that restoreState reads back.
     * fetchingMore and exListLoaded are not saved, so both are false after a restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
		outState.putParcelable("photo_param", photoParam);
    	outState.putInt("isGetPicList", picListLoadState);
        outState.putInt("pressIndex", pressIndex);
        
        outState.putInt("mLeftIndex", leftIndex);
        outState.putInt("mRightIndex", rightIndex);
        outState.putBoolean("mIsLeftFinish", leftFinished);
        outState.putBoolean("mIsRightFinish", rightFinished);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState)
    {
        super.restoreState(savedInstanceState);
        photoParam = savedInstanceState.getParcelable("photo_param");
        picListLoadState = savedInstanceState.getInt("isGetPicList");
        pressIndex = savedInstanceState.getInt("pressIndex");
        
        leftIndex = savedInstanceState.getInt("mLeftIndex");
        rightIndex = savedInstanceState.getInt("mRightIndex");
        leftFinished = savedInstanceState.getBoolean("mIsLeftFinish");
        rightFinished = savedInstanceState.getBoolean("mIsRightFinish");
    }

    @Override
    protected void readArguments(Bundle arguments)
    {
    	super.readArguments(arguments);
        // pressIndex starts at the opened position, so the first list reply can be mapped back
        // onto currentIndex.
        pressIndex = currentIndex;
    	switch(mode)
    	{
	    	case 1:
	    		photoParam = (PhotoParam)arguments.getParcelable("photo_param");
                // The two flags after lloc are set to 1, 1 here. refreshUi sends 1, 0 at the left
                // edge and 0, 1 at the right edge, so this asks for photos on both sides of the
                // opened one.
                PictureManager.getInstance().updateFeedPhoto(getPhoto(currentIndex).lloc, 1, 1, getPhoto(currentIndex).picKey,photoParam, getUiHandler());
	    		break;
	    	case 2:
	    		photoParam = (PhotoParam)arguments.getParcelable("photo_param");
                if (photoParam != null && photoParam.busiParam != null)
                {
                    // The load state comes as a string under key 16. An empty value leaves it at
                    // 0, and a non-numeric one makes Integer.valueOf throw NumberFormatException.
                    String is = (String) photoParam.busiParam.get(16);
                    if (!TextUtils.isEmpty(is))
                        picListLoadState = Integer.valueOf(is);
                    // Only states 1 and 2 request the surrounding list at open time.
                    if (picListLoadState == 1 || picListLoadState == 2)
                    {
                        PictureManager.getInstance().updateFeedPhoto(getPhoto(currentIndex).lloc, 1, 1, getPhoto(currentIndex).picKey,photoParam, getUiHandler());
                    }
                }
                break;
            case 3:
	    	case 4:
                photoParam = (PhotoParam) arguments.getParcelable("photo_param");
                photoCount = photoParam.totalCount;
                int num = 0;
                if (photos != null)
                    num = photos.length;

                // Spreads the photos passed in over an album-sized array. Example: totalCount 50,
                // 10 photos and offset 20 fill slots 20 to 29 and set leftIndex 20, rightIndex 29.
                // Entries that would fall outside 0 to 49 are dropped.
                int offset = arguments.getInt("offset");
                leftIndex = offset;
                rightIndex = leftIndex + num - 1;
                PhotoInfo[] temp = photos;
                photos = new PhotoInfo[photoCount];
                for (int i = 0; i < num; i++)
                {
                    if (i + offset < photoCount && i + offset >= 0)
                    {
                        photos[i + offset] = temp[i];
                    }
                }
                if (mode == 3)
                {
                    // Mode 3 fetches only when the album holds more photos than were passed in.
                    // Mode 4 always asks for the surrounding Qun list.
                    if (photoCount > num)
                    {
                        PictureManager.getInstance().getSender()
                                .getPersonPhotoList(getUiHandler(), photoParam.ownerUin, photoParam.albumId, photoParam.listKey,
                                        getPhoto(currentIndex).lloc, 0, (HashMap<Integer, String>) photoParam.busiParam);
                    }
                }
                else
                {
                    PictureManager.getInstance().updatePhotoListQun(getPhoto(currentIndex).lloc, 1, 1,
                            getPhoto(currentIndex).picKey, photoParam, getUiHandler());
                }
                break;

            default:
                break;
        }
        // A nonzero loginUin from the parameters replaces the uin held in LoginData.
        if (photoParam != null && photoParam.loginUin != 0)
            LoginData.getInstance().setUin(photoParam.loginUin);
    }
    
    /**
     * Redraw hook. toggleLike, onActivityResult and handleMessage call it after changing photo
     * data.
     */
    @Override
    protected void updateContent()
    {
        updateBottomBar();
    }

    /**
     * In mode 2 with load state 1 or 2, the indicator waits for the extended list, because that
     * reply may change photoCount and currentIndex.
     */
    @Override
    protected boolean canShowIndicator()
    {
        if (mode == 2 && (picListLoadState == 1 || picListLoadState == 2))
        {
            return exListLoaded;
        }
        else
            return super.canShowIndicator();
    }

    /**
     * Checks whether the current position sits on an edge of the loaded range and, if so, requests
     * the next batch in that direction.
     */
    @Override
    public void refreshUi()
    {
        if (photoParam == null || getPhoto(currentIndex) == null) { return; }

        //滑至边界时加载更多
        if ((mode == 2
                || mode == 1 || mode == 4) )
        {
            // The left edge needs leftIndex above 0, since slot 0 has nothing before it. The left
            // check is tried first, so when both edges meet on one photo and the left is
            // unfinished, only the left side is fetched.
            if (leftIndex > 0 && currentIndex == leftIndex && !leftFinished)
            {
                if (getPhoto(currentIndex).lloc != null)
                {
                    if (mode != 4)
                    {
                        PictureManager.getInstance().updateFeedPhoto(getPhoto(currentIndex).lloc, 1, 0, getPhoto(currentIndex).picKey, photoParam,
                                getUiHandler());
                    }
                    else
                    {
                        PictureManager.getInstance().updatePhotoListQun(getPhoto(currentIndex).lloc, 1, 0, getPhoto(currentIndex).picKey,
                                photoParam, getUiHandler());
                    }
                    // Records the position sent with the request, so onPhotoListResult can map the
                    // reply's index back onto currentIndex.
                    pressIndex = currentIndex;
                }
            }
            else if (currentIndex == rightIndex && !rightFinished)
            {
                if (getPhoto(currentIndex).lloc != null)
                {
                    if (mode != 4)
                    {
                        PictureManager.getInstance().updateFeedPhoto(getPhoto(currentIndex).lloc, 0, 1, getPhoto(currentIndex).picKey, photoParam,
                                getUiHandler());
                    }
                    else
                    {
                        PictureManager.getInstance().updatePhotoListQun(getPhoto(currentIndex).lloc, 0, 1, getPhoto(currentIndex).picKey,
                                photoParam, getUiHandler());
                    }
                    pressIndex = currentIndex;
                }
            }
            
        }
        else if (mode == 3 && currentIndex == rightIndex && !rightFinished && !fetchingMore)
        {
            if (getPhoto(currentIndex).lloc != null)
            {
                fetchingMore = true;
                pressIndex = currentIndex;
                PictureManager.getInstance().getSender()
                        .getPersonPhotoList(getUiHandler(), photoParam.ownerUin, photoParam.albumId, photoParam.listKey,
                                getPhoto(currentIndex).lloc, 1, (HashMap<Integer, String>) photoParam.busiParam);
            }
        }
    }
    @Override
    public void handleMessage(Message msg)
    {
	    // Results that arrive while visible is false are dropped with no effect, including the
	    // like revert below.
	    if (visible)
	    {
		    QZoneResult result = QZoneResult.unpack(msg);
		    if (result == null)
		    {
		        return;
		    }
		    switch (result.what)
		    {
		        // A successful reply adds to the comment counts through registerExitReceiver and
		        // redraws the toolbar. A failure only shows the server's message.
		        case 999905:
		            if (result.isSuccess())//发评论成功，更新UI
		            {
		                ToastUtil.showToast("评论成功");
		                registerExitReceiver();
		                updateContent();
		            }
		            else
		            {
		                ToastUtil.showToast(result.getMessage());
		            }
		            break;
	
		        // The like was already applied locally in onLikeClicked, so a failure flips it
		        // back with toggleLike. The message toast is skipped when the message is empty.
		        case 999906:
		            if (!result.isSuccess())
		            {
		                toggleLike(getPhoto(currentIndex));
		    			if(result.getMessage()!= null &&result.getMessage().length()>0)
		    				ToastUtil.showToast(result.getMessage());	
		            }
		            break;
	
                // Reply to the delete sent by scheduleIndicatorHide. The loading dialog closes
                // either way, and the current photo is removed only on success.
                case 999909:
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    if (result.isSuccess())
                    {
                        unregisterExitReceiver();
                    }
                    else
                    {
                        ToastUtil.showToast(result.getMessage());
                    }
                    break;

                default:
                    CommonTaskThread.post(new ShowResultRunnable(this, result));
                    break;
            }
        }
    }
    
    public void onPhotoListResult(QZoneResult result)
    {
        if (result == null)
        {
            return;
        }
        switch (result.what)
        {
            // Plain photo-list reply. An empty or missing list leaves the array and range
            // untouched.
            case 999961:
                if (result.isSuccess())
                {
                    QZoneResult.DataPack data = (QZoneResult.DataPack) result.getData();
                    if (data != null)
                    {
                        ArrayList photolist = (ArrayList) data.get("photolist");
                        if (photolist == null || photolist.isEmpty())
                        {
                            break;
                        }
                        int num = photolist.size();
                        int picType = data.getInt("param.type", 0);
                        // Type 1 appends after rightIndex. With rightIndex 19 and 10 photos, slots
                        // 20 to 29 are filled and rightIndex becomes 29. Slots at or beyond
                        // photoCount are skipped but still counted in rightIndex.
                        if (picType == 1)//含下一页
                        {
                            for (int i = 0; i < num; i++)
                            {
                                int index = rightIndex + i + 1;
                                if (index < 0 || index >= photoCount)
                                {
                                    continue;
                                }
                                photos[index] = (PhotoInfo) photolist.get(i);
                            }

                            // A missing hasMore key counts as more data, because the default is 1.
                            rightFinished = data.getInt("hasMore", 1) == 0;//0--无更多数据
                            rightIndex = rightIndex + num;//需要动态增长，用于后续的拉取定位
                        }
                        else
                        {
                            // Otherwise the list starts at the beginning of the album. Only empty
                            // slots are filled, so entries already present keep their data, and
                            // the range becomes 0 to num-1.
                            for (int i = 0; i < num && i < photoCount; i++)
                            {
                                if (photos[i] == null)
                                {
                                    photos[i] = (PhotoInfo) photolist.get(i);
                                }
                            }
                            leftIndex = 0;//不需要动态增长
                            rightFinished = num == photoCount;//拉图到尽头
                            rightIndex = num - 1;
                        }
                        // Pager changes are posted to the UI handler rather than done inside this
                        // method.
                        getUiHandler().post(new ViewerUpdateRunnable(this));
                    }
                }
                else
                {
                    if (result.getReturnCode() != 1000)
                    {
                    }
                }
                // Clears the flag set in refreshUi, so the next visit to the right edge in mode 3
                // can fetch again.
                fetchingMore = false;
                break;

            case 999962:
            {
                // Set before the success check, so the indicator and the toolbar stop waiting even
                // after a failed reply.
                exListLoaded = true;
                boolean isNewAlbum = false;

                if (result.isSuccess())
                {
                    QZoneResult.DataPack data = (QZoneResult.DataPack) result.getData();
                    if (data == null)
                    {
                        break;
                    }
                    int type = data.getInt("type", 0);

                    get_photo_list_ex_rsp rsp = (get_photo_list_ex_rsp) data.get("response");
                    if (rsp == null || rsp.photolist == null || rsp.photolist.size() == 0)
                    {
                        break;
                    }

                    if (rsp.albuminfo != null)
                    {
                        photoParam.albumPriv = rsp.albuminfo.priv;
                    }

                    // rsp.index is the opened photo's position in the full album, and currentIndex
                    // moves by the same amount. Example: pressIndex 3 and currentIndex 5 with
                    // rsp.index 40 give currentIndex 42 and pressIndex 40.
                    if (rsp.index >= 0)
                    {
                        currentIndex = currentIndex + (rsp.index - pressIndex);
                        pressIndex = rsp.index;
                        leftFinished = rsp.left_finish > 0;
                        rightFinished = rsp.right_finish > 0;
                    }
                    else
                    {
                        // A negative index puts the viewer at slot 0 with nothing to its left.
                        currentIndex = 0;
                        leftFinished = true;
                        rightFinished = rsp.right_finish > 0;
                    }

                    // A changed total marks the album as resized, so mergePhotoList reallocates
                    // photos. A total of 0 keeps the old photoCount but still triggers the
                    // reallocation.
                    if (rsp.albuminfo != null && rsp.albuminfo.total != photoCount)
                    {
                        if (rsp.albuminfo.total != 0)
                        {
                            photoCount = rsp.albuminfo.total;
                        }
                        isNewAlbum = true;
                    }

                    // Runs only while dialogShowing is false. lastIndex records which album slot
                    // the pager's item 0 maps to (currentIndex 42 with pager item 2 gives 40), and
                    // mergePhotoList uses it to move the old entries.
                    if (!dialogShowing)
                    {
                        dialogShowing = true;
                        pendingExit = true;
                        pendingPosition = getFirstUpdateChildCount(currentIndex, pagerAdapter.getCount());
                        pagerAdapter.prepareUpdate();
                        lastIndex = currentIndex - viewPager.getCurrentItem();
                    }
                    // pressIndex now holds the album index of the opened photo, which
                    // mergePhotoList uses as its anchor.
                    mergePhotoList(rsp.photolist, pressIndex, isNewAlbum, type);
                    getUiHandler().post(new ViewerRefreshRunnable(this));
                }
                break;
            }
            case 999997:
            {
                // Qun form of the reply above, with three differences: a positive imaxfetch sets
                // PictureManager's fetch size, the list is converted with convertPhotoInfo before
                // merging, and a ViewerResetRunnable is posted instead of a refresh.
                exListLoaded = true;
                boolean isNewAlbum = false;

                if (result.isSuccess())
                {
                    QZoneResult.DataPack data = (QZoneResult.DataPack) result.getData();
                    if (data == null)
                    {
                        break;
                    }
                    int type = data.getInt("type", 0);

                    qun_get_photo_list_ex_rsp rsp = (qun_get_photo_list_ex_rsp) data.get("response");
                    if (rsp == null || rsp.photolist == null || rsp.photolist.size() == 0)
                    {
                        break;
                    }

                    if (rsp.albuminfo != null)
                    {
                        photoParam.albumPriv = rsp.albuminfo.priv;
                    }

                    if (rsp.index >= 0)
                    {
                        currentIndex = currentIndex + (rsp.index - pressIndex);
                        pressIndex = rsp.index;
                        leftFinished = rsp.left_finish > 0;
                        rightFinished = rsp.right_finish > 0;
                    }
                    else
                    {
                        currentIndex = 0;
                        leftFinished = true;
                        rightFinished = rsp.right_finish > 0;
                    }

                    if (rsp.albuminfo != null && rsp.albuminfo.total != photoCount)
                    {
                        if (rsp.albuminfo.total != 0)
                        {
                            photoCount = rsp.albuminfo.total;
                        }
                        isNewAlbum = true;
                    }
                    // Only a positive value changes the fetch size, so 0 or a negative value keeps
                    // the current one.
                    if (rsp.imaxfetch > 0)
                    {
                        PictureManager.getInstance().setFetchNum(rsp.imaxfetch);
                    }
                    if (!dialogShowing)
                    {
                        dialogShowing = true;
                        pendingExit = true;
                        pendingPosition = getFirstUpdateChildCount(currentIndex, pagerAdapter.getCount());
                        pagerAdapter.prepareUpdate();
                        lastIndex = currentIndex - viewPager.getCurrentItem();
                    }
                    mergePhotoList(PictureViewerFactory.convertPhotoInfo(rsp.photolist), pressIndex, isNewAlbum, type);
                    getUiHandler().post(new ViewerResetRunnable(this));
                }
                break;
            }
            default:
                break;
        }

    }
    
    /**
     * Redraws the toolbar for the current photo. For anything other than feedsType 4 with an album
     * id, it returns before building or touching the toolbar.
     */
    private void updateBottomBar()
    {
        if (photoParam == null || TextUtils.isEmpty(photoParam.albumId) || photoParam.feedsType != 4)
        {
            return;
        }
        
        if (toolBar == null)
        {
            showEnterAnimation();
        }

        PhotoInfo photo = getPhoto(currentIndex);
        if (photo == null)
        {
            return;
        }

        // In mode 0, a photo the user cannot write hides the toolbar and skips binding.
        if(mode == 0 && !PictureViewerFactory.canWritePhoto(photo)
                )
        {
            toolBar.setVisibility(View.GONE);
            return;
        }
        // A photo without a uniKey hides the toolbar; otherwise its like state, counts and
        // description are bound.
        if (TextUtils.isEmpty(photo.uniKey))
        {
            toolBar.setVisibility(View.GONE);
        }
        else
        {
            toolBar.setVisibility(View.VISIBLE);
            bindPhotoInfo(photo);
    	}
        // The load states override the checks above: state 3 always hides the toolbar, and state 2
        // hides it until the extended list has arrived.
        if ((picListLoadState == 2 && !exListLoaded) || picListLoadState == 3)
        {
            toolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the like icon, the count label and the one-line description from the photo.
     */
    private void bindPhotoInfo(PhotoInfo photo)
    {
        // like icon
        if (photo.isLiked)
        {
            likeIcon.setImageResource(R.drawable.qz_picture_viewer_like_on);
        }
        else
        {
            likeIcon.setImageResource(R.drawable.qz_picture_viewer_like_off);
        }

        // Example: likeNum 5 and commentNum 120 give "赞 5", then a space, then " 评 99+", which
        // makes "赞 5  评 99+". Comments alone give " 评 3" with a leading space, and with both
        // counts at zero the label reads "详情".
        String bottomText = "";
        if (photo.likeNum > 0 || photo.commentNum > 0)
        {
            if (photo.likeNum > 0)
            {
                bottomText += ("" + photo.likeNum);
                bottomText = "赞 " + (photo.likeNum > 99 ? "99+" : bottomText);
                if (photo.commentNum > 0)
                {
                    bottomText += " ";
                }
            }
            if (photo.commentNum > 0)
            {
                bottomText += (" 评 " + (photo.commentNum > 99 ? "99+" : ("" + photo.commentNum)));
            }
        }
        else
        {
            bottomText = "详情";
        }
        setCountText(bottomText);
        commentText.setText(photo.desc + " ");
    }

    private void setCountText(String str)
    {
        countText.setText(str);

    }
    
    /**
     * Counts the pager pages around currentIndex, the page itself plus each neighbour that exists:
     * 1 for a one-page pager, 2 at either end, and 3 in between. Example: index 4 of 10 gives 3,
     * and index 9 of 10 gives 2.
     */
    public static int getFirstUpdateChildCount(int currentIndex, int maxCount)
    {
        int updateCount = 0;
        if (currentIndex == 0)
            updateCount = (maxCount == 1) ? 1 : 2;
        else
            updateCount = (currentIndex == maxCount - 1) ? 2 : 3;
        return updateCount;
    }
    
    /**
     * Writes a server batch into photos and resets the range bounds from the batch type and the
     * anchor index.
     */
    private void mergePhotoList(ArrayList<Photo> photolist, int index, boolean isNewAlbumCount,
            int type)
    {
        // A resized album gets a fresh array, and old entry i moves to slot lastIndex + i.
        // Example: lastIndex 40 moves temp[0] to slot 40. Targets outside 0 to photoCount-1 are
        // dropped.
        if (isNewAlbumCount)
        {
            PhotoInfo[] temp = photos;
            photos = new PhotoInfo[photoCount];
            if (temp != null)
            {
                int num = temp.length;
                for (int i = 0; i < num; i++)
                {
                    if ((lastIndex + i) < 0 || (lastIndex + i) >= photoCount) continue;//防止出现lastIndex+i<0情况发生
                    photos[lastIndex + i] = temp[i];
                }
            }
        }
        
        int num = photolist.size();
        switch (type)
        {
            // Type 4 places the batch around index. Example: index 10, 5 photos and both sides
            // unfinished give leftIndex 8 and rightIndex 12. A finished side pins the batch to
            // that end of the album instead.
            case 4:
            {
                if (leftFinished)
                {
                    leftIndex = 0;
                    rightIndex = num - 1;
                }
                else if (rightFinished)
                {
                    rightIndex = photoCount - 1;
                    leftIndex = photoCount - num;
                }
                else
                {
                    leftIndex = index - (num - 1) / 2;
                    rightIndex = leftIndex + num - 1;
                }
                break;
            }
            // Type 6 extends to the right from index. Example: index 10 and 5 photos give
            // rightIndex 14, while leftIndex keeps its earlier value.
            case 6:
            {
                rightIndex = index + num - 1;
                break;
            }
            // Type 5 extends to the left, ending at index. Example: index 10 and 5 photos give
            // leftIndex 6, while rightIndex keeps its earlier value.
            case 5:
            {
                leftIndex = index - num + 1;
                break;
            }
        }

        // Clamps the range to the album. This matters when, for example, photoCount minus num goes
        // below 0 in the right-finished case.
        if (leftIndex < 0)
        {
            leftIndex = 0;
        }
        if (rightIndex > photoCount - 1)
        {
            rightIndex = photoCount - 1;
        }

        // Type 6 writes from index onward, and the other types from leftIndex. Empty slots get a
        // new PhotoInfo before toPhotoInfo fills them.
        int startIndex = (type == 6) ? index : leftIndex;
        for (int i = 0; i < num; i++)
        {
            try
            {
                // Stops at photoCount, so a batch longer than the remaining album is cut short.
                if (startIndex + i >= photoCount) break;
                if (photos[startIndex + i] == null)
                {
                    photos[startIndex + i] = new PhotoInfo();
                }
                PictureViewerFactory.toPhotoInfo(photos[startIndex + i], photolist.get(i));
            }
            catch (ArrayIndexOutOfBoundsException aioobe)
            {
                // An index outside photos ends the copy after logging the sizes involved.
                QZLog.i(TAG, aioobe.toString() + "newAlbumCount=" + isNewAlbumCount + " mPhotoCount=" + photoCount + " mType=" + type);
                break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // When a photo exists at currentIndex, busiParam is created so the comment branch can
        // fill it.
        PhotoInfo cur = getPhoto(currentIndex);
        if(cur != null && cur.busiParam==null)
        {
            cur.busiParam = new HashMap<Integer, String>();
        }
        switch (requestCode)
        {
            // This result carries a photo's lloc and state, and it applies only when that lloc
            // matches the photo now shown. Otherwise nothing changes.
            case 20130528:{
            	if(data!=null){
            		String lloc = data.getStringExtra("lloc");
            		PhotoInfo current = getPhoto(currentIndex);
            		if(!TextUtils.isEmpty(lloc) && current != null && lloc.equals(current.lloc)){
                		boolean isDelete = data.getBooleanExtra("is_deleted", false);
                		// A photo deleted elsewhere is removed from the viewer, and its counts are
                		// not copied.
                		if(isDelete){
                			unregisterExitReceiver();
                			break;
                		}
                		boolean islike = data.getBooleanExtra("mylike", false);
                		int likenum = data.getIntExtra("like_num", 0);
                		int comment_num = data.getIntExtra("comment_num", 0);
                		current.isLiked = islike;
                		current.likeNum = likenum;
                		current.commentNum = comment_num;
                    	updateContent();
            		}
            	}
            	break;
            }
            // Sends the returned comment for the current photo. lloc goes into busiParam under 2,
            // sloc under 1 and picKey under 15.
            case REQUEST_CODE_COMMENT:
                if (resultCode == Activity.RESULT_OK && cur != null)
                {
                    String comment = data.getStringExtra("contentIntentKey");
                    String extraCacheKey = data.getStringExtra("extraCacheKey");
	                if (cur.lloc != null)
	                {
	                    cur.busiParam.put(2, cur.lloc);
	                    cur.busiParam.put(1, cur.sloc);
	                }
	
	                //拉图评论
	                String picKey = cur.picKey;
	                cur.busiParam.put(15, picKey);
	                // format defaults to 1. When the photo has an opsynType, it is 1 only if
	                // opsynFlag has the OPSYN_COMMENT_FEEDS bit set.
	                int format = 1;
	                if(cur.opsynType != 0)
	                {
	                    format = (cur.opsynFlag & OPSYN_COMMENT_FEEDS) == 0 ? 0 : 1;
	                }
	                // Mode 4 uses the Qun call and passes a fresh random UUID with each send.
	                if (mode == 4)
	                {
	                    PictureManager.getInstance().getSender().commentQunPhoto(getUiHandler(), 1, photoParam.appKey, "",
                                                       UUID.randomUUID().toString(), photoParam.ownerUin, photoParam.qunId,
                                                       photoParam.albumId, comment, cur.lloc, cur.sloc, extraCacheKey);
	                }
	                else
	                {
	                    // For feedsType 4, mode 0 takes the album id from the photo itself and
	                    // other modes take it from photoParam. Other feed types pass cellId in
	                    // that position.
	                    if (photoParam.feedsType == 4)
	                    {
	                        //需要发送预先保存的lloc和sloc给评论接口
	                        if (mode == 0)
	                            PictureManager.getInstance().getSender().commentPhoto(getUiHandler(), 1, photoParam.appKey, "",
	                                    cur.lloc, photoParam.feedsType, photoParam.ownerUin, cur.albumId, comment, 0, extraCacheKey, cur.busiParam,
	                                    format);
	                        else
	                        {
	                            PictureManager.getInstance().getSender().commentPhoto(getUiHandler(), 1, photoParam.appKey, "",
	                                    cur.lloc, photoParam.feedsType, photoParam.ownerUin, photoParam.albumId, comment, 0, extraCacheKey, cur.busiParam,
	                                    format);
	                        }
	                    }
	                    else
	                    {
	                        PictureManager.getInstance().getSender().commentPhoto(getUiHandler(), 1, photoParam.appKey, "",
	                                                                 cur.lloc, photoParam.feedsType, photoParam.ownerUin, photoParam.cellId,
	                                                                 comment, 0, extraCacheKey, cur.busiParam, format);
	                    }
	                }
                }
                break;
        }
        // The break statements only leave the switch, so the base class sees every result after
        // the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Opens the share panel for the current photo with the key from buildShareKey.
     */
    private void share(int index)
    {
        String title = getResources().getString(R.string.qz_picture_viewer_share_hint);
        String albumShareKey = buildShareKey();
        // These modes always open the panel. Other modes open it only for a photo with a uniKey.
        if (mode == 2
        		|| mode == 0
        		|| mode == 4) 
        {
            openActionPanel(this, 2, title, null, albumShareKey);
        }
        else 
        {
            PhotoInfo cur = getPhoto(index);
            if(!TextUtils.isEmpty(cur.uniKey))
            {
            	openActionPanel(this, 2, title, null, albumShareKey);
            }
        }
    }
    /**
     * Joins the owner (or the Qun id in mode 4), the album id and the current lloc with
     * underscores. Example: ownerUin 123456, albumId "A" and lloc "L" give "123456_A_L". An owner
     * below 10001 is left out, which gives "_A_L".
     */
    private String buildShareKey()
    {
        String albumShareKey ="";
        if(mode != 4)
        {
            if(photoParam.ownerUin>=10001) {
                albumShareKey += photoParam.ownerUin;
            }
        }
        else
            albumShareKey +=photoParam.qunId;
        if (!TextUtils.isEmpty(photoParam.albumId)) {
            albumShareKey += ("_" + photoParam.albumId);
        }
        PhotoInfo photo = getPhoto(currentIndex);
        if (photo != null && !TextUtils.isEmpty(photo.lloc)) {
            albumShareKey += ("_" + photo.lloc);
        }
        return albumShareKey;
    }

    /**
     * Takes the state from before the tap. false means the photo is about to be liked, so the
     * filled icon plays the like animation. true switches to the empty icon at once.
     */
    private void setLikeState(boolean likeState)
    {
        if(!likeState)
        {
            likeIcon.setImageResource(R.drawable.qz_picture_viewer_like_on);
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.qz_picture_viewer_like);
            likeIcon.startAnimation(animation);
        }
        else
        {
            likeIcon.setImageResource(R.drawable.qz_picture_viewer_like_off);

        }
    }
    
    /**
     * Applies the like locally first, then sends it. A failed reply reverts it in handleMessage.
     */
    private void onLikeClicked(int index)
    {
        PhotoInfo cur = getPhoto(index);
        if (cur != null)
        {
            // Called before toggleLike, so it receives the old isLiked value.
            setLikeState(cur.isLiked);
            // Mode 1 sends the photo's own keys with format 0.
            if(mode == 1)
            {
                toggleLike(cur);
                PictureManager.getInstance().getSender().praisePhoto(getUiHandler(), 1, photoParam.appKey, "", cur.curKey, cur.uniKey, cur.isLiked,
                                                        photoParam.feedsType, cur.busiParam, 0, index);
            }
            else if (mode == 2 && 
                    picListLoadState != 1 && picListLoadState != 2)
            {
                toggleLike(cur);
                int format = 1;
                if (cur.opsynType != 0)
                {
                    // isLiked already holds the new state, because toggleLike ran first. A photo
                    // that was just liked tests OPSYN_LIKE_FEEDS, and an unliked one tests
                    // OPSYN_UNLIKE_FEEDS.
                    format = ((cur.isLiked ?
                            OPSYN_LIKE_FEEDS : OPSYN_UNLIKE_FEEDS)
                            & cur.opsynFlag) == 0 ? 0 : 1;
                }
                PictureManager.getInstance().getSender().praisePhoto(getUiHandler(), 1, photoParam.appKey, "", photoParam.curKey, photoParam.uniKey, cur.isLiked,
                        photoParam.feedsType, cur.busiParam, format, index);
            }
            else if (!TextUtils.isEmpty(cur.uniKey))
            {
                toggleLike(cur);
                int format = 1;
                if (cur.opsynType != 0)
                {
                    format = ((cur.isLiked ? OPSYN_LIKE_FEEDS : OPSYN_UNLIKE_FEEDS) & cur.opsynFlag) == 0 ? 0
                            : 1;
                }
                PictureManager.getInstance().getSender().praisePhoto(getUiHandler(), 1, photoParam.appKey, "", cur.curKey, cur.uniKey, cur.isLiked, photoParam.feedsType,
                        cur.busiParam, format, index);
            }
            else if (PictureViewerFactory.canWritePhoto(cur))
            {
                toggleLike(cur);
                if (cur.busiParam == null)
                {
                    cur.busiParam = new HashMap<Integer, String>();
                }
                cur.busiParam.put(12, cur.albumId);
                cur.busiParam.put(2, cur.lloc);
                PictureManager.getInstance().getSender().praisePhoto(getUiHandler(), 1, "", "", "", "", cur.isLiked, photoParam.feedsType, cur.busiParam, 0, -1);
            }
        }
    }
    /**
     * Adds one comment to the count: only the current photo for feedsType 4, otherwise every
     * loaded photo in the array.
     */
    private void registerExitReceiver()
    {
        if (photoParam.feedsType == 4)
        {
            PhotoInfo cur = getPhoto(currentIndex);
            cur.commentNum++;
        }
        else
        {
            for (PhotoInfo photo : photos)
            {
                if (photo == null)
                {
                    continue;
                }
                photo.commentNum++;
            }
        }
    }
    /**
     * Flips isLiked, moves likeNum by one in step with it, and redraws. The same call both applies
     * a tap and undoes it after a failed reply.
     */
    private void toggleLike(PhotoInfo cur)
    {
        if(!cur.isLiked)
            cur.likeNum++;
        else
            cur.likeNum--;
        cur.isLiked=!cur.isLiked;
        updateContent();
    }
    
    /**
     * Removes the current photo from the array and the count. Example: photoCount 5 and
     * currentIndex 4 give currentIndex 3 and photoCount 4. Removing the last remaining photo exits
     * the viewer instead of refreshing the pager.
     */
    private void unregisterExitReceiver()
    {
        needBackAnimation = false;
        try
        {
            photos = ArrayUtil.removeArrayItem(photos, currentIndex);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // 删除的是最后一张时，当前位置前移
        if (currentIndex == photoCount - 1)
        {
            currentIndex--;
        }
        photoCount--;
        if (photoCount == 0)
        {
            exitWithAnimation();
        }
        else
        {
            // The loaded range shrinks by one, together with the array.
            rightIndex--;
            pagerAdapter.notifyDataSetChanged();
        }
    }
    
    
    /**
     * Opens the detail page for the current photo. Mode 4 needs only the Qun, the album and the
     * lloc, while other modes pass the full set of photoParam fields.
     */
    private void jumpToDetail()
    {
        PhotoInfo cur=getPhoto(currentIndex);
        if (cur == null)
            return;
        if(mode==4) 
        {
            JumpDetailUtil.JumpQunPhotoDetail(this, photoParam.qunId, photoParam.albumId,
                                                                     cur.lloc);
        }
        else
        {
            JumpDetailUtil.JumpPhotoDetail(this, photoParam.appKey, "", photoParam.ownerUin,
                    photoParam.albumId, cur.lloc, cur.sloc, cur.picKey, photoParam.albumMode, photoParam.cellId, photoParam.detailKey, 
                    photoParam.detailType, photoParam.feedsType, photoParam.detailExtra, photoParam.loginUin, (HashMap<Integer, String>)photoParam.busiParam);
        }
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())        
        {
            case R.id.photo_forward:
                share(currentIndex);
                break;
                
            case R.id.photo_like:
                onLikeClicked(currentIndex);
                break;
                
            case R.id.photo_detail:
                jumpToDetail();
                break;
                
            case R.id.photo_toggle:
	            // The bar's current visibility picks the direction. The icon fades in with the
	            // arrow for the coming state while the bar slides out or in.
	            if (bottomBar.getVisibility() == View.VISIBLE)
	            {
	                toggleIcon.setImageResource(R.drawable.qz_picture_viewer_arrow_up);
	                toggleIcon.startAnimation(fadeInAnim);
	                bottomBar.startAnimation(slideOutAnim);
	            }
	            else
	            {
	                toggleIcon.setImageResource(R.drawable.qz_picture_viewer_arrow_down);
	                toggleIcon.startAnimation(fadeInAnim);
	                bottomBar.startAnimation(slideInAnim);
	            }
	            break;
        }
    }
    /**
     * Shows a loading dialog and sends a delete for the current photo. The 999909 reply in
     * handleMessage dismisses the dialog and removes the photo on success.
     */
    public void scheduleIndicatorHide()
    {
        PhotoInfo cur = getPhoto(currentIndex);
        if (cur != null)
        {
            loadingDialog = DialogUtils.createLoadingDialog(this);
            loadingDialog.show();
            // Mode 4 sends the delete through PictureManager's sender, and other modes use the
            // write-operation service.
            if (mode == 4)
            {
                PictureManager.getInstance().getSender().deleteQunPhoto(getUiHandler(), photoParam.qunId, photoParam.albumId, cur.lloc);
            }
            else if (cur != null)
            {
                QZoneBusinessService.getInstance().getWriteOperationService().deleteQunPhoto(getUiHandler(), photoParam.qunId, photoParam.albumId, cur.lloc);
            }
        }
    }
    
    @Override
    public void showActionSheet()
    {
		PhotoInfo currentPhoto = getPhoto(currentIndex);
		if(currentPhoto != null && actionSheet != null)
        {
		    // The delete button has id 3. It is added the first time it is needed and afterwards
		    // only shown or hidden, so reopening the sheet does not stack duplicate buttons.
		    Button deleteBtn = actionSheet.getButton(3);
		    if(canDeletePhoto(currentPhoto))
		    {
		        if(deleteBtn == null)
		            actionSheet.addButton(R.string.qz_picture_viewer_delete, 
		                1,new DeleteClickListener3(this)).setId(3);
	        	else
	        	{
	        		deleteBtn.setVisibility(View.VISIBLE);
	        	}
		    }
		    else if(deleteBtn != null)
		    {
        		deleteBtn.setVisibility(View.GONE);
		    }
		}
		super.showActionSheet();
    }
    /**
     * Returns true only in mode 4, and only when opsynFlag contains every bit of OPSYN_DELETE_PIC.
     */
    private boolean canDeletePhoto(PhotoInfo currentPhoto)
    {
        if(this.mode != 4)
            return false;
        else
        {
            return currentPhoto!=null && (currentPhoto.opsynFlag&OPSYN_DELETE_PIC)==OPSYN_DELETE_PIC;
        }
    }
    
}
