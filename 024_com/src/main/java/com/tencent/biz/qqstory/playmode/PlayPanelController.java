/*
 * Builds the per-page views of a story video player: each static method inflates one layout into a
 * container of the given holder, finds child views by id, records them in a map on the holder
 * keyed by that id and, in most methods, sets the pager adapter as their click listener. Two
 * families write to different maps: the numeric-id methods fill viewMap (or topViewMap for the top
 * holder), while the create and init methods fill views, which initComment and initLike read to
 * skip panels already built. Nothing is kept between calls; each method needs a holder whose
 * target container is non-null.
 */
package com.tencent.biz.qqstory.playmode;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.biz.qqstory.takevideo.doodle.ui.widget.ElasticImageView;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.biz.qqstory.view.widget.barrage.BarrageView;
import com.tencent.mobileqq.R;

/**
 * Inflates the play panel layouts into a holder's containers, stores the child views
 * in the holder's view map by id and routes their clicks to the adapter.
 */
public class PlayPanelController
{
  /**
   * With attachToRoot true the layout is added to overlayContainer, so findViewById searches
   * there; if the layout lacks the id, the lookup returns null and the listener call throws
   * NullPointerException. Calling twice on one holder adds a second copy, and the lookup still
   * finds the first.
   */
  public static void inflateOverlayPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    inflater.inflate(2130970503, holder.overlayContainer, true);
    ElasticImageView elasticImageView = (ElasticImageView)holder.overlayContainer.findViewById(2131370667);
    elasticImageView.setOnClickListener(adapter);
    // The container listens too, so taps outside the image still reach the adapter.
    holder.overlayContainer.setOnClickListener(adapter);
    holder.viewMap.put(Integer.valueOf(2131370667), elasticImageView);
  }
  
  /**
   * Same pattern for the top bar holder, writing to its topViewMap instead of viewMap.
   */
  public static void inflateTopExtraPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayModeBase.TopViewHolder holder)
  {
    inflater.inflate(2130970506, holder.extraContainer, true);
    TextView textView = (TextView)holder.extraContainer.findViewById(2131370671);
    textView.setOnClickListener(adapter);
    holder.topViewMap.put(Integer.valueOf(2131370671), textView);
  }
  
  public static void inflateTopMainPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayModeBase.TopViewHolder holder)
  {
    inflater.inflate(2130970505, holder.mainContainer, true);
    TextView textView = (TextView)holder.mainContainer.findViewById(2131370670);
    textView.setOnClickListener(adapter);
    holder.topViewMap.put(Integer.valueOf(2131370670), textView);
  }
  
  /**
   * Uses the same overlayContainer as inflateOverlayPanel, so calling both stacks the two layouts
   * in it.
   */
  public static void inflateAlternateOverlayPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    inflater.inflate(2130970507, holder.overlayContainer, true);
    View view = holder.overlayContainer.findViewById(2131370672);
    view.setOnClickListener(adapter);
    holder.viewMap.put(Integer.valueOf(2131370672), view);
  }
  
  public static void inflateHiddenView(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // With attachToRoot false, inflate returns the layout's own root and the container only
    // supplies layout params, so the view must be added by hand below.
    View view = inflater.inflate(2130970519, holder.floatingContainer, false);
    // Hidden before it is attached: it takes its space in the layout but is not drawn until a
    // caller changes its visibility.
    view.setVisibility(View.INVISIBLE);
    holder.floatingContainer.addView(view);
    // No click listener is set; this map entry is the only handle other code has to the view.
    holder.viewMap.put(Integer.valueOf(2131365002), view);
  }
  
  public static void inflateInfoPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // Nine views are recorded but only seven get the adapter as listener; 2131370685 and
    // 2131370071 are stored without one.
    inflater.inflate(2130970513, holder.infoPanelContainer, true);
    ImageView imageView1 = (ImageView)holder.infoPanelContainer.findViewById(2131370683);
    TextView textView1 = (TextView)holder.infoPanelContainer.findViewById(2131368514);
    TextView textView2 = (TextView)holder.infoPanelContainer.findViewById(2131370675);
    TextView textView3 = (TextView)holder.infoPanelContainer.findViewById(2131370676);
    View view1 = holder.infoPanelContainer.findViewById(2131370686);
    View view2 = holder.infoPanelContainer.findViewById(2131370104);
    ImageView imageView2 = (ImageView)holder.infoPanelContainer.findViewById(2131370071);
    TextView textView4 = (TextView)holder.infoPanelContainer.findViewById(2131370687);
    View view3 = holder.infoPanelContainer.findViewById(2131370685);
    holder.viewMap.put(Integer.valueOf(2131370683), imageView1);
    holder.viewMap.put(Integer.valueOf(2131368514), textView1);
    holder.viewMap.put(Integer.valueOf(2131370675), textView2);
    holder.viewMap.put(Integer.valueOf(2131370676), textView3);
    holder.viewMap.put(Integer.valueOf(2131370685), view3);
    holder.viewMap.put(Integer.valueOf(2131370686), view1);
    holder.viewMap.put(Integer.valueOf(2131370104), view2);
    holder.viewMap.put(Integer.valueOf(2131370071), imageView2);
    holder.viewMap.put(Integer.valueOf(2131370687), textView4);
    // One adapter receives every click; View.OnClickListener passes it the tapped view, which it
    // can match against these ids.
    imageView1.setOnClickListener(adapter);
    textView1.setOnClickListener(adapter);
    textView2.setOnClickListener(adapter);
    textView3.setOnClickListener(adapter);
    view1.setOnClickListener(adapter);
    view2.setOnClickListener(adapter);
    textView4.setOnClickListener(adapter);
  }
  
  public static void inflateHeaderPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // Six views, each both stored and wired to the adapter; the casts throw ClassCastException if
    // a view with that id has another type in the layout.
    inflater.inflate(2130970500, holder.headerPanelContainer, true);
    View view = holder.headerPanelContainer.findViewById(2131367405);
    TextView textView1 = (TextView)holder.headerPanelContainer.findViewById(2131370650);
    ImageView imageView1 = (ImageView)holder.headerPanelContainer.findViewById(2131370649);
    View view1 = holder.headerPanelContainer.findViewById(2131370642);
    TextView textView2 = (TextView)holder.headerPanelContainer.findViewById(2131370652);
    ImageView imageView2 = (ImageView)holder.headerPanelContainer.findViewById(2131370651);
    holder.viewMap.put(Integer.valueOf(2131367405), view);
    holder.viewMap.put(Integer.valueOf(2131370650), textView1);
    holder.viewMap.put(Integer.valueOf(2131370649), imageView1);
    holder.viewMap.put(Integer.valueOf(2131370642), view1);
    holder.viewMap.put(Integer.valueOf(2131370652), textView2);
    holder.viewMap.put(Integer.valueOf(2131370651), imageView2);
    view.setOnClickListener(adapter);
    textView1.setOnClickListener(adapter);
    imageView1.setOnClickListener(adapter);
    view1.setOnClickListener(adapter);
    textView2.setOnClickListener(adapter);
    imageView2.setOnClickListener(adapter);
  }
  
  public static void inflateLoadingPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // Inflated detached as in inflateHiddenView, then added; the root itself is clickable, so a
    // tap anywhere on the loading panel reaches the adapter.
    View view = inflater.inflate(2130970512, holder.floatingContainer, false);
    holder.floatingContainer.addView(view);
    holder.viewMap.put(Integer.valueOf(2131370678), view);
    view.setOnClickListener(adapter);
    ImageView imageView = (ImageView)holder.floatingContainer.findViewById(2131370679);
    holder.viewMap.put(Integer.valueOf(2131370679), imageView);
    // The image, progress bar and text get no listener of their own, so taps on them fall through
    // to the root unless the layout makes them clickable.
    ProgressBar progressBar = (ProgressBar)view.findViewById(2131370680);
    holder.viewMap.put(Integer.valueOf(2131370680), progressBar);
    TextView textView = (TextView)view.findViewById(2131370681);
    holder.viewMap.put(Integer.valueOf(2131370681), textView);
  }
  
  public static void inflateSimpleInfoPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // Shares the keys 2131370675 and 2131370676 with inflateInfoPanel; if both run on one holder,
    // both layouts sit in infoPanelContainer while the map keeps a single view per shared key.
    inflater.inflate(2130970509, holder.infoPanelContainer, true);
    TextView textView1 = (TextView)holder.infoPanelContainer.findViewById(2131370674);
    TextView textView2 = (TextView)holder.infoPanelContainer.findViewById(2131370675);
    TextView textView3 = (TextView)holder.infoPanelContainer.findViewById(2131370676);
    holder.viewMap.put(Integer.valueOf(2131370674), textView1);
    holder.viewMap.put(Integer.valueOf(2131370675), textView2);
    holder.viewMap.put(Integer.valueOf(2131370676), textView3);
    textView1.setOnClickListener(adapter);
    textView2.setOnClickListener(adapter);
    textView3.setOnClickListener(adapter);
    // As in inflateOverlayPanel, the container also listens, catching taps between the three
    // texts.
    holder.infoPanelContainer.setOnClickListener(adapter);
  }
  
  public static void inflateActionPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // inflateAlternateActionPanel and createActionPanel fill the same actionPanelContainer;
    // calling more than one stacks their layouts there.
    inflater.inflate(2130970504, holder.actionPanelContainer, true);
    TextView textView = (TextView)holder.actionPanelContainer.findViewById(2131370669);
    holder.viewMap.put(Integer.valueOf(2131370669), textView);
    ElasticImageView elasticImageView = (ElasticImageView)holder.actionPanelContainer.findViewById(2131364271);
    holder.viewMap.put(Integer.valueOf(2131364271), elasticImageView);
    textView.setOnClickListener(adapter);
    elasticImageView.setOnClickListener(adapter);
  }
  
  public static void inflateAlternateActionPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    inflater.inflate(2130970510, holder.actionPanelContainer, true);
    ImageView imageView = (ImageView)holder.actionPanelContainer.findViewById(2131368859);
    TextView textView = (TextView)holder.actionPanelContainer.findViewById(2131370677);
    holder.viewMap.put(Integer.valueOf(2131368859), imageView);
    holder.viewMap.put(Integer.valueOf(2131370677), textView);
    imageView.setOnClickListener(adapter);
    textView.setOnClickListener(adapter);
  }
  
  public static void inflateButtonPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // The only method that fills buttonContainer.
    inflater.inflate(2130970508, holder.buttonContainer, true);
    Button button = (Button)holder.buttonContainer.findViewById(2131370673);
    holder.viewMap.put(Integer.valueOf(2131370673), button);
    button.setOnClickListener(adapter);
  }

  /**
   * The panels of a play mode's page: the comments over the video (createPanel), the like and
   * comment buttons (createActionPanel) and their counts (createDetailPanel).
   */
  public static void createPlayModePanel(LayoutInflater inflater, VideoPlayerPagerAdapter$VideoViewHolder holder, VideoPlayModeBase mode)
  {
    // The mode's pagerAdapter is the click target of all three panels and must be non-null, since
    // createPanel also reads its playMode field.
    createPanel(inflater, mode.pagerAdapter, holder);
    createActionPanel(inflater, mode.pagerAdapter, holder);
    createDetailPanel(inflater, mode.pagerAdapter, holder);
  }

  /** The comments shown over the video; a tap on one goes to the play mode when it listens. */
  public static void createPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // Unlike the numeric-id methods, results go to holder.views, the map that initComment checks.
    inflater.inflate(R.layout.qqstory_player_barrage_panel, holder.overlayContainer, true);
    BarrageView barrageView = (BarrageView)holder.overlayContainer.findViewById(R.id.qqstory_player_barrage);
    // instanceof is false for a null playMode or one without the listener interface; the barrage
    // then gets no click listener here, and the adapter is not set on it either.
    if (adapter.playMode instanceof BarrageView.OnBarrageClickListener) {
      barrageView.setOnBarrageClickListener((BarrageView.OnBarrageClickListener)adapter.playMode);
    }
    holder.views.put(Integer.valueOf(R.id.qqstory_player_barrage), barrageView);
  }

  /**
   * No guard like initComment's covers this panel, so a repeated call stacks a second copy and
   * overwrites both map entries.
   */
  public static void createActionPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    inflater.inflate(R.layout.qqstory_player_action_panel, holder.actionPanelContainer, true);
    ImageView likeButton = (ImageView)holder.actionPanelContainer.findViewById(R.id.qqstory_like_btn);
    View commentButton = holder.actionPanelContainer.findViewById(R.id.qqstory_player_comment_btn);
    holder.views.put(Integer.valueOf(R.id.qqstory_like_btn), likeButton);
    holder.views.put(Integer.valueOf(R.id.qqstory_player_comment_btn), commentButton);
    likeButton.setOnClickListener(adapter);
    commentButton.setOnClickListener(adapter);
  }

  public static void createDetailPanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // The like and comment counts go into infoPanelContainer, the same container inflateInfoPanel
    // and inflateSimpleInfoPanel use.
    inflater.inflate(R.layout.qqstory_player_detail_panel, holder.infoPanelContainer, true);
    TextView likeText = (TextView)holder.infoPanelContainer.findViewById(R.id.qqstory_player_like_text);
    TextView commentText = (TextView)holder.infoPanelContainer.findViewById(R.id.qqstory_player_comment_text);
    holder.views.put(Integer.valueOf(R.id.qqstory_player_like_text), likeText);
    holder.views.put(Integer.valueOf(R.id.qqstory_player_comment_text), commentText);
    likeText.setOnClickListener(adapter);
    commentText.setOnClickListener(adapter);
  }

  /**
   * The panels of a page of one's own videos: initBase the owner's controls (head, comment,
   * share, save, delete and the privacy badge), initComment the comments over the video, initLike
   * the like and comment counts (each unless the play mode's base built it already).
   */
  public static void initBase(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    inflater.inflate(R.layout.qqstory_player_my_panel, holder.headerPanelContainer, true);
    // Each view is stored as a plain View with no cast; the array order only matters on failure,
    // where a missing id throws at setOnClickListener after the earlier ids were already stored
    // and wired.
    int[] ids = { R.id.gsa, R.id.htd, R.id.gvn, R.id.gwx, R.id.gsd, R.id.gsh };
    for (int id : ids) {
      View view = holder.headerPanelContainer.findViewById(id);
      holder.views.put(Integer.valueOf(id), view);
      view.setOnClickListener(adapter);
    }
  }

  public static void initComment(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // Example: after createPlayModePanel the barrage entry exists, so this returns without
    // inflating; on a fresh holder the entry is null and createPanel runs.
    if (holder.views.get(R.id.qqstory_player_barrage) == null)
      createPanel(inflater, adapter, holder);
  }

  public static void initLike(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder)
  {
    // Only the like text is checked: createDetailPanel stores it together with the comment text,
    // so its presence stands for both.
    if (holder.views.get(R.id.qqstory_player_like_text) == null)
      createDetailPanel(inflater, adapter, holder);
  }
}
