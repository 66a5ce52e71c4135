/*
 * Reads and writes MpDenuncia records in one SQLite table whose table and column names come from
 * the mp_denuncia_vcm constants, using the database access inherited from SQLiteDbActionBase.
 * Writes build a ContentValues map from the object's getters. Reads run a SELECT and copy each
 * cursor row into a fresh MpDenuncia, finding each column by name. Rows are keyed by
 * id_mp_denuncia_vcm, which update, deleteWhereId and selectWhereId match on, while status_envio
 * lets callers pick rows by sending status. The class holds no fields of its own, so its methods
 * can be called in any order.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpDenuncia;
import com.mp.util.IConstantSQLite.mp_denuncia_corrupcion;
import com.mp.util.IConstantSQLite.mp_denuncia_vcm;

import java.util.ArrayList;

public class MpDenunciaVcmDbAction extends SQLiteDbActionBase {
	/**
	 * The context is passed to the base class, which supplies getWritableDatabase,
	 * getReadableDatabase and getDateTimeNow.
	 */
	public MpDenunciaVcmDbAction(Context context) {
		super(context);
	}
	
	/**
	 * Inserts every mapped column except the id, so SQLite assigns the key. Returns the new row id
	 * from SQLiteDatabase.insert, or -1 if the insert fails.
	 */
	public long insert (MpDenuncia o){
		long n = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(mp_denuncia_vcm.nombre_denunciante.getConstant(), o.getNombre_denunciante());
		cv.put(mp_denuncia_vcm.telefono_denunciante.getConstant(), o.getTelefono_denunciante());
		cv.put(mp_denuncia_vcm.direccion_denunciante.getConstant(), o.getDireccion_denunciante());
		cv.put(mp_denuncia_vcm.direccion_hecho.getConstant(), o.getDireccion_hecho());
		cv.put(mp_denuncia_vcm.fecha_denuncia.getConstant(), o.getFecha_denuncia());
		cv.put(mp_denuncia_vcm.observaciones.getConstant(), o.getObservaciones());
		cv.put(mp_denuncia_vcm.status_envio.getConstant(), o.getStatus_envio());
		cv.put(mp_denuncia_vcm.status_denuncia.getConstant(), o.getStatus_denuncia());
		cv.put(mp_denuncia_vcm.imei_denunciante.getConstant(), o.getImei_denunciante());
		cv.put(mp_denuncia_vcm.denuncia_anonima.getConstant(), o.getDenuncia_anonima());
		// The send time is stamped here from the current clock, so any fecha_envio already set on
		// the object is ignored on insert.
		cv.put(mp_denuncia_vcm.fecha_envio.getConstant(), this.getDateTimeNow());
		cv.put(mp_denuncia_vcm.id_denuncia_generada_mp.getConstant(), o.getId_denuncia_generada_mp());
		
		n = db.insert(mp_denuncia_vcm.tabla_nombre.getConstant(), null, cv);
		return n;
	}
	
	/**
	 * Rewrites all mapped columns of the row whose id equals the object's id. Returns the number
	 * of rows changed; an id with no matching row gives 0 and changes nothing.
	 */
	public int update(MpDenuncia o){
		int n = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(mp_denuncia_vcm.nombre_denunciante.getConstant(), o.getNombre_denunciante());
		cv.put(mp_denuncia_vcm.telefono_denunciante.getConstant(), o.getTelefono_denunciante());
		cv.put(mp_denuncia_vcm.direccion_denunciante.getConstant(), o.getDireccion_denunciante());
		cv.put(mp_denuncia_vcm.direccion_hecho.getConstant(), o.getDireccion_hecho());
		cv.put(mp_denuncia_vcm.fecha_denuncia.getConstant(), o.getFecha_denuncia());
		cv.put(mp_denuncia_vcm.observaciones.getConstant(), o.getObservaciones());
		cv.put(mp_denuncia_vcm.status_envio.getConstant(), o.getStatus_envio());
		cv.put(mp_denuncia_vcm.status_denuncia.getConstant(), o.getStatus_denuncia());
		cv.put(mp_denuncia_vcm.imei_denunciante.getConstant(), o.getImei_denunciante());
		cv.put(mp_denuncia_vcm.denuncia_anonima.getConstant(), o.getDenuncia_anonima());
		// Unlike insert, update keeps the object's own fecha_envio rather than taking the current
		// time.
		cv.put(mp_denuncia_vcm.fecha_envio.getConstant(), o.getFecha_envio());
		cv.put(mp_denuncia_vcm.id_denuncia_generada_mp.getConstant(), o.getId_denuncia_generada_mp());
		// The id is bound as a parameter, so its value is not spliced into the SQL text.
		String where = mp_denuncia_vcm.id_mp_denuncia_vcm.getConstant() + " = ?";
		String [] where_data = {String.valueOf(o.getId_mp_denuncia_vcm())};		
		n = db.update(mp_denuncia_vcm.tabla_nombre.getConstant(), cv, where,
				where_data);
		return n;
	}
	/**
	 * Removes the row with the given id. The count that delete returns is dropped, so callers
	 * cannot tell whether a row existed.
	 */
	public void deleteWhereId(long id){
		SQLiteDatabase db = this.getWritableDatabase();		
		String where = mp_denuncia_vcm.id_mp_denuncia_vcm.getConstant()+ " = ?";
		String[] where_args = { String.valueOf(id) };
		
		db.delete(mp_denuncia_vcm.tabla_nombre.getConstant(), where, where_args);
	}
	
	/**
	 * Loads every row of the table into a new list. Each column is found by name rather than
	 * position, so column order in the table does not matter. status_denuncia is written by insert
	 * and update but is not read back here.
	 */
	public ArrayList<MpDenuncia> selectAll(){
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<MpDenuncia> array_d = new ArrayList<MpDenuncia>();
		
		String query = "SELECT * FROM " + mp_denuncia_vcm.tabla_nombre.getConstant();		
		Cursor c = db.rawQuery(query, null);
		
		// moveToFirst returns false on an empty table, which skips the loop and returns an empty
		// list.
		if (c.moveToFirst()){
			do{
				MpDenuncia d = new MpDenuncia();
				d.setId_mp_denuncia_vcm(c.getLong(c.getColumnIndex(mp_denuncia_vcm.id_mp_denuncia_vcm.getConstant())));
				d.setDenuncia_anonima(c.getInt(c.getColumnIndex(mp_denuncia_vcm.denuncia_anonima.getConstant())));
				d.setTelefono_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.telefono_denunciante.getConstant())));
				d.setDireccion_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.direccion_denunciante.getConstant())));
				d.setDireccion_hecho(c.getString(c.getColumnIndex(mp_denuncia_vcm.direccion_hecho.getConstant())));
				d.setFecha_denuncia(c.getString(c.getColumnIndex(mp_denuncia_vcm.fecha_denuncia.getConstant())));
				d.setFecha_envio(c.getString(c.getColumnIndex(mp_denuncia_vcm.fecha_envio.getConstant())));
				d.setId_denuncia_generada_mp(c.getString(c.getColumnIndex(mp_denuncia_vcm.id_denuncia_generada_mp.getConstant())));
				d.setImei_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.imei_denunciante.getConstant())));
				d.setNombre_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.nombre_denunciante.getConstant())));
				d.setObservaciones(c.getString(c.getColumnIndex(mp_denuncia_vcm.observaciones.getConstant())));
				d.setStatus_envio(c.getInt(c.getColumnIndex(mp_denuncia_corrupcion.status_envio.getConstant())));
				
				array_d.add(d);				
			}while(c.moveToNext());				
		}
		// The cursor is closed once the list is filled; the returned objects hold copied values
		// and keep no link to it.
		c.close();
		return array_d;
	}
	/**
	 * Builds one MpDenuncia from the row whose id matches, reading the same columns as selectAll.
	 */
	public MpDenuncia selectWhereId(long id){
		SQLiteDatabase db = this.getReadableDatabase();
		// The id is a long joined into the SQL text, so with id 7 the query ends in "=7".
		Cursor c = db.rawQuery("SELECT * FROM " + mp_denuncia_vcm.tabla_nombre.getConstant()
				+ " WHERE " + mp_denuncia_vcm.id_mp_denuncia_vcm.getConstant() + "=" +id, null);
		
		// The cursor is moved onto the first row before any column is read; the getters that
		// follow read from that row.
		if (c != null){		
			c.moveToFirst();
		}
		MpDenuncia d = new MpDenuncia();
		
		d.setId_mp_denuncia_vcm(c.getLong(c.getColumnIndex(mp_denuncia_vcm.id_mp_denuncia_vcm.getConstant())));
		d.setDenuncia_anonima(c.getInt(c.getColumnIndex(mp_denuncia_vcm.denuncia_anonima.getConstant())));
		d.setTelefono_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.telefono_denunciante.getConstant())));
		d.setDireccion_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.direccion_denunciante.getConstant())));
		d.setDireccion_hecho(c.getString(c.getColumnIndex(mp_denuncia_vcm.direccion_hecho.getConstant())));
		d.setFecha_denuncia(c.getString(c.getColumnIndex(mp_denuncia_vcm.fecha_denuncia.getConstant())));
		d.setFecha_envio(c.getString(c.getColumnIndex(mp_denuncia_vcm.fecha_envio.getConstant())));
		d.setId_denuncia_generada_mp(c.getString(c.getColumnIndex(mp_denuncia_vcm.id_denuncia_generada_mp.getConstant())));
		d.setImei_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.imei_denunciante.getConstant())));
		d.setNombre_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.nombre_denunciante.getConstant())));
		d.setObservaciones(c.getString(c.getColumnIndex(mp_denuncia_vcm.observaciones.getConstant())));
		d.setStatus_envio(c.getInt(c.getColumnIndex(mp_denuncia_corrupcion.status_envio.getConstant())));
		 
		c.close();
		return d;
	}
	
	
	/**
	 * Returns every row whose status_envio equals the given value, in the same form as selectAll.
	 * Passing 1 builds a WHERE clause ending in "=1". When no row matches, the list comes back
	 * empty.
	 */
	public ArrayList<MpDenuncia> selectWhereStatusEnvio(long status){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + mp_denuncia_vcm.tabla_nombre.getConstant()
				+ " WHERE " + mp_denuncia_vcm.status_envio.getConstant() + "=" +status,null);
		
		ArrayList<MpDenuncia> array_d = new ArrayList<MpDenuncia>();
		if (c.moveToFirst()){
			do{
				MpDenuncia d = new MpDenuncia();
				d.setId_mp_denuncia_vcm(c.getLong(c.getColumnIndex(mp_denuncia_vcm.id_mp_denuncia_vcm.getConstant())));
				d.setDenuncia_anonima(c.getInt(c.getColumnIndex(mp_denuncia_vcm.denuncia_anonima.getConstant())));
				d.setTelefono_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.telefono_denunciante.getConstant())));
				d.setDireccion_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.direccion_denunciante.getConstant())));
				d.setDireccion_hecho(c.getString(c.getColumnIndex(mp_denuncia_vcm.direccion_hecho.getConstant())));
				d.setFecha_denuncia(c.getString(c.getColumnIndex(mp_denuncia_vcm.fecha_denuncia.getConstant())));
				d.setFecha_envio(c.getString(c.getColumnIndex(mp_denuncia_vcm.fecha_envio.getConstant())));
				d.setId_denuncia_generada_mp(c.getString(c.getColumnIndex(mp_denuncia_vcm.id_denuncia_generada_mp.getConstant())));
				d.setImei_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.imei_denunciante.getConstant())));
				d.setNombre_denunciante(c.getString(c.getColumnIndex(mp_denuncia_vcm.nombre_denunciante.getConstant())));
				d.setObservaciones(c.getString(c.getColumnIndex(mp_denuncia_vcm.observaciones.getConstant())));
				d.setStatus_envio(c.getInt(c.getColumnIndex(mp_denuncia_corrupcion.status_envio.getConstant())));
				
				array_d.add(d);				
			}while(c.moveToNext());				
		}
		
		// The cursor is closed before returning, as in the other select methods.
		c.close();
		return array_d;
	}
}
