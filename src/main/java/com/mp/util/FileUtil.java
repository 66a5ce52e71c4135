package com.mp.util;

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
