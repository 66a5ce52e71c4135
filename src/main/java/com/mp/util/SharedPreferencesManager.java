/*
 * Gives one shared wrapper over the private preferences file named SERVICIOS, with typed getters
 * and setters and the key names used across the app. getInstance creates the wrapper on first use
 * and returns the same object afterwards. Every setter logs the value and writes it at once.
 */
package com.mp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferencesManager {


    public static final String SHARED_PREFERENCES_NAME = "SERVICIOS";

    public static final String ULTIMO_EXCLUIDO = "ultimoExcluido";
    public static final String TIEMPO_TRANSCURRIDO = "tiempoTranscurrido";
    public static final String TIEMPO_RESTANTE = "tiempoRestante";
    public static final String TIEMPO_INICIO = "tiempoInicio";
    public static final String DENUNCIA = "denuncia";
    public static final String STATUS_AVISO = "statusAviso";
    public static final String MAX_PROGRESO = "max_progreso";
    public static final String PROGRESO_CARGA = "progreso_carga";
    public static final String ALERTA_ENVIADA = "alertaEnviada";
    public static final String TIEMPO_RESTANTE_LOCALIZACION = "tiempoRestanteLocalizacion";
    public static final String TIEMPO_INICIO_LOCALIZACION = "tiempoInicioLocalizacion";
    public static final String ID_ALERTA_SHAKE_VCM = "idAlertaShakeVcm";
    public static final String FINALIZO_LOCALIZACION = "finalizoLocalizacion";
    public static final String CONTADOR_LOCALIZACION = "contadorLocalizacion";

    public static final String KEY_INICIADO_POR = "iniciadoPor";
    public static final String KEY_ES_PRUEBA = "esPrueba";

    /**
     * The catalog and database status keys live in the same file as the service keys above, so
     * every key string must stay distinct to avoid overwriting another value.
     */
    public static final String STATUS_CATALOGO_DENUNCIAS = "statusCatalogoDenuncias";
    public static final String STATUS_DB_NUMEROS = "statusDBNumeros";
    public static final String STATUS_DB_FAQ = "statusDBFAQ";
    public static final String STATUS_DB_PUNTOS = "statusDBPuntos";
    public static final String DB_CATALOGOS_SYNC = "dbCatalogosSync";
    /**
     * Holds the single instance. Only the Context given on the first getInstance call is ever used
     * to open the file; later ones are ignored.
     */
    public static SharedPreferencesManager sharedPreferenceManager;
    SharedPreferences sharedPreferences;

    private SharedPreferencesManager(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesManager getInstance(Context context) {
        if (sharedPreferenceManager == null)
            sharedPreferenceManager = new SharedPreferencesManager(context);
        return sharedPreferenceManager;

    }

    public void setBoolean(String key, boolean value) {
        Log.d("SHARED_PREFERENCE_VALUE", "" + value);
        // commit() writes synchronously on the calling thread, and its success result is ignored;
        // the same holds for the other setters.
        sharedPreferences.edit().putBoolean(key, value).commit();

    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent. A key stored under another type makes
        // SharedPreferences throw ClassCastException, so each key must keep one type.
        return sharedPreferences.getBoolean(key, defaultValue);

    }

    public void setInt(String key, int value) {
        Log.d("SHARED_PREFERENCE_VALUE", "" + value);
        sharedPreferences.edit().putInt(key, value).commit();

    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);

    }

    public void setLong(String key, long value) {
        Log.d("SHARED_PREFERENCE_VALUE", "" + value);
        sharedPreferences.edit().putLong(key, value).commit();

    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);

    }

    public void setString(String key, String value) {
        Log.d("SHARED_PREFERENCE_VALUE", "" + value);
        // Storing a null value removes the key, so getString then returns its default.
        sharedPreferences.edit().putString(key, value).commit();

    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);

    }

}
