/*
 * Started service that records call audio with MediaRecorder into a temporary file named after the
 * call id in the intent, and shows a notification while recording. A start that arrives during
 * recording is ignored. Any setup failure releases and replaces the recorder so the next start has
 * a fresh one. Destroying the service releases the recorder and cancels the notification. The
 * recorder's info and error callbacks clear the recording flag.
 */
package com.mp.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.mp.denuncias.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class RecordService extends Service implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    private static final String ERROR_EXCEPTION = "ERROR (RecordService)";
    private MediaRecorder mediaRecorder = null;
    private boolean isRecording = false;
    private File fileRecording = null;
    /**
     * Overwritten on every start, including starts that are then ignored because recording is
     * already running.
     */
    public String idUnicoLlamada = "";
    static String CHANNEL_ID = "mychannel";

    /**
     * Returns null when the directory cannot be created or written, or when temp-file creation
     * throws IOException. The name is the call id as prefix, a unique generated part and ".mpg",
     * so repeated ids do not overwrite earlier files.
     */
    private File makeOutputFile(String idUnicoLlam) {
        File sampleDir = new File("/sdcard/mpDenuncias");
        if (!sampleDir.exists()) {
            try {
                sampleDir.mkdirs();
            } catch (Exception e) {
                return null;
            }
        } else {
            if (!sampleDir.canWrite())
                return null;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:SS");
        try {
            return File.createTempFile(idUnicoLlam, ".mpg", sampleDir);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One recorder per service instance. renewRecorder and onError replace it after failures.
        mediaRecorder = new MediaRecorder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handlerStart(intent, startId);
        // The service is not recreated after the system kills it.
        return START_NOT_STICKY;
    }

    public void handlerStart(Intent intent, int startId) {
        idUnicoLlamada = intent.getStringExtra("idUnicoLlamada");
        // The id is stored before this check, so it changes even when the start is ignored.
        if (isRecording) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        fileRecording = makeOutputFile(idUnicoLlamada);

        if (fileRecording == null) {
            // The recorder is released and replaced so a later start can use it.
            renewRecorder();
            return;
        }
        try {

            // Resets a possibly reused recorder first. The setters then follow MediaRecorder's
            // required order: source, then format, then encoder and output file.
            mediaRecorder.reset();
            // Devices that do not support call audio throw here, and the outer catch shows the
            // toast.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);


            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            mediaRecorder.setOutputFile(fileRecording.getAbsolutePath());
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.setOnErrorListener(this);
            try {
                // A prepare failure replaces the recorder without showing the toast.
                mediaRecorder.prepare();
            } catch (Exception e) {
                renewRecorder();
                return;
            }

            mediaRecorder.start();
            // The flag is set only after start succeeds, so a failed setup leaves later starts
            // free to try again.
            isRecording = true;
            updateNotification(true);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "SU DISPOSITIVO NO SOPORTA GRABACION DE AUDIO.", Toast.LENGTH_LONG).show();
            renewRecorder();
        }
    }

    private void renewRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = new MediaRecorder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released without replacement, because the service is ending.
        if (mediaRecorder != null) {
            isRecording = false;
            mediaRecorder.release();
        }
        updateNotification(false);
    }

    /**
     * The Boolean parameter shadows the field and decides alone whether notification 1 is shown or
     * cancelled.
     */
    private void updateNotification(Boolean isRecording) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "mpcomchannel", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("RecordServiceChannel for foreground service notification");
        notificationManager.createNotificationChannel(channel);

        if (isRecording) {// if isRecording = true
            long when = System.currentTimeMillis();
            Intent i = new Intent(this, RecordService.class);
            Context context = getApplicationContext();

            // Tapping sends a start command to this service with no call id. During recording that
            // start is ignored.
            PendingIntent contentIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);


            NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ID);

            b.setContentTitle("Grabando conversación.")
                    .setContentText("Grabando conversación de llamada")
                    .setContentIntent(contentIntent);
            notificationManager.notify(1, b.setSmallIcon(R.drawable.btn_widget_grabar_llamada)
                    .setTicker("Grabando conversación").setWhen(when).build());
        } else {
            notificationManager.cancel(1);
        }
    }


    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Any info event clears the flag so a later start can record again. handlerStart resets
        // the recorder before reuse.
        isRecording = false;
    }

    /**
     * Releases the recorder it was given, replaces it if it is the current one, and clears the flag.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        isRecording = false;
        mr.release();
        if (mr == mediaRecorder) {
            mediaRecorder = new MediaRecorder();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }
}
