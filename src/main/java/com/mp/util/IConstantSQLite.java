/*
 * Each table enum lists tabla_nombre first and then its columns, and getConstant returns the
 * stored string; every constant's string matches its identifier. Because tabla_nombre is one of
 * the constants, values() of any enum yields the table name along with the columns, so code that
 * iterates values() to build a column list must skip it. A new constant whose string differed from
 * its identifier would give the concatenating callers a wrong name.
 */
package com.mp.util;

/**
 * Table and column names of the local SQLite database, one enum per table. Each column constant
 * is the column's own name (some callers concatenate the enum itself), and tabla_nombre is the
 * table name.
 */
public interface IConstantSQLite {

	/**
	 * Alerts kept for sending: ReceiverEnviarAlertasPendientes decodes info_enviada as request
	 * JSON, and tipo_alerta selects which request class it becomes.
	 */
	enum mp_alerta {
		tabla_nombre("mp_alerta"),
		id_mp_alerta("id_mp_alerta"),
		info_enviada("info_enviada"),
		info_recibida("info_recibida"),
		enviado_en("enviado_en"),
		creado_en("creado_en"),
		/**
		 * tipo_alerta stores IConstant.mp_tipo_alerta codes, so a new alert type needs a code
		 * there and a branch in the resend receiver.
		 */
		tipo_alerta("tipo_alerta");

		private final String constant;

		mp_alerta(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * The id_mp_catalogo values here are the ids that IConstant.MpCatalogoTipo lists.
	 */
	enum mp_catalogo {
		tabla_nombre("mp_catalogo"),
		id_mp_catalogo("id_mp_catalogo"),
		nombre("nombre");

		private final String constant;

		mp_catalogo(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * All four denuncia tables share the status_envio, status_denuncia, fecha_envio,
	 * denuncia_anonima and id_denuncia_generada_mp columns.
	 */
	enum mp_denuncia_corrupcion {
		tabla_nombre("mp_denuncia_corrupcion"),
		id_mp_denuncia_corrupcion("id_mp_denuncia_corrupcion"),
		nombre_denunciante("nombre_denunciante"),
		telefono_denunciante("telefono_denunciante"),
		direccion_denunciante("direccion_denunciante"),
		direccion_hecho("direccion_hecho"),
		fecha_denuncia("fecha_denuncia"),
		observaciones("observaciones"),
		/**
		 * status_envio holds IConstant.mp_status_envio codes and status_denuncia holds
		 * IConstant.mp_status_denuncia codes.
		 */
		status_envio("status_envio"),
		status_denuncia("status_denuncia"),
		imei_denunciante("imei_denunciante"),
		denuncia_anonima("denuncia_anonima"),
		fecha_envio("fecha_envio"),
		id_denuncia_generada_mp("id_denuncia_generada_mp");

		private final String constant;

		mp_denuncia_corrupcion(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Electoral denuncias add an email, a place given by departamento and municipio,
	 * partido_politico and fecha_hecho, a column the other denuncia tables lack.
	 */
	enum mp_denuncia_electoral {
		tabla_nombre("mp_denuncia_electoral"),
		id_mp_denuncia_electoral("id_mp_denuncia_electoral"),
		nombre_denunciante("nombre_denunciante"),
		telefono_denunciante("telefono_denunciante"),
		correo_electronico_denunciante("correo_electronico_denunciante"),
		departamento_hecho("departamento_hecho"),
		municipio_hecho("municipio_hecho"),
		partido_politico("partido_politico"),
		descripcion_hecho("descripcion_hecho"),
		ubicacion_hecho("ubicacion_hecho"),
		fecha_denuncia("fecha_denuncia"),
		status_envio("status_envio"),
		status_denuncia("status_denuncia"),
		fecha_envio("fecha_envio"),
		denuncia_anonima("denuncia_anonima"),
		id_denuncia_generada_mp("id_denuncia_generada_mp"),
		fecha_hecho("fecha_hecho");

		private final String constant;

		mp_denuncia_electoral(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Extortion denuncias keep the extorting number plus latitud and longitud;
	 * mp_llamada_extorsion and mp_mensaje carry its key column name, id_mp_denuncia_extorsion.
	 */
	enum mp_denuncia_extorsion {
		tabla_nombre("mp_denuncia_extorsion"),
		id_mp_denuncia_extorsion("id_mp_denuncia_extorsion"),
		id_tipo_denuncia("id_tipo_denuncia"),
		numero_extorsionador("numero_extorsionador"),
		imei_denunciante("imei_denunciante"),
		numero_denunciante("numero_denunciante"),
		nombre_denunciante("nombre_denunciante"),
		observacion_denuncia("observacion_denuncia"),
		fecha_denuncia("fecha_denuncia"),
		status_envio("status_envio"),
		status_denuncia("status_denuncia"),
		fecha_envio("fecha_envio"),
		denuncia_anonima("denuncia_anonima"),
		latitud("latitud"),
		longitud("longitud"),
		id_denuncia_generada_mp("id_denuncia_generada_mp");

		private final String constant;

		mp_denuncia_extorsion(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Same column set as mp_denuncia_corrupcion, name for name, under its own key.
	 */
	enum mp_denuncia_vcm {
		tabla_nombre("mp_denuncia_vcm"),
		id_mp_denuncia_vcm("id_mp_denuncia_vcm"),
		nombre_denunciante("nombre_denunciante"),
		telefono_denunciante("telefono_denunciante"),
		direccion_denunciante("direccion_denunciante"),
		direccion_hecho("direccion_hecho"),
		fecha_denuncia("fecha_denuncia"),
		observaciones("observaciones"),
		status_envio("status_envio"),
		status_denuncia("status_denuncia"),
		imei_denunciante("imei_denunciante"),
		denuncia_anonima("denuncia_anonima"),
		fecha_envio("fecha_envio"),
		id_denuncia_generada_mp("id_denuncia_generada_mp");

		private final String constant;

		mp_denuncia_vcm(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * id_mp_catalogo names the catalog each item belongs to, padre_id_mp_descripcion_catalogo
	 * reuses this table's key name for a parent item, and campos_extra_json holds extra fields as
	 * JSON.
	 */
	enum mp_descripcion_catalogo {
		tabla_nombre("mp_descripcion_catalogo"),
		id_mp_descripcion_catalogo("id_mp_descripcion_catalogo"),
		nombre("nombre"),
		id_mp_catalogo("id_mp_catalogo"),
		activo("activo"),
		padre_id_mp_descripcion_catalogo("padre_id_mp_descripcion_catalogo"),
		campos_extra_json("campos_extra_json");

		private final String constant;

		mp_descripcion_catalogo(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * mp_alerta, mp_fenomeno and mp_reporte_empleado share info_enviada, info_recibida, enviado_en
	 * and creado_en. tipo_fenomeno stores IConstant.mp_tipo_fenomeno codes 1 to 5, which
	 * getByConstant maps back to a type, or to null for any other code.
	 */
	enum mp_fenomeno {
		tabla_nombre("mp_fenomeno"),
		id_mp_fenomeno("id_mp_fenomeno"),
		info_enviada("info_enviada"),
		info_recibida("info_recibida"),
		enviado_en("enviado_en"),
		creado_en("creado_en"),
		tipo_fenomeno("tipo_fenomeno");

		private final String constant;

		mp_fenomeno(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * One VCM registration form per row; the VCM update receiver reads the newest row, checks
	 * boton_habilitado against the text "PENDIENTE" and sends its pin.
	 */
	enum mp_formulario_vcm {
		tabla_nombre("mp_formulario_vcm"),
		id_mp_formulario_vcm("id_mp_formulario_vcm"),
		nombre_completo("nombre_completo"),
		numero_dpi("numero_dpi"),
		telefono("telefono"),
		direccion("direccion"),
		dias_disponibles("dias_disponibles"),
		hora_inicial("hora_inicial"),
		hora_final("hora_final"),
		boton_habilitado("boton_habilitado"),
		pin("pin");

		private final String constant;

		mp_formulario_vcm(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Its id_mp_denuncia_extorsion and id_mp_multimedia columns share their names with the keys of
	 * mp_denuncia_extorsion and mp_multimedia; fecha_hora_llamada and duracion describe the call.
	 */
	enum mp_llamada_extorsion {
		tabla_nombre("mp_llamada_extorsion"),
		id_mp_llamada_extorsion("id_mp_llamada_extorsion"),
		id_mp_denuncia_extorsion("id_mp_denuncia_extorsion"),
		id_mp_multimedia("id_mp_multimedia"),
		fecha_hora_llamada("fecha_hora_llamada"),
		duracion("duracion");

		private final String constant;

		mp_llamada_extorsion(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Messages kept with a denuncia, tied to it through the same id_mp_denuncia_extorsion column
	 * name.
	 */
	enum mp_mensaje {
		tabla_nombre("mp_mensaje"),
		id_mp_mensaje("id_mp_mensaje"),
		id_mp_denuncia_extorsion("id_mp_denuncia_extorsion"),
		cuerpo_mensaje("cuerpo_mensaje"),
		fecha_hora_mensaje("fecha_hora_mensaje");

		private final String constant;

		mp_mensaje(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * id_mp_tipo_multimedia takes the ids of mp_tipo_multimedia, and three separate columns name a
	 * corruption, VCM or electoral denuncia. Extortion has no column here; its calls point at
	 * files through mp_llamada_extorsion.id_mp_multimedia.
	 */
	enum mp_multimedia {
		tabla_nombre("mp_multimedia"),
		id_mp_multimedia("id_mp_multimedia"),
		id_mp_tipo_multimedia("id_mp_tipo_multimedia"),
		id_mp_denuncia_corrupcion("id_mp_denuncia_corrupcion"),
		id_mp_denuncia_vcm("id_mp_denuncia_vcm"),
		id_mp_denuncia_electoral("id_mp_denuncia_electoral"),
		path_archivo("path_archivo");

		private final String constant;

		mp_multimedia(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * mp_numero_excluido and mp_numero_extorsion have the same shape: a key and a numero column.
	 */
	enum mp_numero_excluido {
		tabla_nombre("mp_numero_excluido"),
		id_mp_numero_excluido("id_mp_numero_excluido"),
		numero("numero");

		private final String constant;

		mp_numero_excluido(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	enum mp_numero_extorsion {
		tabla_nombre("mp_numero_extorsion"),
		id_mp_numero_extorsion("id_mp_numero_extorsion"),
		numero("numero");

		private final String constant;

		mp_numero_extorsion(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Settings as pairs: llave names a setting and valor holds its value.
	 */
	enum mp_parametro {
		tabla_nombre("mp_parametro"),
		id_mp_parametro("id_mp_parametro"),
		llave("llave"),
		valor("valor");

		private final String constant;

		mp_parametro(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Question and answer pairs, with tipo_pregunta as the column for filtering by kind.
	 */
	enum mp_pregunta_frecuente {
		tabla_nombre("mp_pregunta_frecuente"),
		id_mp_pregunta_frecuente("id_mp_pregunta_frecuente"),
		pregunta("pregunta"),
		respuesta("respuesta"),
		tipo_pregunta("tipo_pregunta");

		private final String constant;

		mp_pregunta_frecuente(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Help points with coordinates in latitud and longitud, as in mp_denuncia_extorsion, plus an
	 * address, phones and a tipo column.
	 */
	enum mp_punto_ayuda {
		tabla_nombre("mp_punto_ayuda"),
		id_mp_punto_ayuda("id_mp_punto_ayuda"),
		nombre_lugar("nombre_lugar"),
		latitud("latitud"),
		longitud("longitud"),
		direccion("direccion"),
		telefonos("telefonos"),
		tipo("tipo");

		private final String constant;

		mp_punto_ayuda(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * ReceiverEnviarReportesEmpleadosPendientes decodes info_enviada as an
	 * EnvioReporteEmpleadoRequest; unlike mp_alerta and mp_fenomeno, this table has no type
	 * column.
	 */
	enum mp_reporte_empleado {
		tabla_nombre("mp_reporte_empleado"),
		id_mp_reporte_empleado("id_mp_reporte_empleado"),
		info_enviada("info_enviada"),
		info_recibida("info_recibida"),
		enviado_en("enviado_en"),
		creado_en("creado_en");

		private final String constant;

		mp_reporte_empleado(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Lookup table of an id plus a descripcion; IConstant.mp_tipo_denuncia names code 1 of this
	 * kind.
	 */
	enum mp_tipo_denuncia {
		tabla_nombre("mp_tipo_denuncia"),
		id_mp_tipo_denuncia("id_mp_tipo_denuncia"),
		descripcion("descripcion");

		private final String constant;

		mp_tipo_denuncia(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}

	/**
	 * Lookup table of an id plus a descripcion; IConstant.mp_tipo_multimedia mirrors its ids for
	 * code that picks a media type.
	 */
	enum mp_tipo_multimedia {
		tabla_nombre("mp_tipo_multimedia"),
		id_mp_tipo_multimedia("id_mp_tipo_multimedia"),
		descripcion("descripcion");

		private final String constant;

		mp_tipo_multimedia(String constant) {
			this.constant = constant;
		}

		public String getConstant() {
			return constant;
		}
	}
}
