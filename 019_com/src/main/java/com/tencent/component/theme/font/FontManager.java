/*
 * Loads named text-size definitions and a map from view ids to size types from two XML assets
 * once, when the singleton is built, then applies those sizes to view trees on request.
 * font/define.xml gives each size type one value per mode (small, medium, large). font/config.xml
 * maps view resource ids to a size type, optionally grouped under a parent view id. The chosen
 * mode is kept in a global preference, and changing it stores the mode and posts a font-changed
 * event through EventCenter. apply finds each configured view under a root, looks up its type's
 * size for the current mode and sets it on TextViews unless the interceptor handles it.
 */
package com.tencent.component.theme.font;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.Ext;
import com.tencent.component.utils.event.Event$EventRank;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.preference.PreferenceManager;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class FontManager {

    /**
     * Mode values double as indices into ATTRIBUTE_TEXT_SIZE, so TEXT_LARGE (2) selects "large";
     * isValidSizeMode accepts exactly 0 to 2.
     */
    public static final int TEXT_SMALL = 0;
    public static final int TEXT_MEDIUM = 1;
    public static final int TEXT_LARGE = 2;

    /**
     * Order must match the TEXT_* constants; these strings are both the attribute names read from
     * each type element in define.xml and the keys stored in TextSize.
     */
    private static final String[] ATTRIBUTE_TEXT_SIZE = new String[] {
            "small", "medium", "large"
    };

    /**
     * Tag and attribute names below are matched case-insensitively against SAX local names.
     */
    private static final String TAG_FONT = "font";
    private static final String TAG_TYPE = "type";
    private static final String ATTRIBUTE_NAME = "name";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_ID = "id";
    private static final String TAG_VIEW_GROUP = "viewgroup";
    private static final String TAG_VIEW = "view";

    /**
     * Opened through the AssetManager, so these paths are relative to the assets folder.
     */
    private static final String FONT_DEFINE = "font/define.xml";
    private static final String FONT_CONFIG = "font/config.xml";

    private static final String PREFERENCE_NAME = FontManager.class.getName() + "_font";
    private static final String PREFERENCE_TEXT_SIZE = "text_size";

    private static final int SIZE_MODE_DEFAULT = TEXT_MEDIUM;

    /**
     * Volatile so the unsynchronized fast-path read in getInstance sees a fully built instance.
     */
    private static volatile FontManager sInstance;
    
    /**
     * Double-checked locking: the first call parses both XML assets and reads the preference on
     * the calling thread while holding the class lock. Later calls return without locking, and
     * their context argument is ignored.
     */
    public static FontManager getInstance(final Context context) {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (FontManager.class) {
            if (sInstance == null) {
                sInstance = new FontManager(context);
            }
            return sInstance;
        }
    }

    /** Class Members */
    private final Context mContext;
    /**
     * Guards only the compare-and-store in setTextSizeMode; readers of mCurrentSizeMode do not
     * take it.
     */
    private final Object mLock = new Object();

    /**
     * Replaced by the stored preference in the constructor.
     */
    private int mCurrentSizeMode = TEXT_MEDIUM;
    
    /**
     * Delegates the decision to fontInterceptorOnInterceptSetTextSize; a true result makes
     * applyView skip its own setTextSize call, false lets the TextView path run.
     */
    private final FontInterceptor mInterceptor = new FontInterceptor() {
		
		@Override
		public boolean onInterceptSetTextSize(View view, float textSize) {
			return Ext.g().fontInterceptorOnInterceptSetTextSize(view,textSize);
		}
	};
    /**
     * 字体大小定义
     *      font_type => TextSize
     */
    private final HashMap<String, TextSize> mTextSizeMap = new HashMap<String, TextSize>();

    /**
     * Main View 应用字体大小
     * 二级映射
     *      1. viewgroup => view => font_type
     */
    private final HashMap<Integer, SparseArray<ViewAttribute>> mApplyMap = new HashMap<Integer, SparseArray<ViewAttribute>>();

    /**
     * PreBuild View的属性缓存
     *      Subview => font_type
     */
    private final SparseArray<ViewAttribute> mViewAttributeMap = new SparseArray<ViewAttribute>();

    private FontManager(final Context context) {
        // The application context is kept for the singleton's lifetime, so no Activity passed in
        // is retained.
        mContext = context.getApplicationContext();
        // A failed parse leaves that loader's map empty, after which every lookup for it yields 0
        // and apply changes nothing.
        loadDefine();
        loadConfig();
        loadPreference();
    }

    private void loadDefine() {
        final FontDefineHandler define = parseDefineXml(FONT_DEFINE);
        if (define != null) {
            final List<TextSize> textSizeList = define.getTextSizeList();
            // Entries are clones owned by this map; a later entry with the same type replaces an
            // earlier one.
            for (final TextSize textSize: textSizeList) {
                if (textSize == null || !textSize.isValid()) {
                    continue;
                }

                mTextSizeMap.put(textSize.getType(), textSize);
            }
        }
    }

    private void loadConfig() {
        final FontConfigHandler config = parseConfigXml(FONT_CONFIG);
        if (config != null) {
            // 存储缓存
            final HashMap<Integer, SparseArray<ViewAttribute>> viewAttributes = config.getViewAttributes();
            // Keys are group view ids, or null for views declared outside any resolved viewgroup.
            mApplyMap.putAll(viewAttributes);
            // Flattens all groups into mViewAttributeMap keyed by view id alone. If one id appears
            // under several groups, the group iterated last wins, and HashMap iteration order is
            // unspecified.
            for (final SparseArray<ViewAttribute> list : viewAttributes.values()) {
                if (list == null) {
                    continue;
                }

                final int size = list.size();
                for (int i = 0; i < size; ++i) {
                    mViewAttributeMap.put(list.keyAt(i), list.valueAt(i));
                }
            }
        }
    }

    /**
     * Namespace awareness makes the parser fill in localName, which the handlers match on. Any
     * exception (missing asset, malformed XML, parser setup) returns null, discarding whatever the
     * handler had collected.
     */
    private FontDefineHandler parseDefineXml(final String assetPath) {
        final SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            final FontDefineHandler handler = new FontDefineHandler();
            final XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(mContext.getResources().getAssets().open(assetPath)));
            return handler;
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Same flow as parseDefineXml; this handler needs the context to turn id names into resource
     * ids.
     */
    private FontConfigHandler parseConfigXml(final String assetPath) {
        final SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            final FontConfigHandler handler = new FontConfigHandler(mContext);
            final XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(mContext.getResources().getAssets().open(assetPath)));
            return handler;
        } catch (final Exception e) {
            return null;
        }
    }

    private void loadPreference() {
        final SharedPreferences pref = getPreference();
        // The stored value is not range-checked here; an out-of-range mode makes
        // getSizeAttributeForMode return null, so getTextSize then yields 0 for every type.
        mCurrentSizeMode = pref.getInt(PREFERENCE_TEXT_SIZE, SIZE_MODE_DEFAULT);
    }

    private void storePreference() {
        final SharedPreferences pref = getPreference();
        // commit writes synchronously; setTextSizeMode calls this while holding mLock.
        pref.edit().putInt(PREFERENCE_TEXT_SIZE, mCurrentSizeMode).commit();
    }

    private SharedPreferences getPreference() {
        return PreferenceManager.getGlobalPreference(mContext, PREFERENCE_NAME);
    }

    /**
     * 获取指定类型字体大小
     */
    public float getTextSize(String type) {
        // Resolves type to TextSize, mode to attribute name, then attribute to value. Example:
        // mode 0 reads "small", so a type defined with small="14" returns 14.0. Null or empty
        // type, unknown type, invalid mode or no value for that mode all return 0, which callers
        // treat as "no size".
        if (isEmpty(type)) {
            return 0;
        }

        final TextSize textSize = mTextSizeMap.get(type);
        if (textSize != null) {
            final int sizeMode = mCurrentSizeMode;
            final String sizeAttribute = getSizeAttributeForMode(sizeMode);
            if (sizeAttribute != null) {
                return textSize.get(sizeAttribute);
            }
        }

        return 0;
    }

    /**
     * 获取指定id subview 字体大小
     */
    public float getTextSize(final int id) {
        // Id 0 is never stored, since ViewAttribute.isValid rejects it. The lookup uses the
        // flattened map and ignores which group the view was declared under.
        if (id == 0) {
            return 0;
        }

        final ViewAttribute attribute = mViewAttributeMap.get(id);
        if (attribute != null) {
            return getTextSize(attribute.type);
        }

        return 0;
    }
    
    /**
     * 设置字体大小
     * 
     * @see {@link #TEXT_SMALL}
     * @see {@link #TEXT_MEDIUM}
     * @see {@link #TEXT_LARGE}
     */
    public void setTextSizeMode(final int textSizeMode) {
        // Out-of-range modes are ignored silently, with nothing stored or posted.
        if (!isValidSizeMode(textSizeMode)) {
            return;
        }

        synchronized (mLock) {
            // Setting the current mode again returns early, so listeners only hear about real
            // changes.
            if (mCurrentSizeMode == textSizeMode) {
                return;
            }
            mCurrentSizeMode = textSizeMode;
            storePreference();
        }

        // Posted after leaving mLock, so event delivery does not run while the lock is held.
        notifySizeModeChanged();
    }

    /**
     * 获取当前字体大小
     * 
     * @see {@link #TEXT_SMALL}
     * @see {@link #TEXT_MEDIUM}
     * @see {@link #TEXT_LARGE}
     */
    public int getTextSizeMode() {
        return mCurrentSizeMode;
    }

    /**
     * 应用字体大小
     * 
     * @param contentView 需要应用的root view
     */
    public void apply(final View contentView) {
        if (contentView == null) {
            return;
        }

        // 应用非ViewGroup View字体
        applyView(contentView, mApplyMap.get(null));

        // 应用ViewGroup内部View字体
        for (final Map.Entry<Integer, SparseArray<ViewAttribute>> entry: mApplyMap.entrySet()) {
            if (entry == null) {
                break;
            }

            final Integer groupId = entry.getKey();
            final SparseArray<ViewAttribute> viewAttributeMap = entry.getValue();
            // The null key was already applied to the whole root above, so it is skipped here.
            if (groupId == null || viewAttributeMap == null) {
                continue;
            }

            // Each group is searched from contentView, not from an enclosing group, so a nested
            // group's views are found wherever the group sits under the root. A group missing from
            // this tree has its views skipped.
            final View curruntRoot = contentView.findViewById(groupId);
            if (curruntRoot != null) {
                applyView(curruntRoot, viewAttributeMap);
            }
        }
    }

    /**
     * Each configured id is searched below root; ids not present in the tree are skipped.
     */
    private void applyView(final View root, final SparseArray<ViewAttribute> viewAttributeMap) {
        if (root == null || viewAttributeMap == null) {
            return;
        }

        final int size = viewAttributeMap.size();
        for (int i = 0; i < size; ++i) {
            final ViewAttribute viewAttribute = viewAttributeMap.valueAt(i);
            if (viewAttribute == null) {
                continue;
            }

            final View subView = root.findViewById(viewAttribute.id);
            if (subView != null) {
                applyView(subView, viewAttribute);
            }
        }
    }

    /**
     * Uses the type-based getTextSize, so the current mode is read per view.
     */
    private void applyView(final View view, final ViewAttribute attribute) {
        if (view == null || attribute == null) {
            return;
        }

        final float textSize = getTextSize(attribute.type);
        // 0 means the type has no size for the current mode, so the view keeps its present size.
        if (textSize == 0) {
            return;
        }

        final FontInterceptor interceptor = mInterceptor;
        if (interceptor == null || !interceptor.onInterceptSetTextSize(view, textSize)) {
            // Views that are not TextViews are left alone unless the interceptor handled them.
            // TextView.setTextSize(float) takes the value in scaled pixels (sp).
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(textSize);
            }
        }
    }

    /**
     * Example: mode 1 gives "medium"; a mode outside 0 to 2 gives null.
     */
    private String getSizeAttributeForMode(final int mode) {
        if (!isValidSizeMode(mode)) {
            return null;
        }

        return ATTRIBUTE_TEXT_SIZE[mode];
    }

    private boolean isValidSizeMode(final int mode) {
        return mode >= 0 && mode < ATTRIBUTE_TEXT_SIZE.length;
    }

    private static boolean isEmpty(final String str) {
        if (str == null) {
            return true;
        }

        return str.length() == 0;
    }

    /**
     * The event carries no payload; receivers need getTextSizeMode or another apply call to pick
     * up the new size.
     */
    private void notifySizeModeChanged() {
        EventCenter.instance.post(new EventSource(FontEvent.EVENT_SOURCE_NAME),
                FontEvent.WHAT_FONT_CHANGED, Event$EventRank.NORMAL);
    }

    public static class FontEvent {
        public static final String EVENT_SOURCE_NAME = "FontEvent";

        public static final int WHAT_FONT_CHANGED = 1;
    }

    /**
     * A weak reference registered with a queue: once its referent is cleared, the reference itself
     * is enqueued there.
     */
    private static class Entry<T> extends WeakReference<T> {
        public Entry(T object, ReferenceQueue<? super T> queue) {
            super(object, queue);
        }
    }

    /**
     * LIFO over an ArrayList; pop and peek return null when empty instead of throwing.
     */
    private static class Stack<V> {
        private ArrayList<V> array = new ArrayList<V>();

        public void push(V object) {
            array.add(object);
        }

        public V pop() {
            final int size = array.size() - 1;
            if (size < 0) {
                return null;
            }
            return array.remove(size);
        }

        public V peek() {
            final int size = array.size() - 1;
            if (size < 0) {
                return null;
            }
            return array.get(size);
        }
    }

    /**
     * Builds group id to (view id to ViewAttribute) from config.xml, counting only elements inside
     * font. Example: <font><view id="title" type="big"/><viewgroup id="list"><view id="name"
     * type="small"/></viewgroup></font> stores title under key null and name under the id resolved
     * for "list".
     */
    private static class FontConfigHandler extends DefaultHandler {
        private final HashMap<Integer, SparseArray<ViewAttribute>> mViewAttributes = new HashMap<Integer, SparseArray<ViewAttribute>>();

        /**
         * True between a font start tag and its end tag; other elements outside it are ignored.
         */
        private boolean mFontDomain = false;
        /**
         * Null means the current position is not inside any resolved viewgroup.
         */
        private Integer mGroupId = null;
        private Stack<Integer> mGroupIdStack = new Stack<Integer>();
        
        /**
         * Reused for every view element; endElement stores a clone so later elements cannot
         * overwrite stored entries.
         */
        private ViewAttribute mTmpAttribute = new ViewAttribute();
        
        private final Resources mResources;
        private final String mPackageName;

        public FontConfigHandler(final Context context) {
            mResources = context.getResources();
            // getIdentifier resolves id names within this package name rather than the context's
            // own package.
            mPackageName = Ext.g().getPackageNameForResource();
        }

        public HashMap<Integer, SparseArray<ViewAttribute>> getViewAttributes() {
            return mViewAttributes;
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }

        /**
         * Moves into the font scope first, so the font start tag itself enables handling of its
         * children.
         */
        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            // Matches on localName, which parseConfigXml's namespace-aware parser fills in. Tag
            // names are compared case-insensitively.
            if (TAG_FONT.equalsIgnoreCase(localName)) {
                mFontDomain = true;
            }

            if (!mFontDomain) {
                return;
            }

            if (TAG_VIEW_GROUP.equalsIgnoreCase(localName)) {
                final String idName = attributes.getValue(ATTRIBUTE_ID);
                int idValue = 0;

                try {
                    // getIdentifier returns 0 for an unknown name; storeGroupId turns 0 into null,
                    // so that group's views join the ungrouped set.
                    idValue = mResources.getIdentifier(idName, "id", mPackageName);
                } catch (Resources.NotFoundException e) {
                    // ignore
                }

                storeGroupId(idValue);
            }

            // A view start tag only records id and type; storing waits for endElement, which SAX
            // also reports for self-closing tags.
            if (TAG_VIEW.equalsIgnoreCase(localName)) {
                final ViewAttribute viewAttribute = mTmpAttribute;

                final String idName = attributes.getValue(ATTRIBUTE_ID);
                final String type = attributes.getValue(ATTRIBUTE_TYPE);

                int idValue = 0;

                try {
                    idValue = mResources.getIdentifier(idName, "id", mPackageName);
                } catch (Resources.NotFoundException e) {
                    // ignore
                }

                // An id of 0 here makes endElement drop this view.
                viewAttribute.id = idValue;
                viewAttribute.type = type;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            // The font end tag clears the flag before the check, so that tag itself returns early.
            if (TAG_FONT.equalsIgnoreCase(localName)) {
                mFontDomain = false;
            }

            if (!mFontDomain) {
                return;
            }

            // Pops back to the enclosing group's id, balancing the push made in storeGroupId.
            if (TAG_VIEW_GROUP.equalsIgnoreCase(localName)) {
                restoreGroupId();
            }

            if (TAG_VIEW.equalsIgnoreCase(localName)) {
                final ViewAttribute tmp = mTmpAttribute;
                if (tmp.isValid()) {
                    // A null groupId is a legal HashMap key; apply reads that bucket with
                    // mApplyMap.get(null).
                    final Integer groupId = mGroupId;
                    final ViewAttribute storeCopy = tmp.clone();

                    SparseArray<ViewAttribute> group = mViewAttributes.get(groupId);
                    if (group == null) {
                        group = new SparseArray<ViewAttribute>();
                        mViewAttributes.put(groupId, group);
                    }
                    // A repeated view id within the same group replaces the earlier entry.
                    group.put(storeCopy.id, storeCopy);
                }
            }
        }

        /**
         * Saves the enclosing group so nested viewgroups restore it on their end tag; 0 becomes
         * null.
         */
        private void storeGroupId(final int groupId) {
            mGroupIdStack.push(mGroupId);
            mGroupId = (groupId == 0) ? null : groupId;
        }

        private void restoreGroupId() {
            mGroupId = mGroupIdStack.pop();
        }
    }

    /**
     * Collects one TextSize per type element inside font. Example: <type name="title" small="12"
     * medium="14" large="16"/> yields type "title" with three mode values.
     */
    private static class FontDefineHandler extends DefaultHandler {
        private List<TextSize> mTextSizeList = new ArrayList<TextSize>();

        private boolean mFontDomain = false;

        /**
         * Reused across type elements; endElement stores a clone.
         */
        private TextSize mTmpTextSize = new TextSize();

        public FontDefineHandler() {

        }

        public List<TextSize> getTextSizeList() {
            return mTextSizeList;
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes atts) throws SAXException {
            if (TAG_FONT.equalsIgnoreCase(localName)) {
                mFontDomain = true;
            }

            if (!mFontDomain) {
                return;
            }

            if (TAG_TYPE.equalsIgnoreCase(localName)) {
                final String typeName = atts.getValue(ATTRIBUTE_NAME);
                if (isEmpty(typeName)) {
                    return;
                }

                final TextSize store = mTmpTextSize;
                store.setType(typeName);
                for (final String sizeAttr : ATTRIBUTE_TEXT_SIZE) {
                    if (isEmpty(sizeAttr)) {
                        continue;
                    }

                    final String sizeValue = atts.getValue(sizeAttr);
                    Float size = null;
                    try {
                        // Non-numeric values are skipped, leaving that mode unset so TextSize.get
                        // returns 0 for it.
                        size = Float.valueOf(sizeValue);
                    } catch (final NumberFormatException e) {

                    }

                    if (size != null) {
                        store.put(sizeAttr, size);
                    }
                }
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            if (TAG_FONT.equalsIgnoreCase(localName)) {
                mFontDomain = false;
            }

            if (mFontDomain) {
                if (TAG_TYPE.equalsIgnoreCase(localName)) {
                    final TextSize tmp = mTmpTextSize;
                    // The clone copies the size map, so changes to the reused temp for later types
                    // do not reach stored entries.
                    if (tmp.isValid()) {
                        final TextSize textSize = tmp.clone();
                        mTextSizeList.add(textSize);
                    }
                }
            }
        }
    }

    /**
     * Holds one size type's values keyed by mode attribute name; the map is created on the first
     * put.
     */
    private static class TextSize implements Cloneable {
        private String type;
        private Map<String, Float> sizeMap;

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            // Returns "" for a null type, so callers never receive null from it.
            return (type == null) ? "" : type;
        }

        public void put(String sizeMode, float textSize) {
            if (sizeMap == null) {
                sizeMap = new HashMap<String, Float>();
            }
            sizeMap.put(sizeMode, textSize);
        }

        /**
         * Returns 0 when no map exists or the mode has no value, the same "no size" sentinel that
         * getTextSize uses.
         */
        public float get(String sizeMode) {
            float textSize = 0;

            if (sizeMap != null) {
                final Float textSizeObject = sizeMap.get(sizeMode);
                if (textSizeObject != null) {
                    textSize = textSizeObject.floatValue();
                }
            }

            return textSize;
        }

        public boolean isValid() {
            return type != null && type.length() > 0;
        }

        /**
         * The map is copied into a new HashMap; its Float values are immutable, so the copy shares
         * nothing that can change.
         */
        @Override
        public TextSize clone() {
            final TextSize copy = new TextSize();
            copy.type = type;
            if (sizeMap != null) {
                copy.sizeMap = new HashMap<String, Float>();
                copy.sizeMap.putAll(sizeMap);
            }
            return copy;
        }
    }

    /**
     * Id 0 marks an unresolved or missing view and is never stored. Type may be null, which
     * getTextSize turns into 0.
     */
    private static class ViewAttribute implements Cloneable {
        public int id;
        public String type;
        
        public boolean isValid() {
            return id != 0;
        }

        public ViewAttribute clone() {
            final ViewAttribute copy = new ViewAttribute();
            copy.id = id;
            copy.type = type;
            return copy;
        }
    }
    
    /**
     * Lets code outside this class take over setting a view's size; returning true stops the
     * default TextView call.
     */
    public interface FontInterceptor {
		
		public boolean onInterceptSetTextSize(View view,float textSize);
	}
}
