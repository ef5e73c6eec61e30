/*
 * Shows a selectable list of games in a RecyclerView and tracks which game is picked. addData
 * replaces the list; when the controller reports the broadcast came from a game, reRangeGame first
 * moves the matching game to the front and preselects it. onBindViewHolder draws each row's
 * dimming and check mark from mSelectedGameId and isInGameList. onClick toggles that selection,
 * records it per direction type and copies the game name into the controller. The install check
 * looks up jumpUrlList entries as package names through the PackageManager.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import NS_MOBILE_MATERIAL.MaterialFile;

import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.tencent.huanji.component.RoundProgressBar;
import com.tencent.component.widget.SafeTextView;

import java.util.ArrayList;
import java.util.Map;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> implements View.OnClickListener {
    public static String TAG = GameListAdapter.class.getSimpleName();

    public interface IOnGetGameListListener {
        void onSuccess(ArrayList<GameItem> dataList);
    }

    private ArrayList<GameItem> mDataList;
    private RecyclerView mRecyclerView;
    private LiveVideoViewController mController;
    /**
     * Holds a gameId, not a list position, and -1 means nothing is selected. It starts at 0 until
     * a selection is set.
     */
    private int mSelectedGameId;
    /**
     * Scratch reference that is overwritten on every bind and only meaningful inside
     * onBindViewHolder.
     */
    private GameItem mTmpItem;
    private String mAppNotInstallTip;
    // 1 = horizontal, 2 = vertical
    private int mGameDirectionType = 2;
    /**
     * Selected items for direction type 1 and type 2, written with the current mGameDirectionType
     * by onClick and reRangeGame.
     */
    private GameItem mHorizonSelectItem;
    private GameItem mVerticalSelectItem;
    /**
     * Set only by reRangeGame. It is true when the controller's package matched a game, which then
     * sits at position 0.
     */
    private boolean isInGameList = false;

    public GameListAdapter(RecyclerView recyclerView, LiveVideoViewController controller) {
        mRecyclerView = recyclerView;
        mController = controller;
        initConfig();
    }

    private void initConfig() {
        // The configured text is used if present; otherwise the built-in not-installed message is
        // used.
        mAppNotInstallTip = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "ScreenRecordGameNotInstallTip", "该游戏未安装,开播后需要手动启动");
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row root's click listener is the adapter itself; onClick only reacts when the
        // clicked view's id is live_game_root.
        View view = View.inflate(parent.getContext(), R.layout.qz_item_live_game, null);
        view.setOnClickListener(this);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int defaultPosition) {
        if (holder == null)
            return;

        mTmpItem = getItem(defaultPosition);
        if (mTmpItem == null){
            return;
        }

        // Stores the adapter position as an Integer so onClick can read it back with a cast.
        holder.itemView.setTag(defaultPosition);
        holder.gameNameTv.setText(mTmpItem.gameName);
        holder.gameImageIv.setAsyncImage(mTmpItem.gameCover);

        //***添加所属游戏置顶，不可选的需求
        //1.isFromGame为true说明是从游戏进入的直播
        //2.判断置顶的游戏位置在此游戏列表中
        //3.只有置顶游戏可选，其余几个不可选
        if(mController != null && mController.mIsFromGame){
            // In the from-game case only the front row is fully opaque. With three items and a
            // match, positions 1 and 2 get alpha 0.2; with no match, every row is dimmed.
            if(isInGameList && defaultPosition == 0){
                holder.gameImageIv.setAlpha(1.0f);
            }else{
                holder.gameImageIv.setAlpha(0.2f);
            }
        }else{
            holder.gameImageIv.setAlpha(1.0f);
        }

        // Rows are matched by gameId. The selected branch leaves the mask's visibility as it was,
        // and only unselected rows force it to GONE.
        if (mTmpItem.gameId == mSelectedGameId) {
            holder.checkedIv.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIv.setVisibility(View.GONE);
            holder.maskIv.setVisibility(View.GONE);
        }
    }

    public GameItem getItem(int position) {
        // Returns null when there is no data or the index is out of range, and callers skip null
        // items.
        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Despite the parameter name this stores a game id. The full rebind clears the check mark on
     * the previously selected row.
     */
    public void setSelectedPositionGameId(int position) {
        mSelectedGameId = position;
        notifyDataSetChanged();
    }

    /**
     * Direction types other than 1 or 2 are ignored, so nothing is stored.
     */
    public void setSelectedItem(GameItem gameItem, int type) {
        if (type == 1) {
            mHorizonSelectItem = gameItem;
        } else if (type == 2) {
            mVerticalSelectItem = gameItem;
        }
    }

    public GameItem getSelectItem(int type) {
        GameItem item = null;
        if (type == 1) {
            item = mHorizonSelectItem;
        } else if (type == 2) {
            item = mVerticalSelectItem;
        }

        return item;
    }

    @Override
    public int getItemCount() {
        int size;
        if (mDataList != null) {
            size = mDataList.size();
        } else {
            size = 0;
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_game_root) {
            // Relies on the Integer tag set in onBindViewHolder for this row.
            int position = (int) v.getTag();
            GameItem gameItem = getGameItemByPosition(position);

            // 从游戏进入的直播，游戏直播的游戏列表不响应点击
            if (gameItem != null && mController != null && mController.mIsFromGame) {
                return;
            }

            if (gameItem != null) {
                // Tapping a different game selects it. The missing-install toast does not undo
                // that selection. Tapping the selected game again resets the id to -1, the item to
                // null and the name to empty.
                if (mSelectedGameId != gameItem.gameId) {
                    setSelectedPositionGameId(gameItem.gameId);
                    setSelectedItem(gameItem, mGameDirectionType);
                    mController.mGameName = gameItem.gameName;
                    //检测是否安装游戏应用
                    boolean isInstalled = appInstalled(gameItem);
                    if (!isInstalled) {
                        ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), mAppNotInstallTip);
                        return;
                    }
                } else {//如果再次选中
                    setSelectedPositionGameId(-1);
                    setSelectedItem(null, mGameDirectionType);
                    mController.mGameName = "";
                    return;
                }
            }
        }
    }

    public GameItem getGameItemByPosition(int position) {
        return getItem(position);
    }

    /**
     * Returns true at the first jumpUrlList entry that names an installed package. A null or empty
     * list gives false.
     */
    private boolean appInstalled(GameItem item) {
        if (item == null)
            return false;

        int urlCount;
        if (item.jumpUrlList != null) {
            urlCount = item.jumpUrlList.size();
        } else {
            urlCount = 0;
        }

        if (urlCount > 0) {
            for (int i = 0; i < urlCount; i++) {
                String uri = item.jumpUrlList.get(i);
                boolean isExist = packageExist(uri);
                if (isExist) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The string is passed to getPackageInfo as a package name. If the controller is null, or the
     * lookup throws any exception, the result is false.
     */
    public boolean packageExist(String uri) {
        boolean isExist = false;
        if (mController != null) {
            PackageManager packageManager = mController.getShellActivity().getPackageManager();
            try {
                packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                FLog.i(TAG, "游戏已安装" + uri);
                isExist = true;
            } catch (PackageManager.NameNotFoundException e) {
                FLog.e(TAG, "包名没找到,游戏未安装", e);
                isExist = false;
            } catch (Exception e) {
                FLog.e(TAG, "检测包名异常", e);
                isExist = false;
            }
        }
        return isExist;
    }

    public void addData(ArrayList<GameItem> gameList, int gameDirectionType) {
        // An empty list or an unknown direction type returns early, keeping the previous data and
        // type.
        if (gameList == null || gameList.size() == 0 || (gameDirectionType != 1 && gameDirectionType != 2))
            return;

        mGameDirectionType = gameDirectionType;

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The list is replaced, not appended to.
        mDataList.clear();

        //***添加所属游戏置顶，不可选的需求
        if(mController != null && mController.mIsFromGame){
            // Reordering happens before addAll, so position 0 in the stored list agrees with
            // isInGameList.
            gameList = reRangeGame(gameList, mController.mGamePackgeName);
        }

        mDataList.addAll(gameList);
        notifyDataSetChanged();
    }

    /**
     * ***添加所属游戏置顶，不可选的需求
     */
    public ArrayList<GameItem> reRangeGame(ArrayList<GameItem> gameList, String gamePackgeName) {
        if (mController == null || gameList == null || gamePackgeName == null)
            return gameList;

        try {
            ArrayList<GameItem> _game = new ArrayList<>();
            int addGamePosition = -1;
            // If several games list the package, the last match wins. A null jumpUrlList throws,
            // and the catch below then returns the original order.
            for (int i = 0; i < gameList.size(); i++) {
                for (int j = 0; j < gameList.get(i).jumpUrlList.size(); j++) {
                    if (gamePackgeName.equals(gameList.get(i).jumpUrlList.get(j))) {
                        addGamePosition = i;
                    }
                }
            }
            if (addGamePosition != -1) {
                isInGameList = true;
                _game.add(gameList.get(addGamePosition));
            } else {
                isInGameList = false;
            }
            // The remaining games are appended in their original order. For example, [A, B, C]
            // with the match at B becomes [B, A, C].
            for (int i = 0; i < gameList.size(); i++) {
                if (addGamePosition != -1) {
                    if (i != addGamePosition) {
                        _game.add(gameList.get(i));
                    }
                } else {
                    _game.add(gameList.get(i));
                }
            }

            //***添加所属游戏置顶，不可选的需求
            //如果是从游戏进入直播，需要将其所在游戏列表置为选中
            if (addGamePosition != -1) {
                // This notifies while the old list is still bound; addData notifies again after
                // the reordered list is stored.
                setSelectedPositionGameId(gameList.get(addGamePosition).gameId);
                setSelectedItem(gameList.get(addGamePosition), mGameDirectionType);
            }else{
                setSelectedPositionGameId(-1);
                setSelectedItem(null, mGameDirectionType);
            }
            gameList = _game;
        } catch (Exception e) {
            FLog.e(TAG, "游戏重排列错误", e);
        }

        // Returns the reordered copy on success, or the input list unchanged if an exception
        // occurred.
        return gameList;
    }

    /**
     * Finds each row's child views once when the row is inflated.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {
        public AsyncImageView gameImageIv;
        public ImageView checkedIv;
        public SafeTextView gameNameTv;
        public ImageView maskIv;
        public RoundProgressBar progressBar;

        public GameViewHolder(View itemView) {
            super(itemView);
            gameImageIv = (AsyncImageView) itemView.findViewById(R.id.live_game_image);
            checkedIv = (ImageView) itemView.findViewById(R.id.live_game_item_checked);
            gameNameTv = (SafeTextView) itemView.findViewById(R.id.live_game_name);
            maskIv = (ImageView) itemView.findViewById(R.id.live_game_mask);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.live_game_mask_progressbar);
        }
    }

    /**
     * Plain data for one game. Entries of jumpUrlList are treated as package names for both the
     * install check and the from-game match.
     */
    public static class GameItem {
        public int gameId;
        public String gameName;
        public String gameCover;

        public ArrayList<String> jumpUrlList;

        public ArrayList<MaterialFile> vecFile;
        public Map<String, String> mapExtInfo = null;
        public MaterialFile stExtFile1 = null;
        public MaterialFile stExtFile2 = null;

        @Override
        public String toString() {
            return "gameName = " + gameName + ", gameId = " + gameId + ", jumpUrlList = " + jumpUrlList;
        }
    }

    /**
     * Every item gets left spacing, and only the last one also gets right spacing, so the row has
     * equal gaps at both ends. With space 10 and four items, position 3 gets left 10 and right 10,
     * and the others get left 10 and right 0.
     */
    public static class GameDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public GameDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int currentPosition = parent.getChildPosition(view);
            // A view without an adapter position keeps whatever offsets outRect already had.
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }

            outRect.left = space;
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter == null) {
                return;
            }

            int lastPosition = adapter.getItemCount() - 1;
            if (lastPosition >= 0 && currentPosition == lastPosition) {
                outRect.right = space;
            } else {
                outRect.right = 0;
            }
        }
    }
}
