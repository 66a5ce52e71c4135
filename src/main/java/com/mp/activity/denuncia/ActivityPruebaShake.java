/*
 * Runs a shake-detection test screen. While the screen is visible it starts ShakeService if the
 * service is not already running, and it listens for broadcasts that carry a shake count. When a
 * count of eight or more arrives, it swaps in alert images, plays an animation, vibrates, and
 * restores the starting image five seconds later. The shared preferences "esPrueba" and
 * "iniciadoPor" record that a test is in progress and that this screen launched the service, so
 * leaving the screen stops the service only when this screen started it.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.mp.denuncias.R;
import com.mp.service.ShakeService;
import com.mp.util.SharedPreferencesManager;

public class ActivityPruebaShake extends Activity {

    private ImageView ivApsshake;
    private ImageView ivApsAlertaShake;
    private Button btApsFinalizarPrueba;


    /**
     * Registered in onResume and unregistered in onPause, so it reacts only while the screen is in
     * the foreground; broadcasts without extras are ignored.
     */
    private BroadcastReceiver receiverPruebaShake = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            Bundle extras = intent.getExtras();
            final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            if (extras != null) {
                final int shake = extras.getInt("SHAKE_COUNT");
                // Counts below eight do nothing; for example, a count of 7 leaves both images
                // unchanged.
                if (shake >= 8) {
                    // Resetting to 0 first makes the following call reload the drawable even when
                    // the same resource is already shown.
                    ivApsshake.setImageResource(0);
                    ivApsshake.setImageResource(R.drawable.shake_alerta);

                    ivApsAlertaShake.setImageResource(0);
                    ivApsAlertaShake.setImageResource(R.drawable.img_alerta_prueba_shake);
                    Animation myAnimationita = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animacion_mensaje_prueba_shake);
                    ivApsAlertaShake.startAnimation(myAnimationita);

                    // In an Android vibration pattern, the first value is the delay before
                    // starting, followed by alternating on and off durations in milliseconds; -1
                    // plays the pattern once without repeating.
                    long[] pattern = {1000, 1000, 1000, 1000, 1000};
                    vibrator.vibrate(pattern, -1);

                    // The Handler binds to the thread running onReceive, which is the main thread
                    // for a receiver registered without a handler, so the delayed reset runs on
                    // the thread that owns the views.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ivApsshake.setImageResource(0);
                            ivApsshake.setImageResource(R.drawable.shake_inicio);
                            // After five seconds the alert overlay is cleared and the shake image
                            // returns to its starting drawable; each alert inside that window
                            // schedules its own reset.
                            ivApsAlertaShake.setImageResource(0);
                        }
                    }, 5000);
                }
            }


        }

    };

    /**
     * M?todo onCreate de {@link} ActivityPruebaShake
     *
     * @param savedInstanceState estado intanc la instancia de la activity
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prueba_shake);
        ivApsshake = (ImageView) findViewById(R.id.aps_ll_iv_shake);
        btApsFinalizarPrueba = (Button) findViewById(R.id.aps_ll_bt_finalizar_prueba);
        ivApsAlertaShake = (ImageView) findViewById(R.id.aps_ll_iv_alerta_shake);

        // Ending the test closes the screen and then runs the stop logic; onPause also calls
        // detenerServicio as the activity leaves.
        btApsFinalizarPrueba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                detenerServicio();
            }
        });


    }


    /**
     * Stops ShakeService only when a test is flagged and the stored starter is 101, the value
     * iniciarServicio writes when it launches the service; the default of 100 for a missing key
     * fails that check. "esPrueba" is cleared in every case.
     */
    public void detenerServicio() {
        boolean esPrueba = SharedPreferencesManager.getInstance(getApplicationContext()).getBoolean("esPrueba", false);
        int iniciadoPor = SharedPreferencesManager.getInstance(getApplicationContext()).getInt("iniciadoPor", 100);
        Log.d("ActivityPruebaShake", "esPrueba " + esPrueba + " iniciadoPor " + iniciadoPor);
        if (esPrueba && iniciadoPor == 101) {
            // Resetting the static flag lets the next iniciarServicio call start the service
            // again.
            ShakeService.STATUS_INIT = false;
            Intent intentShakeService = new Intent(getApplicationContext(), ShakeService.class);
            stopService(intentShakeService);
        }
        SharedPreferencesManager.getInstance(getApplicationContext()).setBoolean("esPrueba", false);
    }

    /**
     * Marks a test as in progress, then starts ShakeService only if its static STATUS_INIT flag is
     * false; when the service is already running, "iniciadoPor" is left unchanged, so
     * detenerServicio stops it only if an earlier call here recorded 101.
     */
    public void iniciarServicio() {
        SharedPreferencesManager.getInstance(this).setBoolean("esPrueba", true);
        // Starting service shake
        if (!ShakeService.STATUS_INIT) {
            Log.d("INICIO", "Servicio Iniciado");
            SharedPreferencesManager.getInstance(getApplicationContext()).setInt("iniciadoPor", 101);
            startService(new Intent(this, ShakeService.class));
        } else {
            Log.d("INICIO", "Servicio YA iniciado");
        }
    }

    /**
     * M?todo onResume de {@link} ActivityPruebaShake
     */
    @Override
    protected void onResume() {
        super.onResume();
        iniciarServicio();
        // Must pair with the unregisterReceiver call in onPause; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        registerReceiver(receiverPruebaShake, new IntentFilter("com.mp.activity.denuncia.receiverPruebaShake"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiverPruebaShake);
        detenerServicio();
    }


}
