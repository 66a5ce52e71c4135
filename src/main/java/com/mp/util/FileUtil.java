package com.mp.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Grabaciones de llamadas guardadas en /sdcard/mpDenuncias (RecordService nombra cada una con el
 * id único de la llamada al inicio).
 */
public class FileUtil {

	public static final String CARPETA_GRABACIONES = "/sdcard/mpDenuncias";

	/**
	 * Nombre del archivo de la carpeta cuyo nombre empieza con id; "" si no hay ninguno o id es
	 * null o vacío.
	 */
	public static String buscarGrabacionStr(String id) {
		if (id == null || id.length() == 0)
			return "";
		File[] archivos = new File(CARPETA_GRABACIONES).listFiles();
		if (archivos != null) {
			for (File archivo : archivos) {
				if (archivo.getName().startsWith(id))
					return archivo.getName();
			}
		}
		return "";
	}

	/**
	 * Id del equipo con que empieza el id único de cada llamada: el device id, o desde Android 10,
	 * donde una app común ya no puede leerlo, el ANDROID_ID.
	 */
	public static String idEquipo(Context context) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
				? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
				: ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	public static boolean buscarGrabacion(String id) {
		return buscarGrabacionStr(id).length() > 0;
	}

	/**
	 * Renombra un archivo de la carpeta; ambos nombres sin ruta.
	 */
	public static boolean renameFile(String nombreAnterior, String nombreNuevo) {
		return new File(CARPETA_GRABACIONES, nombreAnterior).renameTo(new File(CARPETA_GRABACIONES, nombreNuevo));
	}
}
