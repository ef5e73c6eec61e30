/*
 * Splits a list of StrangerInfo visitors into a group of new visitors and a group of earlier ones,
 * and serves them to an expandable list with a pinned group header. updateVisitors rebuilds the
 * paired groupTitles and childLists lists and calls notifyDataSetChanged. The list then calls
 * getGroupView and getChildView, which inflate or reuse rows through holder objects and pass child
 * rows to bindChildView. bindChildView fills each row's avatar, name, badges, tags, interest or
 * declaration text and a spoken content description, with help from loadAvatar, buildInterestText,
 * bindDeclare and applyVipTextColor. The StringBuilder fields and the lazily cached colors, icon
 * size and default avatar are shared by every row, so binds must not overlap.
 */
package com.tencent.mobileqq.nearby.myvistor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.data.StrangerInfo;
import com.tencent.mobileqq.nearby.NearbyFlowerUtil;
import com.tencent.mobileqq.nearby.NearbyUtils;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.troop.utils.TroopUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.IIconDecoder;
import com.tencent.mobileqq.util.NearbyProfileUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.StatableBitmapDrawable;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.PinnedHeaderExpandableListView$ExpandableListAdapter;
import com.tencent.widget.SingleLineTextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.GroupHolder;

public class NearbyVisitorAdapter extends PinnedHeaderExpandableListView$ExpandableListAdapter
{

    private static final String TAG = "NearbyVisitorAdapter";

    Context context;
    /**
     * Group titles, kept index-aligned with childLists: the title at index i heads the visitor
     * list at index i.
     */
    List groupTitles;
    /**
     * One visitor list per group: newVisitors first if it has entries, then oldVisitors.
     */
    List childLists;
    View.OnClickListener itemClickListener;

    protected IIconDecoder iconDecoder;
    protected FaceDecoder faceDecoder;
    protected ColorStateList vipTextColor;
    protected ColorStateList normalTextColor;

    /**
     * compound icon size
     */
    protected int compoundIconSize;
    /**
     * Default face drawable, loaded on first need in loadAvatar and then shared by every row that
     * has no cached face.
     */
    protected BitmapDrawable defaultAvatar;

    // New and Old visitors.
    long newVisitCount, totalVisitCount;
    List newVisitors;
    List oldVisitors;

    protected int screenWidth;
    protected float density;

    /**
     * Row-building buffers, reused for every bind and cleared with setLength(0) before use, so
     * text from one row never leaks into the next.
     */
    protected StringBuilder constellationBuilder = new StringBuilder();
    protected StringBuilder contentDescBuilder = new StringBuilder();
    /**
     * When true the label message shows the prefix and suffix parts; when false only the suffix
     * part is shown.
     */
    public boolean showLabelMessage = true;
    protected StringBuilder likeBuilder = new StringBuilder();
    protected StringBuilder pastBuilder = new StringBuilder();
    protected StringBuilder interestBuilder = new StringBuilder();

    public NearbyVisitorAdapter(Context context, View.OnClickListener listener, IIconDecoder iconDecoder, FaceDecoder faceDecoder)
    {
        this.context = context;
        this.itemClickListener = listener;
        this.iconDecoder = iconDecoder;
        this.faceDecoder = faceDecoder;
        childLists = new LinkedList();
        groupTitles = new LinkedList();
        newVisitors = new LinkedList();
        oldVisitors = new LinkedList();
        // Screen width and density are read once here; bindChildView uses them to cap the name
        // width, so later display changes are not seen.
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        density = this.context.getResources().getDisplayMetrics().density;
    }

    /**
     * Load visitors.  To limit at most 4 visitors by setting limit = true.
     */
    public void updateVisitors(List visitors, long newVisitCount, long totalVisitCount, boolean limit)
    {
        // The two counts are only used for the group titles; they are not checked against the
        // number of visitors passed in.
        this.newVisitCount = newVisitCount;
        this.totalVisitCount = totalVisitCount;
        newVisitors.clear();
        oldVisitors.clear();
        if (visitors != null && visitors.size() > 0)
        {
            int indexLimit = 0;
            // indexLimit counts visitors already sorted, and the break runs after the add. With
            // limit true, visitors at indices 0 to 3 are sorted and the loop stops, so at most 4
            // are kept across both groups.
            for (Iterator iterator = visitors.iterator(); iterator.hasNext(); indexLimit++)
            {
                StrangerInfo visitor = (StrangerInfo) iterator.next();
                if (visitor.isNewVisitor)
                {
                    newVisitors.add(visitor);
                } else
                {
                    oldVisitors.add(visitor);
                }
                if (limit && indexLimit >= 3)
                {
                    break;
                }
            }

        }
        // Groups are rebuilt from scratch, so an empty new list makes the old visitors group 0. If
        // both lists are empty, getGroupCount returns 0.
        childLists.clear();
        groupTitles.clear();

        if (newVisitors.size() > 0)
        {
            childLists.add(newVisitors);
            // The title resource is used as a format string and receives the long count, for
            // example newVisitCount 3 for the new group.
            String title = String.format(context.getString(R.string.nearby_my_visitor_title_new), newVisitCount);
            groupTitles.add(title);
        }
        if (oldVisitors.size() > 0)
        {
            childLists.add(oldVisitors);
            String title = String.format(context.getString(R.string.nearby_my_visitor_title_old), totalVisitCount);
            groupTitles.add(title);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getHeaderLayoutId()
    {
        return R.layout.nearby_my_visitor_index_item;
    }

    @Override
    public void configureHeaderView(View view, int groupPos)
    {
        // Fills the pinned header with the title of groupPos. If the header view carries no holder
        // tag, a holder is built from its title view and the indicator is given the header
        // background color.
        GroupHolder holder = (GroupHolder) view.getTag();
        if (holder == null)
        {
            holder = new GroupHolder(this, null);
            holder.titleView = (SingleLineTextView) view.findViewById(R.id.list_item_title);
            int color = view.getResources().getColor(R.color.nearby_header_bg);
            ImageView imageView = (ImageView) view.findViewById(R.id.indicator);
            imageView.setBackgroundColor(color);
        }
        CharSequence text = (CharSequence) groupTitles.get(groupPos);
        holder.titleView.setText(text);
    }

    public int getGroupCount()
    {
        return groupTitles.size();
    }

    public int getChildrenCount(int groupPos)
    {
        // A null entry counts as zero children; an out-of-range groupPos still throws from the
        // list.
        List groups = (List) childLists.get(groupPos);
        return groups == null ? 0 : groups.size();
    }

    public String getGroupTitle(int groupPos)
    {
        String title = (String) groupTitles.get(groupPos);
        return title;
    }

    public Object getChild(int groupPos, int childPos)
    {
        return getVisitor(groupPos, childPos);
    }

    /**
     * Casts the stored element to StrangerInfo, so the lists must only ever hold StrangerInfo
     * objects, as updateVisitors adds them.
     */
    public StrangerInfo getVisitor(int groupPos, int childPos)
    {
        List inner = (List) childLists.get(groupPos);
        StrangerInfo visitors = (StrangerInfo) inner.get(childPos);
        return visitors;
    }

    public Object getGroup(int groupPos)
    {
        return getGroupTitle(groupPos);
    }

    /**
     * Ids are simply the positions passed in.
     */
    public long getGroupId(int groupPos)
    {
        return (long) groupPos;
    }

    public long getChildId(int groupPos, int childPos)
    {
        return (long) childPos;
    }

    public boolean hasStableIds()
    {
        return true;
    }

    public View getGroupView(int groupPos, boolean collapsed, View convertView, ViewGroup parent)
    {
        // Reuses the holder stored in the tag of a recycled view; only a freshly inflated view
        // gets a new holder.
        GroupHolder holder = null;
        if (convertView == null)
        {
            holder = new GroupHolder(this, null);
            convertView = LayoutInflater.from(context).inflate(R.layout.nearby_my_visitor_index_item, parent, false);
            holder.titleView = (SingleLineTextView) convertView.findViewById(R.id.list_item_title);
            convertView.setTag(holder);
        } else
        {
            holder = (GroupHolder) convertView.getTag();
        }
        CharSequence text = (CharSequence) groupTitles.get(groupPos);
        holder.titleView.setText(text);
        return convertView;
    }

    public View getChildView(int groupPos, int childPos, boolean lastChild, View convertView, ViewGroup parent)
    {
        NearbyVisitorAdapter$ChildItemHolder holder = null;
        if (convertView == null)
        {
            holder = new NearbyVisitorAdapter$ChildItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.nearby_my_visitor_item, parent, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_icon);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rich_title_bar);
            holder.infoRow = (LinearLayout) convertView.findViewById(R.id.nearby_base_info);
            holder.nameView = (SingleLineTextView) convertView.findViewById(R.id.nearby_name);
            holder.godBadgeView = (ImageView) convertView.findViewById(R.id.godBadgeView);
            holder.godTitleView = (TextView) convertView.findViewById(R.id.godTitleView);
            holder.timeView = (SingleLineTextView) convertView.findViewById(R.id.real_time);
            holder.tagsLayout = (LinearLayout) convertView.findViewById(R.id.nearby_notice_row);
            holder.badgeContainer = (LinearLayout) convertView.findViewById(R.id.nbv_similar_labels_container);
            holder.labelMessageView = (TextView) convertView.findViewById(R.id.nearby_label_message);
            holder.dividerView = convertView.findViewById(R.id.divider);
            holder.declareView = (SingleLineTextView) convertView.findViewById(R.id.nearby_distance);
            holder.interestView = (SingleLineTextView) convertView.findViewById(R.id.nearby_interest);
            // The click listener is attached only when the row is inflated; recycled rows keep it
            // because the view object is the same.
            convertView.setOnClickListener(this.itemClickListener);
            convertView.setTag(holder);
        } else
        {
            holder = (NearbyVisitorAdapter$ChildItemHolder) convertView.getTag();
        }
        bindChildView(groupPos, childPos, holder);

        return convertView;
    }

    /**
     * Children are reported as not selectable, so taps reach the listener set on each row view
     * rather than the list's child-click handling.
     */
    public boolean isChildSelectable(int groupPos, int childPos)
    {
        return false;
    }

    /**
     * Binds a visitor into a recycled row. Every view that some branch may hide or fill is set
     * again on every call, so no state from the row's previous visitor survives.
     */
    protected void bindChildView(int groupPos, int childPos, NearbyVisitorAdapter$ChildItemHolder holder)
    {
        // contentDescBuilder collects the spoken description in step with the bind and is read
        // only at the end, so it must start empty.
        contentDescBuilder.setLength(0);
        StrangerInfo stranger = getVisitor(groupPos, childPos);
        holder.info = stranger;
        // A positive tinyId is kept as the holder's text key; zero or negative ids are set to 0,
        // which loadAvatar treats as having no face to load.
        if (stranger.tinyId > 0L)
            holder.tinyIdText = String.valueOf(stranger.tinyId);
        else
            stranger.tinyId = 0L;
        holder.flags = 32;
        holder.avatarView.setTag(Boolean.valueOf(false));
        loadAvatar(stranger, holder.avatarView);
        // The god title is hidden first and only shown again when godFlag is 1, so reused rows do
        // not keep it.
        holder.godTitleView.setVisibility(View.GONE);

        if (stranger.godFlag == 1)
        {
            holder.godBadgeView.setVisibility(View.VISIBLE);
            holder.godTitleView.setVisibility(View.VISIBLE);
            if (stranger.gender == 1)
            {
                holder.godBadgeView.setBackgroundResource(R.drawable.discussion_header_god_badge_female);
                Drawable h = context.getResources().getDrawable(R.drawable.bg_discussion_god_nick_tag_female);
                Drawable bg = TroopUtils.tintDrawable(context.getResources(), -17883, h);
                holder.godTitleView.setBackgroundDrawable(bg);
                holder.godTitleView.setText("\u5973\u795e");
            } else
            {
                holder.godBadgeView.setBackgroundResource(R.drawable.discussion_header_god_badge_female);
                Drawable h = context.getResources().getDrawable(R.drawable.bg_discussion_god_nick_tag_female);
                Drawable bg = TroopUtils.tintDrawable(context.getResources(), -17883, h);
                holder.godTitleView.setBackgroundDrawable(bg);
                holder.godTitleView.setText("\u7537\u795e");
            }
        } else
        {
            holder.godBadgeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(stranger.nickName))
        {
            holder.nameView.setText(stranger.nickName.trim());
            if (AppSetting.enableTalkBack)
                contentDescBuilder.append(stranger.nickName.trim());
        } else
        {
            holder.nameView.setText("");
        }
        // Clears any compound icon left on the name from an earlier bind.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
        // The name width is the screen width minus 189 dp, minus room for a VIP tag. For example,
        // on a 1080 px screen at density 3: 1080 - 567 = 513 px. svip subtracts ceil(3 * 33.5) =
        // 101, leaving 412. vip subtracts ceil(3 * 28.5) = 86, leaving 427.
        int nameMaxWidth = screenWidth - (int) ((float) 189D * density);
        if (!TextUtils.isEmpty(stranger.vipInfo))
        {
            int vipDrawableWidth = 0;
            if ("svip".equalsIgnoreCase(stranger.vipInfo))
            {
                vipDrawableWidth += (int) Math.ceil(density * (12F + 2.5F + 19F));
            }
            if ("vip".equalsIgnoreCase(stranger.vipInfo))
            {
                vipDrawableWidth += (int) Math.ceil(density * (7F + 2.5F + 19F));
            }
            nameMaxWidth -= vipDrawableWidth;
        }
        holder.nameView.setMaxWidth(nameMaxWidth);

        holder.timeView.setText(stranger.timeStr);
        holder.timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
        Drawable bg;
        TextView tv;
        LinearLayout.LayoutParams params;
        int tagCount = 0;
        // Badges are added as new child views on every bind, so the container is emptied first or
        // tags would pile up on recycled rows.
        holder.badgeContainer.removeAllViews();
        // A gender tag is added whenever gender is not -1. Its icon and color are set only for 0
        // and 1, and its text is the age when it is positive, otherwise a single space.
        if (stranger.gender != -1)
        {

            bg = null;
            int textColor = 0;
            String text = " ";
            switch (stranger.gender)
            {
            case 0:
                bg = context.getResources().getDrawable(R.drawable.kid_gender_male_icon);
                textColor = context.getResources().getColor(R.color.nearby_blue);
                if (AppSetting.enableTalkBack)
                    contentDescBuilder.append(",").append("\u7537");
                break;

            case 1:
                bg = context.getResources().getDrawable(R.drawable.kid_gender_female_icon);
                textColor = context.getResources().getColor(R.color.nearby_red);
                if (AppSetting.enableTalkBack)
                    contentDescBuilder.append(",").append("\u5973");
                break;
            }
            if (stranger.age > 0)
            {
                if (AppSetting.enableTalkBack)
                    contentDescBuilder.append(",").append(stranger.age).append("\u5c81");
                text = String.valueOf(stranger.age);
            }
            tv = new TextView(this.context);
            NearbyUtils.bindTagView(tv, text, textColor, -1, bg);
            // -2 is LayoutParams.WRAP_CONTENT. The tag height is fixed at 12 dp, converted to
            // pixels.
            params = new LinearLayout.LayoutParams(-2, AIOUtils.dp2px(12F, this.context.getResources()));
            holder.badgeContainer.addView(tv, params);
            ++tagCount;
        }
        String shortNotice = "";
        String labelNotice = "";
        boolean isOK = false;

        // Any positive lableId asks buildInterestText for a shared-interest line, which returns
        // null unless lableId is 5. The label message is shown only when no interest text comes
        // back, and it then replaces the divider.
        if (stranger != null && stranger.lableId > 0)
        {
            shortNotice = buildInterestText(stranger);
            if (TextUtils.isEmpty(shortNotice))
            {
                ++tagCount;
                isOK = true;
                holder.dividerView.setVisibility(View.GONE);
                holder.labelMessageView.setVisibility(View.VISIBLE);
                String pre = "";
                if (stranger.lableMsgPre != null)
                {
                    // The label prefix and suffix are byte arrays, decoded with the platform
                    // default charset; a missing part becomes an empty string.
                    pre = new String(stranger.lableMsgPre);
                }
                String last = "";
                if (stranger.lableMsgLast != null)
                {
                    last = new String(stranger.lableMsgLast);
                }
                if (showLabelMessage)
                {
                    holder.labelMessageView.setText(pre + last);
                } else
                {
                    holder.labelMessageView.setText(last);
                }
                // The tag carries the label id shown, and is reset to 0 when no label is shown, so
                // code reading the tag can tell which label, if any, the row displays.
                holder.labelMessageView.setTag(Integer.valueOf(stranger.lableId));
                if (AppSetting.enableTalkBack)
                    labelNotice = pre + last;
            }
        }
        // constellationBuilder is reset on each bind before the constellation is appended.
        constellationBuilder.setLength(0);
        // The constellation only enters constellationBuilder and the description when no label
        // message took the slot.
        if (!isOK)
        {
            holder.labelMessageView.setTag(Integer.valueOf(0));
            holder.labelMessageView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(stranger.constellation))
            {
                constellationBuilder.append(' ').append(stranger.constellation);
                if (AppSetting.enableTalkBack)
                    contentDescBuilder.append(",").append(stranger.constellation);
            }
        }

        // The bounds 1 to 13 guard the lookup into professionNames. Values outside that range add
        // no profession tag.
        if (stranger.profession > 0 && stranger.profession < 14)
        {
            String profession = NearbyProfileUtil.professionNames[stranger.profession];
            params = new LinearLayout.LayoutParams(-2, -2);
            params.leftMargin = AIOUtils.dp2px(5F, this.context.getResources());
            tv = new TextView(this.context);
            NearbyUtils.bindTagView(tv, profession, -8268557, -1, null);
            holder.badgeContainer.addView(tv, params);
            ++tagCount;
            if (AppSetting.enableTalkBack)
                contentDescBuilder.append(",").append("\u804c\u4e1a").append(" ").append(profession);
        }

        // A VIP image badge is added for any non-empty vipInfo, but stays hidden unless it equals
        // "svip" or "vip", ignoring case. Either way the name color is set again, because recycled
        // rows may hold the other color. The VIP badge does not raise tagCount.
        if (!TextUtils.isEmpty(stranger.vipInfo))
        {
            int drawableId = -1;
            ImageView imageView = new ImageView(context);
            params = new LinearLayout.LayoutParams(-2, AIOUtils.dp2px(14F, this.context.getResources()));
            params.leftMargin = AIOUtils.dp2px(5F, this.context.getResources());
            if ("svip".equalsIgnoreCase(stranger.vipInfo))
            {
                drawableId = R.drawable.nearby_svip_title_tag;
                imageView.setImageResource(drawableId);
                applyVipTextColor(holder.nameView, true);
            } else if ("vip".equalsIgnoreCase(stranger.vipInfo))
            {
                drawableId = R.drawable.nearby_vip_title_tag;
                imageView.setImageResource(drawableId);
                applyVipTextColor(holder.nameView, true);
            } else
            {
                imageView.setVisibility(View.GONE);
                applyVipTextColor(holder.nameView, false);
            }
            holder.badgeContainer.addView(imageView, params);
        } else
        {
            applyVipTextColor(holder.nameView, false);
        }

        // Charm levels of 4 and up get a "LV" tag. Its color comes from the level colors table
        // when the level indexes into it, otherwise the fixed fallback. For example, level 5 with
        // an 8-entry table uses entry 5, while level 9 uses the fallback.
        if (stranger.charmLevel >= 4)
        {
            int color = Color.parseColor("#FFCC59");
            int[] flowerColors = NearbyFlowerUtil.getCharmLevelColors(context);
            if ((flowerColors != null) && (stranger.charmLevel < flowerColors.length))
                color = flowerColors[stranger.charmLevel];

            TextView tvCharm = new TextView(this.context);
            NearbyUtils.bindTagView(tvCharm, "LV" + stranger.charmLevel, color, -1, null);
            params = new LinearLayout.LayoutParams(-2, -2);
            params.leftMargin = AIOUtils.dp2px(5F, this.context.getResources());
            holder.badgeContainer.addView(tvCharm, params);
            ++tagCount;
        }
        if (AppSetting.enableTalkBack && !TextUtils.isEmpty(labelNotice))
            contentDescBuilder.append(",").append(labelNotice);
        // tagCount counts the gender tag, the label message, the profession tag and the charm tag.
        // With none of them the whole tags row is hidden.
        if (tagCount > 0)
        {
            holder.tagsLayout.setVisibility(View.VISIBLE);
        } else
        {
            holder.tagsLayout.setVisibility(View.GONE);
        }

        // A non-empty interest line takes the place of the declaration: the interest view is shown
        // with its icon and the declaration view is hidden. Otherwise bindDeclare fills the
        // declaration, and may hide it again.
        if (!TextUtils.isEmpty(shortNotice))
        {
            holder.interestView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nearby_interest_flag, 0);
            holder.interestView.setCompoundDrawablePadding((int) (5F * density));
            // The text is only set when it differs from what the view already shows, which skips a
            // redundant set on rebinds of the same row.
            if (!holder.interestView.getText().equals(shortNotice))
                holder.interestView.setText(shortNotice);
            holder.interestView.setVisibility(View.VISIBLE);
            holder.declareView.setVisibility(View.GONE);
            contentDescBuilder.append(",").append(shortNotice).append(" ");
        } else
        {
            holder.interestView.setVisibility(View.GONE);
            holder.declareView.setVisibility(View.VISIBLE);
            bindDeclare(holder, stranger);
            contentDescBuilder.append(",").append("\u4ea4\u53cb\u5ba3\u8a00").append(holder.declareView.getText()).append(" ");
        }

        // The time text is appended last, and the whole description goes on the root layout so it
        // is read as one item.
        if (AppSetting.enableTalkBack)
        {
            contentDescBuilder.append(",").append(holder.timeView.getText());
            holder.rootLayout.setContentDescription(contentDescBuilder.toString());
            if (QLog.isColorLevel())
            {
                NearbyUtils.log(TAG, "talckback", new Object[]
                {
                    contentDescBuilder.toString()
                });
            }
        }
    }

    /**
     * Loads each color state list on its first use and keeps it, so later rows reuse the same
     * object. The resources come from the view passed in.
     */
    public void applyVipTextColor(SingleLineTextView tv, boolean vip)
    {
        if (vip)
        {
            if (vipTextColor == null)
            {
                vipTextColor = tv.getResources().getColorStateList(R.color.nearby_vip_name_txt_selector);
            }
            tv.setTextColor(vipTextColor);
        } else
        {
            if (normalTextColor == null)
            {
                normalTextColor = tv.getResources().getColorStateList(R.color.nearby_discuss_nick_name_color);
            }
            tv.setTextColor(normalTextColor);
        }
    }

    /**
     * Returns null unless lableId is 5 and both interest lists are present. The names and types
     * lists are read in parallel, so types must have at least as many entries as names.
     */
    protected String buildInterestText(StrangerInfo stranger)
    {
        String shortNotice = null;
        if ((stranger != null) && (stranger.lableId == 5) && (stranger.interestNames != null) && (stranger.interestTypes != null))
        {
            interestBuilder.setLength(0);
            interestBuilder.append("共同爱好：");
            pastBuilder.setLength(0);
            likeBuilder.setLength(0);
            List names = stranger.interestNames;
            List types = stranger.interestTypes;
            boolean focusPast = false;
            int i = 0;
            while (i < names.size())
            {
                // The type of the first interest decides the order: if it is 1 the visited list
                // leads, otherwise the liked list leads.
                if ((i == 0) && (((Integer) types.get(0)).intValue() == 1))
                {
                    focusPast = true;
                }
                // Type 1 names join the visited list, type 2 names join the liked list with a
                // leading "爱" removed, and any other type joins the liked list unchanged. Entries
                // are separated by "、".
                if (((Integer) types.get(i)).intValue() == 1)
                {
                    if (pastBuilder.length() > 0)
                    {
                        pastBuilder.append("、");
                    }
                    pastBuilder.append((String) names.get(i));
                } else if (((Integer) types.get(i)).intValue() == 2)
                {
                    if (likeBuilder.length() > 0)
                    {
                        likeBuilder.append("、");
                    }
                    String name = (String) names.get(i);
                    if (name.startsWith("爱"))
                    {
                        likeBuilder.append(name.substring("爱".length()));
                    } else
                    {
                        likeBuilder.append(name);
                    }
                } else
                {
                    if (likeBuilder.length() > 0)
                    {
                        likeBuilder.append("、");
                    }
                    likeBuilder.append((String) names.get(i));
                }
                i += 1;
            }
            // Example: names ["A", "B", "爱C"] with types [1, 1, 2] set focusPast, giving the
            // prefix followed by "去过A、B；喜欢C". "；" is placed only when both parts are non-empty.
            if (focusPast)
            {
                if (pastBuilder.length() > 0)
                {
                    interestBuilder.append("去过").append(pastBuilder);
                    if (likeBuilder.length() > 0)
                    {
                        interestBuilder.append("；");
                    }
                }
                if (likeBuilder.length() > 0)
                {
                    interestBuilder.append("喜欢").append(likeBuilder);
                }
            } else
            {
                if (likeBuilder.length() > 0)
                {
                    interestBuilder.append("喜欢").append(likeBuilder);
                    if (pastBuilder.length() > 0)
                    {
                        interestBuilder.append("；");
                    }
                }
                // In this order the visited list follows the liked list, with its "去过" prefix.
                if (pastBuilder.length() > 0)
                {
                    interestBuilder.append("去过").append(pastBuilder);
                }
            }
            // With an empty names list neither part is added, so the result is just the prefix,
            // which is non-empty.
            shortNotice = interestBuilder.toString();
        }
        return shortNotice;
    }

    /**
     * Parses the raw declaration bytes into a RichStatus. A missing, empty or empty-parsing
     * declaration hides the view and resets richActionId to 0. Otherwise the spannable status text
     * is shown, with an action icon only when the status has action text.
     */
    private void bindDeclare(NearbyVisitorAdapter$ChildItemHolder holder, StrangerInfo info)
    {
        SingleLineTextView declareView = holder.declareView;
        RichStatus status = null;
        if ((info.strangerDeclare != null) && (info.strangerDeclare.length > 0))
        {
            status = RichStatus.parseStatus(info.strangerDeclare);
        }
        if ((status != null) && !status.isEmpty())
        {
            if (!TextUtils.isEmpty(status.actionText))
            {
                setActionIcon(declareView, status.actionId);
            } else
            {
                // Clears any icon left on the reused view when this status has no action text.
                declareView.setCompoundDrawables(null, null);
            }
            holder.richActionId = status.actionId;

            CharSequence text = status.toSpannableString(null);
            declareView.setText(text);
            declareView.setVisibility(View.VISIBLE);
        } else
        {
            holder.richActionId = 0;
            declareView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the decoded action bitmap in a drawable sized to about 1.1 times the text size.
     */
    protected void setActionIcon(SingleLineTextView view, int actionId)
    {
        Bitmap bmp = iconDecoder.decodeIcon(1, String.valueOf(actionId), 200, false, true);

        Drawable drawable = new StatableBitmapDrawable(context.getResources(), bmp, false, false);
        // The size is computed once and kept for every later row. For example, a 42 px text size
        // gives (int)(46.2 + 0.5) = 46 px.
        if (this.compoundIconSize == 0)
            this.compoundIconSize = ((int) (view.getTextSize() * 1.1F + 0.5F));
        drawable.setBounds(0, 0, this.compoundIconSize, this.compoundIconSize);
        view.setCompoundDrawables(drawable, null);
    }

    /**
     * Uses the tinyId string as the face key. A cache hit is shown at once. A miss shows the
     * shared default avatar and queues a decode, unless the decoder is pausing. A missing visitor
     * or non-positive id always gets the default.
     */
    public void loadAvatar(StrangerInfo stranger, ImageView avatarView)
    {
        try
        {
            if ((stranger != null) && (stranger.tinyId > 0L))
            {
                String key = String.valueOf(stranger.tinyId);
                Bitmap bitmap = faceDecoder.getBitmapFromCache(32, key, 202);
                if (bitmap == null)
                {
                    if (!faceDecoder.isPausing())
                        faceDecoder.requestDecodeFace(key, 202, true, false);
                    if (defaultAvatar == null)
                        defaultAvatar = ((BitmapDrawable) ImageUtil.getDefaultFaceDrawable());
                    avatarView.setImageDrawable(defaultAvatar);
                } else
                    avatarView.setImageBitmap(bitmap);
            } else
            {
                if (defaultAvatar == null)
                    defaultAvatar = ((BitmapDrawable) ImageUtil.getDefaultFaceDrawable());
                avatarView.setImageDrawable(defaultAvatar);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

}
