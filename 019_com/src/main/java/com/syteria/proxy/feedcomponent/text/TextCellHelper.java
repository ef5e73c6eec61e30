/*
 * Turns a text string into a list of display cells: OptimizedRichTextParserEx splits it into
 * elements, and parseTextCell maps each element type to a cell (colored text, user name, plain
 * text, URL, local emoji or network emoji). Parse settings travel in a ParseOption drawn from a
 * small synchronized pool; callers obtain one, fill its fields, pass it to parseTextCell and then
 * recycle it, which resets it to defaults. Network emoji whose image is not yet available get a
 * gray placeholder and are appended to a caller-supplied list. Local emoji bitmaps are cached in
 * EmoWindow.iconHashMap by resource id. The remaining static helpers support line breaking by
 * keeping emoji cells whole and moving a break position to the start of an English word or past a
 * space or newline.
 */
package com.syteria.proxy.feedcomponent.text;

import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.EmoCell;
import com.syteria.component.textwidget.TextCell;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.oblarel.qzone.R;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.jalnovik.utils.richtext.OptimizedRichTextParserEx;
import com.jalnovik.utils.richtext.element.AtElement;
import com.jalnovik.utils.richtext.element.ColorElement;
import com.jalnovik.utils.richtext.element.CustomUrlElement;
import com.jalnovik.utils.richtext.element.HighlightElement;
import com.jalnovik.utils.richtext.element.NickNameElement;
import com.jalnovik.utils.richtext.element.RichTextElement;
import com.jalnovik.utils.richtext.element.SmileyElement;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.utils.ViewUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TextCellHelper {
	/**
	 * Bounds both the initial fill of the pool and how many recycled options are kept; an option
	 * returned to a full pool is simply not retained.
	 */
	private static final int MAX_POOL_SIZE = 10;

	/**
	 * Pixel size converted from 20dp; parseTextCell also uses it as the minimum emoji size through
	 * Math.max.
	 */
	public static final int DEFAULT_EMOJI_HEIGHT = ViewUtils.dpToPx(20.0F);

	/**
	 * Weak references let this holder point at an emoji cell and an object without keeping either
	 * alive.
	 */
	static public class DataHolder {
		public WeakReference<EmoCell> emoCell;
		public WeakReference<Object> obj;
	}

	/**
	 * Per-call settings read by parseTextCell. The private constructor means only TextCellHelper
	 * creates instances, through the pool or its fallback allocation.
	 */
	public static class ParseOption {
		/**
		 * Opaque ARGB color applied to nickname and @ cells; URL cells do not read it.
		 */
		public int linkColor = 0xFF246183;
		public boolean parseUrl = true;
		public int fontHeight = TextCellHelper.DEFAULT_EMOJI_HEIGHT;
		/**
		 * Handed to ImageLoader.loadImage for every network emoji in the parse.
		 */
		public ImageLoader.ImageLoadListener emoDownloadListener = null;
		public Object listenerAttachObj = null;
		/**
		 * Starts at 0, which reset also restores, so callers that parse highlighted text need to
		 * set it.
		 */
		public int highlightColor;

		private ParseOption() {

		}

		/**
		 * Clears every per-caller setting, highlightColor included, before the option returns to
		 * the pool.
		 */
		private void reset() {
			linkColor = 0xFF246183;
			parseUrl = true;
			fontHeight = TextCellHelper.DEFAULT_EMOJI_HEIGHT;
			emoDownloadListener = null;
			listenerAttachObj = null;
			highlightColor = 0;

		}

	};
	/**
	 * The option pool; every access in obtain and recycle synchronizes on this list itself.
	 */
	private static final LinkedList<ParseOption> mCacheList = new LinkedList();
	static {
		// The list is still empty here, so num is MAX_POOL_SIZE and the pool starts full.
		int num = MAX_POOL_SIZE - mCacheList.size();
		while (num > 0) {
			ParseOption option = new ParseOption();
			mCacheList.add(option);
			num--;
		}
	}

	/**
	 * Takes the head of the pool under the lock and allocates a new option outside it when the
	 * pool is empty. Options come back at defaults because pooled ones are either new or were
	 * reset on recycle.
	 */
	public static ParseOption obtainParseOption() {
		ParseOption option = null;
		synchronized (mCacheList) {
			option = mCacheList.poll();
		}

		if (option == null)
			option = new ParseOption();

		return option;
	}

	/**
	 * Null is ignored. The option is reset only when it is kept, and the caller must stop using it
	 * afterwards because it can be handed to another caller.
	 */
	public static void recyleParseOption(ParseOption option) {
		if (option == null)
			return;
		synchronized (mCacheList) {
			if (mCacheList.size() < MAX_POOL_SIZE) {
				option.reset();
				mCacheList.add(option);
			}
		}
	}

    /**
     * option must be non-null because its fields are read directly. A null text yields an empty
     * list. Elements of unhandled types, or whose class does not match their type, are skipped.
     * type becomes the cell type of plain-text cells and of cells for @ mentions of who 2.
     */
    public static ArrayList<TextCell> parseTextCell(Context context, CharSequence text, int type, ParseOption option, List<NetEmoCell> netCellsCache) {
		boolean parseUrl = option.parseUrl;
		int fontHeight = option.fontHeight;
		int nickNameColorRes = option.linkColor;
		int hightlightColorRes = option.highlightColor;
		ArrayList<TextCell> retCellList = new ArrayList<TextCell>();
		if (text != null) {
			String txt = text.toString();
			ArrayList<RichTextElement> elements = OptimizedRichTextParserEx.getRichTextElements(txt, parseUrl);
			// Emoji are never smaller than the default size: with fontHeight 15 and a default of
			// 40px, maxHeight is 40.
			int maxHeight = Math.max(fontHeight, DEFAULT_EMOJI_HEIGHT);
			for (int i = 0; i < elements.size(); ++i) {
				RichTextElement element = elements.get(i);
				if (element == null)
					continue;
				switch (element.getType()) {
				// Type 8 and type 9 both produce ColorTextCell type 9; only the color source
				// differs (the element's own color versus option.highlightColor).
				case 8: {
                    if (element instanceof ColorElement) {
                        ColorTextCell cell = new ColorTextCell(9, ((ColorElement) element).text);
						if (cell != null) {
                            cell.setTextColor(((ColorElement) element).color);
							retCellList.add(cell);
						}
					}
					break;
				}
				case 9: {
                    if (element instanceof HighlightElement) {
                        ColorTextCell cell = new ColorTextCell(9, ((HighlightElement) element).text);
						if (cell != null) {
                            cell.setTextColor(hightlightColorRes);
							retCellList.add(cell);
						}
					}
					break;
				}
				case 1: {
                    if (element instanceof NickNameElement) {
                        UserNameCell cell = new UserNameCell(3, ((NickNameElement) element).nickName);
						if (cell != null) {
                            cell.setTextColor(nickNameColorRes);
                            cell.setUin(((NickNameElement) element).uin);
							retCellList.add(cell);
						}
					}
					break;
				}
				case 5: {
                    if (element instanceof AtElement) {
                        AtElement atElement = (AtElement) element;
                        switch (atElement.who) {
                            case 2: {
                                //判断自己，就不需要点击事件;
                                TextCell cell = new TextCell(type, atElement.nickName);
                                retCellList.add(cell);
                                break;
                            }
                            // Any other @ target becomes a clickable UserNameCell. An exception
                            // thrown while building it, for example from Long.valueOf, drops that
                            // element silently.
                            default:
                                try {
                                    UserNameCell cell = new UserNameCell(3, atElement.nickName);
                                    if (cell != null) {
                                        cell.setTextColor(nickNameColorRes);
                                        cell.setUin(Long.valueOf(((AtElement) element).uin));
                                        retCellList.add(cell);
                                    }
                                } catch (Exception e) {
                                }
                        }
                    }
					break;
				}
				case 4: {
                    //明文
                    TextCell cell = new TextCell(type, text.subSequence(element.startPosition, element.endPosition).toString());
                    retCellList.add(cell);
					break;
				}
				case 6: {
                    if (element instanceof CustomUrlElement) {
                        CustomUrlElement cuElement = (CustomUrlElement) element;
                        UrlCell cell  = new UrlCell(cuElement.text, cuElement.url, cuElement.post);
                        retCellList.add(cell);
                    }
					break;
				}
				case 2: {
					//创建emoCell，本地Emo
                    if (element instanceof SmileyElement) {
                        EmoCell cell = new EmoCell();
                        // The drawable is a maxHeight square. When it is null (index out of range
                        // or decode failure), the element is dropped entirely and its smiley code
                        // does not appear as text.
                        Drawable emodrawable = getLocalEmoDrawable(((SmileyElement) element).smileyIndex, maxHeight, context);
                        if (emodrawable != null) {
                            cell.text = ((SmileyElement) element).smileyCode;
                            cell.emoDrawable = emodrawable;
                            retCellList.add(cell);
                        }
					}
					break;
				}
				case 3: {
                    //网络Emo
                    if (element instanceof SmileyElement) {
                        NetEmoCell cell = new NetEmoCell(((SmileyElement) element).smileyCode);
                        String emoId = "";
                        // The id sits between the markers. For "[em]e100[/em]", getIdFrom is 0+4=4
                        // and getIdTo is 8, giving "e100".
                        int getIdFrom = ((SmileyElement) element).smileyCode.indexOf("[em]") + "[em]".length();
                        int getIdTo = ((SmileyElement) element).smileyCode.indexOf("[/em]");
                        if (getIdFrom != -1 && getIdTo != -1) {
                            emoId = (String) ((SmileyElement) element).smileyCode.subSequence(getIdFrom, getIdTo);
                            String signUrl = "";
                            try {
                                // Any exception from the config lookup falls back to a URL built
                                // from the prefix, the id and the suffix.
                                signUrl = EmoWindow.getEmoUrlFromConfig(emoId);
                            } catch (Exception e) {
                                signUrl = EmoWindow.SIGN_ICON_URL_PREFIX + emoId + EmoWindow.SIGN_ICON_URL_END;
                            }
                            cell.emoUrl = signUrl;

                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            options.obj = cell;
                            options.useMainThread = true;
                            // A non-null result is used directly. A null result takes the
                            // placeholder branch below.
                            Drawable drawable = ImageLoader.getInstance(context).loadImage(signUrl, option.emoDownloadListener, options);
                            if (drawable != null) {
                                int width = maxHeight;
                                // -1 means the width adapts to the height
                                if (((SmileyElement) element).width == -1) {
                                    width = maxHeight;
                                } else {
                                    // A custom aspect ratio scales the width against the fixed
                                    // height: with maxHeight 40, width 60 and height 30, the width
                                    // is 40*60/30 = 80.
                                    width = maxHeight * ((SmileyElement) element).width / ((SmileyElement) element).height;
                                }
                                int height = maxHeight;
                                cell.mHeight = height;
                                cell.mWidth = width;
                                cell.emoDrawable = drawable;
                            } else {
                                // The placeholder comes from the LiveVideoEnvPolicy context, not
                                // the context argument, and gets the same size computation as a
                                // loaded image.
                                Drawable placeHolder = LiveVideoEnvPolicy.g().getContext().getResources().getDrawable(R.drawable.qz_gray);

                                int width = maxHeight;
                                if (((SmileyElement) element).width == -1) {
                                    width = maxHeight;
                                } else {
                                    width = maxHeight * ((SmileyElement) element).width / ((SmileyElement) element).height;
                                }
                                int height = maxHeight;
                                cell.mHeight = height;
                                cell.mWidth = width;
                                cell.emoDrawable = placeHolder;

                                // Only placeholder cells are added, which lets the caller collect
                                // the cells still waiting for their image.
                                if (netCellsCache != null) {
                                    netCellsCache.add(cell);
                                }
                            }
                            retCellList.add(cell);
                        }
					}
					break;
				}
				}
			}
		}
		return retCellList;
	}

	/**
	 * Returns null for an index outside 0..104. It first checks the shared bitmap cache; on a miss
	 * it decodes the raw resource and stores the bitmap. Bounds are a height×height square.
	 * Exceptions and OutOfMemoryError are printed and yield null.
	 */
	public static Drawable getLocalEmoDrawable(int index, int height, Context context) {

		try {
			if ((index < 0) || (index >= 105))
				return null;
			Drawable emoDrawable = null;
            // resource id of the first local emoji
            int resIds = 2130837545 + index;
            // Each call wraps the cached bitmap in a new BitmapDrawable, so each caller gets its
            // own bounds while sharing the bitmap.
            Bitmap drawableBitmap =  EmoWindow.iconHashMap.get(resIds);
            if(drawableBitmap != null){
                emoDrawable = new BitmapDrawable(context.getResources(), drawableBitmap);
                emoDrawable.setBounds(0, 0, height, height);
            }else{
                InputStream iconInputStream = null;
                try{
                    iconInputStream = context.getResources().openRawResource(resIds);
                    emoDrawable = BitmapDrawable.createFromStream(iconInputStream, null);
                    EmoWindow.iconHashMap.put(resIds,
                            ((BitmapDrawable) emoDrawable).getBitmap());
                    emoDrawable.setBounds(0, 0, height, height);
                }catch(Throwable e){
                    e.printStackTrace();
                } finally{
                    // Closes the stream whenever it was opened, including after a decode failure.
                    try{
                        if (iconInputStream != null) {
                            iconInputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            return emoDrawable;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns char 0 for out-of-range indexes, so callers can probe one position past either end
	 * without bounds checks. text must be non-null.
	 */
	public static char getCharSafe(String text, int index) {
		if ((index < 0) || (index >= text.length()))
			return 0;
		return text.charAt(index);
	}

	/**
	 * Emoji cells are treated as unbreakable; every other cell may be split across lines.
	 */
	public static boolean isCellCanBreak(TextCell cell) {
		return (!(cell.isEmo()));
	}

	/**
	 * Covers ASCII letters, digits and the listed punctuation. Space is not included.
	 */
	public static boolean isEnglishChar(char c) {
		return (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || ((c >= '0') && (c <= '9')) || (c == '\'') || (c == ';') || (c == ',') || (c == '.') || (c == '?') || (c == '!') || (c == '"') || (c == '_') || (c == '-') || (c == ':'));
	}

	//左边第一个非字母
	public static int findWordStartPos(String text, int breakIndex) {
		// Walks left while characters are English. At the first other character it skips back over
		// spaces and returns one past the last non-space, which is the word start. For "ab cd"
		// with breakIndex 4: i=4 and i=3 pass, i=2 is a space, so i becomes 1, which holds 'b',
		// and the result is 3. An all-English prefix returns 0.
		for (int i = breakIndex; i >= 0; ) {
			char c = text.charAt(i);
			if (c!=' ' && isEnglishChar(c)) {
				i--;
			} else {
				i--;
				for (; (i >= 0) && (text.charAt(i) == ' '); --i)
					;
				return (i + 2);
			}
		}

		return 0;
	}

	/**
	 * breakPos is the first index moved to the next line and i is the last one kept. If both sides
	 * are English, the break moves back to the word start: for "hello world" with breakPos 8, the
	 * result is 6. If the next character is a space or newline, it stays on the current line:
	 * breakPos 5 gives 6.
	 */
	public static int reMeasureText(String text, int breakPos) {
		int i = breakPos - 1;
		//当前字母 && 下一个字母
		if (isEnglishChar(getCharSafe(text, i))
				&& isEnglishChar(getCharSafe(text, i + 1)))
		{
				return findWordStartPos(text, i);


		}
		if ((getCharSafe(text, i + 1) == ' ')
				|| (getCharSafe(text, i + 1) == '\n'))
			return (breakPos + 1);

		return breakPos;
	}
}
