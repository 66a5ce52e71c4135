/*
 * Keeps alert records in the mp_alerta SQLite table through the helper inherited from
 * SQLiteDbActionBase, mapping each row to and from MpAlerta. insert stamps creado_en with the
 * current time and, when asked, enviado_en too. Rows saved without enviado_en are what
 * pendingReportesList returns, and update with enviar set stamps enviado_en so the row leaves that
 * list. Timestamps are stored as text made by DateUtil.formatearddMMYYYYHHmm. The list methods and
 * getById copy the same six columns into MpAlerta objects, looking each column up by name.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpAlerta;
import com.mp.util.DateUtil;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MpAlertaDbAction extends SQLiteDbActionBase {
	private Context context;
	
	public MpAlertaDbAction(Context context) {
		super(context);
		this.context = context; 
	}
	
	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert. One Calendar instant feeds both
	 * creado_en and enviado_en, so an alert sent on insert has identical creation and send stamps.
	 */
	public long insert(MpAlerta mpAlerta,boolean enviar){
		SQLiteDatabase db = this.getWritableDatabase();
		Calendar calendar = Calendar.getInstance();
		
		ContentValues values = new ContentValues();
		values.put(IConstantSQLite.mp_alerta.info_enviada.getConstant(), mpAlerta.getInfo_enviada());
		values.put(IConstantSQLite.mp_alerta.info_recibida.getConstant(), mpAlerta.getInfo_recibida());
		values.put(IConstantSQLite.mp_alerta.tipo_alerta.getConstant(), mpAlerta.getTipo_alerta());
		values.put(IConstantSQLite.mp_alerta.creado_en.getConstant(),DateUtil.formatearddMMYYYYHHmm(calendar.getTime()));
		
		// When enviar is false, enviado_en is left out of the row, which keeps it NULL unless the
		// schema gives it a default, so the alert shows up in pendingReportesList. When true, the
		// stamp is also written back onto the passed object.
		if(enviar){
			String fechaEnviada = DateUtil.formatearddMMYYYYHHmm(calendar.getTime());
			mpAlerta.setEnviado_en(fechaEnviada);
			values.put(IConstantSQLite.mp_alerta.enviado_en.getConstant(), fechaEnviada);
		}
		
		return db.insert(IConstantSQLite.mp_alerta.tabla_nombre.getConstant(),null,values);
	}
	
	/**
	 * Rewrites only info_enviada and info_recibida, plus enviado_en when enviar is true, on the
	 * row whose id equals getId_mp_alerta(); tipo_alerta and creado_en are not touched. Returns
	 * the number of rows changed, 0 when no id matches. Unlike insert, the new enviado_en stamp is
	 * not copied onto mpAlerta.
	 */
	public long update(MpAlerta mpAlerta, boolean enviar){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		if(enviar){
			String fechaEnviada = DateUtil.formatearddMMYYYYHHmm(Calendar.getInstance().getTime());
			values.put(IConstantSQLite.mp_alerta.enviado_en.getConstant(), fechaEnviada);
		}
		
		values.put(IConstantSQLite.mp_alerta.info_enviada.getConstant(), mpAlerta.getInfo_enviada());
		values.put(IConstantSQLite.mp_alerta.info_recibida.getConstant(), mpAlerta.getInfo_recibida());
		
		return db.update(IConstantSQLite.mp_alerta.tabla_nombre.getConstant(), values, IConstantSQLite.mp_alerta.id_mp_alerta.getConstant()+" = ? " ,new String[]{String.valueOf(mpAlerta.getId_mp_alerta())});
	}
	
	public List<MpAlerta> pendingReportesList(){
		SQLiteDatabase db = this.getReadableDatabase();
		List<MpAlerta> reportePendientes = new ArrayList<MpAlerta>();
		
		// No order clause is given, so rows come back in SQLite scan order; when nothing is
		// pending the result is an empty list, never null.
		Cursor cursor = db.query(IConstantSQLite.mp_alerta.tabla_nombre.getConstant(),new String[]{"*"}, IConstantSQLite.mp_alerta.enviado_en.getConstant()+" IS NULL" ,null, null, null, null,null);
		
		if(cursor.moveToFirst()){
			do{
				MpAlerta mpAlerta = new MpAlerta();
				
				mpAlerta.setId_mp_alerta(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_alerta.id_mp_alerta.getConstant())));
				mpAlerta.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.creado_en.getConstant())));
				mpAlerta.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.enviado_en.getConstant())));
				mpAlerta.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.info_enviada.getConstant())));
				mpAlerta.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.info_recibida.getConstant())));
				mpAlerta.setTipo_alerta(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_alerta.tipo_alerta.getConstant())));
				
				reportePendientes.add(mpAlerta);
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		return reportePendientes;
	}
	
	/**
	 * Always returns a non-null object: if no row has this id, the MpAlerta keeps its constructor
	 * defaults, so callers must check its fields rather than test for null. If several rows
	 * matched, the loop would overwrite the fields and the last row would win.
	 */
	public MpAlerta getById(long id){
		MpAlerta mpAlerta = new MpAlerta();
		String query = "SELECT  * FROM " + IConstantSQLite.mp_alerta.tabla_nombre.getConstant() + " WHERE "+ IConstantSQLite.mp_alerta.id_mp_alerta.getConstant() + " = " + id;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		if(cursor.moveToFirst()){
			do{
				mpAlerta.setId_mp_alerta(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_alerta.id_mp_alerta.getConstant())));
				mpAlerta.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.creado_en.getConstant())));
				mpAlerta.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.enviado_en.getConstant())));
				mpAlerta.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.info_enviada.getConstant())));
				mpAlerta.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.info_recibida.getConstant())));
				mpAlerta.setTipo_alerta(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_alerta.tipo_alerta.getConstant())));
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		return mpAlerta;
	}
	
	public List<MpAlerta> getAllAlertas(){
		SQLiteDatabase db = this.getReadableDatabase();
		List<MpAlerta> alertas = new ArrayList<MpAlerta>();
		
		// Sorted by id descending, so the highest ids come first.
		Cursor cursor = db.query(IConstantSQLite.mp_alerta.tabla_nombre.getConstant(),new String[]{"*"}, null ,null, null, null, IConstantSQLite.mp_alerta.id_mp_alerta.getConstant()+" DESC",null);
		
		if(cursor.moveToFirst()){
			do{
				MpAlerta mpAlerta = new MpAlerta();
				
				mpAlerta.setId_mp_alerta(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_alerta.id_mp_alerta.getConstant())));
				mpAlerta.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.creado_en.getConstant())));
				mpAlerta.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.enviado_en.getConstant())));
				mpAlerta.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.info_enviada.getConstant())));
				mpAlerta.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.info_recibida.getConstant())));
				mpAlerta.setTipo_alerta(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_alerta.tipo_alerta.getConstant())));
				
				alertas.add(mpAlerta);
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		return alertas;
	}
	
	public List<MpAlerta> getAllAlertasByTipo(int tipo){
		SQLiteDatabase db = this.getReadableDatabase();
		List<MpAlerta> alertas = new ArrayList<MpAlerta>();
		
		// The type is bound as a ? argument, so tipo travels as its decimal string, e.g. 3 is
		// passed as "3".
		String selection = IConstantSQLite.mp_alerta.tipo_alerta+" =?";
		String[] args = {String.valueOf(tipo)};
		
		// Same descending id order as getAllAlertas, limited to rows matching the requested type.
		Cursor cursor = db.query(IConstantSQLite.mp_alerta.tabla_nombre.getConstant(),new String[]{"*"}, selection ,args, null, null, IConstantSQLite.mp_alerta.id_mp_alerta.getConstant()+" DESC",null);
		
		if(cursor.moveToFirst()){
			do{
				MpAlerta mpAlerta = new MpAlerta();
				
				mpAlerta.setId_mp_alerta(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_alerta.id_mp_alerta.getConstant())));
				mpAlerta.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.creado_en.getConstant())));
				mpAlerta.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.enviado_en.getConstant())));
				mpAlerta.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.info_enviada.getConstant())));
				mpAlerta.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_alerta.info_recibida.getConstant())));
				mpAlerta.setTipo_alerta(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_alerta.tipo_alerta.getConstant())));
				
				alertas.add(mpAlerta);
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		return alertas;
	}
}
