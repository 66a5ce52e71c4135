package com.mp.controls;

import android.media.MediaPlayer;

import com.mp.activity.denuncia.ActivityReproductorAudio;

import java.io.IOException;

/**
 * Reproduce un archivo de audio con MediaPlayer; los eventos del reproductor van a la activity.
 */
public class AudioPlayerControl {
    private MediaPlayer mediaPlayer;

    /**
     * Deja el archivo preparado para reproducir; lanza IOException si no se puede abrir.
     */
    public AudioPlayerControl(String path, ActivityReproductorAudio activity) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(activity);
        mediaPlayer.setOnInfoListener(activity);
        mediaPlayer.setOnErrorListener(activity);
        mediaPlayer.setOnCompletionListener(activity);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            mediaPlayer.release();
            throw e;
        }
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    public void seekTo(int milisegundos) {
        mediaPlayer.seekTo(milisegundos);
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void destroy() {
        mediaPlayer.release();
    }
}
