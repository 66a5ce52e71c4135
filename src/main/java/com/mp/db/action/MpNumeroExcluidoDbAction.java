/*
 * Keeps the set of excluded numbers in mp_numero_excluido, each row an id and a number string,
 * with plain insert, lookup, update and delete. selectWhereNumero answers the membership check by
 * counting matches rather than reading a row. deleteWhereNumero removes rows by number. Both
 * therefore work without the caller knowing the row id.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpNumeroExcluido;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;
import java.util.List;

public class MpNumeroExcluidoDbAction extends SQLiteDbActionBase {

	public MpNumeroExcluidoDbAction(Context context) {
		super(context);
	}

	/**
	 * Stores the caller's id and number as given. Returns the new row id, or -1 when the insert
	 * fails.
	 */
	public long insert(MpNumeroExcluido mpNumeroExcluido) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(IConstantSQLite.mp_numero_excluido.id_mp_numero_excluido.getConstant(), mpNumeroExcluido.getId_mp_numero_excluido());
		values.put(IConstantSQLite.mp_numero_excluido.numero.getConstant(), mpNumeroExcluido.getNumero());
	    long id = db.insert(IConstantSQLite.mp_numero_excluido.tabla_nombre.getConstant(), null, values);
		return id;
	}
	
	/**
	 * Reads the first row matching the id appended into the SQL and fills both fields.
	 */
	public MpNumeroExcluido selectWhereId(long idMpNumeroExcluido) {
		String selectQuery = "SELECT * FROM " + IConstantSQLite.mp_numero_excluido.tabla_nombre.getConstant() + 
				" WHERE " + IConstantSQLite.mp_numero_excluido.id_mp_numero_excluido.getConstant() + " = " + idMpNumeroExcluido;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null)	c.moveToFirst();
        MpNumeroExcluido mpNumeroExcluido = new MpNumeroExcluido();
        mpNumeroExcluido.setId_mp_numero_excluido(
        		c.getLong(c.getColumnIndex(IConstantSQLite.mp_numero_excluido.id_mp_numero_excluido.getConstant())));
        mpNumeroExcluido.setNumero(
        		c.getString(c.getColumnIndex(IConstantSQLite.mp_numero_excluido.numero.getConstant())));
        c.close();
        return mpNumeroExcluido;
	}
	
	/**
	 * Returns true when at least one row has exactly this number, which is passed as a bound
	 * argument. The match is on the stored value, so "5551234" and "555-1234" count as different
	 * numbers.
	 */
	public boolean selectWhereNumero(String numero) {
		String selectQuery = "SELECT * FROM " + IConstantSQLite.mp_numero_excluido.tabla_nombre.getConstant() + 
				" WHERE " + IConstantSQLite.mp_numero_excluido.numero.getConstant() + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(numero) });
        // A null cursor counts as not found, so the method returns false instead of throwing.
        boolean existe = (c!=null && c.getCount() > 0);
        if (c != null)	c.close();
        return existe;
	}
	
	/**
	 * Returns every excluded number, or an empty list when the table has no rows.
	 */
	public List<MpNumeroExcluido> selectAll() {
		List<MpNumeroExcluido> listaExclusos = new ArrayList<MpNumeroExcluido>();
		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_numero_excluido.tabla_nombre.getConstant();
	    SQLiteDatabase db = this.getReadableDatabase();
	    Cursor c = db.rawQuery(selectQuery, null);
	    if (c.moveToFirst())	{
		    do {
		    	MpNumeroExcluido mpNumeroExcluido = new MpNumeroExcluido();
		    	mpNumeroExcluido.setId_mp_numero_excluido(c.getLong(c.getColumnIndex(
		    			IConstantSQLite.mp_numero_excluido.id_mp_numero_excluido.getConstant())));
		    	mpNumeroExcluido.setNumero(c.getString(c.getColumnIndex(
		    			IConstantSQLite.mp_numero_excluido.numero.getConstant())));
		    	listaExclusos.add(mpNumeroExcluido);
		  	} while(c.moveToNext()); 
		}
	    c.close();
	    return listaExclusos;
	}
	
    /**
     * Rewrites both columns of the row whose id equals the model's id. Returns the number of rows
     * changed, which is 0 when none match.
     */
    public int update(MpNumeroExcluido mpNumeroExcluido) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IConstantSQLite.mp_numero_excluido.id_mp_numero_excluido.getConstant(), mpNumeroExcluido.getId_mp_numero_excluido());
        values.put(IConstantSQLite.mp_numero_excluido.numero.getConstant(), mpNumeroExcluido.getNumero());
        return db.update(IConstantSQLite.mp_numero_excluido.tabla_nombre.getConstant(), values, 
	    		         IConstantSQLite.mp_numero_excluido.id_mp_numero_excluido.getConstant() + " = ?",
				         new String[] { String.valueOf(mpNumeroExcluido.getId_mp_numero_excluido()) });
    }
	
    public void deleteWhereId(long idMpNumeroExcluido) {
	SQLiteDatabase db = this.getWritableDatabase();
	    db.delete(IConstantSQLite.mp_numero_excluido.tabla_nombre.getConstant(), 
	    		  IConstantSQLite.mp_numero_excluido.id_mp_numero_excluido.getConstant() + " = ?",
	    		  new String[] { String.valueOf(idMpNumeroExcluido) });
    }
    
    /**
     * Deletes every row whose number equals the argument, so duplicate entries of one number all
     * go at once. Nothing happens when no row matches.
     */
    public void deleteWhereNumero(String numero) {
	SQLiteDatabase db = this.getWritableDatabase();
	    db.delete(IConstantSQLite.mp_numero_excluido.tabla_nombre.getConstant(), 
	    		  IConstantSQLite.mp_numero_excluido.numero.getConstant() + " = ?",
	    		  new String[] { String.valueOf(numero) });
    }
}
