package unnamed;

/**
 * The three message sounds that SoundAndVibrateActivity offers; each one has its own check icon on
 * the screen, shown by showSoundType.
 */
public enum SoundType
{
	/** The sound the app ships, stored as 2131165184. */
	SYSTEM,
	/** The app's other sound, stored as 2131165186 (the default until the user picks one). */
	CUSTOM,
	/** The phone's own notification sound, stored as SoundAndVibrateActivity.TypeSystemSoundId. */
	DEFAULT
}
