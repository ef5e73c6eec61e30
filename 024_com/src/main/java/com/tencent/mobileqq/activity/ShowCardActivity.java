/*
 * Shows the signed-in user's profile card, filled from the locally stored Card row, and can save a
 * rendered image of it to external storage. onCreate sets up the title bar, the screen density and
 * the save path, wires the views in initViews, then fills them in loadCard. loadCard looks the
 * card up twice: by getAccount for tags, then by getCurrentAccountUin for the album, profile texts
 * and background. The shared card field keeps the second result. saveCardImage snapshots cardView
 * through its drawing cache and writes it to cardPath.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.MyGridView;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.BackClickListener3;
import unnamed.AlbumAdapter;
import unnamed.TagAdapter;

public class ShowCardActivity extends BaseActivity {
	/**
	 * Holds the most recent Card lookup; loadCard, refreshTags and loadAlbum each overwrite it,
	 * and applyBackground reads whatever was stored last.
	 */
	public Card card;
	private View backgroundView;
	private ImageView avatarView;
	private TextView nickView;
	private TextView ageView, singleView;
	private TextView introView;
	private View cardView;
	private MyGridView tagGrid;
	private MyGridView albumGrid;
	/**
	 * Assigned only when a card is found, so after a failed lookup in refreshTags the previous tag
	 * list stays and is shown again.
	 */
	private ArrayList tagInfos;
	private ArrayList albumBitmaps;
	private TextView titleView; // 标题
	/**
	 * Display scale factor, used to size the background crop to at most 252 by 120
	 * density-independent pixels.
	 */
	public float density;
	private ImageView genderView;
	/**
	 * Built once in onCreate and written by saveCardImage, so each account gets its own file.
	 */
	public String cardPath;
	/**
	 * Bitmap from cardView's drawing cache, so it belongs to the view's cache rather than to this
	 * field.
	 */
	Bitmap cardBitmap; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_show_main);
	
		
		setTitleBar(getString(R.string.card_hostcarddetail));
		// Portrait is requested here and again in onResume, so the card layout is only laid out
		// upright.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		density = getResources().getDisplayMetrics().density;
		// No separator is added between account and name, e.g. account 12345 gives SDCARD_IMG_SAVE
		// followed by "12345card.png".
		cardPath = AppConstants.SDCARD_IMG_SAVE + app.getAccount() + "card.png";
		// initViews must run before loadCard, because loadCard writes into the view fields it
		// assigns.
		initViews();
		loadCard();
	
	}
	
	@Override 
	protected void onResume(){
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	private void setTitleBar(String title) {
		View topbarView = findViewById(R.id.top);
		if (topbarView != null) {
			topbarView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.qq_topbar_bg));
		}

		View titleTextView = findViewById(R.id.title);
		if (titleTextView != null && titleTextView instanceof TextView) {
			((TextView) titleTextView).setText(title);
		}
		TextView leftView = (TextView) findViewById(R.id.back);
		// Requires the launching intent to carry an extras bundle; when the "leftViewText" key is
		// absent the back label falls back to the standard back string.
		String leftviewString = getIntent().getExtras().getString("leftViewText");
		if(leftviewString == null){
			leftviewString = getString(R.string.back);
		}
		QLog.d("back", "leftviewString = "+ leftviewString);
		leftView.setText(leftviewString);
		if (leftView != null) {
			leftView.setOnClickListener(new BackClickListener3(this));
		}

	}


	@Override
	protected String setLastActivityName() {
		return getString(R.string.card_hostcarddetail);
	}

	// 初始化控件
	private void initViews() {
		cardView = findViewById(R.id.show_card_layout);
		tagGrid = (MyGridView) cardView.findViewById(R.id.card_show_tag_grid);
		backgroundView = cardView.findViewById(R.id.show_card_texturview);
		avatarView = (ImageView) cardView.findViewById(R.id.card_show_avatar);
		nickView = (TextView) cardView.findViewById(R.id.card_show_nick);
		genderView = (ImageView) cardView
				.findViewById(R.id.card_show_gender_image);
		ageView = (TextView) cardView.findViewById(R.id.card_show_age);
		singleView = (TextView) cardView.findViewById(R.id.card_show_single);
		introView = (TextView) cardView.findViewById(R.id.self_intro_text);
		albumGrid = (MyGridView) cardView.findViewById(R.id.card_show_album_grid);

		findViewById(R.id.show_card_save_button)
				.setOnClickListener(new SaveClickListener(this));
		findViewById(R.id.show_card_share_button)
				.setOnClickListener(new ShareClickListener(this));
	}

	private void loadCard() {
		EntityManager entityManager = app.getEntityManagerFactory()
				.createEntityManager();
		
		// 标签数据
		card = (Card) entityManager.find(Card.class,
				app.getAccount());
		entityManager.close();
		
		if(card != null){
			// 显示在卡片中的标签
			tagInfos = card.getTagInfoArray();
		}
		// A missing or empty tag list hides the grid instead of showing an empty one.
		if (tagInfos != null && tagInfos.size() != 0) {
			tagGrid.setVisibility(View.VISIBLE);
			tagGrid.setAdapter(new TagAdapter(this, tagInfos));
		} else {
			tagGrid.setVisibility(View.GONE);
		}
			
		// 显示照片
		try{
			EntityManager entityManager2 = app.getEntityManagerFactory()
					.createEntityManager();
			// The card is looked up again here, keyed by getCurrentAccountUin() rather than
			// getAccount(). The card field is overwritten, and every later step in this method
			// reads this second lookup. If no row exists, card is null and no album is shown.
			card = (Card) entityManager2.find(Card.class,
					app.getCurrentAccountUin());
			String strAlbum = card != null ? card.getStrJoinHexAlbumFileKey() : null;
			entityManager2.close();
			ArrayList PicPaths = null;
			// The album string is split by LbsPortraitUtil.getFileKeysHexStr into file keys; each
			// key is mapped to its 120-scale portrait path, and keys that give an empty path are
			// dropped.
			if(!"".equals(strAlbum) && strAlbum != null){
				PicPaths = new ArrayList();
				LinkedList JoinPicPaths = LbsPortraitUtil.getFileKeysHexStr(strAlbum);
				for(int i = 0; i < JoinPicPaths.size(); i++){
					String PicPath =LbsPortraitUtil.getPortrailPath((String)JoinPicPaths.get(i), 
							LbsPortraitUtil.IMG_SCALE_120);
					if(!"".equals(PicPath)){
						PicPaths.add(PicPath);
					}
				}
			}
			// Rebuilt on each load; a slot stays null when its file is missing or fails to decode,
			// so the list has one entry per surviving path and AlbumAdapter can receive null
			// entries.
			albumBitmaps = new ArrayList();
			if(PicPaths!=null){
				BitmapFactory.decodeResource(getResources(), R.drawable.nearby_square_nick_empty);
				for (int j =0; j < PicPaths.size(); j++){
					String str = (String) PicPaths.get(j);
					File file = new File(str);
					long length = 0;
					if (file.exists()) {
						length = file.length();
					}
					Bitmap bitmap = null;
					if (file.exists()) {
						bitmap = BitmapManager.decodeFile(str);
						if (bitmap != null) {
							bitmap = ImageUtil.shadowRound(bitmap,
									2 * getResources().getDisplayMetrics().density,
									0xFFFFFFFF, 1, 0x4C000000);
						}
					}
					albumBitmaps.add(bitmap);
				}
			}
			// The grid is shown whenever at least one path survived, even if every bitmap in it is
			// null.
			if (albumBitmaps.size() != 0) {
				albumGrid.setVisibility(View.VISIBLE);
				albumGrid.setAdapter(new AlbumAdapter(this, albumBitmaps));
			} else {
				albumGrid.setVisibility(View.GONE);
			}	
		}catch (OutOfMemoryError error){
			error.printStackTrace();
		}
		
		// When the second lookup found no row, avatar, nickname, age, gender, intro and background
		// all keep their layout defaults.
		if (card != null) {
			avatarView.setImageDrawable(app.getFaceDrawable(
					card.nFaceID, app.getAccount(), false));
			if (!TextUtils.isEmpty(card.strNick)) {
				nickView.setText(card.strNick);
			} else {
				nickView.setText(app.getCurrentNickname());
			}
			// Age is the number followed by a localized suffix, e.g. 25 becomes "25" plus the
			// card_age_name string.
			ageView.setText((card.shAge) + getString(R.string.card_age_name));

			// Only values 0 and 1 pick an image; any other gender value leaves the layout's image
			// in place.
			if (card.shGender == 0) {
				genderView.setImageResource(R.drawable.card_gender_male);
			} else if (card.shGender == 1) {
				genderView.setImageResource(R.drawable.card_gender_female);
			}

			if (card.bSingle == 1) {
				singleView.setVisibility(View.VISIBLE);
				singleView.setText(getString(R.string.card_reg_single));
			} else {
				singleView.setVisibility(View.GONE);
			}
			// An intro passed in the intent takes precedence over the stored signature; when both
			// are null the text view is left unchanged.
			String tmpIntroduction = getIntent().getStringExtra("textintroduction");
			if(tmpIntroduction== null){
				tmpIntroduction = card.strSign;
			}
			if(tmpIntroduction != null){
				introView.setText(tmpIntroduction);
			}
			
			// Defaults to true; it is forced true when the stored background's index is 0, and
			// only matters when no custom background bitmap decodes.
			Boolean flag = getIntent().getBooleanExtra("bIsDefault", true);
			// 设置背景
			String path = null;
			// A custom path is looked up only for a non-empty vBackground whose index is not 0;
			// otherwise path stays null and the default branch below is taken.
			if (card.vBackground != null && card.vBackground.length > 0) {
				if (ProfileActivity.getIndexFromFilekey(card.vBackground) == 0) {
					flag = true;
				}else {
					path = ProfileActivity.haveBackground(card.vBackground);
				}
			}
			try{
			Bitmap bitmap = null;
			if (path != null) {
				bitmap = BitmapManager.decodeFile(path);
			}
			if(bitmap != null){
				//背景は显示するときを原图のサイズじゃなく少し小さいにする！
				int w = Math.min((int) (density * 252), bitmap.getWidth());
				int h = Math.min((int) (density * 120), bitmap.getHeight());
				// Crops the bottom-right corner. Example: density 2 and a 600 by 300 bitmap give w
				// 504, h 240, and the crop starts at x 96, y 60; a smaller bitmap is used whole.
				Bitmap bkg =  Bitmap.createBitmap(bitmap, bitmap.getWidth() - w, bitmap.getHeight()
						- h, w, h);
				backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(),bkg));
			}else{
				if(flag){
					Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.card_default_bg1);

					if(bitmap2 != null){
						int w = Math.min((int) (density * 252), bitmap2.getWidth());
						int h = Math.min((int) (density * 120), bitmap2.getHeight());
						Bitmap bkg =  Bitmap.createBitmap(bitmap2, bitmap2.getWidth() - w, bitmap2.getHeight()
								- h, w, h);
						backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(),bkg));
					}
			}else{
				// With a false flag and no custom bitmap, a fixed resource replaces the cropped
				// default image.
				backgroundView.setBackgroundResource(R.drawable.card_done_bg);
			}
		} 
			}catch(OutOfMemoryError e ){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Repeats the tag step of loadCard, keyed by getAccount, and can be called after the views
	 * exist to redraw the tag grid.
	 */
	private void refreshTags() {
		
		EntityManager entityManager = app.getEntityManagerFactory()
				.createEntityManager();
		
		// 标签数据
		card = (Card) entityManager.find(Card.class,
				app.getAccount());
		entityManager.close();
		
		if(card != null){
			// 显示在卡片中的标签
			tagInfos = card.getTagInfoArray();
		}
		if (tagInfos != null && tagInfos.size() != 0) {
			tagGrid.setVisibility(View.VISIBLE);
			tagGrid.setAdapter(new TagAdapter(this, tagInfos));
		} else {
			tagGrid.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Repeats the album step of loadCard keyed by getCurrentAccountUin; it requires a Card row for
	 * that uin, since card is dereferenced directly, and has no out-of-memory guard around
	 * decoding.
	 */
	private void loadAlbum() {
		EntityManager entityManager = app.getEntityManagerFactory()
				.createEntityManager();
		card = (Card) entityManager.find(Card.class,
				app.getCurrentAccountUin());
		String strAlbum = card.getStrJoinHexAlbumFileKey();
		entityManager.close();
		ArrayList PicPaths = null;
		if(!"".equals(strAlbum) && strAlbum != null){
			PicPaths = new ArrayList();
			LinkedList JoinPicPaths = LbsPortraitUtil.getFileKeysHexStr(strAlbum);
			for(int i = 0; i < JoinPicPaths.size(); i++){
				String PicPath =LbsPortraitUtil.getPortrailPath((String)JoinPicPaths.get(i), 
						LbsPortraitUtil.IMG_SCALE_120);
				if(!"".equals(PicPath)){
					PicPaths.add(PicPath);
				}
			}
		}
		albumBitmaps = new ArrayList();
		if(PicPaths!=null){
			BitmapFactory.decodeResource(getResources(), R.drawable.nearby_square_nick_empty);
			for (int j =0; j < PicPaths.size(); j++){
				String str = (String) PicPaths.get(j);
				File file = new File(str);
				long length = 0;
				if (file.exists()) {
					length = file.length();
				}
				Bitmap bitmap = null;
				if (file.exists()) {
					bitmap = BitmapManager.decodeFile(str);
					if (bitmap != null) {
						bitmap = ImageUtil.shadowRound(bitmap,
								2 * getResources().getDisplayMetrics().density,
								0xFFFFFFFF, 1, 0x4C000000);
					}
				}
				albumBitmaps.add(bitmap);
			}
		}
		if (albumBitmaps.size() != 0) {
			albumGrid.setVisibility(View.VISIBLE);
			albumGrid.setAdapter(new AlbumAdapter(this, albumBitmaps));
		} else {
			albumGrid.setVisibility(View.GONE);
		}	
	}
	
	/**
	 * Recomputes the background from the card field as left by the last lookup, so a non-null card
	 * must already be stored.
	 */
	private void applyBackground(){
		String path = null;
		Bitmap bitmap = null;
		Boolean flag = getIntent().getBooleanExtra("bIsDefault", true);
		
		// Same selection as in loadCard: index 0 forces the default image, any other index asks
		// haveBackground for a local file path.
		if (card.vBackground != null && card.vBackground.length > 0) {
			if (ProfileActivity.getIndexFromFilekey(card.vBackground) == 0) {
				flag = true;
			}else {
				path = ProfileActivity.haveBackground(card.vBackground);
			}
		}
		try{
		if (path != null) {
			bitmap = BitmapManager.decodeFile(path);
		}
		if(bitmap != null){
			//背景は显示するときを原图のサイズじゃなく少し小さいにする！
			int w = Math.min((int) (density * 252), bitmap.getWidth());
			int h = Math.min((int) (density * 120), bitmap.getHeight());
			Bitmap bkg =  Bitmap.createBitmap(bitmap, bitmap.getWidth() - w, bitmap.getHeight()
					- h, w, h);
			backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(),bkg));
		}else{
			if(flag){
				Bitmap bitmap2 = BitmapFactory.decodeResource(ShowCardActivity.this.getResources(), R.drawable.card_default_bg1);
				if(bitmap2 != null){
					int w = Math.min((int) (density * 252), bitmap2.getWidth());
					int h = Math.min((int) (density * 120), bitmap2.getHeight());
					Bitmap bkg =  Bitmap.createBitmap(bitmap2, bitmap2.getWidth() - w, bitmap2.getHeight()
							- h, w, h);
					backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(),bkg));
				}
		}else{
			backgroundView.setBackgroundResource(R.drawable.card_done_bg);
		}
		} 
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns true only when storage is mounted, the drawing cache yields a bitmap and the write
	 * succeeds; an IOException returns false without a toast.
	 */
	public final boolean saveCardImage() {
		if (("mounted".equals(Environment.getExternalStorageState()))) {
			cardView.setDrawingCacheEnabled(true);
			cardView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			cardView.buildDrawingCache(false);
			cardBitmap = cardView.getDrawingCache();

			if (cardBitmap != null) {				
				try {
					File imgFolder = new File(AppConstants.SDCARD_IMG_SAVE);  //先创建目录
					if (!imgFolder.exists()) {
						// mkdir creates just the last directory level, so the parent of
						// SDCARD_IMG_SAVE must already exist for the save to succeed.
						imgFolder.mkdir();
					}
					File file = new File(cardPath);
					FileOutputStream fos = new FileOutputStream(file);
					// JPEG at quality 100 is written under a name ending in .png. The stream is
					// closed after writing.
					cardBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					Uri uri =  Uri.parse("file://" + cardPath);
					// Asks the media scanner to index the new file so gallery apps can list it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}
		}
		// Reached both when storage is not mounted and when the drawing cache returned null, so
		// either case shows the no-SD-card message.
		Toast.makeText(this, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
		
		return false;
	}
}
