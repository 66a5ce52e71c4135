/*
 * Stores frequently asked questions in the mp_pregunta_frecuente table and reads them back as
 * MpPreguntaFrecuente objects. Each method gets a database from the inherited SQLiteDbActionBase
 * getters and runs one statement built from the IConstantSQLite.mp_pregunta_frecuente names, so
 * there is no shared state and no required call order. Writes and reads do not cover the same
 * columns. insert stores id, pregunta, respuesta and tipo_pregunta, while update changes only
 * pregunta and respuesta. Both select methods fill only pregunta and respuesta, so this code
 * leaves the other fields of each returned object unset.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpPreguntaFrecuente;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;

/**
 * Clase que controla las operaciones propias de la tabla
 * mp_pregunta_frecuente
 * 
 */
public class MpPreguntaFrecuenteDbAction extends SQLiteDbActionBase {

    /**
     * Clase MpPreguntaFrecuenteDbAction
     * 
     * @param context
     *            {@link Context}
     */
    public MpPreguntaFrecuenteDbAction(Context context) {
	super(context);
    }

    /**
     * Metodo que inserta preguntas frecuentes en la tabla
     * mp_pregunta_frecuente
     * 
     * @param mpPreguntaFrecuente {@link MpPreguntaFrecuente}
     * @return id generado
     */
    public long insert(MpPreguntaFrecuente mpPreguntaFrecuente) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // All four columns are written, including the caller-supplied id, which SQLite stores as
        // given. The result is the new row id, or -1 if the insert fails.
        values.put(IConstantSQLite.mp_pregunta_frecuente.id_mp_pregunta_frecuente.getConstant(),
                mpPreguntaFrecuente.getId_mp_pregunta_frecuente());
        values.put(IConstantSQLite.mp_pregunta_frecuente.pregunta.getConstant(),
                mpPreguntaFrecuente.getPregunta());
        values.put(IConstantSQLite.mp_pregunta_frecuente.respuesta.getConstant(),
                mpPreguntaFrecuente.getRespuesta());
        values.put(IConstantSQLite.mp_pregunta_frecuente.tipo_pregunta.getConstant(),
                mpPreguntaFrecuente.getTipo_pregunta());

        // Insertar fila
        return db.insert(IConstantSQLite.mp_pregunta_frecuente.tabla_nombre.getConstant(), null,
                values);
    }

    /**
     * Metodo que elimina un registro por su id
     * 
     * @param id
     */
    public void deleteWhereId(long id) {
        // The long id is bound as a string argument. An id with no row leaves the table unchanged,
        // and the deleted count is not returned to the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(
                IConstantSQLite.mp_pregunta_frecuente.tabla_nombre.getConstant(),
                IConstantSQLite.mp_pregunta_frecuente.id_mp_pregunta_frecuente
                        .getConstant() + " = ?",
                new String[] { String.valueOf(id) });
    }

    /**
     * Metodo que actualiza un registo de la tabla mp_pregunta_frecuente
     * 
     * @param mpPreguntaFrecuente
     *            {@link MpPreguntaFrecuente}
     */
    public long update(MpPreguntaFrecuente mpPreguntaFrecuente) {
        // Only the question and answer text change: the id selects the row, and tipo_pregunta
        // keeps its stored value. The int row count from update is returned widened to long, and
        // it is 0 when no row has that id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IConstantSQLite.mp_pregunta_frecuente.pregunta.getConstant(),
                mpPreguntaFrecuente.getPregunta());
        values.put(IConstantSQLite.mp_pregunta_frecuente.respuesta.getConstant(),
                mpPreguntaFrecuente.getRespuesta());

        // actualizar
        return db.update(
                IConstantSQLite.mp_pregunta_frecuente.tabla_nombre.getConstant(),
                values,
                IConstantSQLite.mp_pregunta_frecuente.id_mp_pregunta_frecuente
                        .getConstant() + " = ?",
                new String[] { String.valueOf(mpPreguntaFrecuente
                        .getId_mp_pregunta_frecuente()) });
    }

    /**
     * Metodo que recupera todas las preguntas almacenadas
     * 
     * @return {@link List <MpPreguntaFrecuente>}
     */
    public ArrayList<MpPreguntaFrecuente> selectAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM "
                + IConstantSQLite.mp_pregunta_frecuente.tabla_nombre
                        .getConstant();
        ArrayList<MpPreguntaFrecuente> listPreguntaFrecuente = new ArrayList<MpPreguntaFrecuente>();
        Cursor c = db.rawQuery(selectQuery, null);
        // On an empty table moveToFirst is false, so an empty list is returned rather than null.
        if (c.moveToFirst()) {
            do {
                MpPreguntaFrecuente preguntaFrecuente = new MpPreguntaFrecuente();
                preguntaFrecuente
                        .setPregunta(c
                                .getString(c
                                        .getColumnIndex(IConstantSQLite.mp_pregunta_frecuente.pregunta
                                                .getConstant())));
                preguntaFrecuente
                        .setRespuesta(c
                                .getString(c
                                        .getColumnIndex(IConstantSQLite.mp_pregunta_frecuente.respuesta
                                                .getConstant())));
                listPreguntaFrecuente.add(preguntaFrecuente);
            } while (c.moveToNext());
        }
        // The cursor is closed only after every row has been copied into plain objects, so the
        // returned list does not depend on it.
        c.close();
        return listPreguntaFrecuente;
    }

    /**
     * Metodo que recupera todos los registro por tipo de la tabla
     * {@link IConstantSQLite.mp_pregunta_frecuente.tabla_nombre}
     * 
     * @param tipo
     *            id tipo
     * @return {@link List <MpPreguntaFrecuente>}
     */
    public ArrayList<MpPreguntaFrecuente> selectWhereidTipo(int tipo) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The int type is concatenated into the SQL as a number. For tipo 2 the query ends with
        // the type column compared to 2, and a type with no rows yields an empty list.
        String selectQuery = "SELECT * FROM "
                + IConstantSQLite.mp_pregunta_frecuente.tabla_nombre
                        .getConstant()
                + " WHERE "
                + IConstantSQLite.mp_pregunta_frecuente.tipo_pregunta
                        .getConstant() + " = " + tipo;
        ArrayList<MpPreguntaFrecuente> listPreguntaFrecuente = new ArrayList<MpPreguntaFrecuente>();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                // A new object is created for each row, so each list entry holds that row's own
                // values.
                MpPreguntaFrecuente preguntaFrecuente = new MpPreguntaFrecuente();
                preguntaFrecuente
                        .setPregunta(c
                                .getString(c
                                        .getColumnIndex(IConstantSQLite.mp_pregunta_frecuente.pregunta
                                                .getConstant())));
                preguntaFrecuente
                        .setRespuesta(c
                                .getString(c
                                        .getColumnIndex(IConstantSQLite.mp_pregunta_frecuente.respuesta
                                                .getConstant())));
                listPreguntaFrecuente.add(preguntaFrecuente);
            } while (c.moveToNext());
        }
        c.close();
        return listPreguntaFrecuente;
    }

    /**
     * Passing null as the where clause deletes every row of the table, and the deleted count is
     * discarded.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(
                IConstantSQLite.mp_pregunta_frecuente.tabla_nombre
                        .getConstant(), null, null);

    }
}
