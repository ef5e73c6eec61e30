/*
 * Turns a tap on a feed-list row into a Message for the Handler given at construction. The cursor
 * is read into a FriendFeed and converted to a QZoneViewFeed. The view feed's flag then picks the
 * what code and Bundle keys to send. Rows with a handled subtype post one request, and profile
 * rows with no valid uin show a toast instead. The flag-11 row asks the feed service for more
 * friend feeds and puts its own view into a loading state, kept in the static loadingView until
 * stopLoading restores it. handleMoodFeed and handleMessageFeed hold the reply-scanning logic, and
 * several private helpers build the same messages as the click switch's branches.
 */
package com.tencent.sc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ResourceCursorAdapter;
import android.widget.Toast;

import cannon.BlogFeed;
import cannon.CertLikeFeed;
import cannon.CommentFeed;
import cannon.GiftFeed;
import cannon.MessageFeed;
import cannon.MessageReply;
import cannon.Mood;
import cannon.MoodFeed;
import cannon.PhotoCommentFeed;
import cannon.PhotoUploadFeed;
import cannon.ShareFeed;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.activity.TabQzoneActivity;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.app.ScAppInterface;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.data.FriendFeed;
import com.tencent.sc.qzone.QZoneServiceImpl;
import com.tencent.sc.utils.DateUtil;
import com.tencent.sc.utils.GiftUtil;

import java.util.ArrayList;

/**
 * Listens to both item clicks and long presses on one list. Every action leaves through the
 * handler field, so the code that owns that Handler decides how each what code is acted on.
 */
public class FeedListOnItemClick implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Receives every request this listener makes; it is set once by the constructor and read by
     * all send paths.
     */
    private Handler handler = null;
    
    /**
     * The handler must be non-null before the first click, since every branch calls sendMessage on
     * it. Inside onItemClick's switch a null there is caught and only printed, so the tap would do
     * nothing visible.
     */
    public FeedListOnItemClick(Handler handler) {
        this.handler = handler;
    }
    
    /**
     * Returning false reports the long press as not handled, leaving the list's default behaviour
     * in place; no long-press action exists here.
     */
    @Override
    public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, final int position,
            final long id) {
        return false;
    }
    
    /**
     * Position 0 is the list's first header row and is ignored. Exceptions from the cursor reading
     * and the conversion are outside the try and reach the caller. Exceptions inside the dispatch
     * switch are printed and swallowed, after which the flag-11 loading step still runs.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        // if the item is clicked is the first header item, do nothing.
        if (position == 0)
            return;
        
        // Kept final so the same row view can be changed after the switch when the flag-11 loading
        // state is shown.
        final View oView = view;
        Cursor c = null;
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
        // the cursor adapter has to be unwrapped first. Both branches assume the underlying
        // adapter is a ResourceCursorAdapter, and these casts sit outside the try below.
        if (parent.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) parent.getAdapter();
            ResourceCursorAdapter adapter = (ResourceCursorAdapter) headerAdapter.getWrappedAdapter();
            c = adapter.getCursor();
        }
        else {
            c = ((ResourceCursorAdapter) parent.getAdapter()).getCursor();
        }
        // With no cursor there is nothing to read, so the click is dropped before any feed is
        // built.
        if (c == null) {
            return;
        }
        
        // The FriendFeed is filled from the row the cursor currently points at and then converted
        // by FeedListAdapter.createViewFeed. The flag of the resulting view feed selects the
        // branch below.
        FriendFeed feed = new FriendFeed();
        feed.readFromCursor(c);
        final QZoneViewFeed qzfeed = FeedListAdapter.createViewFeed(feed);
        // One try spans the whole dispatch. A null sub-feed, an unparsable number or a throwing
        // helper ends the branch with a printed stack trace, and no message is sent.
        try {
            // Flags 1 to 11 are handled; any other flag falls to default and sends nothing.
            switch (qzfeed.flag) {
                case 1: {
                    BlogFeed blogFeed = qzfeed.blogFeed;

                    // Blog row: code 343434 carries the blog's ids and text. The same code is
                    // reused by the blog-comment and shared-blog branches, which send fewer keys
                    // and no time.
                    Message msg = new Message();
                    msg.what = 343434;
                    Bundle data = new Bundle();
                    data.putString("feedkey", qzfeed.extra);
                    data.putInt("blogid", blogFeed.blogid); // blogid
                    data.putLong("authorid", qzfeed.senderUin);
                    data.putString("summary", blogFeed.summary);
                    data.putString("title", blogFeed.title);
                    // The row timestamp is formatted by DateUtil.getDisplayTime here, so the
                    // receiver gets a ready display string rather than the raw number.
                    data.putString("time", DateUtil.getDisplayTime(qzfeed.timestamp));
                    data.putBoolean("isBreif", false);
                    data.putString("username", qzfeed.senderName);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                    break;
                case 2: {
                    // Message rows are handled entirely by handleMessageFeed, which always sends
                    // code 143434.
                    handleMessageFeed(qzfeed);
                }
                    break;
                case 6: {
                    // Comment row: type 0 sends the 343434 request with the blog's author and
                    // title, and type 1 sends the 943434 request carrying the comment itself with
                    // type 917. Any other type still reaches setData and sendMessage, with what
                    // left at Android's default 0 and an empty Bundle.
                    CommentFeed feedcomment = qzfeed.commentFeed;
                    Message msg = null;
                    Bundle data = new Bundle();
                    msg = new Message();
                    switch (feedcomment.type) {
                        case 0: {
                            msg.what = 343434;

                            data.putString("feedkey", qzfeed.extra);
                            data.putInt("blogid", feedcomment.blogid); // blogid
                            data.putLong("authorid", feedcomment.uin);
                            data.putString("title", feedcomment.title);
                            data.putBoolean("isBreif", false);
                            // The name is looked up by feedcomment.uin, the same uin sent as
                            // authorid, rather than taken from the row's sender.
                            String username = AccountInfo.getNickname(feedcomment.uin);
                            data.putString("username", username);
                        }
                            break;
                        case 1: {
                            msg.what = 943434;
                            data.putLong("bloguin", feedcomment.uin);
                            data.putInt("blogid", feedcomment.blogid);
                            data.putInt("blogcmtid", feedcomment.cmtid);
                            data.putString("blogcmtnick", feedcomment.cmtnick);
                            data.putString("blogcmt", feedcomment.comment);
                            data.putInt("blogcmtpubdate", feedcomment.pubdate);
                            data.putLong("blogcmtuin", feedcomment.cmtuin);

                            // These flags and type 917 set this 943434 request apart from the
                            // mood-comment request (type 914) and the photo-comment request (type
                            // 3035), which share the same code.
                            data.putBoolean("isfromfeedlist", true);
                            data.putBoolean("canBack", true);
                            data.putInt("type", 917);
                        }
                            break;
                        default:
                            break;
                    }
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                    break;
                case 3: {
                    // Mood rows go through handleMoodFeed, which picks code 243434 or 943434 from
                    // the forward flag, the mood type and the replies.
                    handleMoodFeed(qzfeed);
                }
                    break;
                case 5: {
                    // Photo-comment row: type 1 sends 646464 with the album and photo ids, and
                    // type 2 sends 943434 with the comment and type 3035. Other types send an
                    // empty message with what 0, as in the comment branch.
                    PhotoCommentFeed feedpcf = qzfeed.photoCommentFeed;
                    Message msg = null;
                    Bundle data = new Bundle();
                    msg = new Message();
                    switch (feedpcf.type) {
                        case 1:
                            // photocomment
                            msg.what = 646464;
                            data.putString("feedkey", qzfeed.extra);
                            // For type 1 the album name sent is the current user's
                            // AccountInfo.nickname, while uin is the album's owner. The upload
                            // branch instead uses the row's sender for both.
                            data.putString("QZ_ALBUM_USERNAME", AccountInfo.nickname);
                            data.putLong("uin", feedpcf.albumuin);

                            data.putString("QZ_ALBUM_ID", feedpcf.albumid); // albumid
                            data.putString("QZ_PHOTO_ID", feedpcf.photoid); // photoid
                            data.putString("QZ_PHOTO_URL", feedpcf.photourl); // photourl
                            break;
                        case 2:
                            msg.what = 943434;
                            // bundle put data
                            data.putString("comment", feedpcf.comment);
                            // When the commenter is the row's sender, the name already on the row
                            // is reused; otherwise it is fetched by uin. Example: cmtuin 1001 with
                            // senderUin 1001 sends senderName without a lookup.
                            if (feedpcf.cmtuin == qzfeed.senderUin)
                                data.putString("nickname", qzfeed.senderName);
                            else {
                                data.putString("nickname", AccountInfo.getNickname(feedpcf.cmtuin));
                            }
                            // The comment text goes under both "comment" and "COMMENT".
                            // QZ_PHOTO_THUMB carries the same photourl that the type-1 request
                            // sends as QZ_PHOTO_URL.
                            data.putString("COMMENT", feedpcf.comment);
                            data.putInt("cmtid", feedpcf.cmtid);
                            data.putInt("pubdate", feedpcf.pubdate);
                            data.putInt("type", 3035);
                            data.putLong("uin", feedpcf.cmtuin);
                            data.putLong("QZ_ALBUM_UIN", feedpcf.albumuin);
                            data.putString("QZ_ALBUM_ID", feedpcf.albumid);
                            
                            data.putString("QZ_ALBUM_USERNAME", qzfeed.senderName);
                            data.putString("QZ_PHOTO_ID", feedpcf.photoid);
                            data.putString("QZ_PHOTO_THUMB", feedpcf.photourl); // photourl
                            data.putBoolean("canBack", true);
                            break;
                        default:
                            break;
                    }
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                    break;
                case 9: {
                    // Share row: only share type 30 is acted on. It is sent as a 343434 request
                    // with isShare set and the author taken from resuin and reanickname; other
                    // share types send nothing.
                    ShareFeed shareFeed = qzfeed.shareFeed;
                    switch (shareFeed.type) {
                        case 30: {
                            Bundle data = new Bundle();
                            data.putString("feedkey", qzfeed.extra);
                            // resid is parsed with Integer.valueOf. A non-numeric or out-of-range
                            // value throws NumberFormatException, which the outer catch prints,
                            // and no message is sent.
                            data.putInt("blogid", Integer.valueOf(shareFeed.resid)); // blogid
                            data.putLong("authorid", shareFeed.resuin);
                            data.putString("summary", shareFeed.summary);
                            data.putString("title", shareFeed.title);
                            data.putBoolean("isBreif", false);
                            data.putString("username", qzfeed.shareFeed.reanickname);
                            data.putBoolean("isShare", true);
                            Message msg = new Message();
                            msg.what = 343434;
                            msg.setData(data);
                            handler.sendMessage(msg);
                            break;
                        }
                        default:
                            break;
                    }
                }
                    break;
                case 4: {
                    // Photo-upload row: one 646464 request with the row's sender as album owner.
                    // It carries the three photo id and URL pairs of the PhotoUploadFeed, each
                    // under its own numbered key, whether or not they are filled.
                    PhotoUploadFeed feedpuf = qzfeed.photoUploadFeed;

                    Message msg = new Message();
                    msg.what = 646464;

                    Bundle data = new Bundle();
                    data.putString("feedkey", qzfeed.extra);
                    data.putString("QZ_ALBUM_USERNAME", qzfeed.senderName);
                    data.putLong("uin", qzfeed.senderUin);

                    data.putString("QZ_ALBUM_ID", feedpuf.albumid); // albumid
                    data.putString("QZ_PHOTO_ID", feedpuf.photoid); // photoid
                    data.putString("QZ_PHOTO_ID2", feedpuf.photoid2); // photoid
                    data.putString("QZ_PHOTO_ID3", feedpuf.photoid3); // photoid

                    data.putString("QZ_PHOTO_URL", feedpuf.photourl); // photourl
                    data.putString("QZ_PHOTO_URL2", feedpuf.photourl2); // photourl
                    data.putString("QZ_PHOTO_URL3", feedpuf.photourl3); // photourl

                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                    break;
                case 7:
                    // Gift row: type 0 sends 746464 with the gift details plus serialized gift
                    // bytes built for the sender. Type 1 sends 746465 with only the bytes, built
                    // for the current account. A null GiftFeed or any other type sends nothing.
                    final GiftFeed giftFeed = qzfeed.giftFeed;
                    if (null != giftFeed) {
                        if (0 == giftFeed.type) {
                            final long senderUin = qzfeed.senderUin;
                            final String senderName = qzfeed.senderName;
                            final GiftFeed feedgift = qzfeed.giftFeed;
                            
                            // Everything from here to sendMessage, including serialization, is in
                            // the inner try, so a failure prints a stack trace and sends no
                            // message.
                            Bundle data = new Bundle();
                            try {
                                data.putLong("uin", senderUin);
                                data.putString("nick_name", senderName);
                                data.putBoolean("gift_is_recieved", true);
                                data.putLong("gift_id", feedgift.itemId);
                                data.putString("gift_name", feedgift.itemName);
                                data.putString("gift_wish", feedgift.content);
                                // gift_internal and gift_url are both derived from itemId through
                                // GiftUtil; gift_url also uses the feed's preFormat.
                                data.putBoolean("gift_internal", GiftUtil.isGiftInternal(feedgift.itemId));
                                if (null != feedgift) {
                                    data.putString("gift_url", GiftUtil.getGiftImageUrl(feedgift.itemId,
                                            feedgift.preFormat));
                                }
                                // The gift is serialized with createFeedGift and toByteArray and
                                // travels with the details under AudioGiftByteArray.
                                byte[] giftResult = QZoneViewFeed.createFeedGift(senderUin, qzfeed).toByteArray();
                                data.putByteArray("AudioGiftByteArray", giftResult);
                                Message msg = new Message();
                                msg.what = 746464;
                                
                                msg.setData(data);
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                        } else if (1 == giftFeed.type) {
                            // Unlike type 0, the gift bytes here are built for the current
                            // account's uin rather than the row's sender.
                            final long selfUin = Long.valueOf(AccountInfo.uin);
                            Bundle data = new Bundle();
                            try {
                                byte[] giftResult = QZoneViewFeed.createFeedGift(selfUin, qzfeed).toByteArray();
                                data.putByteArray("AudioGiftByteArray", giftResult);
                                Message msg = new Message();
                                msg.what = 746465;
                                msg.setData(data);
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        
                    }
                    break;
                case 8: {
                    // Flag 8 sends code 443434 with no Bundle, so the receiver gets only the code.
                    Message msg = new Message();
                    msg.what = 443434;
                    handler.sendMessage(msg);
                }
                    break;
                case 10:
                    // Profile row: openProfile performs the same steps.
                    CertLikeFeed certLikeFeed = qzfeed.certLikeFeed;
                    long uin = certLikeFeed.uin;
                    final long certlikeuin = uin;
                    final String certlikenick = certLikeFeed.nickname;
                    // A uin of zero or less, whether unset or negative, shows a short toast built
                    // from the string resource instead of navigating.
                    if (uin <= 0) {
                        Toast.makeText(ScAppInterface.getAppContext(),
                                BaseApplication.getContext().getString(2131362709),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Bundle data = new Bundle();
                            // For a valid uin, code 543432 carries the uin as qqid, tab 1 and the
                            // nickname.
                            data.putLong("qqid", certlikeuin);
                            data.putInt("tab", 1);
                            data.putString("QZ_ALBUM_USERNAME", certlikenick);
                            data.putBoolean("isbackmenu", true);
                            android.os.Message msg = new android.os.Message();
                            msg.what = 543432;
                            msg.setData(data);
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 11: {
                    // More-feeds row: with no network, two empty messages with codes 313 and 90326
                    // go out and the switch is left at once. With network, getFriendFeed is called
                    // with this row's timestamp.
                    boolean netSupport = BaseApplication.isNetSupport();
                    if (!netSupport) {
                        // The handler is looked up by activity class through SCApplication. These
                        // codes therefore go to the handler registered for TabQzoneActivity, not
                        // to this listener's handler.
                        SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(313);
                        SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(90326);
                        break;
                    }
                    QZoneServiceImpl.get().getFriendFeed(qzfeed.timestamp);
                }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // show the loading indicator on the "more" item while more feeds are requested
        if (qzfeed.flag == 11) {
            // The first view id is made visible and the second hidden; stopLoading swaps them
            // back.
            oView.findViewById(2131559091).setVisibility(View.VISIBLE);
            oView.findViewById(2131559092).setVisibility(View.GONE);
            loadingView = oView;
        }
    }
    
    /**
     * Holds at most one row at a time, and a later flag-11 click replaces it. Being static, it is
     * shared by every instance of this listener and stays set until stopLoading runs.
     */
    public static View loadingView = null;
    
    /**
     * Restores the visibility pair set in onItemClick and clears loadingView. Calling it with
     * nothing loading, or twice in a row, does nothing.
     */
    public static void stopLoading() {
        if (loadingView != null) {
            loadingView.findViewById(2131559091).setVisibility(View.GONE);
            loadingView.findViewById(2131559092).setVisibility(View.VISIBLE);
            loadingView = null;
        }
    }
    
    /**
     * Runs the same dispatch on qzfeed.flag as onItemClick, with the same codes and keys. It takes
     * an already built view feed and has no header, cursor or loading-row steps.
     */
    private void handleFeed(QZoneViewFeed qzfeed) {
        try {
            // Any exception inside the switch is printed and swallowed, as in onItemClick.
            switch (qzfeed.flag) {
                case 1: {
                    BlogFeed blogFeed = qzfeed.blogFeed;

                    Message msg = new Message();
                    msg.what = 343434;
                    Bundle data = new Bundle();
                    data.putString("feedkey", qzfeed.extra);
                    data.putInt("blogid", blogFeed.blogid); // blogid
                    data.putLong("authorid", qzfeed.senderUin);
                    data.putString("summary", blogFeed.summary);
                    data.putString("title", blogFeed.title);
                    data.putString("time", DateUtil.getDisplayTime(qzfeed.timestamp));
                    data.putBoolean("isBreif", false);
                    data.putString("username", qzfeed.senderName);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                    break;
                case 2: {
                    handleMessageFeed(qzfeed);
                }
                    break;
                case 6: {
                    // Same request as the comment branch of onItemClick; handleCommentFeed builds
                    // it on its own as well.
                    CommentFeed feedcomment = qzfeed.commentFeed;
                    Message msg = null;
                    Bundle data = new Bundle();
                    msg = new Message();
                    switch (feedcomment.type) {
                        case 0: {
                            msg.what = 343434;

                            data.putString("feedkey", qzfeed.extra);
                            data.putInt("blogid", feedcomment.blogid); // blogid
                            data.putLong("authorid", feedcomment.uin);
                            data.putString("title", feedcomment.title);
                            data.putBoolean("isBreif", false);
                            String username = AccountInfo.getNickname(feedcomment.uin);
                            data.putString("username", username);
                        }
                            break;
                        case 1: {
                            msg.what = 943434;
                            data.putLong("bloguin", feedcomment.uin);
                            data.putInt("blogid", feedcomment.blogid);
                            data.putInt("blogcmtid", feedcomment.cmtid);
                            data.putString("blogcmtnick", feedcomment.cmtnick);
                            data.putString("blogcmt", feedcomment.comment);
                            data.putInt("blogcmtpubdate", feedcomment.pubdate);
                            data.putLong("blogcmtuin", feedcomment.cmtuin);

                            data.putBoolean("isfromfeedlist", true);
                            data.putBoolean("canBack", true);
                            data.putInt("type", 917);
                        }
                            break;
                        default:
                            break;
                    }
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                    break;
                case 3: {
                    handleMoodFeed(qzfeed);
                }
                    break;
                case 5: {
                    PhotoCommentFeed feedpcf = qzfeed.photoCommentFeed;
                    Message msg = null;
                    Bundle data = new Bundle();
                    msg = new Message();
                    switch (feedpcf.type) {
                        case 1:
                            // photocomment
                            msg.what = 646464;
                            data.putString("feedkey", qzfeed.extra);
                            data.putString("QZ_ALBUM_USERNAME", AccountInfo.nickname);
                            data.putLong("uin", feedpcf.albumuin);

                            data.putString("QZ_ALBUM_ID", feedpcf.albumid); // albumid
                            data.putString("QZ_PHOTO_ID", feedpcf.photoid); // photoid
                            data.putString("QZ_PHOTO_URL", feedpcf.photourl); // photourl
                            break;
                        case 2:
                            msg.what = 943434;
                            // bundle put data
                            data.putString("comment", feedpcf.comment);
                            if (feedpcf.cmtuin == qzfeed.senderUin)
                                data.putString("nickname", qzfeed.senderName);
                            else {
                                data.putString("nickname", AccountInfo.getNickname(feedpcf.cmtuin));
                            }
                            data.putString("COMMENT", feedpcf.comment);
                            data.putInt("cmtid", feedpcf.cmtid);
                            data.putInt("pubdate", feedpcf.pubdate);
                            data.putInt("type", 3035);
                            data.putLong("uin", feedpcf.cmtuin);
                            data.putLong("QZ_ALBUM_UIN", feedpcf.albumuin);
                            data.putString("QZ_ALBUM_ID", feedpcf.albumid);
                            
                            data.putString("QZ_ALBUM_USERNAME", qzfeed.senderName);
                            data.putString("QZ_PHOTO_ID", feedpcf.photoid);
                            data.putString("QZ_PHOTO_THUMB", feedpcf.photourl); // photourl
                            data.putBoolean("canBack", true);
                            break;
                        default:
                            break;
                    }
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                    break;
                case 9: {
                    ShareFeed shareFeed = qzfeed.shareFeed;
                    switch (shareFeed.type) {
                        case 30: {
                            Bundle data = new Bundle();
                            data.putString("feedkey", qzfeed.extra);
                            // As in onItemClick, a non-numeric resid throws here and the catch
                            // below prints it, so nothing is sent.
                            data.putInt("blogid", Integer.valueOf(shareFeed.resid)); // blogid
                            data.putLong("authorid", shareFeed.resuin);
                            data.putString("summary", shareFeed.summary);
                            data.putString("title", shareFeed.title);
                            data.putBoolean("isBreif", false);
                            data.putString("username", qzfeed.shareFeed.reanickname);
                            data.putBoolean("isShare", true);
                            Message msg = new Message();
                            msg.what = 343434;
                            msg.setData(data);
                            handler.sendMessage(msg);
                            break;
                        }
                        default:
                            break;
                    }
                }
                    break;
                case 4: {
                    PhotoUploadFeed feedpuf = qzfeed.photoUploadFeed;
                    
                    Message msg = new Message();
                    msg.what = 646464;
                    
                    Bundle data = new Bundle();
                    data.putString("feedkey", qzfeed.extra);
                    data.putString("QZ_ALBUM_USERNAME", qzfeed.senderName);
                    data.putLong("uin", qzfeed.senderUin);
                    
                    data.putString("QZ_ALBUM_ID", feedpuf.albumid); // albumid
                    data.putString("QZ_PHOTO_ID", feedpuf.photoid); // photoid
                    data.putString("QZ_PHOTO_ID2", feedpuf.photoid2); // photoid
                    data.putString("QZ_PHOTO_ID3", feedpuf.photoid3); // photoid
                    
                    data.putString("QZ_PHOTO_URL", feedpuf.photourl); // photourl
                    data.putString("QZ_PHOTO_URL2", feedpuf.photourl2); // photourl
                    data.putString("QZ_PHOTO_URL3", feedpuf.photourl3); // photourl
                    
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                    break;
                case 7:
                    final GiftFeed giftFeed = qzfeed.giftFeed;
                    if (null != giftFeed) {
                        if (0 == giftFeed.type) {
                            final long senderUin = qzfeed.senderUin;
                            final String senderName = qzfeed.senderName;
                            final GiftFeed feedgift = qzfeed.giftFeed;

                            Bundle data = new Bundle();
                            try {
                                data.putLong("uin", senderUin);
                                data.putString("nick_name", senderName);
                                data.putBoolean("gift_is_recieved", true);
                                data.putLong("gift_id", feedgift.itemId);
                                data.putString("gift_name", feedgift.itemName);
                                data.putString("gift_wish", feedgift.content);
                                data.putBoolean("gift_internal", GiftUtil.isGiftInternal(feedgift.itemId));
                                if (null != feedgift) {
                                    data.putString("gift_url",
                                            GiftUtil.getGiftImageUrl(feedgift.itemId, feedgift.preFormat));
                                }
                                byte[] giftResult = QZoneViewFeed.createFeedGift(senderUin, qzfeed).toByteArray();
                                data.putByteArray("AudioGiftByteArray", giftResult);
                                Message msg = new Message();
                                msg.what = 746464;

                                msg.setData(data);
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                        } else if (1 == giftFeed.type) {
                            // For type 1 the gift bytes are built for the current account's uin,
                            // matching sendGiftAudio.
                            final long id = Long.valueOf(AccountInfo.uin);
                            Bundle data = new Bundle();
                            try {
                                byte[] giftResult = QZoneViewFeed.createFeedGift(id, qzfeed).toByteArray();
                                data.putByteArray("AudioGiftByteArray", giftResult);
                                Message msg = new Message();
                                msg.what = 746465;
                                msg.setData(data);
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        
                    }
                    break;
                case 8: {
                    Message msg = new Message();
                    msg.what = 443434;
                    handler.sendMessage(msg);
                }
                    break;
                case 10:
                    CertLikeFeed certLikeFeed = qzfeed.certLikeFeed;
                    long uin = certLikeFeed.uin;
                    final long certlikeuin = uin;
                    final String certlikenick = certLikeFeed.nickname;
                    if (uin <= 0) {
                        Toast.makeText(ScAppInterface.getAppContext(),
                                BaseApplication.getContext().getString(2131362709),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Bundle data = new Bundle();
                            data.putLong("qqid", certlikeuin);
                            data.putInt("tab", 1);
                            data.putString("QZ_ALBUM_USERNAME", certlikenick);
                            data.putBoolean("isbackmenu", true);
                            android.os.Message msg = new android.os.Message();
                            msg.what = 543432;
                            msg.setData(data);
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Unlike onItemClick, a flag-11 feed here only requests more feeds or sends the
                // offline codes; no row is put into the loading state.
                case 11: {
                    boolean netSupport = BaseApplication.isNetSupport();
                    if (!netSupport) {
                        SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(313);
                        SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(90326);
                        break;
                    }
                    QZoneServiceImpl.get().getFriendFeed(qzfeed.timestamp);
                }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Always ends by sending code 143434 with msgid, message and pubdate; the feed's type only
     * decides which uins and name are added. Type 0 uses the row's sender, type 1 picks the last
     * reply not written by the space owner, and any other type adds no user keys.
     */
    private void handleMessageFeed(QZoneViewFeed qzfeed) {
        MessageFeed feedmsg = qzfeed.messageFeed;
        Bundle data = new Bundle();
        switch (feedmsg.type) {
            case 0:
                data.putString("messageUserName", qzfeed.senderName);
                data.putLong("messageuin", qzfeed.senderUin);
                data.putLong("spaceUin", feedmsg.uin);
                break;
            case 1: {
                // find the latest reply written by someone other than the space owner
                MessageReply replyTemp = null;
                // Scans from the end of the list, so the last matching entry wins. Example: with
                // owner 500 and reply uins [500, 700, 500], index 2 is skipped, index 1 is chosen,
                // and messageuin is 700. An empty list, or replies all by the owner, leaves
                // replyTemp null.
                ArrayList<MessageReply> list = feedmsg.getReplylist();
                for (int i = (list.size() - 1); i >= 0; i--) {
                    if (list.get(i).uin != feedmsg.uin) {
                        replyTemp = list.get(i);
                        break;
                    }
                }
                // The name sent for type 1 is the current user's. If AccountInfo.nickname is null,
                // getSelfNickname is used instead, and the string concatenation turns a null
                // result into the text "null".
                String name = AccountInfo.nickname;
                if (null != name) {
                    data.putString("messageUserName", AccountInfo.nickname);
                }
                else {
                    data.putString("messageUserName", "" + AccountInfo.getSelfNickname());
                }
                if (null != replyTemp) {
                    data.putLong("messageuin", replyTemp.uin);
                    data.putLong("spaceUin", feedmsg.uin);
                }
                else {
                    data.putLong("messageuin", Long.valueOf(AccountInfo.uin));
                    data.putLong("spaceUin", feedmsg.uin);
                }
            }
                break;
            default:
                break;
        }
        // These keys are added after the switch for every type, so even an unknown type sends a
        // 143434 message with them.
        data.putInt("msgid", feedmsg.msgid);
        data.putString("message", feedmsg.message);
        // pubdate is the row's timestamp, not a field of the MessageFeed.
        data.putInt("pubdate", qzfeed.timestamp);
        Message msgLeaveMsg = new Message();
        
        msgLeaveMsg.what = 143434;
        msgLeaveMsg.setData(data);
        handler.sendMessage(msgLeaveMsg);
    }
    
    /**
     * Builds and sends the same request as the comment branch of onItemClick. An unknown type
     * still sends a message with what 0 and an empty Bundle.
     */
    private void handleCommentFeed(QZoneViewFeed qzfeed) {
        CommentFeed feedcomment = qzfeed.commentFeed;
        Bundle data = new Bundle();
        Message msg = new Message();
        switch (feedcomment.type) {
            case 0: {
                msg.what = 343434;
                
                data.putString("feedkey", qzfeed.extra);
                data.putInt("blogid", feedcomment.blogid); // blogid
                data.putLong("authorid", feedcomment.uin);
                data.putString("title", feedcomment.title);
                data.putBoolean("isBreif", false);
                data.putString("username", AccountInfo.getNickname(feedcomment.uin));
            }
                break;
            case 1: {
                msg.what = 943434;
                data.putLong("bloguin", feedcomment.uin);
                data.putInt("blogid", feedcomment.blogid);
                data.putInt("blogcmtid", feedcomment.cmtid);
                data.putString("blogcmtnick", feedcomment.cmtnick);
                data.putString("blogcmt", feedcomment.comment);
                data.putInt("blogcmtpubdate", feedcomment.pubdate);
                data.putLong("blogcmtuin", feedcomment.cmtuin);
                
                data.putBoolean("isfromfeedlist", true);
                data.putBoolean("canBack", true);
                data.putInt("type", 917);
            }
                break;
            default:
                break;
        }
        msg.setData(data);
        handler.sendMessage(msg);
    }
    
    /**
     * Standalone form of the photo-comment branch: type 1 gives 646464, type 2 gives 943434 with
     * type 3035, and other types send an empty message with what 0.
     */
    private void handlePhotoCommentFeed(QZoneViewFeed qzfeed) {
        PhotoCommentFeed feedpcf = qzfeed.photoCommentFeed;
        Bundle data = new Bundle();
        Message msg = new Message();
        switch (feedpcf.type) {
            case 1:
                // photocomment
                msg.what = 646464;
                data.putString("feedkey", qzfeed.extra);
                data.putString("QZ_ALBUM_USERNAME", AccountInfo.nickname);
                data.putLong("uin", feedpcf.albumuin);
                data.putString("QZ_ALBUM_ID", feedpcf.albumid); // albumid
                data.putString("QZ_PHOTO_ID", feedpcf.photoid); // photoid
                data.putString("QZ_PHOTO_URL", feedpcf.photourl); // photourl
                break;
            case 2:
                msg.what = 943434;
                // bundle put data
                data.putString("comment", feedpcf.comment);
                if (feedpcf.cmtuin == qzfeed.senderUin)
                    data.putString("nickname", qzfeed.senderName);
                else {
                    data.putString("nickname", AccountInfo.getNickname(feedpcf.cmtuin));
                }
                data.putString("COMMENT", feedpcf.comment);
                data.putInt("cmtid", feedpcf.cmtid);
                data.putInt("pubdate", feedpcf.pubdate);
                data.putInt("type", 3035);
                data.putLong("uin", feedpcf.cmtuin);
                data.putLong("QZ_ALBUM_UIN", feedpcf.albumuin);
                data.putString("QZ_ALBUM_ID", feedpcf.albumid);
                
                data.putString("QZ_ALBUM_USERNAME", qzfeed.senderName);
                data.putString("QZ_PHOTO_ID", feedpcf.photoid);
                data.putString("QZ_PHOTO_THUMB", feedpcf.photourl); // photourl
                data.putBoolean("canBack", true);
                break;
            default:
                break;
        }
        msg.setData(data);
        handler.sendMessage(msg);
    }
    
    /**
     * handleMoodFeed
     * <p>
     * mood and dialog. mood: mulforward(or forward) and common; dialog: mulforward(or forward)
     * and common. Special care for mulforward(or forward),we must distinguish between dialog and mood these
     * two senarios.
     */
    private void handleMoodFeed(QZoneViewFeed qzfeed) {
        // Every path below sets a code and sends exactly one message: 243434 for the mood itself
        // or 943434 with type 914 for its comments. feedkey is put first, so both kinds carry it.
        MoodFeed feedmood = qzfeed.moodFeed;
        Bundle data = new Bundle();
        Message msg = new Message();
        data.putString("feedkey", qzfeed.extra);
        // Forwarded moods: only type 3 looks at replies. Any other forwarded type opens the mood
        // with the row's sender as buid and name.
        if (feedmood.isforward) {
            if (feedmood.type == 3) {
                // replycount is tested, not the list itself. A nonzero count with an empty
                // replylist skips the loop and takes the all-own-replies path below.
                if (feedmood.replycount == 0) {
                    msg.what = 243434;
                    data.putLong("buid", feedmood.mooduin);
                    data.putString("moodid", feedmood.stringmoodid);
                    data.putString("moodimage1", feedmood.url1);
                    data.putString("MOOD_TEXT", feedmood.lastfwdcontent);
                    data.putString("MOOD_USERNAME", feedmood.moodnick);
                    data.putInt("MOOD_TIME", qzfeed.timestamp);
                }
                else {
                    // 1:get last comment reply
                    // 2:check it comes from
                    // "you" or friend
                    Mood replyTemp = null;
                    ArrayList<Mood> list = feedmood.replylist;
                    // The current account's uin; a reply by any other uin counts as a friend's
                    // reply.
                    long uin = Long.valueOf(AccountInfo.uin);
                    int listsizetemp = list.size();
                    if ((listsizetemp) > 0) {
                        // Walks from the last entry back. Example: current uin 42 and reply uins
                        // [42, 90, 42] skips index 2 and stops at index 1 (uin 90), so the comment
                        // request is chosen.
                        for (int i = (listsizetemp - 1); i >= 0; i--) {
                            if (list.get(i).uin != uin) {
                                replyTemp = list.get(i);
                                break;
                            }
                        }
                    }
                    
                    // the last reply comes from a friend
                    if (null != replyTemp) {
                        // replyTemp only selects this path. The keys come from the MoodFeed's own
                        // cmt, cmtnick, cmtuin and cmttime fields, not from the reply that was
                        // found.
                        msg.what = 943434;
                        data.putInt("type", 914);
                        data.putLong("cmtuin", feedmood.cmtuin);
                        data.putLong("buid", feedmood.mooduin);
                        data.putString("cmtid", feedmood.cmtid);
                        data.putString("moodusername", feedmood.moodnick);
                        data.putString("moodid", feedmood.stringmoodid);
                        data.putString("moodtext", feedmood.mood);
                        data.putBoolean("canBack", true);
                        data.putString("MOOD_TEXT", feedmood.cmt);
                        data.putString("MOOD_USERNAME", feedmood.cmtnick);
                        data.putBoolean("isfromfeedlist", true);
                        data.putInt("MOOD_TIME", feedmood.cmttime);
                    }
                    // all replies come from the current user
                    else {
                        // Here the name is the row's sender while buid is still mooduin, unlike
                        // the zero-reply case, which sends moodnick.
                        msg.what = 243434;
                        data.putLong("buid", feedmood.mooduin);
                        data.putString("moodid", feedmood.stringmoodid);
                        data.putString("moodimage1", feedmood.url1);
                        data.putString("MOOD_TEXT", feedmood.lastfwdcontent);
                        data.putString("MOOD_USERNAME", qzfeed.senderName);
                        data.putInt("MOOD_TIME", qzfeed.timestamp);
                    }
                }
            }
            else {
                msg.what = 243434;
                data.putLong("buid", qzfeed.senderUin);
                data.putString("moodid", feedmood.stringmoodid);
                data.putString("moodimage1", feedmood.url1);
                data.putString("MOOD_TEXT", feedmood.lastfwdcontent);
                data.putString("MOOD_USERNAME", qzfeed.senderName);
                data.putInt("MOOD_TIME", qzfeed.timestamp);
            }
        }
        else {
            // Plain moods send curkey and unikey on both the mood and the comment path; the
            // forwarded paths send neither.
            if (feedmood.replycount == 0) {
                msg.what = 243434;
                data.putLong("buid", feedmood.mooduin);
                data.putString("moodid", feedmood.getStringmoodid());
                data.putString("moodcurkey", feedmood.curkey); // moodcurkey
                data.putString("moodunikey", feedmood.unikey); // unikey
                data.putString("MOOD_TEXT", feedmood.mood);
                data.putString("MOOD_USERNAME", feedmood.moodnick);
                data.putInt("MOOD_TIME", qzfeed.timestamp);
            }
            else {
                // Any nonzero replycount opens the comments; for non-forwarded moods no check of
                // who replied is made.
                msg.what = 943434;
                data.putInt("type", 914);
                data.putLong("cmtuin", feedmood.cmtuin);
                data.putLong("buid", feedmood.mooduin);
                data.putString("cmtid", feedmood.cmtid);
                data.putString("moodusername", feedmood.moodnick);
                data.putString("moodid", feedmood.stringmoodid);
                data.putString("moodtext", feedmood.mood);
                data.putBoolean("canBack", true);
                data.putString("moodcurkey", feedmood.curkey); // moodcurkey
                data.putString("moodunikey", feedmood.unikey); // unikey
                data.putString("MOOD_TEXT", feedmood.cmt);
                data.putString("MOOD_USERNAME", feedmood.cmtnick);
                data.putBoolean("isfromfeedlist", true);
                data.putInt("MOOD_TIME", feedmood.cmttime);
            }
        }
        // The location keys are added only when poiid is nonzero, whichever path was taken above.
        if (0 != feedmood.poiid) {
            data.putString("moodidname", feedmood.idname);
            data.putLong("moodpoiid", feedmood.poiid);

        }
        msg.setData(data);
        handler.sendMessage(msg);
    }
    
    /**
     * Same check and request as the flag-10 branch of the click switch, with the caller's uin and
     * nickname in place of the CertLikeFeed's.
     */
    private void openProfile(long uin, String nickname) {
        long certlikeuin = uin;
        if (certlikeuin <= 0) {
            Toast.makeText(ScAppInterface.getAppContext(),
                    BaseApplication.getContext().getString(2131362709), Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {
                Bundle data = new Bundle();
                data.putLong("qqid", certlikeuin);
                data.putInt("tab", 1);
                data.putString("QZ_ALBUM_USERNAME", nickname);
                data.putBoolean("isbackmenu", true);
                android.os.Message msg = new android.os.Message();
                msg.what = 543432;
                msg.setData(data);
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Returns true only when the package "com.syteria" is installed and its first declared activity
     * has a non-null name. A missing package gives false.
     */
    private static boolean checkQzoneComponent() {
        boolean result = false;
        try {
            Context context = ScAppInterface.getAppContext();
            PackageManager pm = context.getPackageManager();
            // GET_ACTIVITIES is needed for pi.activities to be filled in. Only
            // NameNotFoundException is caught; any other exception from these calls reaches the
            // caller.
            PackageInfo pi = pm.getPackageInfo("com.syteria", PackageManager.GET_ACTIVITIES);
            String browser = pi.activities[0].name;
            if (browser != null) {
                result = true;
            }
            
        } catch (PackageManager.NameNotFoundException e1) {
            result = false;
        }
        return result;
    }
    
    AlertDialog alertDialog = null;
    
    /**
     * Sends the 746465 request with only the serialized gift bytes for the given uin. Any
     * exception while building them is printed, and no message goes out.
     */
    private void sendGiftAudio(long uin, QZoneViewFeed qzviewfeed) {
        final long id = uin;
        Bundle data = new Bundle();
        try {
            byte[] giftResult = QZoneViewFeed.createFeedGift(id, qzviewfeed).toByteArray();
            data.putByteArray("AudioGiftByteArray", giftResult);
            Message msg = new Message();
            msg.what = 746465;
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends the 746464 request with the gift details for the given sender and gift bytes built for
     * the same uin. qzviewfeed.giftFeed must be non-null, because its fields are read before
     * anything is sent; a throw there is caught and printed.
     */
    private void sendGiftMessage(long uin, String nickname, QZoneViewFeed qzviewfeed) {
        final long senderUin = uin;
        final String senderName = nickname;
        final GiftFeed feedgift = qzviewfeed.giftFeed;
        Bundle data = new Bundle();
        try {
            data.putLong("uin", senderUin);
            data.putString("nick_name", senderName);
            data.putBoolean("gift_is_recieved", true);
            data.putLong("gift_id", feedgift.itemId);
            data.putString("gift_name", feedgift.itemName);
            data.putString("gift_wish", feedgift.content);
            data.putBoolean("gift_internal", GiftUtil.isGiftInternal(feedgift.itemId));
            if (null != feedgift) {
                data.putString("gift_url", GiftUtil.getGiftImageUrl(feedgift.itemId, feedgift.preFormat));
            }
            byte[] giftResult = QZoneViewFeed.createFeedGift(senderUin, qzviewfeed).toByteArray();
            data.putByteArray("AudioGiftByteArray", giftResult);
            Message msg = new Message();
            msg.what = 746464;
            
            msg.setData(data);
            
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
