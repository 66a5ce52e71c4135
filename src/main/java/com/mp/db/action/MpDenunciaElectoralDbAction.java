/*
 * Keeps electoral complaint records in a local SQLite table, reached through the database helper
 * inherited from SQLiteDbActionBase. insert and update write the same fifteen model fields to
 * their columns, and both set fecha_envio to the time of the call instead of a model value. The
 * three readers run a SELECT * and rebuild each model by looking up every column by name, so the
 * five methods share one column-to-field mapping. Adding or renaming a column means changing all
 * five. Table and column names come from the mp_denuncia_electoral constants through
 * getConstant().
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpDenunciaElectoral;
import com.mp.util.IConstantSQLite.mp_denuncia_electoral;

import java.util.ArrayList;

/**
 * Builds each statement from the mp_denuncia_electoral constants. Every method opens its own
 * database handle from the inherited helper.
 */
public class MpDenunciaElectoralDbAction extends SQLiteDbActionBase{
	/**
	 * The context goes to the base class, which supplies the getWritableDatabase and
	 * getReadableDatabase calls used below.
	 */
	public MpDenunciaElectoralDbAction(Context context) {
		super(context);
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert, or -1 if the insert fails. The id column is
	 * never put, so its value comes from the table definition and not from the model.
	 */
	public long insert(MpDenunciaElectoral mpDenunciaElectoral) {
		SQLiteDatabase mDb = getWritableDatabase();

		ContentValues args = new ContentValues();
		args.put(mp_denuncia_electoral.nombre_denunciante.getConstant(), mpDenunciaElectoral.getNombre());
		args.put(mp_denuncia_electoral.telefono_denunciante.getConstant(), mpDenunciaElectoral.getTelefono());
		args.put(mp_denuncia_electoral.correo_electronico_denunciante.getConstant(), mpDenunciaElectoral.getCorreo());
		args.put(mp_denuncia_electoral.departamento_hecho.getConstant(), mpDenunciaElectoral.getIdDepartamento());
		args.put(mp_denuncia_electoral.municipio_hecho.getConstant(), mpDenunciaElectoral.getIdMunicipio());
		args.put(mp_denuncia_electoral.partido_politico.getConstant(), mpDenunciaElectoral.getIdPartido());
		args.put(mp_denuncia_electoral.descripcion_hecho.getConstant(), mpDenunciaElectoral.getDescripcion());
		args.put(mp_denuncia_electoral.ubicacion_hecho.getConstant(), mpDenunciaElectoral.getUbicacion());
		args.put(mp_denuncia_electoral.fecha_denuncia.getConstant(), mpDenunciaElectoral.getFecha_denuncia());
		args.put(mp_denuncia_electoral.status_envio.getConstant(), mpDenunciaElectoral.getStatus_envio());
		args.put(mp_denuncia_electoral.status_denuncia.getConstant(), mpDenunciaElectoral.getStatus_denuncia());
		// fecha_envio ignores any value already on the model. It always takes getDateTimeNow() at
		// the moment this row is written.
		args.put(mp_denuncia_electoral.fecha_envio.getConstant(), getDateTimeNow());
		args.put(mp_denuncia_electoral.denuncia_anonima.getConstant(), mpDenunciaElectoral.getAnonima());
		args.put(mp_denuncia_electoral.id_denuncia_generada_mp.getConstant(), mpDenunciaElectoral.getId_denuncia_generada_mp());
		args.put(mp_denuncia_electoral.fecha_hecho.getConstant(), mpDenunciaElectoral.getFechaHecho());
		return mDb.insert(mp_denuncia_electoral.tabla_nombre.getConstant(), null, args);
	}

	/**
	 * Overwrites every mapped column of the row whose id equals the model's id. A field the model
	 * leaves empty is written as it comes back from its getter. Returns the number of rows
	 * changed, which is 0 when no row has that id.
	 */
	public int update(MpDenunciaElectoral mpDenunciaElectoral) {
		SQLiteDatabase mDb = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put(mp_denuncia_electoral.nombre_denunciante.getConstant(), mpDenunciaElectoral.getNombre());
		args.put(mp_denuncia_electoral.telefono_denunciante.getConstant(), mpDenunciaElectoral.getTelefono());
		args.put(mp_denuncia_electoral.correo_electronico_denunciante.getConstant(), mpDenunciaElectoral.getCorreo());
		args.put(mp_denuncia_electoral.departamento_hecho.getConstant(), mpDenunciaElectoral.getIdDepartamento());
		args.put(mp_denuncia_electoral.municipio_hecho.getConstant(), mpDenunciaElectoral.getIdMunicipio());
		args.put(mp_denuncia_electoral.partido_politico.getConstant(), mpDenunciaElectoral.getIdPartido());
		args.put(mp_denuncia_electoral.descripcion_hecho.getConstant(), mpDenunciaElectoral.getDescripcion());
		args.put(mp_denuncia_electoral.ubicacion_hecho.getConstant(), mpDenunciaElectoral.getUbicacion());
		args.put(mp_denuncia_electoral.fecha_denuncia.getConstant(), mpDenunciaElectoral.getFecha_denuncia());
		args.put(mp_denuncia_electoral.status_envio.getConstant(), mpDenunciaElectoral.getStatus_envio());
		args.put(mp_denuncia_electoral.status_denuncia.getConstant(), mpDenunciaElectoral.getStatus_denuncia());
		// As in insert, every update refreshes fecha_envio to the current time. Saving a record
		// again therefore moves this timestamp even if nothing else changed.
		args.put(mp_denuncia_electoral.fecha_envio.getConstant(), getDateTimeNow());
		args.put(mp_denuncia_electoral.denuncia_anonima.getConstant(), mpDenunciaElectoral.getAnonima());
		args.put(mp_denuncia_electoral.id_denuncia_generada_mp.getConstant(), mpDenunciaElectoral.getId_denuncia_generada_mp());
		args.put(mp_denuncia_electoral.fecha_hecho.getConstant(), mpDenunciaElectoral.getFechaHecho());
		// The id is bound as a string through the "?" placeholder and matched against
		// id_mp_denuncia_electoral. Only that row is touched.
		return mDb.update(mp_denuncia_electoral.tabla_nombre.getConstant(), args, mp_denuncia_electoral.id_mp_denuncia_electoral.getConstant() + " = ?", new String[]{String.valueOf(mpDenunciaElectoral.getId_mp_denuncia_electoral())});
	}

	/**
	 * Removes the row with this id. The count from delete is discarded, so an id that matches
	 * nothing passes without any sign to the caller.
	 */
	public void deleteWhereId(long Id) {
		SQLiteDatabase mDb = getWritableDatabase();
		mDb.delete(mp_denuncia_electoral.tabla_nombre.getConstant(), mp_denuncia_electoral.id_mp_denuncia_electoral.getConstant() + " = ?", new String[] { String.valueOf(Id) });
	}

	/**
	 * Loads every row into a new list in the order SQLite returns them, since there is no ORDER
	 * BY. An empty table gives an empty list rather than null.
	 */
	public ArrayList<MpDenunciaElectoral> selectAll() {
		SQLiteDatabase mDb = getWritableDatabase();
		ArrayList<MpDenunciaElectoral> mListMpDenunciaElectoral = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + mp_denuncia_electoral.tabla_nombre.getConstant() ;
		Cursor cursor = mDb.rawQuery(selectQuery, null);

		// moveToFirst returns false when the query has no rows, so the do-while runs only when
		// there is at least one row.
		if (cursor.moveToFirst()) {
			do {
				MpDenunciaElectoral m = new MpDenunciaElectoral();
				// Each value is fetched through getColumnIndex by name. The mapping still works if
				// the table's column order differs from the order of these calls.
				m.setId_mp_denuncia_electoral(cursor.getLong(cursor.getColumnIndex(mp_denuncia_electoral.id_mp_denuncia_electoral.getConstant())));
				m.setNombre(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.nombre_denunciante.getConstant())));
				m.setTelefono(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.telefono_denunciante.getConstant())));
				m.setCorreo(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.correo_electronico_denunciante.getConstant())));
				m.setIdDepartamento(cursor.getInt(cursor.getColumnIndex(mp_denuncia_electoral.departamento_hecho.getConstant())));
				m.setIdMunicipio(cursor.getInt(cursor.getColumnIndex(mp_denuncia_electoral.municipio_hecho.getConstant())));
				m.setIdPartido(cursor.getInt(cursor.getColumnIndex(mp_denuncia_electoral.partido_politico.getConstant())));
				m.setDescripcion(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.descripcion_hecho.getConstant())));
				m.setUbicacion(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.ubicacion_hecho.getConstant())));
				m.setFecha_denuncia(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.fecha_denuncia.getConstant())));
				m.setStatus_envio(cursor.getInt(cursor.getColumnIndex(mp_denuncia_electoral.status_envio.getConstant())));
				m.setStatus_denuncia(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.status_denuncia.getConstant())));
				// fecha_envio is read back into the model here. On the next update this value is
				// replaced, because insert and update always write the current time instead.
				m.setFechaEnvio(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.fecha_envio.getConstant())));
				m.setAnonima(cursor.getInt(cursor.getColumnIndex(mp_denuncia_electoral.denuncia_anonima.getConstant())));
				m.setId_denuncia_generada_mp(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.id_denuncia_generada_mp.getConstant())));
				m.setFechaHecho(cursor.getString(cursor.getColumnIndex(mp_denuncia_electoral.fecha_hecho.getConstant())));
				mListMpDenunciaElectoral.add(m);
			} while (cursor.moveToNext());
		}
		// The cursor is closed only after all rows have been copied into models. After this the
		// list no longer depends on the database.
		cursor.close();
		return mListMpDenunciaElectoral;
	}

	/**
	 * Builds a single model from the row whose id equals Id, reading whichever row the cursor sits
	 * on after moveToFirst. The id is appended to the SQL as a number, so Id 42 gives "... WHERE
	 * <id column>=42".
	 */
	public MpDenunciaElectoral selectWhereId(long Id) {
		SQLiteDatabase db = this.getReadableDatabase();

		String sql = "SELECT * FROM " + mp_denuncia_electoral.tabla_nombre.getConstant() + " WHERE " + mp_denuncia_electoral.id_mp_denuncia_electoral.getConstant()  + "=" + Id;

		Cursor c = db.rawQuery(sql, null);

		if (c != null) {
			c.moveToFirst();
		}
		// The fields are copied with the same getters as in selectAll, so the two readers fill the
		// model the same way.
		MpDenunciaElectoral m = new MpDenunciaElectoral();
		m.setId_mp_denuncia_electoral(c.getLong(c.getColumnIndex(mp_denuncia_electoral.id_mp_denuncia_electoral.getConstant())));
		m.setNombre(c.getString(c.getColumnIndex(mp_denuncia_electoral.nombre_denunciante.getConstant())));
		m.setTelefono(c.getString(c.getColumnIndex(mp_denuncia_electoral.telefono_denunciante.getConstant())));
		m.setCorreo(c.getString(c.getColumnIndex(mp_denuncia_electoral.correo_electronico_denunciante.getConstant())));
		m.setIdDepartamento(c.getInt(c.getColumnIndex(mp_denuncia_electoral.departamento_hecho.getConstant())));
		m.setIdMunicipio(c.getInt(c.getColumnIndex(mp_denuncia_electoral.municipio_hecho.getConstant())));
		m.setIdPartido(c.getInt(c.getColumnIndex(mp_denuncia_electoral.partido_politico.getConstant())));
		m.setDescripcion(c.getString(c.getColumnIndex(mp_denuncia_electoral.descripcion_hecho.getConstant())));
		m.setUbicacion(c.getString(c.getColumnIndex(mp_denuncia_electoral.ubicacion_hecho.getConstant())));
		m.setFecha_denuncia(c.getString(c.getColumnIndex(mp_denuncia_electoral.fecha_denuncia.getConstant())));
		m.setStatus_envio(c.getInt(c.getColumnIndex(mp_denuncia_electoral.status_envio.getConstant())));
		m.setStatus_denuncia(c.getString(c.getColumnIndex(mp_denuncia_electoral.status_denuncia.getConstant())));
		m.setFechaEnvio(c.getString(c.getColumnIndex(mp_denuncia_electoral.fecha_envio.getConstant())));
		m.setAnonima(c.getInt(c.getColumnIndex(mp_denuncia_electoral.denuncia_anonima.getConstant())));
		m.setId_denuncia_generada_mp(c.getString(c.getColumnIndex(mp_denuncia_electoral.id_denuncia_generada_mp.getConstant())));
		m.setFechaHecho(c.getString(c.getColumnIndex(mp_denuncia_electoral.fecha_hecho.getConstant())));
		// The cursor is closed before the model is returned, so the caller never has to manage it.
		c.close();
		return m;
	}

	/**
	 * Rows are matched on the status_envio column against the number passed in. Returns an empty
	 * list when no row matches.
	 */
	public ArrayList<MpDenunciaElectoral> selectWhereStatusEnvio(long statusEnvio) {
		// The statusEnvio value is concatenated into the WHERE clause as a number. For example, 2
		// produces "... WHERE <status column>=2" and matches rows whose status_envio is 2.
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "SELECT * FROM " + mp_denuncia_electoral.tabla_nombre.getConstant() + " WHERE " + mp_denuncia_electoral.status_envio.getConstant()  + "=" + statusEnvio;
		Cursor c = db.rawQuery(sql, null);

		ArrayList<MpDenunciaElectoral> mListMpDenunciaElectoral = new ArrayList<>();

		// As in selectAll, the loop body runs only when moveToFirst finds at least one matching
		// row.
		if (c.moveToFirst()) {
			do {
				MpDenunciaElectoral m = new MpDenunciaElectoral();
				m.setId_mp_denuncia_electoral(c.getLong(c.getColumnIndex(mp_denuncia_electoral.id_mp_denuncia_electoral.getConstant())));
				m.setNombre(c.getString(c.getColumnIndex(mp_denuncia_electoral.nombre_denunciante.getConstant())));
				m.setTelefono(c.getString(c.getColumnIndex(mp_denuncia_electoral.telefono_denunciante.getConstant())));
				m.setCorreo(c.getString(c.getColumnIndex(mp_denuncia_electoral.correo_electronico_denunciante.getConstant())));
				m.setIdDepartamento(c.getInt(c.getColumnIndex(mp_denuncia_electoral.departamento_hecho.getConstant())));
				m.setIdMunicipio(c.getInt(c.getColumnIndex(mp_denuncia_electoral.municipio_hecho.getConstant())));
				m.setIdPartido(c.getInt(c.getColumnIndex(mp_denuncia_electoral.partido_politico.getConstant())));
				m.setDescripcion(c.getString(c.getColumnIndex(mp_denuncia_electoral.descripcion_hecho.getConstant())));
				m.setUbicacion(c.getString(c.getColumnIndex(mp_denuncia_electoral.ubicacion_hecho.getConstant())));
				m.setFecha_denuncia(c.getString(c.getColumnIndex(mp_denuncia_electoral.fecha_denuncia.getConstant())));
				// status_envio is read with getInt even though the filter takes a long. Compared
				// values therefore fit an int column.
				m.setStatus_envio(c.getInt(c.getColumnIndex(mp_denuncia_electoral.status_envio.getConstant())));
				m.setStatus_denuncia(c.getString(c.getColumnIndex(mp_denuncia_electoral.status_denuncia.getConstant())));
				m.setFechaEnvio(c.getString(c.getColumnIndex(mp_denuncia_electoral.fecha_envio.getConstant())));
				m.setAnonima(c.getInt(c.getColumnIndex(mp_denuncia_electoral.denuncia_anonima.getConstant())));
				m.setId_denuncia_generada_mp(c.getString(c.getColumnIndex(mp_denuncia_electoral.id_denuncia_generada_mp.getConstant())));
				m.setFechaHecho(c.getString(c.getColumnIndex(mp_denuncia_electoral.fecha_hecho.getConstant())));
				mListMpDenunciaElectoral.add(m);
			} while (c.moveToNext());
		}
		// Closing here frees the cursor whether or not any rows matched. The list built above is
		// returned either way.
		c.close();
		return mListMpDenunciaElectoral;
	}
}
