/*
 * Persists help locations in the mp_punto_ayuda table and maps them to MpPuntoAyuda objects.
 * insert, update and selectAll all handle the same seven columns: id, nombre_lugar, latitud,
 * longitud, direccion, tipo and telefonos. Each method obtains the database from the inherited
 * SQLiteDbActionBase getters and runs one statement named through IConstantSQLite.mp_punto_ayuda,
 * so calls are independent and need no order. update and deleteWhereId select rows by the id
 * column, and deleteAll clears the whole table.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpPuntoAyuda;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;

/**
 * Clase que maneja las operaciones con la tabla mp_punto_ayuda
 * 
 */
public class MpPuntoAyudaDbAction extends SQLiteDbActionBase {

    /**
     * Clase constructora
     * 
     * @param context
     *            contexto de android
     */
    public MpPuntoAyudaDbAction(Context context) {
        super(context);
    }

    /**
     * Metodo que ingresa un registro a la tabla mp_punto_ayuda
     * 
     * @param mpPuntoAyuda
     *            {@link MpPuntoAyuda}
     * @return
     */
    public long insert(MpPuntoAyuda mpPuntoAyuda) {
        // The id comes from the caller and is stored as given. The result is the new row id, or -1
        // if the insert fails, for instance when that id clashes with a unique constraint.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(
                IConstantSQLite.mp_punto_ayuda.id_mp_punto_ayuda.getConstant(),
                mpPuntoAyuda.getId_punto_ayuda());
        values.put(IConstantSQLite.mp_punto_ayuda.nombre_lugar.getConstant(),
                mpPuntoAyuda.getNombre_lugar());
        values.put(IConstantSQLite.mp_punto_ayuda.latitud.getConstant(),
                mpPuntoAyuda.getLatitud());
        values.put(IConstantSQLite.mp_punto_ayuda.longitud.getConstant(),
                mpPuntoAyuda.getLongitud());
        values.put(IConstantSQLite.mp_punto_ayuda.direccion.getConstant(),
                mpPuntoAyuda.getDireccion());
        values.put(IConstantSQLite.mp_punto_ayuda.tipo.getConstant(),
                mpPuntoAyuda.getTipo());
        values.put(IConstantSQLite.mp_punto_ayuda.telefonos.getConstant(),
                mpPuntoAyuda.getTelefonos());
        // insert
        return database.insert(
                IConstantSQLite.mp_punto_ayuda.tabla_nombre.getConstant(),
                null, values);
    }

    /**
     * Recupera toda la informacion de la tabla mp_punto_ayuda
     * 
     * @return {@link List <MpPuntoAyuda>}
     */
    public ArrayList<MpPuntoAyuda> selectAll() {
        // The query has no ORDER BY, so the full table comes back in whatever order SQLite yields
        // the rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<MpPuntoAyuda> lstPuntos = new ArrayList<MpPuntoAyuda>();
        String selectQuery = "SELECT * FROM "
                + IConstantSQLite.mp_punto_ayuda.tabla_nombre.getConstant();
        Cursor c = db.rawQuery(selectQuery, null);
        // When the table is empty, moveToFirst returns false and the method returns an empty list.
        if (c.moveToFirst()) {
            do {
                MpPuntoAyuda mpPuntoAyuda = new MpPuntoAyuda();
                // The id is read as a long and latitud and longitud as doubles, so stored
                // coordinates come back as floating-point numbers. The remaining four columns are
                // read as strings.
                mpPuntoAyuda
                        .setId_punto_ayuda(c
                                .getLong(c
                                        .getColumnIndex(IConstantSQLite.mp_punto_ayuda.id_mp_punto_ayuda
                                                .getConstant())));
                mpPuntoAyuda
                        .setNombre_lugar(c.getString(c
                                .getColumnIndex(IConstantSQLite.mp_punto_ayuda.nombre_lugar
                                        .getConstant())));
                mpPuntoAyuda.setLatitud(c.getDouble(c
                        .getColumnIndex(IConstantSQLite.mp_punto_ayuda.latitud
                                .getConstant())));
                mpPuntoAyuda.setLongitud(c.getDouble(c
                        .getColumnIndex(IConstantSQLite.mp_punto_ayuda.longitud
                                .getConstant())));
                mpPuntoAyuda
                        .setDireccion(c.getString(c
                                .getColumnIndex(IConstantSQLite.mp_punto_ayuda.direccion
                                        .getConstant())));
                mpPuntoAyuda.setTipo(c.getString(c
                        .getColumnIndex(IConstantSQLite.mp_punto_ayuda.tipo
                                .getConstant())));
                mpPuntoAyuda.setTelefonos(c.getString(c
                        .getColumnIndex(IConstantSQLite.mp_punto_ayuda.telefonos
                                .getConstant())));
                lstPuntos.add(mpPuntoAyuda);
            } while (c.moveToNext());
        }
        // Values are copied into each object before the cursor is closed, so the returned list
        // stays usable afterwards.
        c.close();
        return lstPuntos;
    }

    /**
     * Metodo para actualizar el registro en mp_punto_ayuda
     * 
     * @param mpPuntoAyuda
     *            {@link MpPuntoAyuda}
     * @return update
     */
    public long update(MpPuntoAyuda mpPuntoAyuda) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every column is rewritten, including the id itself. For an object with id 7, the where
        // clause binds "7" to the placeholder. If no row has id 7, the call returns 0 and adds
        // nothing, so new points must go through insert.
        values.put(
                IConstantSQLite.mp_punto_ayuda.id_mp_punto_ayuda.getConstant(),
                mpPuntoAyuda.getId_punto_ayuda());
        values.put(IConstantSQLite.mp_punto_ayuda.nombre_lugar.getConstant(),
                mpPuntoAyuda.getNombre_lugar());
        values.put(IConstantSQLite.mp_punto_ayuda.latitud.getConstant(),
                mpPuntoAyuda.getLatitud());
        values.put(IConstantSQLite.mp_punto_ayuda.longitud.getConstant(),
                mpPuntoAyuda.getLongitud());
        values.put(IConstantSQLite.mp_punto_ayuda.direccion.getConstant(),
                mpPuntoAyuda.getDireccion());
        values.put(IConstantSQLite.mp_punto_ayuda.tipo.getConstant(),
                mpPuntoAyuda.getTipo());
        values.put(IConstantSQLite.mp_punto_ayuda.telefonos.getConstant(),
                mpPuntoAyuda.getTelefonos());
        // actualizacion fila
        return db.update(
                IConstantSQLite.mp_punto_ayuda.tabla_nombre.getConstant(),
                values,
                IConstantSQLite.mp_punto_ayuda.id_mp_punto_ayuda.getConstant()
                        + " = ?",
                new String[] { String.valueOf(mpPuntoAyuda
                        .getId_punto_ayuda()) });
    }

    /**
     * Metodo para eliminar un punto de ayuda por su id
     * 
     * @param id
     *            id del {@link MpPuntoAyuda}
     */
    public void deleteWhereId(long id) {
        // The long id is bound as a string argument. A missing id deletes nothing, and the deleted
        // count is discarded.
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(
                IConstantSQLite.mp_punto_ayuda.tabla_nombre.getConstant(),
                IConstantSQLite.mp_punto_ayuda.id_mp_punto_ayuda.getConstant()
                        + " = ?", new String[] { String.valueOf(id) });
    }

    /**
     * Metodo que borra la data de la tabla mp_punto_ayuda
     */
    public void deleteAll() {
        SQLiteDatabase database = this.getWritableDatabase();
        // A null where clause and null arguments make delete remove every row, while the table
        // itself remains.
        database.delete(
                IConstantSQLite.mp_punto_ayuda.tabla_nombre.getConstant(),
                null, null);
    }

}
