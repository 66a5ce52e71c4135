/*
 * Shows one bulletin in detail: onCreate unpacks the bulletin from the fragment arguments, the
 * view loads its preview image from a URL built from the bulletin id, and two buttons act on it.
 * The "visto" button passes the same arguments Bundle to a dialog fragment. The download button
 * starts an AsyncTask that fetches the original image on a background thread and saves it as a
 * JPEG in the download folder. The task reports progress and outcome through one notification and
 * some toasts, and it reuses a file name fixed when the task is created, so both steps point at
 * the same file.
 */
package com.mp.activity.denuncia;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mp.denuncias.R;
import com.mp.util.Base64Converter;
import com.mp.util.NotificacionesUtil;
import com.mp.util.ViewUtil;
import com.mp.wrp.BoletinIsabelClaudina;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Formatter;

import org.parceler.Parcels;

public class FragmentAlertaIsabelClaudinaDetalle extends Fragment implements View.OnClickListener {

    public static final String TAG = FragmentAlertaIsabelClaudinaDetalle.class.getSimpleName();

    private ActivityMenuLateral activityMenuLateral;

    private Bundle boletinInfo;
    /**
     * Set once in onCreate; every URL in this class is built from its id.
     */
    private BoletinIsabelClaudina boletinIC;

    private ImageView ivCbicdBoletin;
    private Button btCbicdDescargar;
    private Button btCbicdVisto;
    /**
     * Appended in onPostExecute to the base name given to persistImage, so the path rebuilt there
     * must match the file that call writes.
     */
    private static final String EXTENSION_JPEG = ".jpeg";
    private static final String TYPE = "image/jpeg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boletinInfo = getArguments();
        // The arguments must hold a Parcels-wrapped bulletin under the key "boletinIC"; if no
        // arguments were set, boletinInfo is null and this line throws.
        this.boletinIC = Parcels.unwrap(boletinInfo.getParcelable("boletinIC"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A retained instance keeps boletinInfo and boletinIC across configuration changes without
        // onCreate running again.
        setRetainInstance(true);
        // The host activity must be an ActivityMenuLateral, or this cast throws
        // ClassCastException.
        activityMenuLateral = (ActivityMenuLateral) getActivity();
        ViewUtil.ocultarTeclando(activityMenuLateral);
        View v = inflater.inflate(R.layout.fragment_alerta_isabel_claudina_detalle, container, false);
        LinearLayout ll = v.findViewById(R.id.faicd_ll_fragmen_alerta_isabel_claudina_detalle);
        ll.setOnClickListener(this);
        ivCbicdBoletin = v.findViewById(R.id.cbicd_iv_boletin);
        btCbicdDescargar = v.findViewById(R.id.cbicd_bt_descargar);
        btCbicdVisto = v.findViewById(R.id.cbicd_bt_visto);

        // For id 42 this gives WEBALERT_URL + "isabelclaudina/bulletin/42", the preview; the
        // download button requests the same path with "/original" appended.
        String url = com.mp.util.IConstant.WEBALERT_URL + "isabelclaudina/bulletin/" + boletinIC.getIdInformacionAlerta();

        // The placeholder is shown until the load finishes, and it stays if the load fails.
        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.no_image_ic)
                .into(ivCbicdBoletin);

        btCbicdVisto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargarFormularioVisto();
            }
        });

        btCbicdDescargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder sbUrl = new StringBuilder();
                Formatter formatter = new Formatter(sbUrl);

                // For id 42 the builder ends up holding "isabelclaudina/bulletin/42/original".
                formatter.format("isabelclaudina/bulletin/%d/original",
                        boletinIC.getIdInformacionAlerta());

                String url = com.mp.util.IConstant.WEBALERT_URL + sbUrl.toString();
                // Each tap starts a new task with its own timestamped file name, but all tasks
                // share notification id 10, so they overwrite one notification.
                new DownloadImage().execute(url);
            }
        });

        return v;
    }

    private void cargarFormularioVisto() {
        DialogFragmentAlertaIsabelClaudinaDetalle fragment = new DialogFragmentAlertaIsabelClaudinaDetalle();
        // The dialog gets the same Bundle, so it can unwrap the same bulletin under the same key.
        fragment.setArguments(boletinInfo);
        fragment.show(getFragmentManager(), DialogFragmentAlertaIsabelClaudinaDetalle.TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private class DownloadImage extends AsyncTask<String, Void, Boolean> {

        /**
         * This initializer runs when the task is built on the UI thread, before execute, so
         * doInBackground and onPostExecute both see this one name.
         */
        private String fileName = "boletin_" + getDateStr();
        private NotificationManager mNotifyManager;
        private NotificationCompat.Builder mBuilder;
        private Context contexto;
        /**
         * Fixed id, so the final notify replaces the progress notification instead of adding a
         * second one.
         */
        int id = 10;
        View view;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread for doInBackground to use; getActivity must not be null
            // when the task starts.
            contexto = FragmentAlertaIsabelClaudinaDetalle.this.getActivity().getApplicationContext();
            Toast.makeText(FragmentAlertaIsabelClaudinaDetalle.this.getActivity(), "Descargando...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            boolean respuesta = false;

            mNotifyManager = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(contexto, NotificacionesUtil.canal(contexto));
            mBuilder.setContentTitle("Descargando boletin...")
                    .setContentText("Descaga en progreso")
                    .setSmallIcon(R.drawable.ic_launcher);
            // Max 0 with indeterminate true shows a moving bar with no percentage while the
            // download runs.
            mBuilder.setProgress(0, 0, true);

            mNotifyManager.notify(id, mBuilder.build());
            // Set after the first notify, so only the final notification built in onPostExecute is
            // dismissed on tap.
            mBuilder.setAutoCancel(true);

            HttpURLConnection h = null;
            try {
                URL u = new URL(url);
                h = (HttpURLConnection) u.openConnection();
                // Any status other than 200 skips the save, so the task returns false.
                if (h.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    Bitmap bi = BitmapFactory.decodeStream(h.getInputStream());

                    // decodeStream returns null when the body is not a decodable image; in that
                    // case nothing is written.
                    if (bi != null) {
                        respuesta = Base64Converter.persistImage(bi, fileName, Base64Converter.DEFAULT_DOWNLOAD_FOLDER,
                                Bitmap.CompressFormat.JPEG);
                    }
                }
            } catch (Exception e) {
                // A bad URL or a network or write error ends here with respuesta still false, so
                // onPostExecute reports failure.
                e.printStackTrace();
            } finally {
                if (h != null) {
                    // Runs on every path, so the connection is released even after an exception.
                    h.disconnect();
                }
            }

            return respuesta;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
            String mensajeTitulo;
            String mensajeContenido;
            String mensajeDescripcion;
            String archivoCompleto = fileName + EXTENSION_JPEG;
            PendingIntent pendingIntent;

            try {
                if (result) {
                    // Must match the folder and name persistImage used in doInBackground, or the
                    // viewer intent points at a missing file.
                    String ruta = Base64Converter.DEFAULT_DOWNLOAD_FOLDER + "/" + archivoCompleto;
                    File f = new File(ruta);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android 7 a viewer opens the file through the app's FileProvider.
                        i.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.mp.denuncias.provider", f), "image/jpeg");
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        i.setDataAndType(Uri.fromFile(f), "image/jpeg");
                    }

                    // Tapping the final notification opens the saved JPEG with this ACTION_VIEW
                    // intent.
                    pendingIntent = PendingIntent.getActivity(FragmentAlertaIsabelClaudinaDetalle.this.getActivity(), 0, i, PendingIntent.FLAG_IMMUTABLE);
                    mBuilder.setContentIntent(pendingIntent);

                    mensajeTitulo = getResources().getString(R.string.msj_descarga_titulo_exito);
                    mensajeContenido = getResources().getString(R.string.msj_descarga_contenido_exito);
                    mensajeDescripcion = getResources().getString(R.string.msj_descarga_descripcion_exito);

                    Context context = FragmentAlertaIsabelClaudinaDetalle.this.getActivity();
                    Toast.makeText(context,
                            context.getResources().getString(R.string.msj_descarga_exito_ic, archivoCompleto),
                            Toast.LENGTH_SHORT).show();
                } else {
                    mensajeTitulo = getResources().getString(R.string.msj_descarga_titulo_fallo);
                    mensajeContenido = getResources().getString(R.string.msj_descarga_contenido_fallo);
                    mensajeDescripcion = getResources().getString(R.string.msj_descarga_descripcion_no_obtener_ic);

                    Toast.makeText(FragmentAlertaIsabelClaudinaDetalle.this.getActivity(),
                            getResources().getString(R.string.msj_descarga_contenido_fallo),
                            Toast.LENGTH_SHORT).show();
                }

                mBuilder.setContentTitle(mensajeTitulo);
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(mensajeDescripcion));
                // Indeterminate false with max 0 removes the progress bar from the replacing
                // notification.
                mBuilder.setContentText(mensajeContenido).setProgress(0, 0, false);
                mNotifyManager.notify(id, mBuilder.build());
            } catch (Exception e) {
                // If anything above throws, for example getResources after the fragment has been
                // detached, the progress notification is removed instead of being left showing.
                mNotifyManager.cancel(id);
            }
        }

        /**
         * Parts are joined without padding or separators. So month 1 day 11 and month 11 day 1
         * both give "111".
         */
        private String getDateStr(){
            // Uses the device's default time zone, so the name reflects local time.
            Calendar mCalendar = Calendar.getInstance();
            StringBuilder dateStrB = new StringBuilder();

            dateStrB.append(mCalendar.get(Calendar.YEAR));
            dateStrB.append(mCalendar.get(Calendar.MONTH));//Devuelve el mes de 0 a 11
            dateStrB.append(mCalendar.get(Calendar.DAY_OF_MONTH));
            dateStrB.append(mCalendar.get(Calendar.HOUR_OF_DAY));//Devuelve la hora de 0 a 23
            dateStrB.append(mCalendar.get(Calendar.MINUTE));
            dateStrB.append(mCalendar.get(Calendar.SECOND));
            dateStrB.append(mCalendar.get(Calendar.MILLISECOND));

            return dateStrB.toString();
        }
    }
}
