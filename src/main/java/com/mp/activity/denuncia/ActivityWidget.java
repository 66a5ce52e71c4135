/*
 * Works as a headless trampoline: on creation it forwards the "idUnicoLlamada" extra to
 * WidgetService and closes at once, swallowing any exception. onNewIntent replaces the stored
 * intent, so onResume reads the extra from the latest launch.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mp.service.WidgetService;

public class ActivityWidget extends Activity {
    String idLlamada = "";
    public static final String ERROR_CLASS = "ActivityWidget";

    @Override
    public void onNewIntent(Intent intent) {
        // Without setIntent, getIntent would keep returning the intent that first created the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        idLlamada = getIntent().getStringExtra("idUnicoLlamada");
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            idLlamada = getIntent().getStringExtra("idUnicoLlamada");
            Intent i = new Intent(this, WidgetService.class);
            i.putExtra("idUnicoLlamada", idLlamada);

            startService(i);
            finish();
        } catch (Exception e) {
        }

    }

}
