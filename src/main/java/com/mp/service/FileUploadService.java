/*
 * Background IntentService that uploads the media files of one electoral complaint by FTP and then
 * posts the complaint to the web service. The intent carries the complaint as JSON. After parsing,
 * the service reads the complaint's local media rows, uploads each existing file under a timestamp
 * name and collects those names into the payload. The payload is sent only if no upload failed. A
 * resultado of "1" marks the local record as sent and notifies the user, while failures raise a
 * pending-retry notification. The service stays in the foreground during the work and removes that
 * notification at the end.
 */
package com.mp.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.mp.activity.denuncia.ActivityMain;
import com.mp.db.action.MpDenunciaElectoralDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenunciaElectoral;
import com.mp.db.model.MpMultimedia;
import com.mp.denuncias.R;
import com.mp.info.WrpDenunciaElectoralInfo;
import com.mp.util.FtpClient;
import com.mp.util.IConstant;
import com.mp.util.NotificacionesUtil;
import com.mp.wrp.WrpDenunciaElectoral;
import com.mp.wrp.WrpMultimedia;
import com.mp.ws.GenericClientWS;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadService extends IntentService {

    Gson gson = new Gson();
    /**
     * Created anew for each handled intent.
     */
    private GenericClientWS clienteWebService;

    public FileUploadService() {
        super("FileUploadService");
    }

    /**
     * The foreground notification and the result notifications use different ids, so removing the
     * foreground one at the end leaves the result notification visible.
     */
    private static final int FOREGROUND_ID = 1091;
    private static final int NOTIFICATION_ID = 10;
    /**
     * Same value as RecordService's channel id. Both create the channel under the same name, and
     * creating a channel that already exists only updates its name and description.
     */
    static String CHANNEL_ID = "mychannel";

    @Override
    protected void onHandleIntent(Intent intent) {
        // Extraemos el reporte pasado en el intent
        String reporteDelitoElectoral = intent.getStringExtra("REPORTE_DELITO_ELECTORAL");
        clienteWebService = new GenericClientWS(getApplicationContext());

        FtpClient ftpClient = new FtpClient();

        ArrayList<Boolean> results = new ArrayList<Boolean>();

        MpDenunciaElectoral mpDenunciaElectoral = null;
        WrpDenunciaElectoral wrpDenunciaElectoral = null;

        File file = null;
        // A null or empty extra leaves mpDenunciaElectoral null. The service then only shows and
        // removes the foreground notification before stopping.
        if (reporteDelitoElectoral != null && !reporteDelitoElectoral.isEmpty()) {
            //Convertirmos el objeto de json a objeto
            Gson gson = new Gson();
            mpDenunciaElectoral = gson.fromJson(reporteDelitoElectoral, MpDenunciaElectoral.class);
        }

        // Called before any work, so the foreground notification appears even when there is
        // nothing to upload.
        startForeground(FOREGROUND_ID, buildForegroundNotification());

        MpMultimediaDbAction mpMultimediaDbAction = new MpMultimediaDbAction(getApplicationContext());
        ArrayList<MpMultimedia> mpMultimediaList = new ArrayList<MpMultimedia>();
        ArrayList<WrpMultimedia> wrpMultimediaList = new ArrayList<WrpMultimedia>();


        if (mpDenunciaElectoral != null) {
            try {
                mpMultimediaList = mpMultimediaDbAction.selectWhereIdDenunciaElectoral(mpDenunciaElectoral.getId_mp_denuncia_electoral());

                // With no media rows the whole block is skipped: nothing is uploaded or sent, and
                // no notification is raised.
                if (mpMultimediaList.size() > 0) {
                    for (MpMultimedia mpMultimedia :
                            mpMultimediaList) {

                        String originalPath = mpMultimedia.getPath_archivo();
                        String extension;
                        String fileExtension;
                        String nombreArchivo;

                        // Takes everything from the last dot to the end, so "/x/foto.jpg" gives
                        // ".jpg". A path without a dot makes lastIndexOf return -1, and substring
                        // then throws. The outer catch turns that into a failure notification.
                        extension = originalPath.substring(originalPath.lastIndexOf("."), originalPath.length());
                        nombreArchivo = getDateStr();
                        // Remote name is the timestamp from getDateStr followed by the original
                        // extension.
                        fileExtension = nombreArchivo + extension;

                        file = new File(originalPath);
                        // Missing files are skipped: they are not uploaded, not listed in the
                        // payload and add no result.
                        if (file.exists()) {
                            results.add(ftpClient.upload(file, fileExtension, "mpDenuncias/electoral/app_movil"));
                            // The entry is added whatever upload returned, because any false
                            // result stops the send below anyway.
                            wrpMultimediaList.add(new WrpMultimedia(fileExtension, String.valueOf(mpMultimedia.getId_mp_tipo_multimedia())));
                        }
                    }

                    WrpDenunciaElectoralInfo wrpDenunciaElectoralInfo = new WrpDenunciaElectoralInfo(mpDenunciaElectoral, wrpMultimediaList);

                    wrpDenunciaElectoral = new WrpDenunciaElectoral();
                    wrpDenunciaElectoral.setInfo(wrpDenunciaElectoralInfo);

                    Gson gson = new Gson();
                    String jsonReporteDelitoElectoral = gson.toJson(wrpDenunciaElectoral);

                    // La carga solo cuenta como exitosa si ningun archivo fallo
                    boolean resultFtp = true;
                    // Stops at the first false. For example, [true, false, true] ends false. An
                    // empty list keeps true, so a complaint whose files are all missing is still
                    // sent.
                    for (boolean result : results) {
                        resultFtp = result;
                        if (!result) break;
                    }

                    if (!resultFtp) {
                        raiseNotification("Conexión Fallida", "Reporte agregado bandeja de pendientes y se intentará a enviar de nuevo");
                    } else {
                        JSONObject respuestaHttp = null;

                        // A null reply is treated as a connection failure. Otherwise the reply
                        // must contain an info object with resultado and, on success,
                        // idDenunciaDashboard.
                        JSONObject jsonRespuesta = clienteWebService.getDataWeb(20, "", gson.toJson(wrpDenunciaElectoral));

                        if (jsonRespuesta == null) {
                            raiseNotification("Conexión Fallida", "Reporte agregado bandeja de pendientes y se intentará a enviar de nuevo");
                        } else {
                            try {
                                // getJSONObject and getString throw JSONException when a key is
                                // absent, which the catch below reports as a failure.
                                respuestaHttp = jsonRespuesta.getJSONObject("info");

                                // Only resultado "1" updates the local record and notifies. Any
                                // other value ends the run silently; a JSONException notifies a failure.
                                if (respuestaHttp.getString("resultado").equals("1")) {
                                    //MOSTRAR MENSAJE DE EXITO AL GENERAR LA DENUNCIA
                                    mpDenunciaElectoral.setId_denuncia_generada_mp(respuestaHttp.getString("idDenunciaDashboard"));
                                    // The server id is set on the object first, so the saved
                                    // record and the notification text both carry it.
                                    actualizarDenunciaDB(mpDenunciaElectoral);

                                    raiseNotification("Reporte Enviado", "Reporte No.: " + mpDenunciaElectoral.getId_denuncia_generada_mp());
                                }
                            } catch (JSONException e) {
                                raiseNotification("Conexión Fallida", "Reporte agregado bandeja de pendientes y se intentará a enviar de nuevo");
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any other exception, such as a database error or a path without a dot, ends in
                // the same pending-retry notification.
                ex.printStackTrace();
                raiseNotification("Conexión Fallida", "Reporte agregado bandeja de pendientes y se intentará a enviar de nuevo");
            } finally {
                // Runs on every path, including after an exception, so the media database helper
                // is always closed.
                mpMultimediaDbAction.closeDB();
                mpMultimediaDbAction = null;
            }
        }
        // Removes the foreground notification. Result notifications use NOTIFICATION_ID and stay.
        stopForeground(true);
        stopSelf();
    }

    private void actualizarDenunciaDB(MpDenunciaElectoral mpDenunciaElectoralLocal) {
        // A record whose id is 0 is not updated. The caller still shows the success notification.
        if (mpDenunciaElectoralLocal.getId_mp_denuncia_electoral() != 0) {
            MpDenunciaElectoralDbAction mpDenunciaElectoralDbAction = new MpDenunciaElectoralDbAction(getApplicationContext());
            try {
                // Send time comes from the database helper and the status is set to enviada before
                // a single update call. Errors are only printed, so the caller's success
                // notification is shown regardless.
                mpDenunciaElectoralLocal.setFechaEnvio(mpDenunciaElectoralDbAction.getDateTimeNow());
                mpDenunciaElectoralLocal.setStatus_envio(IConstant.mp_status_envio.enviada.getConstant());
                mpDenunciaElectoralDbAction.update(mpDenunciaElectoralLocal);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mpDenunciaElectoralDbAction.closeDB();
                mpDenunciaElectoralDbAction = null;
            }
        }
    }

    private Notification buildForegroundNotification() {
        // The channel comes from NotificacionesUtil. Marking the notification ongoing keeps the
        // user from swiping it away while the upload runs.
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, NotificacionesUtil.canal(this));

        b.setOngoing(true)
                .setContentTitle("MP Reportes")
                .setContentText("Carga multimedia en progreso")
                .setSmallIcon(R.drawable.ic_launcher);

        return (b.build());
    }

    /**
     * Joins year, zero-based month, day, hour, minute, second and millisecond with no padding or
     * separators. For example, month 0, day 5, hour 14, minute 30, second 9 and
     * millisecond 45 append "0", "5", "14", "30", "9" and "45".
     */
    private String getDateStr() {
        Calendar calendar = Calendar.getInstance();
        String dateStr = calendar.get(Calendar.YEAR) + "" +
                calendar.get(Calendar.MONTH) + "" + calendar.get(Calendar.DAY_OF_MONTH) + "" +
                calendar.get(Calendar.HOUR_OF_DAY) + "" + calendar.get(Calendar.MINUTE) + "" +
                calendar.get(Calendar.SECOND) + "" +
                calendar.get(Calendar.MILLISECOND);
        return dateStr;
    }

    /**
     * Every call uses NOTIFICATION_ID, so each new notification replaces the previous one instead
     * of stacking.
     */
    private void raiseNotification(String titulo, String mensaje) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        Intent notificationIntent = new Intent(this, ActivityMain.class);
        // Tapping opens ActivityMain. The PendingIntent is immutable because newer Android
        // releases require an explicit mutability flag.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        mBuilder.setContentTitle(titulo)
                .setContentText(mensaje)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent);
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // The channel is created before notify on each call, because a notification posted to a
        // channel that does not exist is not shown.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "mpcomchannel", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("FileServiceChannel for foreground service notification");
        mNotifyMgr.createNotificationChannel(channel);

        mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
    }

}
