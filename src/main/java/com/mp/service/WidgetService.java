/*
 * Adds one overlay view holding a single button over other apps and keeps it while the service
 * lives. Each click starts RecordService with the call id from the latest start command, and
 * onDestroy removes the view if it was added.
 */
package com.mp.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mp.denuncias.R;

/**
 * Muestra sobre la pantalla de la llamada el botón de grabar; al tocarlo inicia RecordService con
 * el mismo idUnicoLlamada. ReceiverLlamada lo detiene al terminar la llamada.
 */
public class WidgetService extends Service {
    private WindowManager windowManager;
    private View vistaWidget;
    private String idUnicoLlamada = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Overwritten on every start, even when the view already exists, so a click always uses
        // the newest id.
        idUnicoLlamada = intent.getStringExtra("idUnicoLlamada");
        // Only the first start builds and adds the view; later starts just update the id.
        if (vistaWidget == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            vistaWidget = LayoutInflater.from(this).inflate(R.layout.widget_grabar_llamada, null);
            vistaWidget.findViewById(R.id.btn_widget_grabar_llamada).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(WidgetService.this, RecordService.class);
                    i.putExtra("idUnicoLlamada", idUnicoLlamada);
                    startService(i);
                }
            });
            // TYPE_APPLICATION_OVERLAY is used from API 26, where apps can no longer use
            // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            try {
                windowManager.addView(vistaWidget, params);
            } catch (Exception e) {
                // Sin permiso para mostrarse sobre otras apps no hay botón.
                vistaWidget = null;
            }
        }
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it, so the getStringExtra call above always gets a real intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // vistaWidget is null when addView failed, so removeView is only called on a view that was
        // added.
        if (vistaWidget != null)
            windowManager.removeView(vistaWidget);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
