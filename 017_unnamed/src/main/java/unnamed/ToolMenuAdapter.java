/*
 * Adapter for the chat tool panel grid. The constructor picks one of five fixed tables from the
 * type code n, the device check and the secret-uin check. Each row pairs a label string resource
 * with an icon drawable. loadKeyStates copies two flags from the activity into checkedStates.
 * getView then shows a badge on the secret-file or face icon when its flag is true. Calling
 * loadKeyStates again and then notifying the adapter is what refreshes the badges.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.av.VideoController;
import com.tencent.mobileqq.R;

import java.util.HashMap;

public class ToolMenuAdapter extends BaseAdapter {
    /**
     * Each table is int[][] of {label string id, icon drawable id}. getView reads index 0 as text
     * and index 1 as the icon.
     */
    private final int[][] face_pannel_resource;
    private int[][] grouop_panel_recource;
    private final int[][] no_gif_panel_resource;
    private int[][] single_panel_resource;
    private final int[][] tool_pannel_resource;

    /**
     * Flag names read through activity.getFlag; getView looks up the same two strings by matching
     * icon ids.
     */
    String[] keys;
    HashMap<String, Boolean> checkedStates;
    /**
     * The table chosen in the constructor; its length is the item count.
     */
    private int[][] menuItems;
    final ChatActivity activity;
    /**
     * Holder of the view most recently bound, kept as a field and reassigned on every getView
     * call.
     */
    private ToolMenuViewHolder holder;

    private ToolMenuAdapter(final ChatActivity activity, final int n) {
        this.tool_pannel_resource = new int[][] {
                { R.string.chat_tool_face, R.drawable.chat_tool_face },
                { R.string.chat_tool_album, R.drawable.chat_tool_album },
                { R.string.chat_tool_camera, R.drawable.chat_tool_camera },
                { R.string.chat_tool_video, R.drawable.chat_tool_video },
                { R.string.chat_tool_ptt, R.drawable.chat_tool_ptt },
                { R.string.chat_tool_doodle, R.drawable.chat_tool_doodle },
                { R.string.chat_tool_secretfile, R.drawable.chat_tool_secretfile } };
        this.no_gif_panel_resource = new int[][] {
                { R.string.chat_tool_face, R.drawable.chat_tool_face },
                { R.string.chat_tool_album, R.drawable.chat_tool_album },
                { R.string.chat_tool_camera, R.drawable.chat_tool_camera },
                { R.string.chat_tool_ptt, R.drawable.chat_tool_ptt },
                { R.string.chat_tool_doodle, R.drawable.chat_tool_doodle },
                { R.string.chat_tool_secretfile, R.drawable.chat_tool_secretfile } };
        this.face_pannel_resource = new int[][] {
                { R.string.chat_tool_face, R.drawable.chat_tool_face },
                { R.string.chat_tool_album, R.drawable.chat_tool_album },
                { R.string.chat_tool_camera, R.drawable.chat_tool_camera },
                { R.string.chat_tool_ptt, R.drawable.chat_tool_ptt },
                { R.string.chat_tool_doodle, R.drawable.chat_tool_doodle } };
        this.grouop_panel_recource = new int[][] {
                { R.string.chat_tool_face, R.drawable.chat_tool_face },
                { R.string.chat_tool_album, R.drawable.chat_tool_album },
                { R.string.chat_tool_camera, R.drawable.chat_tool_camera },
                { R.string.chat_tool_doodle, R.drawable.chat_tool_doodle } };
        this.single_panel_resource = new int[][] { { R.string.chat_tool_face, R.drawable.chat_tool_face } };
        this.keys = new String[] { "chat_tool_secretfile", "chat_tool_face" };
        this.checkedStates = new HashMap<>();
        this.activity = activity;
        // Example: n 1000 (not a secret uin) gives the four-item group table, n 1003 or 1005 gives
        // only the face item, and n 1 or 3000 gives the five-item face table.
        if (n != 1 && n != 3000) {
            // The secret-uin check overrides the n-based choice for any n other than 1 and 3000. A
            // bDeviceSupport result of 1 selects the six-item table without the video entry; any
            // other result gives all seven.
            if (n == 0 || ChatActivity.isSecretUin(activity, activity.uin)) {
                if (VideoController.bDeviceSupport() != 1) {
                    this.menuItems = this.tool_pannel_resource;
                }
                else {
                    this.menuItems = this.no_gif_panel_resource;
                }
            }
            else if (n == 1000) {
                this.menuItems = this.grouop_panel_recource;
            }
            else if (n == 1003 || n == 1005) {
                this.menuItems = this.single_panel_resource;
            }
            else {
                this.menuItems = this.face_pannel_resource;
            }
        }
        else {
            this.menuItems = this.face_pannel_resource;
        }
        // Flags are loaded before the first getView, so badges are correct from the start.
        this.loadKeyStates();
    }

    public ToolMenuAdapter(ChatActivity activity, int i, AccessMarker marker){
        this(activity, i);
    }

    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            inflate = this.activity.getLayoutInflater().inflate(R.layout.chat_tool_menu_item, null);
        }
        // A recycled view already carries its holder in its tag, so the findViewById lookups run
        // only for newly inflated views.
        this.holder = (ToolMenuViewHolder)inflate.getTag();
        if (this.holder == null) {
            this.holder = new ToolMenuViewHolder(this);
            this.holder.icon = (ImageView)inflate.findViewById(R.id.chat_tool_icon);
            this.holder.badge = (ImageView)inflate.findViewById(R.id.chat_tool_badge);
            this.holder.label = (TextView)inflate.findViewById(R.id.chat_tool_label);
        }
        this.holder.label.setText(this.menuItems[n][0]);
        final Drawable drawable = this.activity.getResources().getDrawable(this.menuItems[n][1]);
        Boolean b;
        // Badges are chosen by icon drawable id, not by position, so the same rule works for every
        // table.
        if (R.drawable.chat_tool_secretfile == this.menuItems[n][1]) {
            b = this.checkedStates.get("chat_tool_secretfile");
        }
        else if (R.drawable.chat_tool_face == this.menuItems[n][1]) {
            b = this.checkedStates.get("chat_tool_face");
        }
        else {
            b = null;
        }
        // A missing or false flag hides the badge with INVISIBLE, which keeps its layout space.
        if (b != null && b) {
            this.holder.badge.setVisibility(View.VISIBLE);
        }
        else {
            this.holder.badge.setVisibility(View.INVISIBLE);
        }
        this.holder.icon.setBackgroundDrawable(drawable);
        inflate.setTag(this.holder);
        return inflate;
    }

    @Override
    public long getItemId(final int n) {
        // Items have no ids or data objects; callers go by position and getMenuItems.
        return 0L;
    }

    @Override
    public Object getItem(final int n) {
        return null;
    }

    @Override
    public int getCount() {
        return this.menuItems.length;
    }

    /**
     * Returns the adapter's own table, so callers can map a clicked position to its resource ids.
     */
    public int[][] getMenuItems() {
        return this.menuItems;
    }

    public void loadKeyStates() {
        for (int i = 0; i < this.keys.length; ++i) {
            // Existing keys are overwritten on each call, so repeated calls refresh the states
            // rather than adding entries.
            this.checkedStates.put(this.keys[i], this.activity.getFlag(this.keys[i]));
        }
    }
}
