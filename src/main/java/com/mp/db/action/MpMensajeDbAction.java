/*
 * Maps message rows of the mp_mensaje table to and from MpMensaje objects, using the database
 * handles inherited from SQLiteDbActionBase. Writes copy four model fields into ContentValues
 * keyed by column names from IConstantSQLite. Reads run a query and copy the same four columns
 * back into new model objects. nextValueId works out the next message id on the client from the
 * highest stored id, so a caller can set the id before insert, which stores whatever id the object
 * carries.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpMensaje;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;
import java.util.List;

public class MpMensajeDbAction extends SQLiteDbActionBase {

	public MpMensajeDbAction(Context context) {
		super(context);
	}
	
	/**
	 * Stores all four fields, including the id the caller already set. Returns
	 * SQLiteDatabase.insert's result, which is the new row id, or -1 when the insert fails.
	 */
	public long insert(MpMensaje mpMensaje) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant(), mpMensaje.getId_mp_mensaje());
		values.put(IConstantSQLite.mp_mensaje.id_mp_denuncia_extorsion.getConstant(), mpMensaje.getId_mp_denuncia_extorsion());
		values.put(IConstantSQLite.mp_mensaje.cuerpo_mensaje.getConstant(), mpMensaje.getCuerpo_mensaje());
		values.put(IConstantSQLite.mp_mensaje.fecha_hora_mensaje.getConstant(), mpMensaje.getFecha_hora_mensaje());
	    
	    long id = db.insert(IConstantSQLite.mp_mensaje.tabla_nombre.getConstant(), null, values);
		return id;
	}
	
	/**
	 * Returns one more than the largest stored message id, or 1 when the table is empty. For
	 * stored ids 3, 7 and 5, the descending query reads 7 and the method returns 8.
	 */
	public long nextValueId() {
		long nextId = 1;
		try {
			// Loads every row only to test whether the table is empty. With no rows the query
			// below is skipped and nextId stays at 1.
			List<MpMensaje> listMensaje = this.selectAll();
			if(listMensaje.size()>0) {
				String selectQuery = "SELECT * FROM " + IConstantSQLite.mp_mensaje.tabla_nombre.getConstant() + 
						" ORDER BY " + IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant() + " DESC LIMIT 1";
		        SQLiteDatabase db = this.getReadableDatabase();
		        Cursor c = db.rawQuery(selectQuery, null);
		        if (c != null)	c.moveToFirst(); 
		        // The column is found by name, so the read does not depend on column order in
		        // SELECT *.
		        nextId = c.getLong(c.getColumnIndex(IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant()));
		        c.close();
		        nextId = nextId + 1;
			}
		} catch(Exception e) { }
	    return nextId;
	}
	
	/**
	 * Builds the WHERE clause by appending the numeric id directly, then reads the first row of
	 * the result into a new MpMensaje.
	 */
	public MpMensaje selectWhereId(long idMpMensaje) {
		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_mensaje.tabla_nombre.getConstant() + " WHERE " + 
				     IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant() + " = " + idMpMensaje;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // The finally block closes the cursor even when a column read throws, which the other
        // readers in this class do not do.
        try {
        if (c != null)	c.moveToFirst();
        MpMensaje mpMensaje = new MpMensaje();
        mpMensaje.setId_mp_mensaje(c.getLong(c.getColumnIndex(IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant())));
        mpMensaje.setId_mp_denuncia_extorsion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_mensaje.id_mp_denuncia_extorsion.getConstant())));
        mpMensaje.setCuerpo_mensaje(c.getString(c.getColumnIndex(IConstantSQLite.mp_mensaje.cuerpo_mensaje.getConstant())));
        mpMensaje.setFecha_hora_mensaje(c.getString(c.getColumnIndex(IConstantSQLite.mp_mensaje.fecha_hora_mensaje.getConstant())));
        return mpMensaje;
        } finally {
        	if (c != null)	c.close();
        }
	}
	
	/**
	 * Returns every message for one extorsion report id, in the order SQLite returns them, or an
	 * empty list when none match. The id is passed as a bound argument rather than appended to the
	 * SQL.
	 */
	public ArrayList<MpMensaje> selectWhereIdMpDenunciaExtorsionId(String idMpDenunciaExtorsion) {
		ArrayList<MpMensaje> listMpMensaje = new ArrayList<MpMensaje>();
		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_mensaje.tabla_nombre.getConstant() + " WHERE " +
							 IConstantSQLite.mp_mensaje.id_mp_denuncia_extorsion.getConstant() + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(idMpDenunciaExtorsion) });
        // moveToFirst is false on an empty result, so the do-while body runs only when at least
        // one row exists.
        if(c.moveToFirst()) {
        	do {
        		MpMensaje mpMensaje = new MpMensaje();
        		mpMensaje.setId_mp_mensaje(c.getLong(c.getColumnIndex(IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant())));
        		mpMensaje.setId_mp_denuncia_extorsion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_mensaje.id_mp_denuncia_extorsion.getConstant())));
        		mpMensaje.setCuerpo_mensaje(c.getString(c.getColumnIndex(IConstantSQLite.mp_mensaje.cuerpo_mensaje.getConstant())));
        		mpMensaje.setFecha_hora_mensaje(c.getString(c.getColumnIndex(IConstantSQLite.mp_mensaje.fecha_hora_mensaje.getConstant())));
                listMpMensaje.add(mpMensaje);
            } while (c.moveToNext());
        }
        c.close();
	    return listMpMensaje;
	}

	/**
	 * Reads the whole table; nextValueId calls this only to check whether any rows exist.
	 */
	public List<MpMensaje> selectAll() {
		List<MpMensaje> listaMensaje = new ArrayList<MpMensaje>();
		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_mensaje.tabla_nombre.getConstant();
	    SQLiteDatabase db = this.getReadableDatabase();
	    Cursor c = db.rawQuery(selectQuery, null);
	    if (c.moveToFirst())	{
		    do {
		    	MpMensaje mpMensaje = new MpMensaje();
				mpMensaje.setId_mp_mensaje(c.getLong(c.getColumnIndex(IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant())));
				mpMensaje.setId_mp_denuncia_extorsion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_mensaje.id_mp_denuncia_extorsion.getConstant())));
				mpMensaje.setCuerpo_mensaje(c.getString(c.getColumnIndex(IConstantSQLite.mp_mensaje.cuerpo_mensaje.getConstant())));
				mpMensaje.setFecha_hora_mensaje(c.getString(c.getColumnIndex(IConstantSQLite.mp_mensaje.fecha_hora_mensaje.getConstant())));
				listaMensaje.add(mpMensaje);
		  	} while(c.moveToNext()); 
		}
	    c.close();
	    return listaMensaje;
	}
	
    /**
     * Matches the row by the model's current id and rewrites all four columns, writing the id back
     * with the same value. Returns the number of rows changed, which is 0 when no row has that id.
     */
    public int update(MpMensaje mpMensaje) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant(), mpMensaje.getId_mp_mensaje());
        values.put(IConstantSQLite.mp_mensaje.id_mp_denuncia_extorsion.getConstant(), mpMensaje.getId_mp_denuncia_extorsion());
        values.put(IConstantSQLite.mp_mensaje.cuerpo_mensaje.getConstant(), mpMensaje.getCuerpo_mensaje());
        values.put(IConstantSQLite.mp_mensaje.fecha_hora_mensaje.getConstant(), mpMensaje.getFecha_hora_mensaje());
           
        return db.update(IConstantSQLite.mp_mensaje.tabla_nombre.getConstant(), values, 
	    		         IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant() + " = ?",
				         new String[] { String.valueOf(mpMensaje.getId_mp_mensaje()) });
    }
	
    /**
     * Deletes rows with this id. The affected-row count from delete is discarded, so a missing id
     * gives no signal.
     */
    public void deleteWhereId(long idMpMensaje) {
	SQLiteDatabase db = this.getWritableDatabase();
	    db.delete(IConstantSQLite.mp_mensaje.tabla_nombre.getConstant(), 
	    		  IConstantSQLite.mp_mensaje.id_mp_mensaje.getConstant() + " = ?",
	    		  new String[] { String.valueOf(idMpMensaje) });
    }
}
