package com.mp.activity.denuncia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.mp.denuncias.R;
import com.mp.util.ToastExpanderUtil;

/**
 * Abierta por ReceiverLlamada cuando llama un número reportado por extorsión. Muestra la
 * advertencia como un toast que se repite sobre la pantalla de la llamada (hasta que ReceiverLlamada
 * lo anula al contestar o colgar) y se cierra.
 */
public class ActivityAlertaLlamada extends Activity {

	public static Toast toastAlertaExtorsion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toastAlertaExtorsion = new Toast(getApplicationContext());
		toastAlertaExtorsion.setView(getLayoutInflater().inflate(R.layout.activity_alerta_llamada, null));
		toastAlertaExtorsion.setGravity(Gravity.CENTER, 0, 0);
		ToastExpanderUtil.showFor(toastAlertaExtorsion, 60000);
		finish();
	}
}
