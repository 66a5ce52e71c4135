/*
 * Reads catalog data from the mp_catalogo table. One method checks, through a join with
 * mp_descripcion_catalogo, that every catalog has at least one active description. The other lists
 * all catalogs with only their id and name filled in.
 */
package com.mp.db.action;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mp.db.model.MpCatalogo;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;
import java.util.List;

public class MpCatalogoDbAction extends SQLiteDbActionBase{

	public MpCatalogoDbAction(Context context) {
		super(context);
	}
	
	/**
	 * ESTE METODO REVISA SI VIENEN DOCUMENTADAS TODOS LOS CATALOGOS, (TODOS TIENEN SU DESCRIPCION)
	 * EN CASO FALSE DE QUE NO TODOS LOS CATALOGOS VENGAN DOCUMENTADOS
	 * 
	 * @return true si no hay ningun catalogo sin descripcion
	 */
	public boolean allCatalogosHaveChildren(){
		int quantityModelTemp = 0;
		boolean result = false;
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// The inner query groups by catalog and counts joined active descriptions. COUNT of the
		// description id skips the NULLs that the LEFT JOIN gives a catalog with no match, so such
		// a catalog gets 0. The outer query counts those zero groups. Example: catalogs with 2 and
		// 0 active descriptions give inner rows 2 and 0, so the outer result is 1 and the method
		// returns false.
		String sql = "select count(totalDescripciones) from ("+
					"SELECT COUNT(mdc."+IConstantSQLite.mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant()+") AS totalDescripciones FROM "+IConstantSQLite.mp_catalogo.tabla_nombre.getConstant()+" AS mc " +
					" LEFT JOIN "+IConstantSQLite.mp_descripcion_catalogo.tabla_nombre.getConstant()+" AS mdc On mdc."+IConstantSQLite.mp_descripcion_catalogo.id_mp_catalogo.getConstant()+" = mc."+IConstantSQLite.mp_catalogo.id_mp_catalogo.getConstant()+" AND"+
					" mdc."+IConstantSQLite.mp_descripcion_catalogo.activo.getConstant()+"  GROUP BY mc."+IConstantSQLite.mp_catalogo.id_mp_catalogo.getConstant()+
					")  WHERE totalDescripciones = 0";
		Cursor cursor = null;
		try {			
			cursor = db.rawQuery(sql,null);
			if (cursor.moveToFirst()) {
				do {
					// The outer aggregate yields a single row, so this loop reads one value.
					quantityModelTemp = cursor.getInt(0);
					
					Log.d("CATALOGOS", "data: " + quantityModelTemp);
				} while (cursor.moveToNext());
				Log.d("CATALOGOS", "NUMERO DE CATALOGOS: " + quantityModelTemp);
			}
		} catch (Exception e) {
			// a failed query counts as no catalogs without description
			quantityModelTemp = 0;
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
		// Only a zero count of undescribed catalogs gives true.
		if(quantityModelTemp == 0)
			result = true;
		
		return result;
	}
	
	public List<MpCatalogo> getAll(){
		SQLiteDatabase db = this.getWritableDatabase();
		List<MpCatalogo> catalogos = new ArrayList<MpCatalogo>();
		
		// Only id_mp_catalogo and nombre are mapped. An empty table gives an empty list.
		Cursor cursor = db.query(IConstantSQLite.mp_catalogo.tabla_nombre.getConstant(),new String[]{"*"}, null ,null, null, null, null,null);
		
		if(cursor.moveToFirst()){
			do{
				MpCatalogo mpCatalogo = new MpCatalogo();
				mpCatalogo.setId_mp_catalogo(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_catalogo.id_mp_catalogo.getConstant())));
				mpCatalogo.setNombre(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_catalogo.nombre.getConstant())));
				
				catalogos.add(mpCatalogo);		
			}while(cursor.moveToNext());
		}
		cursor.close();
		
		return catalogos;
		
	}
	
}
