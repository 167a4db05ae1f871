/*
 * Plays one looping background track looked up by resource name, and keeps the on/off choice under
 * KEY_MUSIC_ON. initMusic must run first, once the SDK's app context exists. Until then, or when
 * the raw resource is absent, player stays null, and the resume, pause and toggle calls only
 * change and store the flag. onResume and onPause follow the host's lifecycle, and openMusicSw
 * reuses them so a toggle takes effect at once.
 */
package app.floatmenu;

import app.sdk.boot.lifecycle.SdkManager;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music of the game: the looping raw resource "bg_music", switched on and off from the
 * float menu; the choice is kept in PrefsUtil.
 */
public class MusicManager {

    private static final String RAW_NAME = "bg_music";
    private static final String KEY_MUSIC_ON = "bg_music_on";

    private static MediaPlayer player;
    private static boolean musicOn = true;

    public interface MusicCallback {
        void onMusic(boolean oncOff);
    }

    public static void initMusic() {
        Context context = SdkManager.getSdk().getAppContext();
        // getIdentifier gives 0 when no raw resource has that name; returning here also skips
        // reading the stored choice, so musicOn keeps its default true.
        int rawId = context.getResources().getIdentifier(RAW_NAME, "raw", context.getPackageName());
        if (rawId == 0) {
            return;
        }
        // MediaPlayer.create returns null when the resource can't be prepared, which leaves the
        // player unset.
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setLooping(true);
        }
        // The default is a Boolean, so PrefsUtil reads the key with getBoolean and the cast holds.
        musicOn = (boolean) PrefsUtil.get(context, KEY_MUSIC_ON, true);
    }

    /** Whether there is background music to play. */
    public static boolean openBgMusic() {
        return player != null;
    }

    public static void onResume() {
        if (player != null && musicOn && !player.isPlaying()) {
            player.start();
        }
    }

    public static void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void openMusicSw(MusicCallback callback) {
        // The new state is stored before it is applied, so the next initMusic restores it.
        musicOn = !musicOn;
        PrefsUtil.put(SdkManager.getSdk().getAppContext(), KEY_MUSIC_ON, musicOn);
        if (musicOn) {
            onResume();
        } else {
            onPause();
        }
        if (callback != null) {
            callback.onMusic(musicOn);
        }
    }
}
