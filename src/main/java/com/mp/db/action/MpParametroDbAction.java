/*
 * Reads and writes rows of the mp_parametro table and converts them to and from MpParametro
 * objects; each row holds an id, a llave and a valor. Every method gets the database through the
 * getters inherited from SQLiteDbActionBase and builds its statement from the table and column
 * names in IConstantSQLite.mp_parametro. Each method runs a single statement, so the methods share
 * no state and can be called in any order. insertOrUpdate differs from insert only in running a
 * replace, so a conflicting row is overwritten instead of the write failing.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mp.db.model.MpParametro;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que controla las operaciones propias de la tabla mp_parametro
 *
 */
public class MpParametroDbAction extends SQLiteDbActionBase {

    /**
     * Clase encargada de generar las operaciones de la tabla mp_parametro
     * 
     * @param context
     */
    public MpParametroDbAction(Context context) {
	super(context);
    }

    /**
     * The caller supplies the id, and it is stored as given rather than assigned by SQLite. The
     * result is the new row id, or -1 when SQLiteDatabase.insert fails, for example on a
     * conflicting key.
     */
    public long insert(MpParametro mpParametro) {
	SQLiteDatabase db = this.getWritableDatabase();

	// Estableceindo valores
	ContentValues values = new ContentValues();
	values.put(IConstantSQLite.mp_parametro.id_mp_parametro.getConstant(),
		mpParametro.getId_mp_parametro());
	values.put(IConstantSQLite.mp_parametro.llave.getConstant(),
		mpParametro.getLlave());
	values.put(IConstantSQLite.mp_parametro.valor.getConstant(),
		mpParametro.getValor());

	// Insertar fila
	long insert = db.insert(
		IConstantSQLite.mp_parametro.tabla_nombre.getConstant(), null,
		values);
	return insert;
    }
    
    /**
     * Obtiene la configuracion la base de datos mediante el id del parametro
     * @param id_parametro
     * @return MpParametro
     */
    public MpParametro selectWhereId(int id_parametro) {
	
	SQLiteDatabase db = this.getReadableDatabase();

	// The int id is written into the SQL as a number. When no row matches, null is returned.
	String selectQuery = "SELECT * FROM "
		+ IConstantSQLite.mp_parametro.tabla_nombre.getConstant()
		+ " WHERE "
		+ IConstantSQLite.mp_parametro.id_mp_parametro.getConstant()
		+ " = " + id_parametro;

	Cursor cursor = db.rawQuery(selectQuery, null);
	// The finally block closes the cursor on both exits, including the early null return when the
	// result is empty.
	try {
	if (cursor == null || !cursor.moveToFirst()) {
	    return null;
	}

	// If several rows matched, only the first one is read and returned.
	MpParametro mpParametro = new MpParametro();
	mpParametro
		.setId_mp_parametro(cursor.getInt(cursor
			.getColumnIndex(IConstantSQLite.mp_parametro.id_mp_parametro
				.getConstant())));
	mpParametro.setLlave(cursor.getString(cursor
		.getColumnIndex(IConstantSQLite.mp_parametro.llave
			.getConstant())));
	mpParametro.setValor(cursor.getString(cursor
		.getColumnIndex(IConstantSQLite.mp_parametro.valor
			.getConstant())));
	return mpParametro;
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	}
    }
    
    /**
     * Obtener todos las configuraciones de los parametros
     * 
     * @return
     */
    public List<MpParametro> selectAll() {
	List<MpParametro> data = new ArrayList<MpParametro>();
	String selectQuery = "SELECT * FROM "
		+ IConstantSQLite.mp_parametro.tabla_nombre.getConstant();

	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery(selectQuery, null);
	// moveToFirst is false on an empty table, so the loop is skipped and an empty list is
	// returned, never null.
	if (cursor.moveToFirst()) {
	    do {
		MpParametro mpParametro = new MpParametro();
		mpParametro
			.setId_mp_parametro(cursor
				.getInt(cursor
					.getColumnIndex(IConstantSQLite.mp_parametro.id_mp_parametro
						.getConstant())));
		mpParametro.setLlave(cursor.getString(cursor
			.getColumnIndex(IConstantSQLite.mp_parametro.llave
				.getConstant())));
		mpParametro.setValor(cursor.getString(cursor
			.getColumnIndex(IConstantSQLite.mp_parametro.valor
				.getConstant())));

		data.add(mpParametro);

	    } while (cursor.moveToNext());
	}
	cursor.close();
	return data;
    }
    
    /**
     * The row is matched on the object's id, which is bound as a string to the placeholder; the id
     * column is also rewritten with its own value. The method returns the number of rows changed,
     * so 0 means no row had that id and nothing is inserted.
     */
    public int update(MpParametro mpParametro) {
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	values.put(IConstantSQLite.mp_parametro.id_mp_parametro.getConstant(),
		mpParametro.getId_mp_parametro());
	values.put(IConstantSQLite.mp_parametro.llave.getConstant(),
		mpParametro.getLlave());
	values.put(IConstantSQLite.mp_parametro.valor.getConstant(),
		mpParametro.getValor());
	// actualizacion fila
	return db.update(
		IConstantSQLite.mp_parametro.tabla_nombre.getConstant(),
		values,
		IConstantSQLite.mp_parametro.id_mp_parametro.getConstant()
			+ " = ?",
		new String[] { String.valueOf(mpParametro.getId_mp_parametro()) });
    }

    /**
     * Deleting an id that has no row changes nothing, and the deleted-row count from delete is
     * discarded.
     */
    public void deleteWhereId(long id) {
	SQLiteDatabase db = this.getWritableDatabase();
	db.delete(IConstantSQLite.mp_parametro.tabla_nombre.getConstant(),
		IConstantSQLite.mp_parametro.id_mp_parametro.getConstant()
			+ " = ?", new String[] { String.valueOf(id) });
    }
    
    public long insertOrUpdate(MpParametro mpParametro){
	
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	values.put(IConstantSQLite.mp_parametro.id_mp_parametro.getConstant(),
		mpParametro.getId_mp_parametro());
	values.put(IConstantSQLite.mp_parametro.llave.getConstant(),
		mpParametro.getLlave());
	values.put(IConstantSQLite.mp_parametro.valor.getConstant(),
		mpParametro.getValor());
	
	// replace runs as INSERT OR REPLACE: a row that clashes on a unique constraint is deleted and
	// the new values are inserted. The returned row id is -1 on failure.
	long id=db.replace(IConstantSQLite.mp_parametro.tabla_nombre.getConstant(), null, values);
	
	Log.e("INSERTED: ", String.valueOf(id));
	
	return id;
	
	
    }
}
