/*
 * Stores and reads file attachments in the mp_multimedia table through the inherited database
 * handles. Each row holds a media type id, a file path and up to three report ids: vcm, corrupción
 * and electoral. insert writes one attachment row per file, and the per-report selects gather the
 * attachments of one report. Each reader fills a different subset of model fields, so check which
 * setters a method calls before relying on a field of the object it returns. nextValueId derives
 * the next id from the largest stored one.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpMultimedia;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;
import java.util.List;

public class MpMultimediaDbAction extends SQLiteDbActionBase {

	public MpMultimediaDbAction(Context context) {
		super(context);
	}

	/**
	 * Writes type, path and the three report ids but not id_mp_multimedia, so the stored id is not
	 * taken from the model. Returns the new row id, or -1 when the insert fails.
	 */
	public long insert(MpMultimedia mpMultimedia) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(IConstantSQLite.mp_multimedia.id_mp_tipo_multimedia.getConstant(), mpMultimedia.getId_mp_tipo_multimedia());
		values.put(IConstantSQLite.mp_multimedia.path_archivo.getConstant(), mpMultimedia.getPath_archivo());
		values.put(IConstantSQLite.mp_multimedia.id_mp_denuncia_vcm.getConstant(), mpMultimedia.getId_mp_denuncia_vcm());
		values.put(IConstantSQLite.mp_multimedia.id_mp_denuncia_corrupcion.getConstant(),mpMultimedia.getId_mp_denuncia_corrupcion());
		values.put(IConstantSQLite.mp_multimedia.id_mp_denuncia_electoral.getConstant(),mpMultimedia.getId_mp_denuncia_electoral());
		
		long id = db.insert(IConstantSQLite.mp_multimedia.tabla_nombre.getConstant(), null, values);
		return id;
	}
	
	/**
	 * Uses the same scheme as the message table: the largest stored id plus one, or 1 when the
	 * table is empty. For ids 1, 2 and 4 it returns 5.
	 */
	public long nextValueId() {
		long nextId = 1;
		try {
			List<MpMultimedia> mpMultimediaList = this.selectAll();
			if(mpMultimediaList.size()>0) {
				String selectQuery = "SELECT * FROM " + IConstantSQLite.mp_multimedia.tabla_nombre.getConstant() + 
									 " ORDER BY " + IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant() + " DESC LIMIT 1";
		        SQLiteDatabase db = this.getReadableDatabase();
		        Cursor c = db.rawQuery(selectQuery, null);
		        if (c != null)	c.moveToFirst(); 
		        nextId = c.getLong(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant()));
		        c.close();
		        nextId = nextId + 1;
			}
		} catch (Exception e) { }
	    return nextId;
	}
	
	/**
	 * Fills only id, type and path. The three report ids keep whatever values the MpMultimedia
	 * constructor gives them.
	 */
	public MpMultimedia selectWhereId(long idMpMultimedia) {
		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_multimedia.tabla_nombre.getConstant() + 
				     " WHERE " + IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant() + " = " + idMpMultimedia;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null)	c.moveToFirst();
        MpMultimedia mpMultimedia = new MpMultimedia();
        mpMultimedia.setId_mp_multimedia(c.getLong(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant())));
        mpMultimedia.setId_mp_tipo_multimedia(c.getInt(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_tipo_multimedia.getConstant())));
        mpMultimedia.setPath_archivo(c.getString(c.getColumnIndex(IConstantSQLite.mp_multimedia.path_archivo.getConstant())));
        c.close();
        return mpMultimedia;
	}

	/**
	 * Fills id, type, path and the vcm and corrupción report ids, but not the electoral id.
	 */
	public List<MpMultimedia> selectAll() {
		List<MpMultimedia> lMpMultimedia = new ArrayList<MpMultimedia>();
		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_multimedia.tabla_nombre.getConstant();
	    SQLiteDatabase db = this.getReadableDatabase();
	    Cursor c = db.rawQuery(selectQuery, null);
	    if (c.moveToFirst()) {
		    do {
		    	MpMultimedia mpMultimedia = new MpMultimedia();
		    	mpMultimedia.setId_mp_multimedia(c.getLong(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant())));
		    	mpMultimedia.setId_mp_tipo_multimedia(c.getInt(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_tipo_multimedia.getConstant())));
		    	mpMultimedia.setPath_archivo(c.getString(c.getColumnIndex(IConstantSQLite.mp_multimedia.path_archivo.getConstant())));
		    	mpMultimedia.setId_mp_denuncia_vcm(c.getLong(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_denuncia_vcm.getConstant())));
		    	mpMultimedia.setId_mp_denuncia_corrupcion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.id_mp_denuncia_corrupcion.getConstant())));
		    	lMpMultimedia.add(mpMultimedia);
		  	} while(c.moveToNext()); 
		}
	    c.close();
	    return lMpMultimedia;
	} 
    	
    /**
     * Rewrites only id, type and path for the row with this id; the three report ids keep their
     * stored values. Returns the count of rows changed.
     */
    public int update(MpMultimedia mpMultimedia) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant(), mpMultimedia.getId_mp_multimedia());
        values.put(IConstantSQLite.mp_multimedia.id_mp_tipo_multimedia.getConstant(), mpMultimedia.getId_mp_tipo_multimedia());
        values.put(IConstantSQLite.mp_multimedia.path_archivo.getConstant(), mpMultimedia.getPath_archivo());
           
        return db.update(IConstantSQLite.mp_multimedia.tabla_nombre.getConstant(), values, 
	    		         IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant() + " = ?",
				         new String[] { String.valueOf(mpMultimedia.getId_mp_multimedia()) });
    }
	
    /**
     * Removes the row with this id and drops the count returned by delete.
     */
    public void deleteWhereId(long idMpMultimedia) {
	SQLiteDatabase db = this.getWritableDatabase();
	    db.delete(IConstantSQLite.mp_multimedia.tabla_nombre.getConstant(), 
	    		  IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant() + " = ?",
	    		  new String[] { String.valueOf(idMpMultimedia) });
    }

	/**
	 * Returns the attachments of one vcm report, highest media type id first. Each object carries
	 * id, type, path and the vcm id. The id is appended into the SQL as a number.
	 */
	public ArrayList<MpMultimedia> selectWhereIdDenunciaVcm(
			long idDenunciaVcm) {
		SQLiteDatabase db = this.getWritableDatabase(); 
		ArrayList<MpMultimedia> list = new ArrayList<MpMultimedia>();
		Cursor c = db.rawQuery("SELECT * FROM " + IConstantSQLite.mp_multimedia.tabla_nombre.getConstant() 
						+ " WHERE " + IConstantSQLite.mp_multimedia.id_mp_denuncia_vcm.getConstant() + " = " 
						+ idDenunciaVcm + " ORDER BY " + IConstantSQLite.mp_multimedia.id_mp_tipo_multimedia.getConstant() + " DESC", null);
		// An empty result skips the loop, and the method returns an empty list.
		if(c.moveToFirst()) {
			do {
				MpMultimedia multimedia = new MpMultimedia();
				multimedia.setId_mp_multimedia(c.getLong(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant())));
				multimedia.setId_mp_tipo_multimedia(c.getInt(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_tipo_multimedia.getConstant())));
				multimedia.setPath_archivo(c.getString(c.getColumnIndex(IConstantSQLite.mp_multimedia.path_archivo.getConstant())));
				multimedia.setId_mp_denuncia_vcm(c.getLong(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_denuncia_vcm.getConstant())));
				list.add(multimedia);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Works like the vcm lookup but has no ORDER BY, so rows come in whatever order SQLite yields.
	 * Each object carries the corrupción id instead of the vcm id.
	 */
	public ArrayList<MpMultimedia> selectWhereIdDenunciaCorrupcion(
			long idDenunciaCorrupcion) {
		SQLiteDatabase db = this.getWritableDatabase(); 
		ArrayList<MpMultimedia> list = new ArrayList<MpMultimedia>();
		Cursor c = db.rawQuery("SELECT * FROM " + IConstantSQLite.mp_multimedia.tabla_nombre.getConstant() 
						+ " WHERE " + IConstantSQLite.mp_multimedia.id_mp_denuncia_corrupcion.getConstant() + " = "
						+ idDenunciaCorrupcion, null);
		if(c.moveToFirst()) {
			do {
				MpMultimedia multimedia = new MpMultimedia();
				multimedia.setId_mp_multimedia(c.getLong(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant())));
				multimedia.setId_mp_tipo_multimedia(c.getInt(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_tipo_multimedia.getConstant())));
				multimedia.setPath_archivo(c.getString(c.getColumnIndex(IConstantSQLite.mp_multimedia.path_archivo.getConstant())));
				multimedia.setId_mp_denuncia_corrupcion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.id_mp_denuncia_corrupcion.getConstant())));
				list.add(multimedia);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}
	
	/**
	 * Follows the vcm lookup's pattern for electoral reports. It also orders by descending media
	 * type id and fills the electoral id.
	 */
	public ArrayList<MpMultimedia> selectWhereIdDenunciaElectoral(
			long idDenunciaElectoral) {
		SQLiteDatabase db = this.getWritableDatabase(); 
		ArrayList<MpMultimedia> list = new ArrayList<MpMultimedia>();
		Cursor c = db.rawQuery("SELECT * FROM " + IConstantSQLite.mp_multimedia.tabla_nombre.getConstant() 
						+ " WHERE " + IConstantSQLite.mp_multimedia.id_mp_denuncia_electoral.getConstant() + " = " 
						+ idDenunciaElectoral + " ORDER BY " + IConstantSQLite.mp_multimedia.id_mp_tipo_multimedia.getConstant() + " DESC", null);
		if(c.moveToFirst()) {
			do {
				MpMultimedia multimedia = new MpMultimedia();
				multimedia.setId_mp_multimedia(c.getLong(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_multimedia.getConstant())));
				multimedia.setId_mp_tipo_multimedia(c.getInt(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_tipo_multimedia.getConstant())));
				multimedia.setPath_archivo(c.getString(c.getColumnIndex(IConstantSQLite.mp_multimedia.path_archivo.getConstant())));
				multimedia.setId_mp_denuncia_electoral(c.getLong(c.getColumnIndex(IConstantSQLite.mp_multimedia.id_mp_denuncia_electoral.getConstant())));
				list.add(multimedia);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}
	
}
