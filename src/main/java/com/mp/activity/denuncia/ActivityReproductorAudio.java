/*
 * Plays an audio file passed as the intent's data URI, with play, pause and two-second skip
 * buttons, a seek bar and a remaining-time label. Before playback, the file named by the fourth
 * path segment is renamed from ".encry" to ".mpg" and the path is rewritten to match; onDestroy
 * renames it back. Play reads the duration, starts the player and begins a 100 ms polling loop
 * that refreshes timeElapsed, the seek bar and the label, and the skip buttons seek relative to
 * the last polled position. Any setup failure, playback error or completion closes the activity.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mp.controls.AudioPlayerControl;
import com.mp.denuncias.R;
import com.mp.util.FileUtil;

import java.util.concurrent.TimeUnit;

public class ActivityReproductorAudio extends Activity implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private AudioPlayerControl mediaPlayer;
    ImageButton ibAraPlay;
    ImageButton ibAraPause;
    ImageButton ibAraForward;
    ImageButton ibAraRewind;
    /**
     * Both values are in milliseconds: timeElapsed is the last polled or skipped position and
     * finalTime is the duration read on Play; both stay 0 until Play is pressed.
     */
    private double timeElapsed = 0, finalTime = 0;
    private int forwardTime = 2000; // 2000 milliseconds or 2 second
    // Backward time value
    private int backwardTime = 2000; // 2000 milliseconds or 2 second
    private SeekBar sbAraBarraProgreso;
    public TextView tvAraAudioDuracion;
    /**
     * Created during field initialization, so it posts to the thread that constructs the activity.
     */
    private Handler durationHandler = new Handler();
    String path = "";

    /**
     * Metodo Principal llamado al iniciar la Activity mediante LifeCycle de Android.
     *
     * @param savedInstanceState estado intanc la instancia de la activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporductor_audio);
        // Requires intent data; a null URI would throw here, outside the catch in initializeViews.
        path = getIntent().getData().getEncodedPath();
        initializeViews();

    }

    /**
     * Metodo de la activity de reproduccion de audio
     */
    public void initializeViews() {
        try {
            // Releases a player left over from an earlier call before building a new one.
            if (mediaPlayer != null) {
                mediaPlayer.destroy();
                mediaPlayer = null;
            }
            // The file name is taken from the fourth segment; for example, "/a/b/rec.encry" splits
            // into "", "a", "b", "rec.encry". A shorter path throws, and the outer catch closes
            // the activity.
            String paterA[] = this.path.split("/");
            String nombreFichero = paterA[3];
            FileUtil.renameFile(nombreFichero, nombreFichero.replace(".encry", ".mpg"));
            path = path.replace(".encry", ".mpg");
            try {
                // If the player cannot be built, the activity finishes, but the buttons below are
                // still wired.
                mediaPlayer = new AudioPlayerControl(path, this);
            } catch (Exception e) {
                finish();
            }
            ibAraPlay = (ImageButton) findViewById(R.id.ara_ib_play);
            ibAraPause = (ImageButton) findViewById(R.id.ara_ib_pause);
            ibAraForward = (ImageButton) findViewById(R.id.ara_ib_forward);
            ibAraRewind = (ImageButton) findViewById(R.id.ara_ib_rewind);

            ibAraPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The duration and views are read on every press, so the seek bar maximum
                    // follows the current player.
                    finalTime = mediaPlayer.getDuration();
                    tvAraAudioDuracion = (TextView) findViewById(R.id.ara_tv_audio_duracion);
                    sbAraBarraProgreso = (SeekBar) findViewById(R.id.ara_sb_barra_progreso);
                    sbAraBarraProgreso.setMax((int) finalTime);
                    sbAraBarraProgreso.setClickable(true);
                    mediaPlayer.start();
                    timeElapsed = mediaPlayer.getCurrentPosition();
                    sbAraBarraProgreso.setProgress((int) timeElapsed);
                    // Removing the pending update first keeps repeated Play presses from starting
                    // parallel polling loops.
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    durationHandler.postDelayed(updateSeekBarTime, 100);
                    ibAraPlay.setVisibility(View.INVISIBLE);
                    ibAraPause.setVisibility(View.VISIBLE);
                }
            });
            ibAraPause.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mediaPlayer.pause();
                    ibAraPlay.setVisibility(View.VISIBLE);
                    ibAraPause.setVisibility(View.INVISIBLE);
                }
            });
            ibAraForward.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Skips only when the full two seconds fit; for example, at 9000 ms of a 10000
                    // ms file nothing happens.
                    if (timeElapsed + forwardTime <= finalTime) {
                        timeElapsed = timeElapsed + forwardTime;
                        mediaPlayer.seekTo((int) timeElapsed);
                    }
                }
            });
            ibAraRewind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the comparison is strict, a position of exactly 2000 ms cannot
                    // rewind to 0.
                    if (timeElapsed - backwardTime > 0) {
                        timeElapsed = timeElapsed - backwardTime;
                        mediaPlayer.seekTo((int) timeElapsed);
                    }
                }
            });
        } catch (Exception e) {
            finish();
        }
    }


    /**
     * Reposts itself every 100 ms until onDestroy removes it; it relies on Play having already set
     * the seek bar, the label and finalTime.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            timeElapsed = mediaPlayer.getCurrentPosition();
            sbAraBarraProgreso.setProgress((int) timeElapsed);
            double timeRemaining = finalTime - timeElapsed;
            // Splits the remaining milliseconds into whole minutes and leftover seconds; for
            // example, 125000 ms gives 2 min and 125 − 120 = 5 sec.
            tvAraAudioDuracion
                    .setText(String.format(
                            "%d min, %d sec",
                            TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
                            TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining)
                                    - TimeUnit.MINUTES
                                    .toSeconds(TimeUnit.MILLISECONDS
                                            .toMinutes((long) timeRemaining))));
            durationHandler.postDelayed(this, 100);

        }
    };

    /**
     * Metodo para destruir
     */
    @Override
    public void onDestroy() {
        // Stops polling first so the runnable cannot touch the released player.
        durationHandler.removeCallbacks(updateSeekBarTime);
        if (this.ibAraPlay != null) {
            this.ibAraPlay.setVisibility(View.VISIBLE);
        }
        if (this.ibAraPause != null) {
            this.ibAraPause.setVisibility(View.INVISIBLE);
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.destroy();
            }
            // Recomputes the name from the rewritten path and reverses the rename; failures here
            // are ignored so super.onDestroy still runs.
            String paterA[] = this.path.split("/");
            String nombreFichero = paterA[3];
            FileUtil.renameFile(nombreFichero, nombreFichero.replace(".mpg", ".encry"));
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            finish();
        } catch (Exception e) {
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow it with an
        // onCompletion call.
        return true;
    }

    /**
     * Reaching the end of the audio closes the screen, and its onDestroy then releases the player
     * and restores the file name.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            finish();
        } catch (Exception e) {
        }
    }


}
