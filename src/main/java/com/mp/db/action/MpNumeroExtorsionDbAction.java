package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpNumeroExtorsion;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;

/**
 * Clase que controla las operaciones propias de la tabla
 * mp_numero_extorsion
 */
public class MpNumeroExtorsionDbAction extends SQLiteDbActionBase {

    /**
     * Constructor de MpNumeroExtorsionDbAction
     * 
     * @param context {@link Context}
     */
    public MpNumeroExtorsionDbAction(Context context) {
        super(context);
    }

    /**
     * Metodo que inserta un numero de extorsion
     * 
     * @param mpNumeroExtorsion {@link MpNumeroExtorsion}
     * @return id de la fila insertada
     */
    public long insert(MpNumeroExtorsion mpNumeroExtorsion) {
        // The caller's id is written as given instead of letting SQLite assign one. db.insert
        // returns the new row id, or -1 if the row cannot be inserted.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(
                IConstantSQLite.mp_numero_extorsion.id_mp_numero_extorsion.getConstant(),
                mpNumeroExtorsion.getId_mp_numero_extorsion());
        values.put(IConstantSQLite.mp_numero_extorsion.numero.getConstant(),
                mpNumeroExtorsion.getNumero());

        // Insertar fila
        long insert = db
                .insert(IConstantSQLite.mp_numero_extorsion.tabla_nombre.getConstant(), null,
                        values);

        return insert;
    }

    /**
     * Metodo que recupera el ultimo id_mp_numero_extorsion
     * 
     */
    public long getMaxId() {
        long result = 0;
        try {
            // selectAll is used only to see whether the table has rows. On an empty table no query
            // is run and 0 is returned. Any exception also yields 0, so 0 means either no rows or
            // a failure.
            ArrayList<MpNumeroExtorsion> data = selectAll();
            if (data.size() > 0) {
                SQLiteDatabase sql = getReadableDatabase();
                // Ordering by id descending and keeping one row gives the largest id; for example,
                // ids 3, 7 and 5 give 7.
                String selectQuery = "SELECT * FROM "
                        + IConstantSQLite.mp_numero_extorsion.tabla_nombre
                                .getConstant()
                        + " ORDER BY "
                        + IConstantSQLite.mp_numero_extorsion.id_mp_numero_extorsion
                        .getConstant()
                        + " DESC LIMIT 1";
                Cursor c = sql.rawQuery(selectQuery, null);
                if (c != null) {
                    c.moveToFirst();
                }

                result = c
                        .getLong(c
                                .getColumnIndex(IConstantSQLite.mp_numero_extorsion.id_mp_numero_extorsion
                                        .getConstant()));
                c.close();
            }
        } catch (Exception e) {
            result = 0;
        }

        return result;
    }

    /**
     * Metodo para obtener el total de numeros de extorsion registrados
     * 
     * @return
     */
    public long getCount() {
        long count = 0;
        try {
            // The count is the size of the full list from selectAll, so every row is read. Any
            // exception reports 0.
            count = selectAll().size();
        } catch (Exception e) {
            count = 0;
        }
        return count;
    }

    /**
     * Metodo para obtener un solo numero de extorsion mediante su ID
     * 
     * @param id
     * @return MpNumeroExtorsion
     */
    public MpNumeroExtorsion selectWhereId(long id) {
        SQLiteDatabase db = getReadableDatabase();
        // The long id is written into the SQL as a number. If no row has that id, the cursor has
        // no current row and the column reads below throw instead of returning an empty object.
        String selectQuery = "SELECT  * FROM "
                + IConstantSQLite.mp_numero_extorsion.tabla_nombre.getConstant()
                + " WHERE "
                + IConstantSQLite.mp_numero_extorsion.id_mp_numero_extorsion.getConstant()
                + " = " + id;

        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) {
            c.moveToFirst();
        }

        MpNumeroExtorsion data = new MpNumeroExtorsion();
        try {
            data.setId_mp_numero_extorsion(c.getLong(c
                    .getColumnIndex(IConstantSQLite.mp_numero_extorsion.id_mp_numero_extorsion
                            .getConstant())));
            data.setNumero(c.getString(c
                    .getColumnIndex(IConstantSQLite.mp_numero_extorsion.numero
                            .getConstant())));
        } finally {
            c.close();
        }

        return data;
    }

    /**
     * Metodo que indica si un numero esta registrado como numero de
     * extorsion; a los numeros de 8 digitos se les antepone +502
     * 
     * @param numero
     * @return true si el numero existe
     */
    public boolean selectWhereLikeNumero(String numero) {
        SQLiteDatabase db = getReadableDatabase();

        boolean exist = false;
        String prefijo = "+502";
        // Only input of exactly 8 characters gets the "+502" prefix. Any other length, including
        // an already prefixed number, is compared as given. For example, "12345678" is looked up
        // as "+50212345678".
        if (numero.length() == 8) {
            numero = prefijo + numero;
        }

        String selectQuery = "SELECT count(*) FROM "
                + IConstantSQLite.mp_numero_extorsion.tabla_nombre.getConstant()
                + " WHERE "
                + IConstantSQLite.mp_numero_extorsion.numero.getConstant()
                + " = ?";

        // The number is bound as an argument and compared with "=", so the match is exact and no
        // wildcard matching takes place.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { numero });

        // count(*) always yields one row, so this move succeeds even when nothing matches; the
        // count is then 0.
        cursor.moveToFirst();

        if (cursor.getInt(0) > 0)
            exist = true;

        cursor.close();

        return exist;
    }

    /**
     * Metodo para obtener todos los numeros de extorsion
     * 
     * @return List<MpNumeroExtorsion>
     */
    public ArrayList<MpNumeroExtorsion> selectAll() {
        ArrayList<MpNumeroExtorsion> numeros = new ArrayList<MpNumeroExtorsion>();

        String selectQuery = "SELECT  * FROM "
                + IConstantSQLite.mp_numero_extorsion.tabla_nombre.getConstant();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // Recoriendo todas las filas y agregando a la lista
        if (c.moveToFirst()) {
            do {
                MpNumeroExtorsion data = new MpNumeroExtorsion();
                data.setId_mp_numero_extorsion(c.getLong(c
                        .getColumnIndex(IConstantSQLite.mp_numero_extorsion.id_mp_numero_extorsion
                                .getConstant())));
                data.setNumero(c.getString(c
                        .getColumnIndex(IConstantSQLite.mp_numero_extorsion.numero
                                .getConstant())));
                numeros.add(data);
            } while (c.moveToNext());
        }
        c.close();

        return numeros;
    }

    /**
     * Metodo para actualizar un numero de extorsion por su id
     * 
     * @param mpNumeroExtorsion {@link MpNumeroExtorsion}
     * @return filas actualizadas
     */
    public int update(MpNumeroExtorsion mpNumeroExtorsion) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is also written into the row, with the same value the WHERE clause matches, so
        // the row keeps its id. Returns 0 when no row has that id.
        values.put(
                IConstantSQLite.mp_numero_extorsion.id_mp_numero_extorsion.getConstant(),
                mpNumeroExtorsion.getId_mp_numero_extorsion());
        values.put(IConstantSQLite.mp_numero_extorsion.numero.getConstant(),
                mpNumeroExtorsion.getNumero());

        // actualizacion fila
        return db.update(
                IConstantSQLite.mp_numero_extorsion.tabla_nombre.getConstant(),
                values,
                IConstantSQLite.mp_numero_extorsion.id_mp_numero_extorsion
                        .getConstant() + " = ?",
                new String[] { String.valueOf(mpNumeroExtorsion
                        .getId_mp_numero_extorsion()) });
    }

    /**
     * Metodo que elimina un registro por su id
     * 
     * @param id
     */
    public void deleteWnereId(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(
                IConstantSQLite.mp_numero_extorsion.tabla_nombre.getConstant(),
                IConstantSQLite.mp_numero_extorsion.id_mp_numero_extorsion
                        .getConstant() + " = ?", new String[] { id });
    }

    /**
     * Metodo que elimina un registro por su numero
     * 
     * @param numero
     */
    public void deleteWhereNumero(String numero) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Unlike selectWhereLikeNumero, no "+502" prefix is added here. An 8-digit number
        // therefore only deletes rows stored without the prefix. A null numero becomes the text
        // "null".
        db.delete(
                IConstantSQLite.mp_numero_extorsion.tabla_nombre.getConstant(),
                IConstantSQLite.mp_numero_extorsion.numero.getConstant()
                        + " = ?", new String[] { String.valueOf(numero) });
    }
}
