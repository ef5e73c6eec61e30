/*
 * Splits a string into rich-text elements with the parser and turns each one into a TextCell
 * subtype: plain text, user name, local or network emoji, URL or coloured text. It also supplies
 * line-break helpers that move a break so English words are not cut. Callers take a ParseOption
 * from a small synchronized pool with obtainParseOption, fill it, pass it to parseTextCell and
 * hand it back with recyleParseOption. Network emoji that are not cached yet get a placeholder and
 * are added to a caller-supplied list, so the caller can swap in the real image when the
 * ImageLoader listener fires. reMeasureText relies on getCharSafe, isEnglishChar and
 * findWordStartPos.
 */
package com.syteria.proxy.feedcomponent.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.utils.richtext.OptimizedRichTextParserEx;
import com.jalnovik.utils.richtext.element.AtElement;
import com.jalnovik.utils.richtext.element.ColorElement;
import com.jalnovik.utils.richtext.element.CustomUrlElement;
import com.jalnovik.utils.richtext.element.HighlightElement;
import com.jalnovik.utils.richtext.element.NickNameElement;
import com.jalnovik.utils.richtext.element.RichTextElement;
import com.jalnovik.utils.richtext.element.SmileyElement;
import com.jalnovik.widget.emon.ui.EmoWindow;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.utils.ViewUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于辅助创建TextCell,增加RichText  解析的独立性
 *
 */
public class TextCellHelper {

    /**
     * Upper bound on pooled options; recyleParseOption drops any option offered once the pool
     * already holds this many.
     */
    private static final int MAX_POOL_SIZE = 10;

    /**
     * Emoji edge length in pixels; parseTextCell sizes emoji to the larger of this and the
     * option's fontHeight, so emoji are never smaller than 20dp.
     */
    public static final int DEFAULT_EMOJI_HEIGHT = ViewUtils.dpToPx(20f);

    /**
     * Pool shared by all threads; both obtain and recycle lock on this list itself, so any new
     * access to it must do the same.
     */
    private static final LinkedList<ParseOption> mCacheList = new LinkedList<ParseOption>();

    static {
        // Prefills the pool when the class loads (size = 10 - 0 = 10), so the first ten
        // obtainParseOption calls do not allocate.
        int size = MAX_POOL_SIZE - mCacheList.size();
        while (size > 0) {
            ParseOption item = new ParseOption();
            mCacheList.add(item);
            --size;
        }
    }

    /**
     * linkColor colours nickname and @-mention cells, highlightColor colours highlight cells,
     * parseUrl is passed to the parser, and fontHeight is compared with the default to size emoji.
     * The constructor is private, so instances come only from this class's pool or its fallback
     * allocation.
     */
    public static class ParseOption {
        public int linkColor;
        public int highlightColor;
        public boolean parseUrl;
        public int fontHeight;

        public ImageLoader.ImageLoadListener emoDownloadListener;
        public Object listenerAttachObj;

        /**
         * highlightColor is not set here and keeps the int default 0, which reset matches.
         */
        private ParseOption() {
            linkColor = 0xFF246183;
            parseUrl = true;
            fontHeight = DEFAULT_EMOJI_HEIGHT;
            emoDownloadListener = null;
            listenerAttachObj = null;
        }

        /**
         * Restores the values a fresh option would carry before it goes back into the pool.
         */
        private void reset() {
            this.linkColor = 0xFF246183;
            this.parseUrl = true;
            this.fontHeight = DEFAULT_EMOJI_HEIGHT;
            this.emoDownloadListener = null;
            this.listenerAttachObj = null;
            this.highlightColor = 0;
        }
    }

    /**
     * Only the poll is done under the lock; when the pool is empty a fresh option is built outside
     * it. The caller should return the option through recyleParseOption once parsing is done.
     */
    public static ParseOption obtainParseOption() {
        ParseOption item = null;
        synchronized (mCacheList) {
            item = mCacheList.poll();
        }
        if (item == null) {
            item = new ParseOption();
        }

        return item;
    }

    /**
     * Null is ignored. When the pool is full the option is neither reset nor kept. An accepted
     * option may be handed to another caller at once, so the recycler must not touch it
     * afterwards.
     */
    public static void recyleParseOption(ParseOption item) {
        if (item != null) {
            synchronized (mCacheList) {
                if (mCacheList.size() < MAX_POOL_SIZE) {
                    item.reset();
                    mCacheList.add(item);
                }
            }
        }
    }

    /**
     * Both fields are weak references, so a holder does not keep the emoji cell or the attached
     * object alive.
     */
    public static class DataHolder {
        public WeakReference<EmoCell> emoCell;
        public WeakReference<Object> obj;
    }

    /**
     * Returns cells in parser order; null text gives an empty list. opt must be non-null because
     * its fields are read first. Element types 7 and any unlisted type produce no cell. The type
     * argument is used only for plain text cells and for mentions with who == 2.
     */
    public static ArrayList<TextCell> parseTextCell(Context context, CharSequence text, int type, ParseOption opt, List<NetEmoCell> netCellsCache) {
        boolean parseUrl = opt.parseUrl;
        int fontHeight = opt.fontHeight;
        int nickNameColorRes = opt.linkColor;
        int hightlightColorRes = opt.highlightColor;

        ArrayList<TextCell> cells = new ArrayList<TextCell>();
        if (text != null) {
            List<RichTextElement> rtList = OptimizedRichTextParserEx.getRichTextElements(text.toString(), parseUrl);
            // Example: fontHeight 15 with a default of 60px gives bound 60, so every emoji drawn
            // by this call is 60px high.
            int bound = Math.max(fontHeight, DEFAULT_EMOJI_HEIGHT);
            for (int i = 0; i < rtList.size(); i++) {
                RichTextElement element = rtList.get(i);
                if (element == null) {
                    continue;
                }
                Drawable d;
                switch (element.getType()) {
                    // Nicknames become UserNameCell of type 3, coloured with linkColor and
                    // carrying the element's uin.
                    case 1:
                        if (element instanceof NickNameElement) {
                            UserNameCell cell = new UserNameCell(3, ((NickNameElement) element).nickName);
                            if (cell != null) {
                                cell.setTextColor(nickNameColorRes);
                                cell.setUin(((NickNameElement) element).uin);
                                cells.add(cell);
                            }
                        }
                        break;
                    // A local smiley whose drawable cannot be produced is dropped rather than
                    // shown as text.
                    case 2:
                        if (element instanceof SmileyElement) {
                            EmoCell emo = new EmoCell();
                            d = getLocalEmoDrawable(((SmileyElement) element).smileyIndex, bound, context);
                            if (d != null) {
                                emo.text = ((SmileyElement) element).smileyCode;
                                emo.emoDrawable = d;
                                cells.add(emo);
                            }
                        }
                        break;
                    // The emoji id is the text between the tags; for "[em]e100[/em]", getIdFrom =
                    // 0 + 4 = 4 and getIdTo = 8, giving "e100".
                    case 3:
                        if (element instanceof SmileyElement) {
                            SmileyElement sm = (SmileyElement) element;
                            NetEmoCell emo = new NetEmoCell(sm.smileyCode);
                            int getIdFrom = sm.smileyCode.indexOf("[em]") + "[em]".length();
                            int getIdTo = sm.smileyCode.indexOf("[/em]");
                            if (getIdFrom == -1 || getIdTo == -1) {
                                break;
                            }
                            String emoId = (String) sm.smileyCode.subSequence(getIdFrom, getIdTo);
                            String signUrl;
                            try {
                                // Any exception from the config lookup falls back to a URL built
                                // from the fixed prefix, the id and the fixed suffix.
                                signUrl = EmoWindow.getEmoUrlFromConfig(emoId);
                            } catch (Exception e) {
                                signUrl = new StringBuilder().append(EmoWindow.SIGN_ICON_URL_PREFIX).append(emoId).append(EmoWindow.SIGN_ICON_URL_END).toString();
                            }
                            emo.emoUrl = signUrl;

                            /**
                             * 加载网络Emo的时候会将这个emo添加至加载队列中，等待加载结束之后被调用
                             */
                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            // Attaching the cell to the load options lets the download listener
                            // tell which cell a finished image belongs to; the callback is asked
                            // to run on the main thread.
                            options.obj = emo;
                            options.useMainThread = true;
                            // A non-null result is an image already available to the loader; null
                            // means the cell must wait for the listener.
                            d = ImageLoader.getInstance(context).loadImage(signUrl, opt.emoDownloadListener, options);

                            // Width keeps the element's aspect ratio at height bound; width 40,
                            // height 20, bound 60 gives 40 * 60 / 20 = 120. Width -1 gives a bound
                            // × bound square.
                            if (d != null) {
                                int newWidth;
                                if (sm.width == -1) {
                                    newWidth = bound;
                                } else {
                                    newWidth = (int) (sm.width * bound / sm.height);
                                }
                                int newHeight = bound;
                                emo.mHeight = newHeight;
                                emo.mWidth = newWidth;
                                emo.emoDrawable = d;
                            } else {//无缓存,加入待加载队列
                                // The error drawable fills the slot at the final size, and the
                                // cell is still added to cells. Only netCellsCache records that it
                                // awaits a real image.
                                d = WAEnvPolicy.g().getDrawable(R.drawable.pic_emo_error);
                                int newWidth;
                                if (sm.width == -1) {
                                    newWidth = bound;
                                } else {
                                    newWidth = (int) (sm.width * bound / sm.height);
                                }
                                int newHeight = bound;
                                emo.mHeight = newHeight;
                                emo.mWidth = newWidth;
                                emo.emoDrawable = d;
                                if (netCellsCache != null) {
                                    netCellsCache.add(emo);
                                }
                            }
                            cells.add(emo);
                        }
                        break;
                    case 4:
                        // Plain text is cut from the original text by the element's start and end
                        // offsets, not read from the element.
                        TextCell cell = new TextCell(type, text.subSequence(element.startPosition, element.endPosition).toString());
                        cells.add(cell);
                        break;
                    case 5:
                        if (element instanceof AtElement) {
                            AtElement atElement = (AtElement) element;
                            // who == 2 shows the mention as plain text of the caller's type; any
                            // other value makes a clickable name cell.
                            switch (atElement.who) {
                                case 2:
                                    cell = new TextCell(type, atElement.nickName);
                                    cells.add(cell);
                                    break;
                                default:
                                    try {
                                        UserNameCell atCell = new UserNameCell(3, atElement.nickName);
                                        if (atCell != null) {
                                            atCell.setTextColor(nickNameColorRes);
                                            // Long.valueOf throws on a uin that is not a number;
                                            // the catch then drops the whole mention, so no text
                                            // appears for it.
                                            atCell.setUin(Long.valueOf(((AtElement) element).uin));
                                            cells.add(atCell);
                                        }
                                    } catch (Exception e) {
                                        // uin could not be used, skip this cell
                                    }
                                    break;
                            }
                        }
                        break;
                    case 6:
                        if (element instanceof CustomUrlElement) {
                            CustomUrlElement cuElement = (CustomUrlElement) element;
                            // Link cells keep the display text, the target URL and the element's
                            // post value together.
                            UrlCell urlCell = new UrlCell(cuElement.text, cuElement.url, cuElement.post);
                            cells.add(urlCell);
                        }
                        break;
                    case 8:
                        if (element instanceof ColorElement) {
                            // Colour elements use their own colour, while highlight elements below
                            // use opt.highlightColor. Both become ColorTextCell of type 9.
                            ColorTextCell cell2 = new ColorTextCell(9, ((ColorElement) element).text);
                            if (cell2 != null) {
                                cell2.setTextColor(((ColorElement) element).color);
                                cells.add(cell2);
                            }
                        }
                        break;
                    case 9:
                        if (element instanceof HighlightElement) {
                            ColorTextCell cell2 = new ColorTextCell(9, ((HighlightElement) element).text);
                            if (cell2 != null) {
                                cell2.setTextColor(hightlightColorRes);
                                cells.add(cell2);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return cells;
    }

    /**
     * Accepts indexes 0..104 and returns null outside that range. A bitmap found in EmoWindow's
     * shared map is wrapped directly. On a miss the raw resource is decoded and its bitmap is
     * stored for later calls. Either path sets square bounds of bound. Exceptions and
     * OutOfMemoryError return null.
     */
    public static Drawable getLocalEmoDrawable(int pos, int bound, Context context) {
        if (pos < 0 || pos >= 105) {
            return null;
        }
        Drawable d = null;
        try {
            // Face resources are treated as consecutive ids from one base, so pos selects the id
            // by offset and also serves as the cache key.
            int id = 0x7F020009 + pos;
            Bitmap bm = com.jalnovik.widget.emon.ui.EmoWindow.iconHashMap.get(id);
            if (bm != null) {
                d = new BitmapDrawable(context.getResources(), bm);
                d.setBounds(0, 0, bound,
                        bound);
            } else {
                InputStream in = null;
                try {
                    in = context.getResources().openRawResource(id);
                    d = BitmapDrawable.createFromStream(in, null);
                    // If decoding yields null, getBitmap throws; the Throwable catch logs it and
                    // the method returns null with nothing cached.
                    com.jalnovik.widget.emon.ui.EmoWindow.iconHashMap.put(id, ((BitmapDrawable) d)
                            .getBitmap());
                    d.setBounds(0, 0, bound,
                            bound);

                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether decoding succeeded or not; a failure to close
                    // is only logged.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        return d;
    }

    /**
     * 安全的取文本的方法
     * <p/>
     * 当position越界的时候会返回'\0'
     */
    public static char getCharSafe(String text, int position) {
        // Lets reMeasureText probe breakPos - 1 and breakPos without its own checks; breakPos 0
        // probes index -1 and gets 0, which isEnglishChar rejects.
        if (position < 0 || position >= text.length()) {
            return 0;
        }
        return text.charAt(position);
    }

    /**
     * Only emoji cells are unbreakable; every other cell may be split across lines.
     */
    public static boolean isCellCanBreak(TextCell cell) {
        if (cell.isEmo()) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否是英文字母或英文标点
     */
    public static boolean isEnglishChar(char c) {
        // Space is excluded, so it always ends a word; digits count as word characters, and any
        // non-ASCII character returns false.
        return ((c >= 'a') && (c <= 'z')) ||
                ((c >= 'A') && (c <= 'Z')) ||
                ((c >= '0') && (c <= '9')) ||
                (c == '\'') || (c == ';') || (c == ',') || (c == '.') ||
                (c == '?') || (c == '!') || (c == '"') || (c == '_') ||
                (c == '-') || (c == ':');
    }

    /**
     * 对于一个文本，从任意位置沿IndexA向前查找最近的英文断单词的断点，并返回单词的开始位置。
     * <p/>
     * 为确保不破坏单词的完整性，会将左侧的空白跳过，并从最左侧的单词开始回溯
     */
    public static int findWordStartPos(String text, int breakIndex) {
        //沿IndexA向前查找
        int findIndex = breakIndex;
        // breakIndex must be inside text, or charAt throws. Example: "hello world" from index 7
        // walks back over 'o' and 'w' to the space at 5, skips spaces to 'o' at 4 and returns 4 +
        // 2 = 6, the start of "world". Reaching index -1 with only word characters returns 0.
        while (findIndex >= 0) {
            char ch = text.charAt(findIndex);
            if (ch == ' ' || !isEnglishChar(ch)) {
                //跳过空白
                findIndex--;
                while (findIndex >= 0) {
                    char tempCh = text.charAt(findIndex);
                    if (tempCh != ' ') {
                        break;
                    }
                    findIndex--;
                }
                return findIndex + 1 + 1;
            } else {
                findIndex--;
            }
        }

        return 0;
    }

    /**
     * 重新调整文本的断点，以确保英文单词的完整性
     *
     * @param breakPos 文本的原始断点
     * @return 重新调整过的断点
     */
    public static int reMeasureText(String text, int breakPos) {
        //确保英文单词的完整性
        int breakIndex = breakPos - 1;
        // A break between two word characters moves back to the word's start: "hello world" with
        // breakPos 8 checks 'o' and 'r' and becomes 6. A following space or newline is pushed onto
        // the current line instead: breakPos 5 sees ' ' at 5 and becomes 6.
        if (isEnglishChar(getCharSafe(text, breakIndex)) && isEnglishChar(getCharSafe(text, breakIndex + 1))) {
            breakPos = findWordStartPos(text, breakIndex);
        } else if ((getCharSafe(text, breakIndex + 1) == ' ') || (getCharSafe(text, breakIndex + 1) == '\n')) {
            breakPos += 1;
        }
        return breakPos;
    }
}
