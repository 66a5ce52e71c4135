/*
 * Saves, changes, deletes and lists complaint records in the mp_denuncia_corrupcion table,
 * converting between MpDenuncia fields and columns. insert writes the complainant and incident
 * data and sets fecha_envio to the current time from getDateTimeNow. update writes back the fields
 * the object holds, including fecha_envio and id_denuncia_generada_mp as given. Rows are matched
 * by id_mp_denuncia_corrupcion for both update and delete, and selectAll reads the whole table
 * into a list.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpDenuncia;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;

public class MpDenunciaCorrupcionDbAction extends SQLiteDbActionBase {

	public MpDenunciaCorrupcionDbAction(Context context) {
		super(context);
	}

	/**
	 * Returns the new row id, or -1 on failure. id_denuncia_generada_mp is not written, so it can
	 * only be set later through update. Any getFecha_envio() value on the object is ignored in
	 * favor of the current time.
	 */
	public long insert(MpDenuncia mpDenunciaCorrupcion){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Values are stored as the object gives them; ContentValues.put with null writes SQL NULL.
		values.put(IConstantSQLite.mp_denuncia_corrupcion.nombre_denunciante.getConstant(), mpDenunciaCorrupcion.getNombre_denunciante());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.telefono_denunciante.getConstant(), mpDenunciaCorrupcion.getTelefono_denunciante());		
		values.put(IConstantSQLite.mp_denuncia_corrupcion.direccion_denunciante.getConstant(), mpDenunciaCorrupcion.getDireccion_denunciante());
		
		values.put(IConstantSQLite.mp_denuncia_corrupcion.direccion_hecho.getConstant(), mpDenunciaCorrupcion.getDireccion_hecho());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.fecha_denuncia.getConstant(), mpDenunciaCorrupcion.getFecha_denuncia());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.observaciones.getConstant(), mpDenunciaCorrupcion.getObservaciones());
		
		values.put(IConstantSQLite.mp_denuncia_corrupcion.status_envio.getConstant(), mpDenunciaCorrupcion.getStatus_envio());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.status_denuncia.getConstant(), mpDenunciaCorrupcion.getStatus_denuncia());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.imei_denunciante.getConstant(), mpDenunciaCorrupcion.getImei_denunciante());
		
		values.put(IConstantSQLite.mp_denuncia_corrupcion.denuncia_anonima.getConstant(), mpDenunciaCorrupcion.getDenuncia_anonima());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.fecha_envio.getConstant(), getDateTimeNow());
		
		return  db.insert(IConstantSQLite.mp_denuncia_corrupcion.tabla_nombre.getConstant(), null, values);
	}
	
	/**
	 * Overwrites every listed column, so any field left unset on the object replaces the stored
	 * value. Returns the count of rows changed, which is 0 when the id is not found.
	 */
	public int update(MpDenuncia mpDenunciaCorrupcion)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(IConstantSQLite.mp_denuncia_corrupcion.nombre_denunciante.getConstant(), mpDenunciaCorrupcion.getNombre_denunciante());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.telefono_denunciante.getConstant(), mpDenunciaCorrupcion.getTelefono_denunciante());		
		values.put(IConstantSQLite.mp_denuncia_corrupcion.direccion_denunciante.getConstant(), mpDenunciaCorrupcion.getDireccion_denunciante());
		
		values.put(IConstantSQLite.mp_denuncia_corrupcion.direccion_hecho.getConstant(), mpDenunciaCorrupcion.getDireccion_hecho());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.fecha_denuncia.getConstant(), mpDenunciaCorrupcion.getFecha_denuncia());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.observaciones.getConstant(), mpDenunciaCorrupcion.getObservaciones());
		
		values.put(IConstantSQLite.mp_denuncia_corrupcion.status_envio.getConstant(), mpDenunciaCorrupcion.getStatus_envio());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.status_denuncia.getConstant(), mpDenunciaCorrupcion.getStatus_denuncia());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.imei_denunciante.getConstant(), mpDenunciaCorrupcion.getImei_denunciante());
		
		values.put(IConstantSQLite.mp_denuncia_corrupcion.denuncia_anonima.getConstant(), mpDenunciaCorrupcion.getDenuncia_anonima());
		// Here fecha_envio comes from the object, not from the clock as in insert, so an update
		// keeps the original stamp only if the object carries it.
		values.put(IConstantSQLite.mp_denuncia_corrupcion.fecha_envio.getConstant(), mpDenunciaCorrupcion.getFecha_envio());
		values.put(IConstantSQLite.mp_denuncia_corrupcion.id_denuncia_generada_mp.getConstant(), mpDenunciaCorrupcion.getId_denuncia_generada_mp());
		
		return db.update(IConstantSQLite.mp_denuncia_corrupcion.tabla_nombre.getConstant(), values, 
				IConstantSQLite.mp_denuncia_corrupcion.id_mp_denuncia_corrupcion.getConstant() + " = ?",
				new String[] { String.valueOf(mpDenunciaCorrupcion.getId_mp_denuncia_corrupcion()) });
	}
	
	/**
	 * Removes the row with this id. The count of deleted rows is discarded, so a missing id passes
	 * silently.
	 */
	public void deleteWhereId(long id){
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.delete(IConstantSQLite.mp_denuncia_corrupcion.tabla_nombre.getConstant(), IConstantSQLite.mp_denuncia_corrupcion.id_mp_denuncia_corrupcion.getConstant() + " = ?",
				new String[] { String.valueOf(id) });
	}
	
	/**
	 * Reads every row with no filter and no order, in table scan order. An empty table gives an
	 * empty list.
	 */
	public ArrayList<MpDenuncia> selectAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<MpDenuncia> listaDenuncia = new ArrayList<MpDenuncia>();
		
		String query = "SELECT * FROM "+IConstantSQLite.mp_denuncia_corrupcion.tabla_nombre.getConstant();
		
		Cursor cursor = db.rawQuery(query,null);
		
		if(cursor.moveToFirst()){
			do{
				MpDenuncia mpDenuncia = new MpDenuncia();
				// Each column is looked up by name, so its position in the table does not matter.
				// The id is read as a long, while denuncia_anonima and status_envio are read as
				// ints.
				mpDenuncia.setId_mp_denuncia_corrupcion(cursor.getLong(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.id_mp_denuncia_corrupcion.getConstant())));
				mpDenuncia.setDenuncia_anonima(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.denuncia_anonima.getConstant())));
				mpDenuncia.setDireccion_denunciante(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.direccion_denunciante.getConstant())));
				mpDenuncia.setDireccion_hecho(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.direccion_hecho.getConstant())));
				mpDenuncia.setFecha_denuncia(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.fecha_denuncia.getConstant())));
				mpDenuncia.setFecha_envio(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.fecha_envio.getConstant())));
				mpDenuncia.setId_denuncia_generada_mp(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.id_denuncia_generada_mp.getConstant())));
				mpDenuncia.setImei_denunciante(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.imei_denunciante.getConstant())));
				mpDenuncia.setNombre_denunciante(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.nombre_denunciante.getConstant())));
				mpDenuncia.setObservaciones(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.observaciones.getConstant())));
				mpDenuncia.setStatus_envio(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_denuncia_corrupcion.status_envio.getConstant())));
				
				listaDenuncia.add(mpDenuncia);
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		return listaDenuncia;
	}
	
}
