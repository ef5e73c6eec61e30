/*
 * Settings screen for message sound and vibration. On creation it reads the sound, vibrate,
 * vibrate-extra and mix-sound settings from app, plus a per-account sound-type preference, and
 * sets the switches, section backgrounds and detail visibility to match. It then attaches
 * listeners that get this activity, and for the sound options and sound switch also the default
 * SharedPreferences. Listeners can reach back through the public view fields, showSoundType and
 * the access$ methods. playSound and stopSound share one MediaPlayer that is created on first use
 * and released in onDestroy.
 */
package com.tencent.mobileqq.activity;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.widget.Switch;

import unnamed.SystemSoundClickListener;
import unnamed.CustomSoundClickListener;
import unnamed.DefaultSoundClickListener;
import unnamed.SoundSwitchListener;
import unnamed.VibrateSwitchListener;
import unnamed.MixSoundSwitchListener;
import unnamed.VibrateExtraSwitchListener;
import unnamed.SoundType;

public class SoundAndVibrateActivity extends IphoneTitleBarActivity {
	private Switch soundSwitch;
	private Switch vibrateToggle;
	private Switch silentSwitch;
	private Switch notifySilentSwitch;
	public Switch mixSoundSwitch;
	public Switch vibrateExtraSwitch;
	public ImageView systemSoundIcon;
	public ImageView customSoundIcon;
	public ImageView defaultSoundIcon;
	public View soundSectionView;
	public View vibrateSectionView;
	public View vibrateDetailView;
	public View soundTypeSelectorView;
	public View soundTypeContainer;
	private View systemSoundOption;
	private View customSoundOption;
	private View defaultSoundOption;
	/**
	 * Display density scale factor, set in initViews and used to turn 10 dp into pixels for the
	 * section padding.
	 */
	public float screenDensity;
	private MediaPlayer mediaPlayer;
	/**
	 * Stored sound-type value that selects defaultSoundIcon. It is a plain number checked against
	 * the same preference that otherwise holds R.raw ids. It is static and non-final, so a change
	 * here alters which stored value matches for every instance.
	 */
	public static int TypeSystemSoundId = 1000;

	/**
	 * Every access$ method in this class returns the inherited app field unchanged. They differ
	 * only in their numeric suffix.
	 */
	public static QQAppInterface access$000(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$100(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$1000(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$1100(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$1200(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$1300(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$200(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$300(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$400(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$500(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$600(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$700(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$800(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$900(SoundAndVibrateActivity activity) {
		return activity.app;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_and_vibrate);
		setTitle(R.string.sound_and_vibrate);
		initViews();
	}

	/**
	 * Must run after setContentView, because every findViewById here looks in the
	 * sound_and_vibrate layout. The view fields stay null until it runs, and both the listeners
	 * and showSoundType use them.
	 */
	public void initViews() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		this.screenDensity = metrics.density;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.getAppContext());
		int soundSetting = app.getSoundSetting();
		int vibrateSetting = app.getVibrateSetting();
		soundSectionView = findViewById(R.id.sound_section);
		vibrateSectionView = findViewById(R.id.vibrate_section);
		soundSwitch = (Switch) findViewById(R.id.sound_switch);
		vibrateToggle = (Switch) findViewById(R.id.broadcast_switch);
		mixSoundSwitch = (Switch) findViewById(R.id.mix_sound_switch);
		vibrateExtraSwitch = (Switch) findViewById(R.id.vibrate_extra_switch);
		soundTypeSelectorView = findViewById(R.id.sound_type_selector);
		vibrateDetailView = findViewById(R.id.vibrate_section_details);
		soundTypeContainer = findViewById(R.id.soundtype_container);
		systemSoundOption = findViewById(R.id.system_sound_option);
		customSoundOption = findViewById(R.id.custom_sound_option);
		defaultSoundOption = findViewById(R.id.default_sound_option);
		systemSoundIcon = (ImageView) findViewById(R.id.system_sound_icon);
		customSoundIcon = (ImageView) findViewById(R.id.custom_sound_icon);
		defaultSoundIcon = (ImageView) findViewById(R.id.default_sound_icon);
		// Any nonzero vibrate setting counts as on. When it is on, the details row is shown and
		// the vibrate-extra switch mirrors app's setting, again treating nonzero as checked.
		if (vibrateSetting != 0) {
			vibrateToggle.setChecked(true);
			vibrateDetailView.setVisibility(View.VISIBLE);
			vibrateSectionView.setBackgroundResource(R.drawable.bg_sound_function_open);
			int vibrateExtra = app.getVibrateExtraSetting();
			if (vibrateExtra == 0) {
				vibrateExtraSwitch.setChecked(false);
			} else {
				vibrateExtraSwitch.setChecked(true);
			}
		} else {
			// When vibrate is off, the details are hidden and vibrateExtraSwitch keeps whatever
			// state the layout gave it.
			vibrateToggle.setChecked(false);
			vibrateSectionView.setBackgroundResource(R.drawable.bg_sound_vibrate_item);
			vibrateDetailView.setVisibility(View.GONE);
		}
		if (soundSetting != 0) {
			soundSwitch.setChecked(true);
			soundSectionView.setBackgroundResource(R.drawable.bg_sound_function_open);
			soundTypeContainer.setVisibility(View.VISIBLE);
			soundTypeSelectorView.setVisibility(View.VISIBLE);
			// The key is sound_type followed by the current account uin, so each account keeps its
			// own choice. An account with no entry falls back to R.raw.notification_tone and shows
			// customSoundIcon. For example, a stored R.raw.cloud shows systemSoundIcon and 1000
			// shows defaultSoundIcon. Any other value shows no icon, since this code only makes
			// icons visible and never hides them.
			int soundType = prefs.getInt("sound_type" + app.getCurrentAccountUin(), R.raw.notification_tone);
			if (soundType == R.raw.cloud) {
				systemSoundIcon.setVisibility(View.VISIBLE);
			} else if (soundType == R.raw.notification_tone) {
				customSoundIcon.setVisibility(View.VISIBLE);
			} else if (soundType == TypeSystemSoundId) {
				defaultSoundIcon.setVisibility(View.VISIBLE);
			}
			if (app.getMixSoundSetting() == 0) {
				mixSoundSwitch.setChecked(false);
			} else {
				mixSoundSwitch.setChecked(true);
			}
		} else {
			// When sound is off only the selector is hidden; soundTypeContainer and mixSoundSwitch
			// keep their layout state.
			soundSwitch.setChecked(false);
			soundSectionView.setBackgroundResource(R.drawable.bg_sound_vibrate_item);
			soundTypeSelectorView.setVisibility(View.GONE);
		}
		// Padding is applied after setBackgroundResource, which can replace a view's padding with
		// the drawable's own. The result is 10 dp on each side, for example 20 px at density 2.0.
		soundSectionView.setPadding((int) (10.0f * screenDensity), 0, (int) (10.0f * screenDensity), 0);
		vibrateSectionView.setPadding((int) (10.0f * screenDensity), 0, (int) (10.0f * screenDensity), 0);
		// Listeners are attached only after the switches are set, so the setChecked calls above do
		// not trigger them.
		systemSoundOption.setOnClickListener(new SystemSoundClickListener(this, prefs));
		customSoundOption.setOnClickListener(new CustomSoundClickListener(this, prefs));
		defaultSoundOption.setOnClickListener(new DefaultSoundClickListener(this, prefs));
		soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this, prefs));
		vibrateToggle.setOnCheckedChangeListener(new VibrateSwitchListener(this));
		mixSoundSwitch.setOnCheckedChangeListener(new MixSoundSwitchListener(this));
		vibrateExtraSwitch.setOnCheckedChangeListener(new VibrateExtraSwitchListener(this));
	}

	/**
	 * Makes exactly one sound-type icon visible.
	 */
	public void showSoundType(SoundType type) {
		// Unlike initViews, it also hides the other two icons, so switching choices leaves no
		// stale mark.
		switch (type) {
		case SYSTEM:
			systemSoundIcon.setVisibility(View.VISIBLE);
			customSoundIcon.setVisibility(View.GONE);
			defaultSoundIcon.setVisibility(View.GONE);
			break;
		case CUSTOM:
			systemSoundIcon.setVisibility(View.GONE);
			customSoundIcon.setVisibility(View.VISIBLE);
			defaultSoundIcon.setVisibility(View.GONE);
			break;
		case DEFAULT:
			systemSoundIcon.setVisibility(View.GONE);
			customSoundIcon.setVisibility(View.GONE);
			defaultSoundIcon.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Returns true only when app reports the ringtone as not suppressed, not muted and allowed,
	 * and there is either no ringtone guard or an inactive one. Every other combination falls
	 * through to false. getRingtoneGuard is called twice, once for the null check and once for
	 * isActive.
	 */
	public Boolean canPlayRingtone() {
		if (!app.isRingtoneSuppressed()) {
			if (!app.isRingtoneMuted()) {
				if (app.isRingtoneAllowed()) {
					if (app.getRingtoneGuard() != null && app.getRingtoneGuard().isActive()) {
						return false;
					} else {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reuses one player. reset returns it to the idle state, so a new source can be set even while
	 * an earlier sound is playing. prepare is synchronous, so the call blocks until the uri is
	 * loaded. Any failure, such as an unreadable uri, is swallowed and nothing plays.
	 */
	public void playSound(Uri uri) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		try {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.setDataSource( this, uri);
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setLooping(false);
			}
		} catch (Exception localException) {
		}
	}

	public void stopSound() {
		// Only stops a player that is playing. The player stays allocated for the next playSound.
		if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
			mediaPlayer.stop();
		}
	}

	protected void onDestroy() {
		stopSound();
		if (mediaPlayer != null) {
			// release frees the player's native resources. Nulling the field means a later
			// playSound would build a fresh player instead of touching the released one.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
