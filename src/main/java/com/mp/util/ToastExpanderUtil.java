/*
 * Keeps a toast on screen beyond its normal length by showing it again about once a second from a
 * background thread, which is stored in a static field.
 */
package com.mp.util;

import android.widget.Toast;

import com.mp.activity.denuncia.ActivityAlertaLlamada;

public class ToastExpanderUtil {

    public static final String TAG = "ToastExpander";
    public static Thread threadToastExpander;

    public static void showFor(final Toast aToast, final long durationInMilliseconds) {
        aToast.setDuration(Toast.LENGTH_SHORT);
        threadToastExpander = new Thread() {
            long timeElapsed = 0L;

            @Override
            public void run() {
                try {
                    // The loop ends once the elapsed time passes the requested duration, once
                    // ActivityAlertaLlamada.toastAlertaExtorsion is null, or when the thread is
                    // interrupted.
                    while (timeElapsed <= durationInMilliseconds && ActivityAlertaLlamada.toastAlertaExtorsion != null) {
                        long startTime = System.currentTimeMillis();
                        aToast.show();
                        sleep(1000);
                        timeElapsed += System.currentTimeMillis() - startTime;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        };
        threadToastExpander.start();
    }
}
