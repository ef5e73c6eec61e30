/*
 * Backs the chat message list as a cursor adapter and holds the row logic that needs adapter
 * state: mapping file-transfer codes to secret-file states, building and refreshing emoticon
 * drawables in visible rows, laying out and spinning the turntable face wheel, toggling message
 * translations, and logging picture events. Translation clicks add to three counters (spacing,
 * backOriginalCount, margin), and reportTranslateStats sends and clears them, so reporting must
 * come after the clicks it should cover. shouldShowTranslate reads the msgType and msgParts fields
 * rather than parameters, so they must describe the current row before it is called. Emoticon
 * refresh walks the child views of chatActivity.chatListView and reads each child's ViewHolder
 * tag.
 */
package com.tencent.mobileqq.activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renbevan.translate.AITranslator;
import com.renbevan.translate.model.Trans_entity;
import com.renbevan.translate.model.TranslateCache;
import com.renbevan.translate.type.Language;
import com.renbevan.translate.util.LocaleUtil;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.chat.XMLMessageUtils;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.FunnyFaceMessage;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.transfile.RichMediaUtil;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XCursorAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import org.json.JSONObject;
import unnamed.BitmapDisplayRule;
import unnamed.TranslateAnimationListener;
import unnamed.TranslateCallback;
import unnamed.UrlDrawableListener;
import unnamed.WheelAnimationListener;

/** 
 * 聊天界面的List适配器类
 */
public class ChatAdapter extends XCursorAdapter {
    /**
     * Owning activity; it supplies resources, the list view scanned by updateEmoticonDrawables,
     * toasts, and the pending and playing voice-message state checked for sound emoticons.
     */
    public final ChatActivity chatActivity;
    // 基础信息
    public QQAppInterface app;
    /**
     * Scale factor passed to every emoticon drawable getter in this file.
     */
    float density;

    /**
     * Wheel image whose width and height give the rotation pivot in startWheelAnimation, so it
     * must be set before a wheel animation starts.
     */
    private Bitmap bigWheelBitmap;
    private AnimationDrawable animationDrawable;
    /**
     * Message type of the row being bound; shouldShowTranslate switches on this field, not on its
     * own type argument.
     */
    private int msgType;
    
    /**
     * Time of the last accepted translate click per message id, used to drop clicks that come
     * within 800 ms of each other.
     */
    HashMap<Long, Long> lastTranslateClickTime = new HashMap<Long, Long>();

    private long lastSeqId = -1;


    HashSet<String> expandedMsgKeys = new HashSet<String>();


    private JSONObject extraJson = null;
    private StringBuilder logBuilder = new StringBuilder();
    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    private int lastPosition = -1;
    private float fontScale;
    private int contentWidth;
    /**
     * Placeholder and error drawables handed to FaceDrawable for each avatar on the turntable
     * wheel.
     */
    private Drawable defaultDrawable;
    private Drawable errorDrawable;
    /**
     * The next three fields count translate clicks: same-language results, new translation
     * requests and switches back to the original. reportTranslateStats sends them and resets them
     * to zero.
     */
    private int margin = 0;
    private int spacing = 0;
    private int backOriginalCount = 0;

    /**
     * A null strFile takes the name from getTransFileName and strips the part from the last dot,
     * so "abc.jpg" gives "abc", a name without a dot is returned whole, and a null name gives "".
     * A non-null path returns the text after the last separator without stripping the extension:
     * "/sdcard/x.png" gives "x.png", "x.png" is returned unchanged, and a separator at index 0 or
     * at the very end gives "".
     */
    private String getFileBaseName(long id, long uniSeq, String strFile, String suffix) {
        String filename = null;
        if (strFile == null) {
            filename = getTransFileName(id, uniSeq, strFile, suffix);
            if (filename != null) {
                int end = filename.lastIndexOf(".");
                if (end < 0)
                    return filename;
                return filename.substring(0, end);
            }
            return "";
        }

        // A separator at index 0 falls through to the empty result, so "/x.png" yields "" rather
        // than "x.png".
        int start = strFile.lastIndexOf(File.separator);
        if (start < 0) {
            filename = strFile;
        } else {
            if (start <= 0 || start + 1 >= strFile.length())
                filename = "";
            else
                filename = strFile.substring(start + 1);
        }
        return filename;
    }
    
    /**
     * Returns the text after the last dot only if a separator exists past index 0 and a dot
     * follows it with at least one character after it. "/a/b.txt" has the separator at 2 and the
     * dot at 4, so it gives "txt". "b.txt", "/b.txt", "/a.b/c" and "/a/b." all give "". A null
     * argument throws NullPointerException.
     */
    private String getFileExtension(String strFile) {
        String filename = strFile;
        String fileExtension = null;
        int start = filename.lastIndexOf(File.separator);
        int end = filename.lastIndexOf(".");

        if (start <= 0 || end <= 0 || end <= start || end + 1 >= filename.length())
            fileExtension = "";
        else
            fileExtension = filename.substring(end + 1);
        return fileExtension;
    }
    
    /**
     * Parts of the current message content; shouldShowTranslate checks it for null and parses its
     * third element.
     */
    private String[] msgParts = null;

    /**
     * Converts the transfer status into a secret-file status for the row's direction and redraws
     * the row only if the code maps to something; -1 leaves the holder unchanged.
     */
    public void updateSecretfileItemForFileTransfer(ViewHolder holder, int status) {
        if (QLog.isColorLevel()) {
            QLog.d(SecretFileContents.TAG, 2,
                    "msgId:" + holder.msgId + " (ChatAdapter.updateSecretfileItemForFileTransfer)msgId:" + holder.msgId
                    + ",frienduin" + holder.friendUin + ",holder.sinfo.status" + holder.secretFileInfo.status
                    + ",status" + status);
        }
        int secretFileStatus = transferStatusToSecretFileStatus(status, holder.isOutgoing());
        if (secretFileStatus != -1 && holder != null && holder.secretFileInfo != null) {
            holder.secretFileInfo.status = secretFileStatus;
            updateSecretFileView(holder);
        }
    }

    /**
     * Outgoing codes 1000–1003 map to 0 and 1004–1005 to 4. Incoming codes 2000–2002 map to 8,
     * 2003 to 5 and 2004–2005 to 6. Any other code, including an incoming-range code on an
     * outgoing message, returns -1. For example, (1004, true) gives 4, while (2003, true) gives
     * -1.
     */
    public static int transferStatusToSecretFileStatus(int status, boolean isSend) {
        int result = -1;
        if (isSend) {
            switch (status) {
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                    result = 0;
                    break;
                case 1004:
                case 1005:
                    result = 4;
                    break;
                default:
                    break;
            }
        } else {
            switch (status) {
                case 2000:
                case 2001:
                case 2002:
                    result = 8;
                    break;
                case 2003:
                    result = 5;
                    break;
                case 2004:
                case 2005:
                    result = 6;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Removes the listener from every URLDrawable among the view's four compound drawables;
     * non-URL drawables are skipped.
     */
    private void clearUrlDrawableListeners(TextView view) {
        Drawable[] compoundDrawables = view.getCompoundDrawables();
        if (compoundDrawables != null) {
            for (Drawable drawable : compoundDrawables) {
                if (drawable instanceof URLDrawable) {
                    ((URLDrawable) drawable).setURLDrawableListener(null);
                }
            }
        }
    }

    /**
     * Reads four columns by name; getColumnIndex returns -1 for a missing column, and the getter
     * then fails, so the cursor must contain frienduin, shmsgseq, msgUid and msgData.
     */
    private PAMessage cursorToPaMessage(Cursor cursor) {
        String frienduin = cursor.getString(cursor.getColumnIndex("frienduin"));
        long clientSeq = cursor.getLong(cursor.getColumnIndex("shmsgseq"));
        long uniSeq = cursor.getLong(cursor.getColumnIndex("msgUid"));
        byte[] extra = cursor.getBlob(cursor.getColumnIndex("msgData"));
        return XMLMessageUtils.getPaMessage(frienduin, clientSeq, uniSeq, extra);
    }

    /**
     * Types 10 and 2 always show translation, and type 7 does too. For type 0 the msgType field
     * decides: -20000 always shows, the listed codes need msgParts set and non-empty content, and
     * any other code shows only for content starting with character 0x16 whose third part is 1, or
     * for content containing a maps query link. Every other type returns false.
     */
    private boolean shouldShowTranslate(int type, ViewHolder holder) {
    	boolean result = false;
    	if (type == 0) {
    		switch (msgType) {
    		case -20000:
    			result = true;
    			break;
    		case -3005:
    		case -3004:
    		case -3001:
    		case -3000:
    		case -2008:
    		case -2000:
    		case -1003:
    			if (msgParts != null && !"".equals(holder.content))
    				result = true;
    			break;
    		default:
    			if (holder.content != null && holder.content.length() > 0 && holder.content.charAt(0) == 0x16) {
    				// A missing third part counts as 0, which hides the option. A non-numeric
    				// third part throws NumberFormatException.
    				int msgtype = msgParts != null && msgParts.length > 2 ? Integer.parseInt(msgParts[2]) : 0;
    				if (msgtype == 1)
    					result = true;
    			} else if (holder.content != null && holder.content.indexOf("http://maps.google.com/maps?q=") != -1) {
    				result = true;
    			}
    			break;
    		}
    	} else if (type == 7) {
    		result = true;
    	}
    	return type == 10 || type == 2 || result;
    }

    /**
     * Places up to memberCount avatar views on a 60 dp circle inside a 200 dp wheel and hides the
     * rest. Slot i sits at angle + 2·angle·i degrees, measured clockwise from the top. With 3
     * members, angle is 60, so the avatars land at 60°, 180° and 300°. table.uinList needs at
     * least memberCount entries, because entry i supplies avatar i.
     */
    private void initBigWheel(int memberCount, ViewHolder holder, FunnyFaceMessage.Turntable table) {
    	final ArrayList<View> wheelViews = holder.wheelViews;
    	
    	if (QLog.isColorLevel())
    		QLog.d("ChatAdapter", 2, "initBigWheel memberCount " + memberCount);
    	
    	final Resources res = chatActivity.getResources();
    	final DisplayMetrics dm = res.getDisplayMetrics();
    	final float bigWheelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, dm);
    	final float bigWheelmHiddenRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
    	final float bigWheelFaceSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
    	
    	final int angle = (360 / memberCount) / 2;
    	
    	for (int i = 0; i < wheelViews.size(); i++) {
    		View faceView = wheelViews.get(i);
    		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) faceView.getLayoutParams();
    		double xMargin, yMargin;
    		if (i < memberCount) {
    			faceView.setVisibility(View.VISIBLE);
    			// Sine gives the horizontal offset and cosine the vertical one, so angle 0 is
    			// straight up from the wheel centre.
    			xMargin = bigWheelmHiddenRadius * Math.sin((angle + angle * 2 * i) * Math.PI / 180);
    			yMargin = bigWheelmHiddenRadius * Math.cos((angle + angle * 2 * i) * Math.PI / 180);
    			// Centre minus the vertical offset minus half the 30 dp face. At density 1 with 3
    			// members, slot 0 has y = 60·cos60° = 30, so top = 100 − 30 − 15 = 55, and x =
    			// 60·sin60° ≈ 51.96, so left = (int)(100 + 51.96 − 15) = 136.
    			lp.topMargin = (int) (bigWheelSize / 2 - yMargin - bigWheelFaceSize / 2);
    			lp.leftMargin = (int) (bigWheelSize / 2 + xMargin - bigWheelFaceSize / 2);
    			
    			Drawable fd = FaceDrawable.getFaceDrawable(app, 0, "" + table.uinList.get(i), 1, 
    					defaultDrawable, errorDrawable, false);
 		
    			faceView.setBackgroundDrawable(fd);
    		} else {
    			faceView.setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * Hides the progress and placeholder views and spins the loading view 20 full turns plus
     * degree over 4 s with ease-in-out, so it comes to rest at degree. The pivot is half the
     * bitmap's size in pixels. The negative start offset shifts the start earlier by timeInterval
     * ms, so an animation that began earlier resumes part-way through. WheelAnimationListener
     * receives the holder and message for the end callback.
     */
    private void startWheelAnimation(int position, final ViewHolder holder, 
    		final float degree, final FunnyFaceMessage message, long timeInterval) {
    	holder.progressView.setVisibility(View.INVISIBLE);
    	holder.loadingView.setVisibility(View.VISIBLE);
    	holder.placeholderView.setVisibility(View.INVISIBLE);
    	
        Animation rotateAnimation = new RotateAnimation(0, degree + 360 * 20, 
        		bigWheelBitmap.getWidth()/2, bigWheelBitmap.getHeight() / 2);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setStartOffset(- timeInterval);
        rotateAnimation.setAnimationListener(new WheelAnimationListener(this, holder, message));
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        holder.loadingView.startAnimation(rotateAnimation);
    }

    /**
     * Returns silently when the array is null or empty or the bitmap is null; every element must
     * be non-null. Type 1 uses matrix scaling with a BitmapDisplayRule bound to this adapter, and
     * any other type aligns the image to the start.
     */
    void setBitmapToHolders(ViewHolder[] holders, Bitmap bitmap, int type) {
        if (holders == null || holders.length == 0 || bitmap == null)
            return;
        for (int i = 0; i < holders.length; i++) {
            ViewHolder holder = holders[i];
            if (type == 1) {
            	holder.imageView.setScaleType(ImageView.ScaleType.MATRIX);
            	holder.imageView.setDisplayRuleDef(new BitmapDisplayRule(this));
            	holder.imageView.setImageBitmap(bitmap);
            } else {
            	holder.imageView.setScaleType(ImageView.ScaleType.FIT_START);
            	holder.imageView.setImageBitmap(bitmap);
            }
        }
    }

    public URLDrawable.URLDrawableListener newUrlDrawableListener() {
        return new UrlDrawableListener(this);
    }

    /**
     * Called with the outcome of one emoticon load. It only acts on drawables tagged with an
     * Emoticon and scans each visible row's first compound drawable. On success, every row showing
     * the same epId and eId is refreshed. On failure, only the row holding the identical drawable
     * is refreshed, and the scan then stops.
     */
    private void updateEmoticonDrawables(boolean isSuccess, URLDrawable currentURLDrawable) {
        ViewHolder currentHolder = null;
        String host = currentURLDrawable.getURL().getHost();
        Object tag = currentURLDrawable.getTag();
        if (tag == null || !(tag instanceof Emoticon)) {
            return;
        }
        Emoticon tempEmoticon = (Emoticon) tag;
        if (chatActivity.chatListView == null)
        	return;
        int totalChildCount = chatActivity.chatListView.getChildCount();
        View currentView = null;
        for (int i = 0; i < totalChildCount; i++) {
            currentView = chatActivity.chatListView.getChildAt(i);
            currentHolder = (ViewHolder) currentView.getTag();
            if (currentHolder != null && currentHolder.contentView != null) {
                Drawable[] drawables = currentHolder.contentView.getCompoundDrawables();
                Drawable childDrawable = null;
                if (drawables != null && drawables.length > 0)
                    childDrawable = drawables[0];
                if (childDrawable instanceof URLDrawable) {
                    URLDrawable findURLDrawable = (URLDrawable) childDrawable;
                    if (isSuccess) { // 加载成功
                        Object tag2 = findURLDrawable.getTag();
                        if (tag2 instanceof Emoticon) {
                            Emoticon tempEmoticon2 = (Emoticon) tag2;
                            if (tempEmoticon.epId.equals(tempEmoticon2.epId)
                                    && tempEmoticon.eId.equals(tempEmoticon2.eId)) {
                                boolean doNext;
                                String findHost = findURLDrawable.getURL().getHost();
                                // A different drawable object for the same emoticon is refreshed
                                // only when the finished load is a big image or big sound and the
                                // row still shows the preview; other host pairs are left alone.
                                if (findURLDrawable != currentURLDrawable) {
                                    if (QLog.isColorLevel()) {
                                        QLog.d("Q.emoji.EmoDown", 2, "find != current, findHost=" + findHost
                                                + " currentHost=" + host);
                                    }
                                    if (("big_img".equals(host) || "big_sound".equals(host))
                                            && "aio_preview".equals(findHost)) {
                                        // Status 2 makes generateEmotionDrawable start playback if
                                        // this row's sound emoticon is the one currently playing.
                                        findURLDrawable = generateEmotionDrawable(currentHolder, 2);
                                        doNext = true;
                                        if (QLog.isColorLevel()) {
                                            QLog.d("Q.emoji.EmoDown", 2, "findURLDrawable generateEmotionDrawable:"
                                                    + findURLDrawable);
                                        }
                                    } else {
                                        doNext = false;
                                    }
                                } else {
                                    doNext = true;
                                }
                                if (QLog.isColorLevel()) {
                                    QLog.d("Q.emoji.EmoDown", 2, "doNext=" + doNext);
                                }
                                if (doNext) {
                                    updateHolderStatus(currentHolder, findURLDrawable);
                                    updateMediaBadge(currentHolder, findURLDrawable);
                                    setDrawableWithStyle(currentHolder.contentView, findURLDrawable, 3,
                                            false);
                                }
                                // Once the big sound for the message waiting on playback is ready,
                                // the voice click is replayed so the sound plays.
                                if (chatActivity.pendingPttSeq != -1
                                        && chatActivity.pendingPttSeq == currentHolder.msgId
                                        && "big_sound".equals(findHost) && currentHolder.emoticonInfo != null
                                        && currentHolder.emoticonInfo.isSoundEmoticon()) {
                                    chatActivity.onPttClicked(currentHolder);
                                }
                            }
                        }
                    } else if (!isSuccess) { // 加载失败
                        if (findURLDrawable == currentURLDrawable) {
                            updateHolderStatus(currentHolder, currentURLDrawable);
                            updateMediaBadge(currentHolder, currentURLDrawable);
                            setDrawableWithStyle(currentHolder.contentView, currentURLDrawable, 3, false);
                            if (QLog.isColorLevel()) {
                                QLog.d("Q.emoji.EmoDown", 2,
                                        "isSuccess == false, findURLDrawable == currentURLDrawable");
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the emoticon for a drawable with a fresh listener and shows it on the content view.
     * drawableState is first set to 3, then updateHolderStatus overwrites it if the status is
     * known. Returns null when no drawable comes back.
     */
    public URLDrawable loadEmotionDrawable(ViewHolder holder) {
        URLDrawable drawable = holder.emoticonInfo.getDrawable(chatActivity, density, true,
                newUrlDrawableListener());
        setDrawableWithStyle(holder.contentView, drawable, 3, false);
        holder.drawableState = 3;
        if (drawable instanceof URLDrawable) {
            URLDrawable urlDrawable = (URLDrawable) drawable;
            updateHolderStatus(holder, urlDrawable);
            return urlDrawable;
        }
        return null;
    }


    /**
     * Chooses a drawable by what is stored locally. A big image is used directly. A big sound is
     * used only if this message is the one playing; otherwise the row's current sound drawable is
     * stopped and a plain one is used. Without a local big version, network type 1 or a "do not
     * download" answer from the controller gives a small icon if one exists and the type isn't 1,
     * or else a drawable with a listener. If neither condition holds, a drawable that also carries
     * a listener is returned at once.
     */
    public URLDrawable generateEmotionDrawable(ViewHolder holder, int status) {
        URLDrawable drawable = null;
        if (holder.emoticonInfo.isBigExist()) {
            if (holder.emoticonInfo.isSoundEmoticon()) {
                if (chatActivity.playingPttInfo != null && chatActivity.playingPttInfo.msgId != -1
                        && holder.msgId == chatActivity.playingPttInfo.msgId) {
                    drawable = holder.emoticonInfo.getSoundBigDrawable(chatActivity, density);
                    if (QLog.isColorLevel()) {
                        QLog.d("ChatAdapter", 2, "generateEmotionDrawable| local existBig getSoundBigDrawable");
                    }
                    // Only status 2 starts playback of the big sound drawable; other statuses just
                    // build it.
                    if (status == 2) {
                        if (drawable != null) {
                            PicEmoticonInfo.startSoundDrawablePlay(drawable);
                        }
                        if (QLog.isColorLevel()) {
                            QLog.d("ChatAdapter", 2, "showMarketFaceImage start 1");
                        }
                    }
                } else {
                    Drawable[] compoundDrawables = holder.contentView.getCompoundDrawables();
                    if (compoundDrawables != null && compoundDrawables.length > 0) {
                        Drawable bigDrawable = compoundDrawables[0];
                        if (bigDrawable instanceof URLDrawable) {
                            PicEmoticonInfo.stopSoundDrawablePlay((URLDrawable) bigDrawable);
                        }
                    }
                    drawable = holder.emoticonInfo.getDrawable(chatActivity, density, true, null);
                    if (QLog.isColorLevel()) {
                        QLog.d("ChatAdapter", 2, "generateEmotionDrawable| local existBig sound getLoadingDrawable");
                    }
                }
                updateHolderStatus(holder, drawable);
            } else {
                drawable = holder.emoticonInfo.getBigDrawable(chatActivity, density);
                if (QLog.isColorLevel()) {
                    QLog.d("ChatAdapter", 2, "generateEmotionDrawable| local existBig getBigDrawable");
                }
                updateHolderStatus(holder, drawable);
            }
        } else {
            int netType = NetworkUtil.getNetworkType(BaseApplication.getContext());

            if (netType == 1 || !EmoticonController.getInstance(app).shouldDownload(holder.emoticonInfo.emoticonId, 4)) {
                if (holder.emoticonInfo.hasSmallIcon() && netType != 1) {
                    drawable = holder.emoticonInfo.getSmallDrawable(chatActivity, density);
                    updateHolderStatus(holder, drawable);
                } else {
                    drawable = holder.emoticonInfo.getDrawable(chatActivity, density, false, newUrlDrawableListener());
                    if (QLog.isColorLevel()) {
                        QLog.d("ChatAdapter", 2, "generateEmotionDrawable| getLoadingDrawable local not exist");
                    }
                    updateHolderStatus(holder, drawable);
                }
            } else {
                drawable = holder.emoticonInfo.getDrawable(chatActivity, density, true, newUrlDrawableListener());
                updateHolderStatus(holder, drawable);
                return drawable;
            }
        }
        return drawable;
    }

    /**
     * Maps URLDrawable status 0 to 1, 1 to 2, and 2–4 to 3. Any other status leaves drawableState
     * as it was. A null drawable throws.
     */
    private void updateHolderStatus(ViewHolder holder, URLDrawable drawable) {
        switch (drawable.getStatus()) {
            case 0:
                holder.drawableState = 1;
                break;
            case 1:
                holder.drawableState = 2;
                break;
            case 2:
            case 3:
            case 4:
                holder.drawableState = 3;
                break;
            default:
                break;
        }
    }

    
    /**
     * Handles translate clicks only on incoming messages with uinType 100000 and subType -1000.
     * One click is consumed when skipClick is set. Clicks on the same message within 800 ms are
     * dropped, and only translateStatus 0 proceeds. A cached result is toggled between original
     * and translation. Without a cache entry, a new request starts the icon animation.
     */
    protected void onTranslateClicked(ViewHolder holder) {
    	if (holder == null || holder.uinType != 100000 || holder.subType != -1000 || holder.isOutgoing())
    		return;
    	
    	if (holder.skipClick) {
			holder.skipClick = false;
			return;
		}
    	
    	final long currentTime = System.currentTimeMillis();
    	// A message with no record counts as last clicked at 0, so its first click passes. With a
    	// click at t=1000 and the next at t=1500, the gap is 500 < 800 and the second click is
    	// ignored; a click at t=1900 passes.
    	final long lastTime = lastTranslateClickTime.get(holder.msgId) == null ? 0 : lastTranslateClickTime.get(holder.msgId);
    	if ((currentTime - lastTime) < 800)
    		return;
    	
    	// The time is stored before the status check, so an ignored click still restarts the 800
    	// ms window.
    	lastTranslateClickTime.put(holder.msgId, currentTime);
    	
    	if (QLog.isColorLevel())
    		QLog.i("Translator", 2, "on click translate status:" + holder.translateStatus);
    	
    	// The toggle below sets the status to 1, so later clicks on that holder are ignored until
    	// it is 0 again.
    	if (holder.translateStatus != 0)
    		return;
		final ChatActivity activity = chatActivity;
    	final String targetLanguage = LocaleUtil.getTranslateLanguage(activity);
    	Trans_entity translateEntity = TranslateCache.get_disk_instance(activity)
    			.getEntity(holder.sourceText, holder.msgId, targetLanguage);
    	
    	if (translateEntity != null) {
    		// A translation equal to the source, ignoring case, counts as same language: margin is
    		// incremented and a toast is shown instead of toggling.
    		if (!translateEntity.getTranslatedText().equalsIgnoreCase(holder.sourceText)) {
    			// A switch from the translation back to the original is counted only once per
    			// language, text and message, and the memory cache flag stops repeat counting.
    			if (translateEntity.isShowingTranslation() && !TranslateCache.get_mem_instance(activity).isBackReported(targetLanguage, holder.sourceText, holder.msgId)) {
    				backOriginalCount++;
    				TranslateCache.get_mem_instance(activity).setBackReported(targetLanguage, holder.sourceText, holder.msgId, true);
    			}
    			
				translateEntity.toggle();
				// The new show state is saved to the disk cache before the list refresh, so the
				// rebind reads the toggled state.
				TranslateCache.get_disk_instance(activity).saveShowState(targetLanguage, holder.sourceText, holder.msgId, translateEntity.isShowingTranslation());
				holder.translateStatus = 1;
				notifyDataSetChanged();
    		} else {
    			margin++;
    			activity.showToast(2131496057);
    		}
    	} else {
    		// spacing counts every attempted new translation, whether or not the translator
    		// accepts it.
    		spacing++;
    		if (AITranslator.getInstance().translate(activity, holder, holder.content, Language.fromString(targetLanguage),
    				new TranslateCallback(this, holder, activity, targetLanguage))) {
    			holder.translateIcon.setVisibility(View.VISIBLE);
				// setImageAlpha exists only from API 16; older devices use the deprecated
				// setAlpha(int). The icon starts invisible so the loaded animation can bring it
				// in.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					holder.translateIcon.setImageAlpha(0);
				else
					holder.translateIcon.setAlpha(0);
    			Animation animation = AnimationUtils.loadAnimation(context, 2130968665);
    			animation.setAnimationListener(new TranslateAnimationListener(this, holder, holder.msgId));
    			holder.translateIcon.startAnimation(animation);
    			// Records the request in the application-scoped memory cache under the same
    			// language, text and message id key used for lookups.
    			TranslateCache.get_mem_instance(context.getApplicationContext())
    				.setRequested(targetLanguage, holder.sourceText, holder.msgId, true);
    			
    		} else {
    			holder.translateIcon.clearAnimation();
    			holder.translateIcon.setVisibility(View.GONE);
    			// A rejected request hides the icon and shows one of two toasts, depending on
    			// whether the translator reports itself available.
    			if (AITranslator.getInstance().isAvailable(activity)) {
    				activity.showToast(2131496057);
				} else {
					activity.showToast(2131496060);
				}
    		}
    	}
    }
    
    /**
     * Maps uinType 0, 1 and 3000 to chat types "0", "1" and "2"; any other value sends "". Each
     * counter is reported only when non-zero, and all three are then reset, so a second call with
     * no clicks in between sends nothing. Always returns 0.
     */
    public int reportTranslateStats(int uinType) {
    	final Context context = BaseApplication.getContext();
    	String chatType = "";
    	if (uinType == 0)
    		chatType = "0";
    	else if (uinType == 1) {
    		chatType = "1";
    	} else if (uinType == 3000) {
    		chatType = "2";
    	}
    	if (spacing != 0)
    		StatisticCollector.getInstance(context)
    				.reportEvent(this.app, this.app.getAccount()
    				, "", "Translate_external", "Clk_bubble__translate", 0, spacing, 0
    				, "", chatType, "", "");
    	if (backOriginalCount != 0)
    		StatisticCollector.getInstance(context)
    				.reportEvent(this.app, this.app.getAccount()
    				, "", "Translate_external", "Back_original_text", 0, backOriginalCount, 0
    				, "", chatType, "", "");
    	if (margin != 0)
    		StatisticCollector.getInstance(context)
    				.reportEvent(this.app, this.app.getAccount()
    				, "", "Translate_external", "Same_language", 0, margin, 0
    				, "", chatType, "", "");
    	spacing = backOriginalCount = margin = 0;
    	return 0;
    }

    /**
     * Same as the four-argument form with no throwable.
     */
    public static void logPic(ViewHolder holder, String method, String tag) {
        logPic(holder, method, tag, null);
    }

    /**
     * Builds a "[tag],url:…,urlAtServer:…,md5:…,friendUin:…" line from the holder and passes it to
     * RichMediaUtil with the message id, "ChatAdapter." plus the method name, and whether the
     * message was sent from this device.
     */
    public static void logPic(ViewHolder holder, String method, String tag, Throwable e) {
        boolean sendFromLocal = MsgUtils.isSendFromLocal(holder.msgRecord);
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("[").append(tag).append("]");
        sbLog.append(",").append("url:").append(holder.url);
        sbLog.append(",").append("urlAtServer:").append(holder.urlAtServer);
        sbLog.append(",").append("md5:").append(holder.md5);
        sbLog.append(",").append("friendUin:").append(holder.friendUin);
        RichMediaUtil.logUI(holder.requestType, sendFromLocal, 1, String.valueOf(holder.msgId), "ChatAdapter." + method, sbLog.toString(), e);
    }

    
}
