/*
 * Stores and reads rows of the mp_formulario_vcm table through SQLite, mapping each row to and
 * from an MpFormularioVcm whose nine data fields line up with the table's columns. Every table and
 * column name comes from IConstantSQLite.mp_formulario_vcm, so the writes in insert and update and
 * the reads in the three select methods must stay in step with those constants. insert leaves the
 * id out, while update finds its row by the id on the model, which is why the select methods copy
 * the id back onto what they return. Each method asks the base class for a writable database
 * handle of its own.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpFormularioVcm;
import com.mp.util.IConstantSQLite;

public class MpFormularioVcmDbAction extends SQLiteDbActionBase {

	/**
	 * Assigned only by selectWhereLastest; the other methods declare a local db that hides this
	 * field, so none of them reads a handle left here by an earlier call.
	 */
	SQLiteDatabase db; //base de datos

	public MpFormularioVcmDbAction(Context ctx) {
		super(ctx);
	}

	/**
	 * Writes a new row from the nine data fields. The id is not among the values, so the stored
	 * row gets whatever id the table assigns. Returns the new row ID, or -1 when
	 * SQLiteDatabase.insert fails.
	 */
	public long insert(MpFormularioVcm formularioVcm){

		 SQLiteDatabase db = this.getWritableDatabase();
		 
		 ContentValues values = new ContentValues();
		 values.put(IConstantSQLite.mp_formulario_vcm.nombre_completo.getConstant(), formularioVcm.getNombre_completo());
		 values.put(IConstantSQLite.mp_formulario_vcm.numero_dpi.getConstant(), formularioVcm.getNumero_dpi());
		 values.put(IConstantSQLite.mp_formulario_vcm.telefono.getConstant(), formularioVcm.getTelefono());
		 values.put(IConstantSQLite.mp_formulario_vcm.direccion.getConstant(), formularioVcm.getDireccion());
		 values.put(IConstantSQLite.mp_formulario_vcm.dias_disponibles.getConstant(), formularioVcm.getDias_disponibles());
		 values.put(IConstantSQLite.mp_formulario_vcm.hora_inicial.getConstant(), formularioVcm.getHora_inicial());
		 values.put(IConstantSQLite.mp_formulario_vcm.hora_final.getConstant(), formularioVcm.getHora_final());
		 values.put(IConstantSQLite.mp_formulario_vcm.boton_habilitado.getConstant(), formularioVcm.getBoton_habilitado());
		 values.put(IConstantSQLite.mp_formulario_vcm.pin.getConstant(), formularioVcm.getPin());

		 
		 long vbool = db.insert(IConstantSQLite.mp_formulario_vcm.tabla_nombre.getConstant(), null, values);

		return  vbool;
	}


	/**
	 * Looks up one row by its id; idUsuario 4, for example, gives WHERE id = 4. The int is joined
	 * into the SQL text, which can only form a numeric literal. Returns null when no row matches,
	 * and maps only the first row if several do.
	 */
	public MpFormularioVcm selectWhereId(int idUsuario){
		MpFormularioVcm formulario = null;
		SQLiteDatabase db = this.getWritableDatabase();

		String selectQuery = "SELECT * FROM " + IConstantSQLite.mp_formulario_vcm.tabla_nombre.getConstant() +
							 " WHERE " + IConstantSQLite.mp_formulario_vcm.id_mp_formulario_vcm.getConstant() + " = " + idUsuario;

		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			formulario = new MpFormularioVcm();
			formulario.setId_mp_formulario_vcm(c.getLong(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.id_mp_formulario_vcm.getConstant())));
			formulario.setNombre_completo(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.nombre_completo.getConstant())));
			formulario.setNumero_dpi(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.numero_dpi.getConstant())));
			formulario.setTelefono(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.telefono.getConstant())));
			formulario.setDireccion(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.direccion.getConstant())));
			formulario.setDias_disponibles(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.dias_disponibles.getConstant())));
			formulario.setHora_inicial(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.hora_inicial.getConstant())));
			formulario.setHora_final(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.hora_final.getConstant())));
			formulario.setBoton_habilitado(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.boton_habilitado.getConstant())));
			formulario.setPin(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.pin.getConstant())));

		}
		c.close();
		return  formulario;
	}
	
	/**
	 * Sorted by id descending, so with LIMIT 1 this returns the latest row. It returns null when
	 * the table is empty.
	 */
	public MpFormularioVcm selectWhereLastest(){
		MpFormularioVcm formulario = null;
		// Keeps the handle in the field db rather than in a local, unlike the other methods.
		db = this.getWritableDatabase();
		
		String selectQuery = "SELECT * FROM " + IConstantSQLite.mp_formulario_vcm.tabla_nombre.getConstant() +
							 " ORDER BY " + IConstantSQLite.mp_formulario_vcm.id_mp_formulario_vcm.getConstant() +
							 " DESC LIMIT 1";
		
		Cursor c = db.rawQuery(selectQuery, null);
		boolean s = c.moveToFirst();
		if (s) {
			// The id is copied, as in selectWhereId and selectWherePin, so that update matches
			// this row.
			formulario = new MpFormularioVcm();
			formulario.setId_mp_formulario_vcm(c.getLong(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.id_mp_formulario_vcm.getConstant())));
			formulario.setNombre_completo(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.nombre_completo.getConstant())));
			formulario.setNumero_dpi(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.numero_dpi.getConstant())));
			formulario.setTelefono(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.telefono.getConstant())));
			formulario.setDireccion(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.direccion.getConstant())));
			formulario.setDias_disponibles(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.dias_disponibles.getConstant())));
			formulario.setHora_inicial(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.hora_inicial.getConstant())));
			formulario.setHora_final(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.hora_final.getConstant())));
			formulario.setBoton_habilitado(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.boton_habilitado.getConstant())));
			formulario.setPin(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.pin.getConstant())));
		}
		c.close();
		return formulario;
	}

	/**
	 * Overwrites all nine data columns of the row whose id equals the model's id, and returns how
	 * many rows changed. If the model holds id 5 and row 5 exists the result is 1; if it does not
	 * exist the result is 0. A field left null on the model is written as NULL rather than keeping
	 * the old value.
	 */
	public int update(MpFormularioVcm formularioVcm){

		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(IConstantSQLite.mp_formulario_vcm.nombre_completo.getConstant(), formularioVcm.getNombre_completo());
		values.put(IConstantSQLite.mp_formulario_vcm.numero_dpi.getConstant(), formularioVcm.getNumero_dpi());
		values.put(IConstantSQLite.mp_formulario_vcm.telefono.getConstant(), formularioVcm.getTelefono());
		values.put(IConstantSQLite.mp_formulario_vcm.direccion.getConstant(), formularioVcm.getDireccion());
		values.put(IConstantSQLite.mp_formulario_vcm.dias_disponibles.getConstant(), formularioVcm.getDias_disponibles());
		values.put(IConstantSQLite.mp_formulario_vcm.hora_inicial.getConstant(), formularioVcm.getHora_inicial());
		values.put(IConstantSQLite.mp_formulario_vcm.hora_final.getConstant(), formularioVcm.getHora_final());
		values.put(IConstantSQLite.mp_formulario_vcm.boton_habilitado.getConstant(), formularioVcm.getBoton_habilitado());
		values.put(IConstantSQLite.mp_formulario_vcm.pin.getConstant(), formularioVcm.getPin());

		int vbool = database.update(IConstantSQLite.mp_formulario_vcm.tabla_nombre.getConstant(), values,
									IConstantSQLite.mp_formulario_vcm.id_mp_formulario_vcm.getConstant() + " = ?",
									new String[] { String.valueOf(formularioVcm.getId_mp_formulario_vcm()) });
		return vbool;
	}

	/**
	 * Passing null for both the where clause and its arguments removes every row of the table. The
	 * delete count is discarded, so callers cannot tell how many rows were removed.
	 */
	public void deleteAll(){

		SQLiteDatabase db = this.getWritableDatabase();

		db.delete(
					IConstantSQLite.mp_formulario_vcm.tabla_nombre.getConstant(),
					null,
					null
				 );
	}
	
	/**
	 * Finds a row by pin, binding the pin as a ? argument so its text is never parsed as SQL.
	 */
	public MpFormularioVcm selectWherePin(String pin){
		MpFormularioVcm mpUsuario = null;
		// a null pin never matches any row
		if (pin == null) {
			return null;
		}
		SQLiteDatabase db = this.getWritableDatabase();
		
		String selectQuery = "SELECT * FROM " + IConstantSQLite.mp_formulario_vcm.tabla_nombre.getConstant() + 
				 " WHERE " + IConstantSQLite.mp_formulario_vcm.pin.getConstant() + " = ?";

		Cursor c = db.rawQuery(selectQuery, new String[] { pin });
		// A count above zero ensures moveToFirst lands on a row. If several rows share the pin,
		// only the first one the query yields is returned.
		if (c != null && c.getCount() > 0){
			c.moveToFirst();
			mpUsuario = new MpFormularioVcm();
			mpUsuario.setId_mp_formulario_vcm(c.getInt(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.id_mp_formulario_vcm.getConstant())));
			mpUsuario.setNombre_completo(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.nombre_completo.getConstant())));
			mpUsuario.setNumero_dpi(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.numero_dpi.getConstant())));
			mpUsuario.setTelefono(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.telefono.getConstant())));
			mpUsuario.setDireccion(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.direccion.getConstant())));
			mpUsuario.setDias_disponibles(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.dias_disponibles.getConstant())));
			mpUsuario.setHora_inicial(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.hora_inicial.getConstant())));
			mpUsuario.setHora_final(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.hora_final.getConstant())));
			mpUsuario.setBoton_habilitado(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.boton_habilitado.getConstant())));
			mpUsuario.setPin(c.getString(c.getColumnIndex(IConstantSQLite.mp_formulario_vcm.pin.getConstant())));
		}
		c.close();
		return mpUsuario;
	}
	
}
