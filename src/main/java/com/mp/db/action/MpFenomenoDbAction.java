/*
 * Reads and writes rows of the mp_fenomeno SQLite table and turns a stored row into a WrpFenomeno
 * whose codes have been replaced with readable names. insert stamps creado_en with the current
 * time as a formatted string, and stamps enviado_en too when asked. update rewrites the two info
 * columns and can stamp enviado_en later. Rows whose enviado_en is still NULL are what
 * pendingFenomenosList returns. createWrpFenomenoById loads a row with getById, has the model
 * parse its info into a wrapper, and then replaces catalog ids in the wrapper's fields with
 * catalog names. It does this through a per-call lookup object that caches results and closes its
 * own catalog connection at the end.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.db.model.MpDescripcionCatalogo.MpDesCatOrdenCedula;
import com.mp.db.model.MpFenomeno;
import com.mp.util.DateUtil;
import com.mp.util.IConstant;
import com.mp.util.IConstant.MpCatalogoTipo;
import com.mp.util.IConstantSQLite;
import com.mp.wrp.WrpFenomeno;
import com.mp.wrp.WrpFenomeno.CasoHecho;
import com.mp.wrp.WrpFenomeno.DocumentoFinanciero;
import com.mp.wrp.WrpFenomeno.DocumentoLegal;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.Cedula;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.DPI;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.LicenciaConducir;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.Pasaporte;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.PasaporteConVisaUsMx;
import com.mp.wrp.WrpFenomeno.DocumentoVehiculo;
import com.mp.wrp.WrpFenomeno.DocumentoVehiculo.Calcomania;
import com.mp.wrp.WrpFenomeno.DocumentoVehiculo.CertificadoDePropiedad;
import com.mp.wrp.WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion;
import com.mp.wrp.WrpFenomeno.LugarHecho;
import com.mp.wrp.WrpFenomeno.OtroObjeto;
import com.mp.wrp.WrpFenomeno.PersonaPrincipal;
import com.mp.wrp.WrpFenomeno.Telefono;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for mp_fenomeno built on SQLiteDbActionBase, which supplies the readable and
 * writable database handles used by every method here.
 */
public class MpFenomenoDbAction extends SQLiteDbActionBase{

	/**
	 * Kept so the catalog lookup built inside createWrpFenomenoById can open its own
	 * MpDescripcionCatalogoDbAction with the same context.
	 */
	private Context context = null;
	
	public MpFenomenoDbAction (Context context){
		super(context);
		this.context = context;
	}
	

	/**
	 * Adds one row and returns the new row id as given by SQLiteDatabase.insert, which is -1 when
	 * the insert fails. Only info_enviada, info_recibida and tipo_fenomeno are taken from the
	 * model; the id comes from the table. When enviado is true the send time is also written back
	 * into mpFenomeno, so the caller's object matches the stored row.
	 */
	public long insert(MpFenomeno mpFenomeno, boolean enviado) {
		SQLiteDatabase db = getWritableDatabase();
		// One Calendar snapshot serves both timestamps, so when enviado is true creado_en and
		// enviado_en hold the identical formatted string.
		Calendar currentCal = Calendar.getInstance();
		ContentValues values = new ContentValues();
		
		values.put(IConstantSQLite.mp_fenomeno.info_enviada.getConstant(), mpFenomeno.getInfo_enviada());
		values.put(IConstantSQLite.mp_fenomeno.info_recibida.getConstant(), mpFenomeno.getInfo_recibida());
		values.put(IConstantSQLite.mp_fenomeno.tipo_fenomeno.getConstant(), mpFenomeno.getTipo_fenomeno());
		
		values.put(IConstantSQLite.mp_fenomeno.creado_en.getConstant(), DateUtil.formatearddMMYYYYHHmm(currentCal.getTime()));
		
		// Without this branch enviado_en stays NULL, which is what marks the row as pending for
		// pendingFenomenosList.
		if (enviado){
			String dateNow = DateUtil.formatearddMMYYYYHHmm(currentCal.getTime());
			mpFenomeno.setEnviado_en(dateNow);
			
			values.put(IConstantSQLite.mp_fenomeno.enviado_en.getConstant(), dateNow);
		}
		
		long idInsertado = db.insert(IConstantSQLite.mp_fenomeno.tabla_nombre.getConstant(), null, values);
		
		return idInsertado;
	}

	/**
	 * Rewrites info_enviada and info_recibida of the row matching getId_mp_fenomeno and returns
	 * the affected row count, 0 if no row has that id. tipo_fenomeno and creado_en are left as
	 * stored. enviado_en is only ever set here, never cleared, so passing false leaves an earlier
	 * send time in place.
	 */
	public long update(MpFenomeno mpFenomeno, boolean actualizarFechaEnvio) {
		SQLiteDatabase db = getWritableDatabase();
		
		ContentValues values = new ContentValues();
	
		if (actualizarFechaEnvio) {
			String nowDate = DateUtil.formatearddMMYYYYHHmm(Calendar.getInstance().getTime());
			
			values.put(IConstantSQLite.mp_fenomeno.enviado_en.getConstant(), nowDate);
			
		}
		values.put(IConstantSQLite.mp_fenomeno.info_enviada.getConstant(), mpFenomeno.getInfo_enviada());
		values.put(IConstantSQLite.mp_fenomeno.info_recibida.getConstant(), mpFenomeno.getInfo_recibida());
		
		// The id is passed as a bound argument, so the where clause holds a placeholder rather
		// than the value itself.
		return db.update(IConstantSQLite.mp_fenomeno.tabla_nombre.getConstant(), values, IConstantSQLite.mp_fenomeno.id_mp_fenomeno.getConstant() + " = ? ", new String[] { String.valueOf( mpFenomeno.getId_mp_fenomeno()) });
	}

	/**
	 * Returns every row not yet stamped as sent, in whatever order SQLite yields, since no order
	 * is given; an empty table or no pending rows gives an empty list.
	 */
	public List<MpFenomeno> pendingFenomenosList() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<MpFenomeno> dbElements = new ArrayList<MpFenomeno>();

		Cursor cursor = db.query(
				IConstantSQLite.mp_fenomeno.tabla_nombre.getConstant(),
				new String[] { "*" },
				IConstantSQLite.mp_fenomeno.enviado_en.getConstant() + " IS NULL",
				null, null, null, null, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MpFenomeno mpFenomeno = new MpFenomeno();
				// Columns are looked up by name on each row, so the select-star projection works
				// regardless of column order in the table.
				mpFenomeno.setId_mp_fenomeno(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.id_mp_fenomeno.getConstant())));
				mpFenomeno.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.creado_en.getConstant())));
				mpFenomeno.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.enviado_en.getConstant())));
				mpFenomeno.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.info_enviada.getConstant())));
				mpFenomeno.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.info_recibida.getConstant())));
				mpFenomeno.setTipo_fenomeno(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.tipo_fenomeno.getConstant())));
				
				dbElements.add(mpFenomeno);
			} while (cursor.moveToNext());
		}

		// The cursor is closed after the copy; the returned models hold plain values read out of
		// it.
		cursor.close();

		return dbElements;
	}

	/**
	 * Builds one model from the row with the given id. If no row matches, the fresh MpFenomeno is
	 * returned with no fields set rather than null, so a missing row cannot be detected by a null
	 * check. The id is concatenated into the SQL text; being a long it can only contribute digits
	 * and a sign.
	 */
	public MpFenomeno getById(long idFenomeno) {
		MpFenomeno mpFenomeno = new MpFenomeno();

		String selectQuery = "SELECT  * FROM " + IConstantSQLite.mp_fenomeno.tabla_nombre.getConstant() + " WHERE "
				+ IConstantSQLite.mp_fenomeno.id_mp_fenomeno.getConstant() + " = " + idFenomeno;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// The loop copies each matching row over the same object, so if several rows shared an id
		// the last one read would win.
		if (cursor.moveToFirst()) {
			do {
				mpFenomeno.setId_mp_fenomeno(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.id_mp_fenomeno.getConstant())));
				mpFenomeno.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.creado_en.getConstant())));
				mpFenomeno.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.enviado_en.getConstant())));
				mpFenomeno.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.info_enviada.getConstant())));
				mpFenomeno.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.info_recibida.getConstant())));
				mpFenomeno.setTipo_fenomeno(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.tipo_fenomeno.getConstant())));
			} while (cursor.moveToNext());
		}

		cursor.close();

		return mpFenomeno;
	}
	
	/**
	 * Returns every row, highest id first, as a new list; unlike pendingFenomenosList it includes
	 * rows already sent.
	 */
	public List<MpFenomeno> getAllFenomenos(){
		SQLiteDatabase db = this.getReadableDatabase();
		List<MpFenomeno> dbElements = new ArrayList<MpFenomeno>();

		Cursor cursor = db.query(
				IConstantSQLite.mp_fenomeno.tabla_nombre.getConstant(),
				new String[] { "*" },
				null,
				null, null, null, 
				IConstantSQLite.mp_fenomeno.id_mp_fenomeno.getConstant() + " DESC", //Ordeno por ID ya que el creado en se guarda como VARCHAR y ordena mal.
				null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MpFenomeno mpFenomeno = new MpFenomeno();
				mpFenomeno.setId_mp_fenomeno(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.id_mp_fenomeno.getConstant())));
				mpFenomeno.setCreado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.creado_en.getConstant())));
				mpFenomeno.setEnviado_en(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.enviado_en.getConstant())));
				mpFenomeno.setInfo_enviada(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.info_enviada.getConstant())));
				mpFenomeno.setInfo_recibida(cursor.getString(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.info_recibida.getConstant())));
				mpFenomeno.setTipo_fenomeno(cursor.getInt(cursor.getColumnIndex(IConstantSQLite.mp_fenomeno.tipo_fenomeno.getConstant())));
				
				dbElements.add(mpFenomeno);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return dbElements;
	}

	/**
	 * Loads the row, converts its stored info into a WrpFenomeno and translates catalog codes in
	 * each section into catalog names. Returns null if getById or the conversion throws. If a
	 * later step throws, translation stops there and the wrapper is returned with only the fields
	 * handled so far translated.
	 */
	public WrpFenomeno createWrpFenomenoById(long idFenomeno) {
		// Local helper that resolves catalog ids for one call only, so its cache never outlasts
		// the wrapper being built.
		class BuscarDescripcionCatalogo{
			private MpDescripcionCatalogoDbAction mpDescripcionCatalogoDbAction = null;
			
			/**
			 * Entries keyed first by catalog type and then by id. Only hits are stored, so an id
			 * with no entry is queried again each time it appears.
			 */
			private Map<MpCatalogoTipo, Map<String, MpDescripcionCatalogo>> catalogosCache = new LinkedHashMap<IConstant.MpCatalogoTipo, Map<String,MpDescripcionCatalogo>>();
			
			public BuscarDescripcionCatalogo(){
				mpDescripcionCatalogoDbAction = new MpDescripcionCatalogoDbAction(context);
			}
			
			/**
			 * Returns the entry for the id within the type, with no parent filter, or null for a
			 * null id or one not found. Example: the first SEXO lookup for an id creates the SEXO
			 * map and queries the database; a second lookup of that id in the same call is served
			 * from the map.
			 */
			public MpDescripcionCatalogo obtenerMpDescripcionCatalogo(MpCatalogoTipo mpCatalogoTipo, String descripcion_id){
				MpDescripcionCatalogo mpDescripcionCatalogo = null;
				
				if (descripcion_id != null){
					if (catalogosCache.containsKey(mpCatalogoTipo)){
						Map<String, MpDescripcionCatalogo> mpDescripcionCatalogoCache = catalogosCache.get(mpCatalogoTipo);
						
						if (mpDescripcionCatalogoCache.containsKey(descripcion_id))
							mpDescripcionCatalogo = mpDescripcionCatalogoCache.get(descripcion_id);
					}else{
						// Creating the inner map on the first miss for a type lets the put below
						// assume it exists.
						catalogosCache.put(mpCatalogoTipo, new LinkedHashMap<String, MpDescripcionCatalogo>());
					}
					
					if (mpDescripcionCatalogo == null){
						mpDescripcionCatalogo = mpDescripcionCatalogoDbAction.obtainByCatalogoIdAndDescripcionIdAndDescripcionIdPadre(mpCatalogoTipo.id, descripcion_id, null);
						
						if (mpDescripcionCatalogo != null){
							catalogosCache.get(mpCatalogoTipo).put(descripcion_id, mpDescripcionCatalogo);
						}
					}
				}
				
				return mpDescripcionCatalogo;
			}
			
			/**
			 * Returns the entry's name, or the id itself unchanged when no entry exists, so
			 * unknown codes stay visible instead of turning into null; a null id yields null.
			 */
			public String obtener(MpCatalogoTipo mpCatalogoTipo, String descripcion_id){
				String descripcion = descripcion_id;
				
				MpDescripcionCatalogo mpDescripcionCatalogo = obtenerMpDescripcionCatalogo(mpCatalogoTipo, descripcion_id);
				
				if (mpDescripcionCatalogo != null){
					descripcion = mpDescripcionCatalogo.getNombre();
				}
				
				return descripcion;
			}
			/**
			 * Variant filtered by a parent id, used where one catalog depends on another value,
			 * such as a municipality under a department. It goes straight to the database and
			 * neither reads nor fills the cache.
			 */
			public String obtener(MpCatalogoTipo mpCatalogoTipo, String descripcion_id, String descripcion_id_padre){
				String descripcion = descripcion_id;
				
				MpDescripcionCatalogo mpDescripcionCatalogo = mpDescripcionCatalogoDbAction.obtainByCatalogoIdAndDescripcionIdAndDescripcionIdPadre(mpCatalogoTipo.id, descripcion_id, descripcion_id_padre);
				
				if (mpDescripcionCatalogo != null){
					descripcion = mpDescripcionCatalogo.getNombre();
				}
				
				return descripcion;
			}
			
			/**
			 * Closes only the catalog helper's connection, not this class's own database.
			 */
			public void closeDB(){
				mpDescripcionCatalogoDbAction.closeDB();
			}
			
		}
		
		BuscarDescripcionCatalogo buscarDescripcionCatalogo = new BuscarDescripcionCatalogo();
		
		WrpFenomeno wrpFenomeno = null;
		
		try {
		    wrpFenomeno = getById(idFenomeno).convertirInfoAWrpFenomeno();
			
			PersonaPrincipal personaPrincipal = wrpFenomeno.getPersonaPrincipal();
			
			personaPrincipal.setSexo(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.SEXO, personaPrincipal.getSexo()));
			personaPrincipal.setEstadoCivil(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.ESTADO_CIVIL, personaPrincipal.getEstadoCivil()));
			personaPrincipal.setNacionalidad(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.NACIONALIDAD, personaPrincipal.getNacionalidad()));
			personaPrincipal.setIdioma(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.IDIOMA, personaPrincipal.getIdioma()));
			personaPrincipal.setPoblacion(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.POBLACION, personaPrincipal.getPoblacion()));
			personaPrincipal.setProfesion(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.PROFESION, personaPrincipal.getProfesion()));
			personaPrincipal.setOficio(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.OFICIO, personaPrincipal.getOficio()));
			personaPrincipal.setEtnia(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.IDIOMA_NACIONAL, personaPrincipal.getEtnia()));
			personaPrincipal.setLgbtiCb(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.LGBTI, personaPrincipal.getLgbtiCb()));
			personaPrincipal.setReligion(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.RELIGION, personaPrincipal.getReligion()));
			personaPrincipal.setEscolaridad(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.ESCOLARIDAD, personaPrincipal.getEscolaridad()));
			personaPrincipal.setCargo(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.CARGO, personaPrincipal.getCargo()));
			personaPrincipal.setZona(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.ZONA, personaPrincipal.getZona()));
			// Municipality is resolved before department because it needs the department's raw id
			// as parent. Once setDeptoDomi runs, that field holds a name and could no longer serve
			// as the parent.
			personaPrincipal.setMuniDomi(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.MUNICIPIO, personaPrincipal.getMuniDomi(), personaPrincipal.getDeptoDomi()));
			personaPrincipal.setDeptoDomi(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.DEPARTAMENTO, personaPrincipal.getDeptoDomi()));
			personaPrincipal.setApartado(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.APARTADO, personaPrincipal.getApartado()));
			
			for (LugarHecho lh : wrpFenomeno.getLugaresHecho()){
				lh.setZona(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.ZONA, lh.getZona()));
				// Same ordering as for the main person: the municipality is looked up under the
				// still-untranslated department id.
				lh.setMunicipio(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.MUNICIPIO, lh.getMunicipio(), lh.getDepartamento()));
				lh.setDepartamento(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.DEPARTAMENTO, lh.getDepartamento()));
				lh.setLugar(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.LUGAR_HECHO, lh.getLugar()));
				lh.setApartado(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.APARTADO, lh.getApartado()));
			}
			
			for (Telefono t : wrpFenomeno.getTelefonos()){
				t.setMarca(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.MARCA_TELEFONO, t.getMarca()));
				t.setEmpresa(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.EMPRESA_SERVICIO_TELEFONO, t.getEmpresa()));
				t.setTipoTelefono(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_TELEFONO, t.getTipoTelefono()));
				t.setTipoServicio(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_SERVICIO_TELEFONO, t.getTipoServicio()));
			}
			
			// Each document first gets its type name; subclass checks then translate the extra
			// fields that each kind stores as catalog ids.
			for (DocumentoPersonal dp : wrpFenomeno.getDocumentosPersonales()){
				dp.setDocumento(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL, dp.getDocumento()));
				
				if (dp instanceof DPI){
					DPI dpi = ((DPI)dp);
					
					dpi.setSexo(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.SEXO, dpi.getSexo()));
					dpi.setEstadoCivil(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.ESTADO_CIVIL, dpi.getEstadoCivil()));
					// For a DPI, numero3 carries a nationality id, so it is translated with the
					// NACIONALIDAD catalog.
					dpi.setNumero3(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.NACIONALIDAD, dpi.getNumero3()));
				}
				else if (dp instanceof LicenciaConducir){
					LicenciaConducir lc = ((LicenciaConducir)dp);
					lc.setNumero2(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_LICENCIA, lc.getNumero2()));
					lc.setExtendida(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.PAIS, lc.getExtendida()));
				}
				else if (dp instanceof Pasaporte){
					Pasaporte p = ((Pasaporte)dp);
					p.setExtendida(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.PAIS, p.getExtendida()));
					p.setDescripcion(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.NACIONALIDAD, p.getDescripcion()));
				}
				else if (dp instanceof PasaporteConVisaUsMx){
					PasaporteConVisaUsMx p = ((PasaporteConVisaUsMx)dp);
					p.setExtendida(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.PAIS, p.getExtendida()));
				}
				else if (dp instanceof Cedula){
					// Asignando Orden Cedula
					Cedula c = ((Cedula)dp);
					
					// For a Cedula, numero holds a department id. It first serves as parent for
					// the municipality in extendida, and only afterwards is it replaced by the
					// department's cedula order value. Reversing these steps would query the
					// municipality under the wrong parent.
					c.setExtendida(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.MUNICIPIO, c.getExtendida(), c.getNumero()));
					
					MpDescripcionCatalogo mpDescripcionCatalogo = buscarDescripcionCatalogo.obtenerMpDescripcionCatalogo(MpCatalogoTipo.DEPARTAMENTO, c.getNumero());
					// If no department entry matches, numero keeps its raw value.
					if (mpDescripcionCatalogo != null){
						MpDesCatOrdenCedula desCatOrdenCedula = new MpDesCatOrdenCedula(mpDescripcionCatalogo);
						c.setNumero(desCatOrdenCedula.getOrdenCedula());
					}
				}
			}
			
			for (DocumentoFinanciero df : wrpFenomeno.getDocumentosFinancieros())
				df.setDocumento(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_DOCUMENTO_FINANCIERO, df.getDocumento()));
			
			for (DocumentoLegal dl : wrpFenomeno.getDocumentosLegales())
				dl.setTipoDocumento(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_DOCUMENTO_LEGAL, dl.getTipoDocumento()));
			
			for (DocumentoVehiculo dv : wrpFenomeno.getDocumentosVehiculo()){
				dv.setDocumento(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_DOCUMENTO_VEHICULO, dv.getDocumento()));
				
				if (dv instanceof Calcomania){
					Calcomania c = ((Calcomania)dv);
					// Vehicle type needs the raw category id as parent, so it is resolved before
					// the category itself is translated; the same order repeats for each vehicle
					// document kind.
					c.setTipoVehiculo(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_VEHICULO, c.getTipoVehiculo(), c.getCategoriaVehiculo()));
					c.setCategoriaVehiculo(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.CATEGORIA_VEHICULO, c.getCategoriaVehiculo()));
					c.setMarca(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.MARCA_VEHICULO, c.getMarca()));
					c.setColor(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.COLOR, c.getColor()));
					c.setTipoPlaca(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_PLACA, c.getTipoPlaca()));

				}
				else if (dv instanceof TarjetaCirculacion){
					TarjetaCirculacion tc = ((TarjetaCirculacion)dv);
					tc.setTipoVehiculo(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_VEHICULO, tc.getTipoVehiculo(), tc.getCategoriaVehiculo()));
					tc.setCategoriaVehiculo(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.CATEGORIA_VEHICULO, tc.getCategoriaVehiculo()));
					tc.setMarca(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.MARCA_VEHICULO, tc.getMarca()));
					tc.setColor(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.COLOR, tc.getColor()));
					tc.setTipoPlaca(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_PLACA, tc.getTipoPlaca()));
				}
				else if (dv instanceof CertificadoDePropiedad){
					CertificadoDePropiedad cp = ((CertificadoDePropiedad)dv);
					cp.setTipoVehiculo(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_VEHICULO, cp.getTipoVehiculo(), cp.getCategoriaVehiculo()));
					cp.setCategoriaVehiculo(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.CATEGORIA_VEHICULO, cp.getCategoriaVehiculo()));
					cp.setMarca(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.MARCA_VEHICULO, cp.getMarca()));
					cp.setColor(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.COLOR, cp.getColor()));
					cp.setTipoPlaca(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.TIPO_PLACA, cp.getTipoPlaca()));
				}
			}
			
			for (OtroObjeto oo : wrpFenomeno.getOtrosObjetos())
				oo.setCategoriaObjeto(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.CATEGORIA_OBJETO, oo.getCategoriaObjeto()));
			
			// personaPrincipal and casoHecho are used directly, so the conversion must supply
			// both. If either is null, the resulting exception is caught and translation stops at
			// that point.
			CasoHecho casoHecho = wrpFenomeno.getCasoHecho();
			casoHecho.setHechoRealizado(buscarDescripcionCatalogo.obtener(MpCatalogoTipo.HECHO_REALIZADO, casoHecho.getHechoRealizado()));
		}
		catch(Exception ex){}
	    finally{
	    	// Runs even after an exception, releasing the catalog helper's connection before the
	    	// wrapper is returned.
	    	buscarDescripcionCatalogo.closeDB();
	    }
		
		return wrpFenomeno;
		
	}

}
