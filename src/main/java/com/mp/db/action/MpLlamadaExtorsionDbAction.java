/*
 * Handles the mp_llamada_extorsion table in SQLite. Each row maps to an MpLlamadaExtorsion holding
 * its own id, the id of a linked denuncia, a multimedia id, a call date-time text and a duration
 * text. insert writes the id held on the model rather than letting the table choose one.
 * nextValueId yields one above the highest stored id, so the two together can give a new row a
 * number not yet used. Reads go through getReadableDatabase and writes through
 * getWritableDatabase.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpLlamadaExtorsion;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;
import java.util.List;

public class MpLlamadaExtorsionDbAction extends SQLiteDbActionBase {


	public MpLlamadaExtorsionDbAction(Context ctx) {
		super(ctx);
		
	}

	/**
	 * Writes all five columns, the id included, so the model's id must be set before the call.
	 * Returns the new row ID, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insert (MpLlamadaExtorsion llamadaExtorsion){

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant(), llamadaExtorsion.getId_mp_llamada_extorsion());
		values.put(IConstantSQLite.mp_llamada_extorsion.id_mp_denuncia_extorsion.getConstant(), llamadaExtorsion.getId_mp_denuncia_extorsion());
		values.put(IConstantSQLite.mp_llamada_extorsion.id_mp_multimedia.getConstant(), llamadaExtorsion.getId_mp_multimedia());
		values.put(IConstantSQLite.mp_llamada_extorsion.fecha_hora_llamada.getConstant(), llamadaExtorsion.getFecha_hora_llamada());
		values.put(IConstantSQLite.mp_llamada_extorsion.duracion.getConstant(), llamadaExtorsion.getDuracion());

		long data = db.insert(IConstantSQLite.mp_llamada_extorsion.tabla_nombre.getConstant(), null, values);

		return data;
	}
	
	/**
	 * The id is a long, so joining it into the SQL text can only produce a numeric literal.
	 * Returns null when no row has this id.
	 */
	public MpLlamadaExtorsion selectWhereId(long id){

		MpLlamadaExtorsion llamadaExtorsion = null;

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_llamada_extorsion.tabla_nombre.getConstant() +
							 " WHERE " + IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant() + " = " + id;

		Cursor c = db.rawQuery(selectQuery, null);

		// moveToFirst is false on an empty result, so the cursor is closed and null is returned.
		// Otherwise the first row is mapped and the cursor is closed after the reads.
		if (c != null && !c.moveToFirst()){
			c.close();
			return llamadaExtorsion;
		}

		llamadaExtorsion = new MpLlamadaExtorsion();
		llamadaExtorsion.setId_mp_llamada_extorsion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant())));
		llamadaExtorsion.setId_mp_denuncia_extorsion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_denuncia_extorsion.getConstant())));
		llamadaExtorsion.setId_mp_multimedia(c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_multimedia.getConstant())));
		llamadaExtorsion.setFecha_hora_llamada(c.getString(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.fecha_hora_llamada.getConstant())));
		llamadaExtorsion.setDuracion(c.getString(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.duracion.getConstant())));
		c.close();

		return llamadaExtorsion;
	}
	

	/**
	 * Collects every call row linked to one denuncia id, binding that id as a ? argument. Returns
	 * an empty list, never null, when nothing matches. A null argument becomes the text "null"
	 * through String.valueOf.
	 */
	public ArrayList<MpLlamadaExtorsion> selectWhereIdMpDenunciaExtorsionId(String idMpDenunciaExtorsion){

		ArrayList<MpLlamadaExtorsion> mpLlamadaExtorsionList = new ArrayList<MpLlamadaExtorsion>();

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_llamada_extorsion.tabla_nombre.getConstant() +
							 " WHERE " + IConstantSQLite.mp_llamada_extorsion.id_mp_denuncia_extorsion.getConstant() + " = ?";

		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(idMpDenunciaExtorsion) });

		if (c.moveToFirst()) {
			do {
				MpLlamadaExtorsion llamadaExtorsion = new MpLlamadaExtorsion();
				llamadaExtorsion.setId_mp_llamada_extorsion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant())));
				llamadaExtorsion.setId_mp_denuncia_extorsion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_denuncia_extorsion.getConstant())));
				llamadaExtorsion.setId_mp_multimedia(c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_multimedia.getConstant())));
				llamadaExtorsion.setFecha_hora_llamada(c.getString(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.fecha_hora_llamada.getConstant())));
				llamadaExtorsion.setDuracion(c.getString(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.duracion.getConstant())));
				mpLlamadaExtorsionList.add(llamadaExtorsion);
			} while (c.moveToNext());
		}
		c.close();
		return mpLlamadaExtorsionList;
	}

	/**
	 * Returns one more than the largest stored id, or 1 for an empty table. With ids 3 and 7
	 * stored, the DESC LIMIT 1 query yields 7 and the result is 8. selectAll is called first only
	 * to test whether any row exists, and it loads every row to do so.
	 */
	public long nextValueId (){

		long nextValue = 1;

		try {
			List<MpLlamadaExtorsion> l = selectAll();

			if (l.size() > 0){

				SQLiteDatabase db = this.getReadableDatabase();

				String selectQuery = "SELECT * FROM "  + IConstantSQLite.mp_llamada_extorsion.tabla_nombre.getConstant()  +
						 			 " ORDER BY " + IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant() + " DESC LIMIT 1";

				Cursor c = db.rawQuery(selectQuery, null);

				if (c != null ){
					c.moveToFirst();
				}

				try {
					// The read sits inside try/finally so the cursor closes even when getLong
					// throws. Such a throw reaches the outer catch and leaves nextValue at 1.
					nextValue = c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant()))+1;
				} finally {
					c.close();
				}
			}
		} catch (Exception e) {
			// on failure the default value is returned
		}

		return nextValue;
	}
	
	/**
	 * Returns all rows in whatever order SQLite yields them, since the query has no ORDER BY. An
	 * empty table gives an empty list.
	 */
	public List<MpLlamadaExtorsion> selectAll(){
		List<MpLlamadaExtorsion> mpLlamadaExtorsionList = new ArrayList<MpLlamadaExtorsion>();

		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_llamada_extorsion.tabla_nombre.getConstant();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			do {
				MpLlamadaExtorsion llamadaExtorsion = new MpLlamadaExtorsion();
				llamadaExtorsion.setId_mp_llamada_extorsion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant())));
				llamadaExtorsion.setId_mp_denuncia_extorsion(c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_denuncia_extorsion.getConstant())));
				llamadaExtorsion.setId_mp_multimedia(c.getLong(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.id_mp_multimedia.getConstant())));
				llamadaExtorsion.setFecha_hora_llamada(c.getString(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.fecha_hora_llamada.getConstant())));
				llamadaExtorsion.setDuracion(c.getString(c.getColumnIndex(IConstantSQLite.mp_llamada_extorsion.duracion.getConstant())));
				mpLlamadaExtorsionList.add(llamadaExtorsion);
			} while (c.moveToNext());
		}

		c.close();
		return mpLlamadaExtorsionList;
	}

	/**
	 * Matches the row by the model's id and rewrites all five columns, setting the id to its own
	 * value. Returns the number of rows changed, which is 0 if that id is absent.
	 */
	public int update (MpLlamadaExtorsion llamadaExtorsion){

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant(), llamadaExtorsion.getId_mp_llamada_extorsion());
		values.put(IConstantSQLite.mp_llamada_extorsion.id_mp_denuncia_extorsion.getConstant(), llamadaExtorsion.getId_mp_denuncia_extorsion());
		values.put(IConstantSQLite.mp_llamada_extorsion.id_mp_multimedia.getConstant(), llamadaExtorsion.getId_mp_multimedia());
		values.put(IConstantSQLite.mp_llamada_extorsion.fecha_hora_llamada.getConstant(), llamadaExtorsion.getFecha_hora_llamada());
		values.put(IConstantSQLite.mp_llamada_extorsion.duracion.getConstant(), llamadaExtorsion.getDuracion());

		int data = db.update(IConstantSQLite.mp_llamada_extorsion.tabla_nombre.getConstant(), values,
							 IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant() + " = ?",
							 new String[] { String.valueOf(llamadaExtorsion.getId_mp_llamada_extorsion()) });

		return data;
	}

	/**
	 * Removes the row with this id, bound as text. A missing id removes nothing, and since the
	 * delete count is dropped, the caller gets no sign of it.
	 */
	public void deleteWhereId (long id){

		SQLiteDatabase db = this.getWritableDatabase();

		db.delete(IConstantSQLite.mp_llamada_extorsion.tabla_nombre.getConstant(),
				IConstantSQLite.mp_llamada_extorsion.id_mp_llamada_extorsion.getConstant() + " = ?",
				new String[] { String.valueOf(id) });
	}
}
