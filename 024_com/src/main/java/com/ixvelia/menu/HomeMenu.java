package com.ixvelia.menu;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.core.view.ViewCompat;

import com.ixvelia.menu.entity.NeteaseCloudMusic;
import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.QQSettingSettingActivity;
import com.tencent.mobileqq.activity.contact.addcontact.AddContactsActivity;
import com.tencent.mobileqq.filemanager.activity.fileassistant.QfileFileAssistantActivity;
import com.tencent.mobileqq.search.activity.UniteSearchActivity;
import com.tencent.mobileqq.troop.createNewTroop.NewTroopCreateActivity;

import cooperation.qlink.QQProxyForQlink;
import cooperation.qqfav.QfavHelper;
import cooperation.qqfav.QfavUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import want_fuck_u.image.ImageLoader;
import want_fuck_u.image.ImageRequest;
import want_fuck_u.options.ImageOptions;
import want_fuck_u.helper.AccountHelper;
import want_fuck_u.helper.DisplayUtil;
import want_fuck_u.helper.HideOverlayListener;
import want_fuck_u.helper.LayoutUtil;
import want_fuck_u.helper.MenuItemListener;
import want_fuck_u.helper.PanelSlideListener;
import want_fuck_u.helper.PrefsHelper;
import want_fuck_u.helper.ResourceLoader;
import want_fuck_u.helper.ShowOverlayListener;
import want_fuck_u.helper.TrackListCallback;
import want_fuck_u.codec.StringDecoder;
import want_fuck_u.http.HttpClient;
import want_fuck_u.http.HttpRequest;

public class HomeMenu extends Activity implements View.OnClickListener, MusicService.OnToggleMusicListener {
	public MusicConnection musicConnection;
	public MusicService.MusicBinder musicBinder; 
	public ObjectAnimator rotateAnimator;

	public View rootView;
	public View closeButton;
	public TextView songNameView;
	public TextView artistNameView;
	public View playButton; 
	public View nextButton;
	public View prevButton; 
	public View setUrlButton; 
	
	public final void loadSavedTrack() {
    Context context = HomeMenu.this;
    String songIdKey = StringDecoder.decode("");
    String defaultSongId = StringDecoder.decode("");
    songId = (String) PrefsHelper.get(context, songIdKey, defaultSongId);
    
    String indexKey = StringDecoder.decode(""); 
    currentIndex = (Integer) PrefsHelper.get(context, indexKey, 0);
    
    String artistNameKey = StringDecoder.decode("");
    String defaultArtistName = StringDecoder.decode("");
    artistNameView.setText((CharSequence) PrefsHelper.get(context, artistNameKey, defaultArtistName));
    
    String songNameKey = StringDecoder.decode("");
    String defaultSongName = StringDecoder.decode("");
    songNameView.setText((CharSequence) PrefsHelper.get(context, songNameKey, defaultSongName));
}
	
  @Override
  public void onDestroy() {
     super.onDestroy();
     unbindService(musicConnection);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
    window.setNavigationBarColor(Color.WHITE);
    
    rootView = ResourceLoader.getInstance(this).loadView(StringDecoder.decode(""));
    setContentView(rootView);
    
    if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
      rootView.setBackgroundColor(Color.argb(70, 0, 0, 0));
    }
    
    Intent musicIntent = new Intent(this, MusicService.class);
    musicConnection = new MusicConnection();
    startService(musicIntent);
    bindService(musicIntent, musicConnection, Context.BIND_AUTO_CREATE);
    
    leftMenu = rootView.findViewWithTag(StringDecoder.decode(""));
    songNameView = rootView.findViewWithTag(StringDecoder.decode(""));
    artistNameView = rootView.findViewWithTag(StringDecoder.decode(""));
    playButton = rootView.findViewWithTag(StringDecoder.decode(""));
    nextButton = rootView.findViewWithTag(StringDecoder.decode(""));
    prevButton = rootView.findViewWithTag(StringDecoder.decode(""));
    setUrlButton = rootView.findViewWithTag(StringDecoder.decode(""));
    closeButton = rootView.findViewWithTag(StringDecoder.decode(""));
    
    playButton.setBackground(new BitmapDrawable(
    ResourceLoader.getInstance(this).loadBitmap(StringDecoder.decode(""))
));
    
    initViews();
    
    leftMenu.getChildAt(6).setVisibility(8);
    
    rootView.setOnClickListener(this);
    playButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    prevButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    setUrlButton.setOnClickListener(this);
    
    loadSavedTrack();
    fetchTracks(false);
}
	
	@Override
  public void onMusicPlay() {
     if (animationNotStarted) {
         startRotation();
     } else {
         rotateAnimator.resume();
     }
     
     playButton.setBackground(new BitmapDrawable(
         ResourceLoader.getInstance(this).loadBitmap(StringDecoder.decode(""))
     ));
 }

  @Override
  public void onMusicPause() {
     if (rotateAnimator != null) {
         rotateAnimator.pause();
     }
     
     playButton.setBackground(new BitmapDrawable(
         ResourceLoader.getInstance(this).loadBitmap(StringDecoder.decode(""))
     ));
 }
  
private class MusicConnection implements ServiceConnection {
     @Override
     public void onServiceConnected(ComponentName name, IBinder service) {
         musicBinder = (MusicService.MusicBinder) service;
         
         if (musicBinder.hasPlayer()) {
             musicBinder.setToggleListener(HomeMenu.this);
         }
         
         if (musicBinder.isStarted()) {
             needsStart = false;
             if (musicBinder.isPlayingMusic()) {
                 onMusicPlay();
             }
         }
     }

     @Override
     public void onServiceDisconnected(ComponentName name) {
     }
 }

  @Keep
  public String musicURL = StringDecoder.decode("");
  public Handler handler = new Handler();
  public boolean menuOpen = false;
  public String songId;
  public boolean needsStart = true;
  public boolean animationNotStarted = true;
  public ViewGroup leftMenu;
  public ViewGroup rightPanel; 
  public ViewGroup leftPanel; 
  public ViewGroup coverContainer; 
  public ImageView coverImage; 
  public View panelBackground; 
  public int currentIndex;
  public List<NeteaseCloudMusic.ResultBean.TracksBean> tracks = new ArrayList<>();

    
  public final void loadCover(Object source) {
     if (isAlive()) {
         ImageRequest<Drawable> request = ImageLoader.with(this).load(source);
         request.apply(ImageOptions.defaults());
         request.into(coverImage);
     }
 }
 
 public boolean isAlive() {
     return !isDestroyed() && !isFinishing();
 }

   @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        int[] location = new int[2];
        View contentView = rootView.findViewWithTag(StringDecoder.decode(""));
        coverContainer.getLocationInWindow(location);
        
        int topMargin = (int) (location[1] + 
            DisplayUtil.dpToPx(HomeMenu.this, 61.0f) - 
            DisplayUtil.dpToPx(HomeMenu.this, 170.0f));
        
        LayoutUtil.setTopMargin(contentView, topMargin);
    }

  public final void playPrevious() {
     stopMusic();
     
     if (currentIndex == 0 || currentIndex >= tracks.size()) {
         currentIndex = tracks.size() - 1;
     } else {
         currentIndex--;
     }
     
     PrefsHelper.put(this, StringDecoder.decode(""), currentIndex);
     playCurrentTrack();
 }
  
  public final void playNext() {
     if (musicBinder.hasPlayer()) {
         musicBinder.playNext(true);
         currentIndex = musicBinder.getIndex();
         playCurrentTrack();
     }
 }
  
  @SuppressLint("HandlerLeak")
    public void playCurrentTrack() {
        if (musicBinder.hasPlayer()) {
            List<NeteaseCloudMusic.ResultBean.TracksBean.ArtistsBeanX> artists = tracks.get(currentIndex).getArtists();
            String coverUrl = tracks.get(currentIndex).getAlbum().getPicUrl();
            StringBuilder artistNames = new StringBuilder();
            
            for (int i = 0; i < artists.size(); i++) {
                if (i == 0) {
                    artistNames.append(artists.get(i).getName());
                } else {
                    artistNames.append(StringDecoder.decode(""));
                    artistNames.append(artists.get(i).getName());
                }
            }
            
            if (coverUrl != null) {
                loadCover(coverUrl);
            }
            
            final HomeMenu activity = HomeMenu.this;
            try {
                musicBinder.play(currentIndex, (mediaPlayer, what, extra) -> {
                     Toast.makeText(activity, 
                         StringDecoder.decode(""),
                         0).show();
                     return false;
                 });
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            
            needsStart = false;
            artistNameView.setText(artistNames.toString());
            songNameView.setText(tracks.get(currentIndex).getName());
            
            playButton.setBackground(new BitmapDrawable(
                    ResourceLoader.getInstance(activity).loadBitmap(StringDecoder.decode(""))
            ));
        }
    }
  
  public final void startRotation() {
     rotateAnimator = ObjectAnimator.ofFloat(coverImage, StringDecoder.decode(""), 0.0f, 360.0f);
     rotateAnimator.setDuration(12000L);
     rotateAnimator.setInterpolator(new LinearInterpolator());
     rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
     rotateAnimator.start();
     animationNotStarted = false;
 }
  
 public final void fetchTracks(boolean resetPosition) {
     try {
         String fullUrl = musicURL + songId;
         HttpClient client = new HttpClient.Builder().build();
         HttpRequest.Builder builder = new HttpRequest.Builder();
         builder.url(fullUrl);
         HttpRequest request = builder.build();
         client.newCall(request).enqueue(new TrackListCallback(HomeMenu.this, resetPosition));
     } catch (Exception e) {
         e.printStackTrace();
         Log.e(StringDecoder.decode(""), e.getMessage());
     }
 }
 
/**
  * 停止音乐播放
  */
 public void stopMusic() {
     onMusicPause();
     musicBinder.stopPlayback();
 }
 
  public final void initViews() {
     rightPanel = rootView.findViewWithTag(StringDecoder.decode(""));
     leftPanel = rootView.findViewWithTag(StringDecoder.decode(""));
     coverContainer = rootView.findViewWithTag(StringDecoder.decode(""));
     coverImage = rootView.findViewWithTag(StringDecoder.decode(""));
     
     coverImage.setTag(null);
     coverImage.setOnClickListener(this);
     
     loadCover(StringDecoder.decode(""));
     
     panelBackground = rootView.findViewWithTag(StringDecoder.decode(""));
     GradientDrawable gradientDrawable = new GradientDrawable();
     gradientDrawable.setColor(-1);
     
     float[] radii = new float[] {
         DisplayUtil.dpToPx(HomeMenu.this, 58.0f),
         DisplayUtil.dpToPx(HomeMenu.this, 58.0f),
         DisplayUtil.dpToPx(HomeMenu.this, 58.0f),
         DisplayUtil.dpToPx(HomeMenu.this, 58.0f),
         0.0f, 0.0f, 0.0f, 0.0f
     };
     gradientDrawable.setCornerRadii(radii);
     
     coverContainer.getChildAt(1).setBackground(gradientDrawable);
     
     panelBackground.setBackground(new BitmapDrawable(
         ResourceLoader.getInstance(HomeMenu.this).loadBitmap(StringDecoder.decode(""))
     ));
     
     ViewCompat.animate(leftPanel).translationY(0.0f).
         setInterpolator(new OvershootInterpolator()).
         setDuration(430L).
         setListener(new PanelSlideListener(HomeMenu.this)).
         start();
     
     ViewCompat.animate(rightPanel).translationX(0.0f).
         alpha(1.0f).
         setInterpolator(new AccelerateDecelerateInterpolator()).
         setDuration(550L).
         start();
     
     for (int i = 0; i < rightPanel.getChildCount(); i++) {
         rightPanel.getChildAt(i).setOnClickListener(this);
     }
     
     for (int i = 0; i < leftMenu.getChildCount(); i++) {
         long duration = 500L;
         
         switch(i) {
             case 1:
                 duration = 580L;
                 break;
             case 2:
                 duration = 620L;
                 break;
             case 3:
                 duration = 700L;
                 break;
         }
         
         ViewCompat.animate(leftMenu.getChildAt(i)).translationX(0.0f).
             alpha(1.0f).
             setInterpolator(new AnticipateOvershootInterpolator()).
             setDuration(duration).
             setListener(new MenuItemListener(HomeMenu.this)).
             start();
         
         leftMenu.getChildAt(i).setOnClickListener(this);
     }
 }

 
  @Override
  public void onBackPressed() {
     if (menuOpen) {
         closeMenu();
     } else {
         super.onBackPressed();
     }
 }

     
     @Override
     public void finish() {
         final HomeMenu activity = HomeMenu.this;
         new Handler().postDelayed(() -> {
             HomeMenu.super.finish();
             activity.overridePendingTransition(0, android.R.anim.fade_out);
         }, 200L);
         
         rootView.findViewWithTag(StringDecoder.decode("")).setVisibility(8);
         
         ViewCompat.animate(coverImage).scaleY(0.0f).
             scaleX(0.0f).
             alpha(0.0f).
             translationY(1400.0f).
             setDuration(200L).
             start();
         
         ViewCompat.animate(leftPanel).scaleY(0.3f).
             alpha(0.1f).
             translationY(1400.0f).
             setInterpolator(new OvershootInterpolator()).
             setDuration(500L).
             start();
     }

   @Override
    public void onClick(View view) {
        try {
            // 主容器点击
            if (view == rootView) {
                finish();
            }
            // 左侧菜单项点击
            else if (view == leftMenu.getChildAt(0)) {
                Intent browserIntent = new Intent(this, QQBrowserActivity.class);
                browserIntent.putExtra(StringDecoder.decode(""), true);
                browserIntent.putExtra(StringDecoder.decode(""), AccountHelper.getCurrentUin());
                browserIntent.putExtra(StringDecoder.decode(""), true);
                browserIntent.putExtra(StringDecoder.decode(""), true);
                browserIntent.putExtra(StringDecoder.decode(""), 
                    StringDecoder.decode(""));
                startActivity(browserIntent);
            } else if (view == leftMenu.getChildAt(1)) {
                Intent contactIntent = new Intent(this, AddContactsActivity.class);
                contactIntent.putExtra(StringDecoder.decode(""), 2);
                contactIntent.putExtra(StringDecoder.decode(""), 4);
                contactIntent.putExtra(StringDecoder.decode(""), "");
                contactIntent.putExtra(StringDecoder.decode(""), "");
                startActivity(contactIntent);
            } else if (view == leftMenu.getChildAt(2)) {
                Intent groupIntent = new Intent(this, NewTroopCreateActivity.class);
                groupIntent.putExtra(StringDecoder.decode(""), 0);
                groupIntent.putExtra(StringDecoder.decode(""), 0);
                startActivityForResult(groupIntent, 1300);
            } else if (view == leftMenu.getChildAt(3)) {
                Intent scanIntent = new Intent(this, ScannerActivity.class);
                scanIntent.putExtra(StringDecoder.decode(""), 
                    StringDecoder.decode(""));
                scanIntent.putExtra(StringDecoder.decode(""), true);
                scanIntent.putExtra(StringDecoder.decode(""), 
                    StringDecoder.decode(""));
                scanIntent.putExtra(StringDecoder.decode(""), 
                    StringDecoder.decode(""));
                scanIntent.putExtra(StringDecoder.decode(""), System.currentTimeMillis());
                startActivity(scanIntent);
            } else if (view == leftMenu.getChildAt(4)) {
                QfavHelper.a(this, AccountHelper.getAppRuntime().getAccount(), null, -1, false);
                QfavUtil.a(AccountHelper.getAppRuntime().getCurrentAccountUin());
                finish();
            } else if (view == leftMenu.getChildAt(5)) {
                QQProxyForQlink.a(this, 8, null);
            } else if (view == leftMenu.getChildAt(7)) {
                startActivity(new Intent(this, QfileFileAssistantActivity.class));
            } else if (view == leftMenu.getChildAt(8)) {
                Intent walletIntent = new Intent(this, QQBrowserActivity.class);
                walletIntent.putExtra(StringDecoder.decode(""), false);
                walletIntent.putExtra(StringDecoder.decode(""), AccountHelper.getCurrentUin());
                walletIntent.putExtra(StringDecoder.decode(""), false);
                walletIntent.putExtra(StringDecoder.decode(""), true);
                walletIntent.putExtra(StringDecoder.decode(""), 
                    StringDecoder.decode(""));
                startActivity(walletIntent);
            }
            // 右侧面板点击
            else if (view == rightPanel.getChildAt(0)) {
                UniteSearchActivity.a(this, null, 2, 2);
            } else if (view == rightPanel.getChildAt(1)) {
                startActivity(new Intent(this, QQSettingSettingActivity.class));
            } else if (view == rightPanel.getChildAt(2)) {
                final HomeMenu activity = this;
                new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                    .setTitle(StringDecoder.decode(""))
                    .setMessage(StringDecoder.decode(""))
                    .setNegativeButton(StringDecoder.decode(""), null)
                    .setPositiveButton(StringDecoder.decode(""), 
                        (dialog, which) -> AccountHelper.logout(activity))
                    .show();
            } else if (view == rightPanel.getChildAt(3)) {
                finish();
            }
            // 播放控制按钮
            else if (view == playButton) {
                if (needsStart) {
                    playCurrentTrack();
                } else {
                    musicBinder.togglePlayback();
                }
            } else if (view == coverImage) {
                openMenu();
            } else if (view == closeButton) {
                closeMenu();
            } else if (view == prevButton) {
                playPrevious();
            } else if (view == nextButton) {
                playNext();
            } 
            // 设置URL按钮
            else if (view == setUrlButton) {
                final String[] musicUrl = new String[] {
                    (String) PrefsHelper.get(this, StringDecoder
                        .decode("hPrandD+gZu607uj0/3ojt7Z"), null)
                };
                
                final LinearLayout layout = new LinearLayout(this);
                layout.setGravity(Gravity.CENTER);
                layout.setOrientation(LinearLayout.VERTICAL);
                int padding = (int) DisplayUtil.dpToPx(this, 16.0f);
                layout.setPadding(padding, padding, padding, padding);
                
                final GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(10.0f);
                drawable.setColor(0xFFEEEEEE);
                
                final EditText input = new EditText(this);
                input.setTextSize(14.0f);
                input.setPadding(38, 28, 38, 28);
                input.setBackground(drawable);
                input.setText(musicUrl[0]);
                input.setHint(StringDecoder.decode(""));
                layout.addView(input);
                
                TextView hintView = new TextView(this);
                hintView.setTextColor(0xFFF74747);
                hintView.setTextSize(11.0f);
                hintView.setPadding(12, 40, 0, 0);
                hintView.setText(StringDecoder.decode(""));
                layout.addView(hintView);
                
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, 
                    android.R.style.Theme_Material_Light_Dialog_Alert);
                dialogBuilder.setTitle(StringDecoder.decode(""));
                
                final HomeMenu activity = this;
                dialogBuilder.setPositiveButton(StringDecoder.decode(""), (dialog, which) -> {
                    try {
                        String urlInput = input.getText().toString();
                        
                        if (urlInput.equals(StringDecoder.decode(""))) {
                            musicUrl[0] = StringDecoder.decode("");
                            currentIndex = 0;
                            songId = StringDecoder.decode("");
                            PrefsHelper.put(activity, 
                                StringDecoder.decode(""), 
                                StringDecoder.decode(""));
                            PrefsHelper.put(activity, 
                                StringDecoder.decode(""), 
                                urlInput);
                            PrefsHelper.put(activity, 
                                StringDecoder.decode(""), 
                                0);
                        } else {
                            musicUrl[0] = urlInput;
                            String[] urlParts = urlInput.split(StringDecoder.decode(""));
                            currentIndex = 0;
                            songId = urlParts[4];
                            PrefsHelper.put(activity, 
                                StringDecoder.decode(""), 
                                urlParts[4]);
                            PrefsHelper.put(activity, 
                                StringDecoder.decode(""), 
                                urlInput);
                            PrefsHelper.put(activity, 
                                StringDecoder.decode(""), 
                                currentIndex);
                        }
                        
                        activity.fetchTracks(true);
                        dialog.dismiss();
                    } catch (Exception e) {
                        Log.e(StringDecoder.decode(""),
                            StringDecoder.decode("") + e);
                        
                        new AlertDialog.Builder(activity, 
                            android.R.style.Theme_Material_Light_Dialog_Alert)
                            .setTitle(StringDecoder.decode(""))
                            .setMessage(StringDecoder.decode("") + e.getMessage())
                            .setPositiveButton(StringDecoder.decode(""), null)
                            .show();
                    }
                });
                
                dialogBuilder.setView(layout);
                dialogBuilder.show();
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(""),
                StringDecoder.decode("") + e);
            
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(StringDecoder.decode(""))
                .setMessage(StringDecoder.decode("")
                    + e.getMessage())
                .setPositiveButton(StringDecoder.decode(""), null)
                .show();
        }
    }

  public final void closeMenu() {
          menuOpen = false;
          
          ViewCompat.animate(panelBackground).scaleY(0.0f).
              scaleX(0.0f).
              alpha(0.0f).
              setDuration(480L).
              setListener(new HideOverlayListener(HomeMenu.this)).
              start();
          
          ViewCompat.animate(songNameView).alpha(0.0f).
              translationX(600.0f).
              setDuration(120L).
              start();
          
          ViewCompat.animate(artistNameView).translationX(-600.0f).
              alpha(0.0f).
              setDuration(120L).
              start();
          
          ViewCompat.animate(playButton).alpha(0.0f).
              scaleX(0.0f).
              scaleY(0.0f).
              setDuration(180L).
              start();
          
          ViewCompat.animate(prevButton).alpha(0.0f).
              scaleX(0.0f).
              scaleY(0.0f).
              setDuration(120L).
              start();
          
          ViewCompat.animate(nextButton).alpha(0.0f).
              scaleX(0.0f).
              scaleY(0.0f).
              setDuration(120L).
              start();
          
          ViewCompat.animate(setUrlButton).alpha(0.0f).
              setDuration(120L).
              start();
      }
      
      public final void openMenu() {
          menuOpen = true;
          
          ViewCompat.animate(panelBackground).scaleY(1.0f).
              scaleX(1.0f).
              alpha(1.0f).
              setInterpolator(new OvershootInterpolator()).
              setDuration(380L).
              setListener(new ShowOverlayListener(HomeMenu.this)).
              start();
      }
   
}
