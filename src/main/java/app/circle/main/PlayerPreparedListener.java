/*
 * When the MediaPlayer reports it is prepared, logs and sets the activity's root layout alpha to
 * 1, making it fully opaque.
 */
package app.circle.main;

import android.media.MediaPlayer;

import app.circle.util.LogUtils;

import com.zaldevel.ard.circle.MainActivity;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MainActivity activity;

    public PlayerPreparedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.debug("onPrepared()");
        activity.rootLayout.setAlpha(1f);
    }
}
