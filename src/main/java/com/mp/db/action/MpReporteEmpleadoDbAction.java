/*
 * Stores and reads employee report records in a local SQLite table, using the readable and
 * writable database handles from SQLiteDbActionBase. Each row holds the info that was sent, the
 * info that was received, a creation timestamp and a sent timestamp. Both timestamps are written
 * as text by DateUtil.formatearddMMYYYYHHmm. A row counts as pending while its sent column is
 * empty: insert and update fill that column only when isEnviado is true, and pendingReportesList
 * selects exactly the rows where it IS NULL. The three read methods map cursor columns onto
 * MpReporteEmpleado in the same way.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpReporteEmpleado;
import com.mp.util.DateUtil;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MpReporteEmpleadoDbAction extends SQLiteDbActionBase {
	private Context context;

	public MpReporteEmpleadoDbAction(Context context){
		super(context);
		this.context = context;
	}

	/**
	 * Writes a new row and returns the id from SQLiteDatabase.insert, which is -1 on failure; the
	 * id is not copied back into the object. The Calendar read once here stamps both creado_en
	 * and, when isEnviado is true, enviado_en, so a row sent at insert time has identical
	 * timestamps.
	 */
	public long insert(MpReporteEmpleado reporteEmpleado, boolean isEnviado){
		SQLiteDatabase db = this.getWritableDatabase();
		Calendar cal = Calendar.getInstance();
		ContentValues values = new ContentValues();
		values.put(IConstantSQLite.mp_reporte_empleado.info_enviada.getConstant(), reporteEmpleado.getInfo_enviada());
		values.put(IConstantSQLite.mp_reporte_empleado.info_recibida.getConstant(), reporteEmpleado.getInfo_recibida());
		values.put(IConstantSQLite.mp_reporte_empleado.creado_en.getConstant(), DateUtil.formatearddMMYYYYHHmm(cal.getTime()));
		// When isEnviado is false the sent column is not written at all, so the row will be
		// returned by pendingReportesList. When it is true, the timestamp is also stored on the
		// caller's object.
		if(isEnviado){
			String enviado_en = DateUtil.formatearddMMYYYYHHmm(cal.getTime());
			reporteEmpleado.setEnviado_en(enviado_en);
			values.put(IConstantSQLite.mp_reporte_empleado.enviado_en.getConstant(), enviado_en);
		}

		return db.insert(IConstantSQLite.mp_reporte_empleado.tabla_nombre.getConstant(), null, values);
	}

	/**
	 * Rewrites the two info columns of the row whose id matches the object's id and returns the
	 * number of rows changed, which is 0 when no row matches. The creation time is never touched.
	 * The sent time is set only when isEnviado is true and is never cleared. Unlike insert, the
	 * new sent time is not written back to the object.
	 */
	public long update(MpReporteEmpleado reporteEmpleado, boolean isEnviado){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		if(isEnviado){
			String enviado_en = DateUtil.formatearddMMYYYYHHmm(Calendar.getInstance().getTime());
			values.put(IConstantSQLite.mp_reporte_empleado.enviado_en.getConstant(), enviado_en);
		}
        values.put(IConstantSQLite.mp_reporte_empleado.info_enviada.getConstant(), reporteEmpleado.getInfo_enviada());
        values.put(IConstantSQLite.mp_reporte_empleado.info_recibida.getConstant(), reporteEmpleado.getInfo_recibida());

		return db.update(IConstantSQLite.mp_reporte_empleado.tabla_nombre.getConstant(), values, IConstantSQLite.mp_reporte_empleado.id_mp_reporte_empleado.getConstant() + " = ? ",
                new String[] { String.valueOf(reporteEmpleado.getId_mp_reporte_empleado()) });
    }

	/**
	 * Returns every row whose sent timestamp is NULL, in no specified order, or an empty list if
	 * there are none.
	 */
	public List<MpReporteEmpleado> pendingReportesList(){
		SQLiteDatabase db = this.getReadableDatabase();
		List<MpReporteEmpleado> reportesList = new ArrayList<MpReporteEmpleado>();
		MpReporteEmpleado mpReporte = null;
		Cursor cursor = db.query(IConstantSQLite.mp_reporte_empleado.tabla_nombre.getConstant(), new String[] {"*"}, IConstantSQLite.mp_reporte_empleado.enviado_en.getConstant() + " IS NULL", null, null, null, null, null);
		// moveToFirst returns false on an empty result, so the do-while body never reads from a
		// cursor with no rows.
		if(cursor.moveToFirst()){
			do{
				mpReporte = new MpReporteEmpleado();
				mpReporte.setId_mp_reporte_empleado(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.id_mp_reporte_empleado.getConstant())));
				mpReporte.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.creado_en.getConstant())));
				mpReporte.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.enviado_en.getConstant())));
				mpReporte.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.info_enviada.getConstant())));
				mpReporte.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.info_recibida.getConstant())));
				reportesList.add(mpReporte);
			} while (cursor.moveToNext());
		}

		// Only the cursor is closed here; the database handle from getReadableDatabase stays open.
		cursor.close();
		return reportesList;
	}

	/**
	 * Always returns a new non-null object. If no row has the given id, its fields keep their
	 * initial values. The id is concatenated into the SQL, but as a long it can only produce
	 * digits.
	 */
	public MpReporteEmpleado getById(long idReporteEmpleado){
		MpReporteEmpleado reporteEmpleado = new MpReporteEmpleado();
        String query = "SELECT  * FROM " + IConstantSQLite.mp_reporte_empleado.tabla_nombre.getConstant() + " WHERE "
                + IConstantSQLite.mp_reporte_empleado.id_mp_reporte_empleado.getConstant() + " = " + idReporteEmpleado;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

		if(cursor.moveToFirst()){
			// Each row overwrites the same object, so if several rows matched, the values of the
			// last one would remain.
			do{
				reporteEmpleado.setId_mp_reporte_empleado(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.id_mp_reporte_empleado.getConstant())));
				reporteEmpleado.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.creado_en.getConstant())));
				reporteEmpleado.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.enviado_en.getConstant())));
				reporteEmpleado.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.info_enviada.getConstant())));
				reporteEmpleado.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.info_recibida.getConstant())));
			} while (cursor.moveToNext());
		}

        cursor.close();
        return reporteEmpleado;
    }

    /**
     * Returns all rows, sent or not, ordered by id from highest to lowest, so the most recently
     * inserted rows come first.
     */
    public List<MpReporteEmpleado> getAllReporteEmpleado(){
		SQLiteDatabase db = this.getReadableDatabase();
		List<MpReporteEmpleado> reportesList = new ArrayList<MpReporteEmpleado>();
		MpReporteEmpleado mpReporte = null;
		Cursor cursor = db.query(IConstantSQLite.mp_reporte_empleado.tabla_nombre.getConstant(), new String[]{"*"}, null, null, null, null,
                IConstantSQLite.mp_reporte_empleado.id_mp_reporte_empleado.getConstant() + " DESC", null);
		if(cursor.moveToFirst()){
			do{
				mpReporte = new MpReporteEmpleado();
				mpReporte.setId_mp_reporte_empleado(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.id_mp_reporte_empleado.getConstant())));
				mpReporte.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.creado_en.getConstant())));
				mpReporte.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.enviado_en.getConstant())));
				mpReporte.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.info_enviada.getConstant())));
				mpReporte.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_reporte_empleado.info_recibida.getConstant())));
				reportesList.add(mpReporte);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return reportesList;
	}
}
