/*
 * Writes a Bitmap to a file inside a folder, creating the folder first, and reports success as a
 * boolean.
 */
package com.mp.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Guarda imágenes descargadas.
 */
public class Base64Converter {

	public static final String DEFAULT_DOWNLOAD_FOLDER =
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

	/**
	 * Escribe la imagen en folder/fileName.jpeg; false si no se pudo escribir.
	 */
	public static boolean persistImage(Bitmap bitmap, String fileName, String folder, Bitmap.CompressFormat format) {
		try {
			File carpeta = new File(folder);
			carpeta.mkdirs();
			// The .jpeg suffix is added whatever format is passed, and an existing file of that
			// name is overwritten.
			FileOutputStream salida = new FileOutputStream(new File(carpeta, fileName + ".jpeg"));
			try {
				// Quality is 100, and the compress result is returned after the finally closes the
				// stream.
				return bitmap.compress(format, 100, salida);
			} finally {
				salida.close();
			}
		} catch (Exception e) {
			return false;
		}
	}
}
