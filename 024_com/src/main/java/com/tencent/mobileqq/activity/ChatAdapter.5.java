package com.tencent.mobileqq.activity;

import ActionMsg.MsgBody;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.transfile.BaseTransProcessor;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.mobileqq.utils.ActionMsgUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XCursorAdapter;

/**
 * 聊天窗口界面消息的数据填充器。
 * 图片消息发送中进度条的更新操作也在这个类里。
 */

public class ChatAdapter extends XCursorAdapter {
    public final ChatActivity chatActivity;
    public QQAppInterface app;
    private boolean autoPlayEnabled = true;
    private AnimationDrawable animationDrawable;
    
    private MsgBody msgBody;
    private String localPath;
    private int msgType;

    float density;
    private float fontScale;
    private int maxLinkWidth;
    private int paddingTop;
    private int paddingBottom;
    private int bubbleInnerPadding;
    private int avatarWidth;
    private int avatarGap;
    private int margin;

    private void layoutMessageItem(ViewHolder holder, int contentType) {
        if (holder != null) {
            if (holder.bubbleInfo != null) {
                holder.bubbleInfo.applyBubble(holder.msgLayout, holder.attachLayout);
            }
            // A text color of 0 means the bubble defines none, so the content keeps its current
            // color. Only holders that ask for it and are normal messages are recolored.
            if (holder.needsTextColor() && holder.contentView != null && holder.bubbleInfo.textColor != 0 && holder.isNormalMsg()) {
                holder.contentView.setTextColor(holder.bubbleInfo.textColor);
            }
            // Padding starts out for a received row: avatarWidth on the left and avatarGap on the
            // right. For sent rows it is swapped further down. With avatarWidth 50 and avatarGap
            // 10, a sent bubble gets padding 10 on the left and 50 on the right.
            int leftPadding = this.avatarWidth;
            int rightPadding = this.avatarGap;
            if (contentType == 2) {
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                if (holder.isSend()) {
                    // Every positioning rule is written together with its opposite cleared to 0.
                    // Holders are reused across rows, so a rule left over from a row facing the
                    // other way would otherwise still apply.
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            } else if (contentType == 6) {
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
                contentParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) holder.attachLayout.getLayoutParams();
                RelativeLayout.LayoutParams pttInfoParams = (RelativeLayout.LayoutParams) holder.pttInfoView.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                holder.bubbleInfo.layoutConvertView(app, holder.isSend(), holder.isNormalMsg(), holder.attachLayout);
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    // In this content type, a sent message with msgType -2009 places its
                    // attachment, info and content views the same way a received one does. Only
                    // msgLayout follows the sent side.
                    if (msgType == -2009) {
                        attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                        attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                        pttInfoParams.addRule(RelativeLayout.RIGHT_OF, 0);
                        contentParams.addRule(RelativeLayout.RIGHT_OF, 2131296610);
                    } else {
                        attachParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                        attachParams.addRule(RelativeLayout.RIGHT_OF, 0);
                        pttInfoParams.addRule(RelativeLayout.RIGHT_OF, 2131296473);
                        contentParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    }
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                    pttInfoParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    contentParams.addRule(RelativeLayout.RIGHT_OF, 2131296610);
                }
            } else if (contentType == 7) {
                ((RelativeLayout.LayoutParams) holder.shakeIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) holder.attachLayout.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                // This content type drops the attachment background instead of laying out the
                // convert view.
                holder.attachLayout.setBackgroundDrawable(null);
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            } else if (contentType == 8) {
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
                RelativeLayout.LayoutParams recommendIconParams = (RelativeLayout.LayoutParams) holder.recommendIconView.getLayoutParams();
                RelativeLayout.LayoutParams recommendTipParams = (RelativeLayout.LayoutParams) holder.recommendTipView.getLayoutParams();
                if (holder.isSend()) {
                    recommendIconParams.addRule(RelativeLayout.LEFT_OF, 2131296605);
                    recommendIconParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    recommendTipParams.addRule(RelativeLayout.LEFT_OF, 2131296605);
                    recommendTipParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    recommendIconParams.addRule(RelativeLayout.RIGHT_OF, 2131296605);
                    recommendIconParams.addRule(RelativeLayout.LEFT_OF, 0);
                    recommendTipParams.addRule(RelativeLayout.RIGHT_OF, 2131296605);
                    recommendTipParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            } else if (contentType == 10) {
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) holder.attachLayout.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                holder.bubbleInfo.layoutConvertView(app, holder.isSend(), holder.isNormalMsg(), holder.attachLayout);
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            } else {
                ((RelativeLayout.LayoutParams) holder.contentView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) holder.attachLayout.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                holder.bubbleInfo.layoutConvertView(app, holder.isSend(), holder.isNormalMsg(), holder.attachLayout);
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            }
            RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) holder.statusIcon.getLayoutParams();
            RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) holder.tipIcon.getLayoutParams();
            RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) holder.avatarView.getLayoutParams();
            RelativeLayout.LayoutParams nickParams = (RelativeLayout.LayoutParams) holder.nickNameView.getLayoutParams();
            // Status and tip icons are always bottom-aligned with view 2131296605. Only their
            // horizontal side depends on the message direction.
            statusParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2131296605);
            tipParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2131296605);
            if (holder.isSend()) {
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                nickParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                nickParams.addRule(RelativeLayout.RIGHT_OF, 0);
                statusParams.addRule(RelativeLayout.LEFT_OF, 2131296605);
                statusParams.addRule(RelativeLayout.RIGHT_OF, 0);
                tipParams.addRule(RelativeLayout.LEFT_OF, 2131296605);
                tipParams.addRule(RelativeLayout.RIGHT_OF, 0);
                holder.nickNameView.setVisibility(View.GONE);
                leftPadding = this.avatarGap;
                rightPadding = this.avatarWidth;
            } else {
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                nickParams.addRule(RelativeLayout.LEFT_OF, 0);
                nickParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                statusParams.addRule(RelativeLayout.LEFT_OF, 0);
                statusParams.addRule(RelativeLayout.RIGHT_OF, 2131296605);
                tipParams.addRule(RelativeLayout.LEFT_OF, 0);
                tipParams.addRule(RelativeLayout.RIGHT_OF, 2131296605);
                // Only received rows force the avatar visible. Sent rows leave its visibility as
                // it was.
                holder.avatarView.setVisibility(View.VISIBLE);
                // The nickname is shown only on received rows with uinType 1 or 3000, and never on
                // sent rows.
                if (holder.uinType != 1 && holder.uinType != 3000) {
                    holder.nickNameView.setVisibility(View.GONE);
                } else {
                    holder.nickNameView.setVisibility(View.VISIBLE);
                }
            }
            // paddingTop and paddingBottom are the same for both directions. Only the horizontal
            // padding swaps.
            holder.msgLayout.setPadding(leftPadding, paddingTop, rightPadding, paddingBottom);
        }
    }

    /**
     * Share-app types outside the four listed copy content, action and app id into the holder, and
     * every other type clears them. The four listed types fill the holder only when uinType is
     * 1001, and otherwise leave it untouched.
     */
    private void setActionMsgInfo(ViewHolder holder) {
        if (msgType != -1003 && msgType != -1032 && msgType != -1031 && msgType != -3001) {
            if (ActionMsgUtil.isShareAppActionMsg(msgType)) {
                // "".endsWith(x) is true only when x is empty, so this branch needs non-null,
                // non-empty action content. Otherwise the text falls back to msgBody.msg.
                if (msgBody.actMsgContentValue != null && !"".endsWith(msgBody.actMsgContentValue)) {
                    holder.actionMsgContent = msgBody.actMsgContentValue;
                } else {
                    holder.actionMsgContent = msgBody.msg;
                }
                holder.action = msgBody.action;
                holder.actionMsgType = msgType;
                holder.shareAppId = msgBody.shareAppID;
            } else {
                holder.action = null;
                holder.actionMsgType = 0;
                holder.shareAppId = 0L;
            }
        } else if (holder.uinType == 1001) {
            holder.actionMsgContent = msgBody.msg;
            holder.action = msgBody.action;
            holder.actionMsgType = msgType;
            holder.shareAppId = 0L;
        }
    }

    private void setCompoundDrawable(View view, Drawable drawable, boolean isRecommend) {
        TextView tv = (TextView) view;
        if (drawable != null) {
            if (isRecommend) {
                int minSize;
                int maxSize;
                // A recommend drawable that is a URLDrawable with status 1 is sized between 136
                // and the link width. Every other drawable is kept between 36 and 100.
                if (drawable instanceof URLDrawable && ((URLDrawable) drawable).getStatus() == 1) {
                    minSize = 136;
                    // maxLinkWidth is converted from pixels back to density units and rounded to
                    // the nearest unit. With 600 px at density 2.0 this gives 300.
                    maxSize = (int) (maxLinkWidth / density + 0.5);
                } else {
                    maxSize = 100;
                    minSize = 36;
                }
                drawable.setBounds(ImageUtil.calculateThumbBounds(drawable, minSize, maxSize, density));
            } else {
                drawable.setBounds(ImageUtil.calculateThumbBounds(drawable, 36, 100, density));
            }
        } else {
            drawable = null;
        }
        // For a null drawable, the view's drawables and padding are left as they were. Recommend
        // drawables sit on top with bubbleInnerPadding on every side. Others sit on the left with
        // no padding.
        if (tv != null && drawable != null) {
            tv.setCompoundDrawablePadding(0);
            int padding;
            if (isRecommend) {
                tv.setCompoundDrawables(null, drawable, null, null);
                padding = this.bubbleInnerPadding;
            } else {
                tv.setCompoundDrawables(drawable, null, null, null);
                padding = 0;
            }
            tv.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Images up to 150 px use rate 1. Larger ones use the integer rate imageSize / 100, so 151
     * gives 1, 250 gives 2 and 320 gives 3. The radius is 9 * rate when density is at most 2, and
     * 4 * rate above that. For example, 250 px at density 3 gives 8.
     */
    private int getCornerRadius(int imageSize) {
        int rate = 1;
        if (imageSize > 150) {
            rate = imageSize / 100;
        }

        int radius = 0;
        if (density <= 1.5) {
            radius = (int) (9.0F * rate);
        } else if (density <= 2) {
            radius = (int) (9.0F * rate);
        } else {
            radius = (int) (4.0F * rate);
        }

        return radius;
    }


    private void updateImageProgress(ViewHolder holder, int progress, boolean isSend) {
        if (QLog.isColorLevel()) {
            QLog.d("ChatAdapter", 2, "updateImageProgress holder.id:" + holder.id + ",status:" + progress);
        }
        // Status 4001 resets the bar to 0. Every other status refreshes it from its current state.
        // The bar is always left visible.
        if (progress == 4001) {
            holder.progressView.setProgress(0);
        } else {
            holder.progressView.refreshProgress();
        }
        if (holder.progressView.getVisibility() != View.VISIBLE) {
            holder.progressView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds a loading overlay the same size as the thumbnail, which is the left compound drawable
     * at index 0. The size comes from the backing bitmap when one exists, otherwise from the
     * intrinsic size.
     */
    private void bindImageItem(ViewHolder holder, int status, boolean disabled) {
        if (holder.contentView.getCompoundDrawables() != null && holder.contentView.getCompoundDrawables().length > 0 && holder.contentView.getCompoundDrawables()[0] != null) {
            Drawable d = holder.contentView.getCompoundDrawables()[0];
            if (d != null) {
                int imageWidth;
                int imageHeight;
                Bitmap bitmap = SkinUtils.getDrawableBitmap(d);
                if (bitmap != null) {
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                } else {
                    imageWidth = d.getIntrinsicWidth();
                    imageHeight = d.getIntrinsicHeight();
                }
                // Clamped at 0 so a negative intrinsic size cannot produce a negative corner
                // radius.
                int maxImageSize = Math.max(0, Math.max(imageWidth, imageHeight));
                bitmap = null;

                try {
                    Bitmap loadingBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(chatActivity.getResources(), 2130837634), imageWidth, imageHeight, false);
                    // Share-app action messages keep square corners with radius 0. All other
                    // messages use the same radius as the thumbnail. The scaled source is recycled
                    // right after this, so only the rounded bitmap is kept.
                    bitmap = ImageUtil.round(loadingBitmap , ActionMsgUtil.isShareAppActionMsg(holder.actionMsgType) ? 0.0F : getCornerRadius(maxImageSize));
                    if (loadingBitmap != null) {
                        loadingBitmap.recycle();
                    }
                } catch(OutOfMemoryError e) {
                    if(QLog.isColorLevel()) {
                        QLog.e("ChatAdapter", 2, "showImageItemSend  OOM ");
                    }
                }

                if (bitmap != null) {
                    // The overlay is clipped vertically and anchored at the top, so the drawable's
                    // level decides how much of the image is covered.
                    ClipDrawable progressDrawable = new ClipDrawable(new BitmapDrawable(bitmap), Gravity.TOP, ClipDrawable.VERTICAL);
                    holder.progressView.setBackgroundDrawable(progressDrawable);
                } else {
                    holder.progressView.setBackgroundDrawable(null);
                }
            }
        }

        // The progress view gets the running transfer for this message, if there is one. Otherwise
        // it keeps whatever processor it had before.
        IHttpCommunicatorListener processor = app.getTransFileController().findProcessor(holder.uin, holder.id);
        if (processor instanceof BaseTransProcessor) {
            holder.progressView.setProcessor((BaseTransProcessor) processor);
        }

        showImageItem(holder, status, disabled);
    }

    void showImageItem(ViewHolder holder, int progress, boolean disabled) {

        if (QLog.isColorLevel()) {
            QLog.d("ChatAdapter", 2, "showImageItem status:" + progress + "holder.id:" + holder.id);
        }
        int imgVisibility = View.INVISIBLE;
        // Each call begins with the progress view shown and the waiting view hidden. The cases
        // below then hide or re-show them.
        setProgressVisible(holder, false);
        switch (progress) {
            case -1:
                // A message still being sent shows the transfer's own progress when a processor is
                // running. Otherwise it starts from 0. A message that is not sending shows the
                // failure thumbnail unless disabled is set.
                if (holder.isSendingMsg()) {
                    if (!showProcessorProgress(holder, progress, disabled)) {
                        holder.progressView.setProgress(0);
                        holder.progressView.setVisibility(View.VISIBLE);
                        updateImageProgress(holder, progress, disabled);
                    }
                    break;
                }
                holder.progressView.setVisibility(View.GONE);
                if (!disabled) {
                    holder.resendButton.setVisibility(View.GONE);
                    setThumbDrawable(holder.contentView, chatActivity.getResources().getDrawable(
                            2130837629));//加载图片_失败
                }
                break;
            case 1000:
            case 1002:
                // In share mode these statuses show only the status icon. Otherwise they fall
                // through to the plain progress refresh used by 4001.
                if (this.chatActivity.shareMode) {
                    holder.statusIcon.setImageResource(2130837661);
                    holder.progressView.setVisibility(View.GONE);
                    imgVisibility = View.VISIBLE;
                    break;
                }
                // falls through
            case 4001:
                updateImageProgress(holder, progress, disabled);
                break;
            case 1001:
                holder.progressView.setProgress(0);
                holder.progressView.setVisibility(View.VISIBLE);
                updateImageProgress(holder, progress, disabled);
                break;
            case 1003:
                holder.progressView.setProgress(0);
                holder.progressView.setVisibility(View.GONE);
                break;
            case 1004:
                if (!showProcessorProgress(holder, progress, disabled)) {
                    holder.statusIcon.setImageResource(2130837661);
                    holder.progressView.setVisibility(View.GONE);
                    imgVisibility = View.VISIBLE;
                }
                break;
            case 1005:
                holder.statusIcon.setImageResource(2130837661);
                holder.progressView.setVisibility(View.GONE);
                imgVisibility = View.VISIBLE;
                break;
            case 2000:
            case 2001:
            case 2002:
                if (!disabled) {
                    setThumbDrawable(holder.contentView, chatActivity.getResources().getDrawable(
                            2130837629));// 加载图片_失败
                }
                holder.resendButton.setVisibility(View.VISIBLE);
                break;
            case 2003:
                holder.resendButton.setVisibility(View.GONE);
                break;
            case 2004:
            case 2005:
                holder.resendButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // This runs after the switch and overrides it. A sending message never shows the resend
        // button, even after 2000 to 2002, and any other message never shows progress.
        if (holder.isSendingMsg()) {
            holder.resendButton.setVisibility(View.GONE);//非显示可点击的重发按钮
        } else {
            holder.progressView.setVisibility(View.GONE);
        }

        // Share-app action messages and type -3001 hide both resend and progress, whatever the
        // status was.
        if (ActionMsgUtil.isShareAppActionMsg(holder.actionMsgType) || holder.actionMsgType == -3001) {
            holder.resendButton.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        }

        holder.status = progress;
        holder.msgLayout.setAnimation(null);
        // The status icon stays hidden unless a case above set imgVisibility to VISIBLE.
        holder.statusIcon.setVisibility(imgVisibility);
        holder.tipIcon.setVisibility(View.GONE);
    }


    /**
     * Returns true only when a BaseTransProcessor for this message exists and is running. A paused
     * transfer shows the waiting view; an active one shows its current progress. On false the
     * caller handles the view itself.
     */
    private boolean showProcessorProgress(ViewHolder holder, int progress, boolean disabled) {
        IHttpCommunicatorListener processor = app.getTransFileController().findProcessor(holder.uin, holder.id);
        if (processor != null && processor instanceof BaseTransProcessor) {
            BaseTransProcessor p = (BaseTransProcessor) processor;

            if (p.isRunning()) {
                if (p.isPaused()) {
                    setProgressVisible(holder, true);
                } else {
                    setProgressVisible(holder, false);
                    holder.progressView.setProgress(p.getProgress());
                    holder.progressView.setVisibility(View.VISIBLE);

                    updateImageProgress(holder, progress, disabled);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * The flag describes the waiting view, not the progress view. true shows waitingView and hides
     * progressView; false does the reverse. Nothing happens if the holder or either view is null.
     */
    public void setProgressVisible(ViewHolder holder, boolean visible) {
        boolean success = holder != null && holder.progressView != null && holder.waitingView != null;
        if (success) {
            holder.progressView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            holder.waitingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private String buildLocalPath(ViewHolder holder) {
        return holder.uin + holder.id + holder.uinType;
    }
}
