package com.mp.util;

/**
 * Constants of the application: server addresses, stored codes and catalog ids.
 */
public interface IConstant {

	/**
	 * Server addresses, read from system properties; the defaults are the addresses the code names.
	 */
	String WS_URL = System.getProperty("mp.ws.url", "https://ws.example/");
	String FTP_HOST = System.getProperty("mp.ftp.host", "ftp.example");
	String FTP_ELECTORAL_HOST = System.getProperty("mp.ftp.electoral.host", "ftp.denuncias.example");
	int FTP_PORT = Integer.getInteger("mp.ftp.port", 21);
	String SFTP_HOST = System.getProperty("mp.sftp.host", "203.0.113.10");
	int SFTP_PORT = Integer.getInteger("mp.sftp.port", 22);
	String WEBALERT_URL = System.getProperty("mp.webalert.url", "https://api.mp.gob.gt/webalert/");
	String PHOTO_URL = System.getProperty("mp.photo.url", "https://api.alertas.example/webalert/");

	/**
	 * Whether a report is sent for the first time (progress dialog shown) or resent in the background.
	 */
	enum tipo_envio {
		nuevo_envio(1),
		reenvio(2);

		private final int constant;

		tipo_envio(int constant) {
			this.constant = constant;
		}

		public int getConstant() {
			return constant;
		}
	}

	/**
	 * Stored status_envio: 0 pending (shown as "--"), 1 sent.
	 */
	enum mp_status_envio {
		pendiente(0),
		enviada(1);

		private final int constant;

		mp_status_envio(int constant) {
			this.constant = constant;
		}

		public int getConstant() {
			return constant;
		}
	}

	enum mp_status_denuncia {
		pendiente(0);

		private final int constant;

		mp_status_denuncia(int constant) {
			this.constant = constant;
		}

		public int getConstant() {
			return constant;
		}
	}

	/**
	 * Stored mp_alerta.tipo_alerta.
	 */
	enum mp_tipo_alerta {
		isabel_claudina(1),
		nina_embarazada(2);

		private final int constant;

		mp_tipo_alerta(int constant) {
			this.constant = constant;
		}

		public int getConstant() {
			return constant;
		}
	}

	enum mp_tipo_denuncia {
		extorsion(1);

		private final int constant;

		mp_tipo_denuncia(int constant) {
			this.constant = constant;
		}

		public int getConstant() {
			return constant;
		}
	}

	/**
	 * Same ids as the mp_tipo_multimedia rows: 1 AUDIO, 2 VIDEO, 3 IMAGEN.
	 */
	enum mp_tipo_multimedia {
		audio(1);

		private final int constant;

		mp_tipo_multimedia(int constant) {
			this.constant = constant;
		}

		public int getConstant() {
			return constant;
		}
	}

	/**
	 * Stored mp_fenomeno.tipo_fenomeno.
	 */
	enum mp_tipo_fenomeno {
		denuncia_celular(1),
		denuncia_objeto_documento(2),
		constancia_celular(3),
		constancia_objeto_documento(4),
		reporte_empleado(5);

		private final int constant;

		mp_tipo_fenomeno(int constant) {
			this.constant = constant;
		}

		public int getConstant() {
			return constant;
		}

		/**
		 * Returns null when no type has this code.
		 */
		public static mp_tipo_fenomeno getByConstant(int constant) {
			for (mp_tipo_fenomeno tipo : values()) {
				if (tipo.constant == constant) {
					return tipo;
				}
			}
			return null;
		}
	}

	/**
	 * Argument keys (by name()) passed between the screens of the electronic denuncia.
	 */
	enum DenunciaElectronicaVariables {
		fenomeno,
		indexTelefono,
		indexDocumento,
		mpTipoFenomeno,
		telefono,
		documento
	}

	/**
	 * Catalogs: id is the mp_catalogo id that the mp_descripcion_catalogo rows point to, nombre is
	 * the catalog's name (its list name in the catalog update).
	 */
	enum MpCatalogoTipo {
		SEXO(1, "sexo"),
		ESTADO_CIVIL(2, "edocivil"),
		NACIONALIDAD(3, "nacionalidad"),
		IDIOMA(4, "idioma"),
		POBLACION(5, "poblacion"),
		PROFESION(6, "profesion"),
		OFICIO(7, "oficio"),
		LGBTI(8, "lgbti"),
		GENERO(9, "genero"),
		RELIGION(10, "religion"),
		IDIOMA_NACIONAL(11, "idiomanacional"),
		ESCOLARIDAD(12, "escolaridad"),
		ZONA(13, "zona"),
		MUNICIPIO(14, "municipio"),
		DEPARTAMENTO(15, "departamento"),
		MARCA_TELEFONO(16, "marcatelefono"),
		EMPRESA_SERVICIO_TELEFONO(17, "empresaserviciotelefono"),
		TIPO_TELEFONO(18, "tipotelefono"),
		TIPO_SERVICIO_TELEFONO(19, "tiposerviciotelefono"),
		CARGO(20, "cargo"),
		APARTADO(21, "apartado"),
		LUGAR_HECHO(22, "lugarhecho"),
		TIPO_RECEPCION(23, "tiporecepcion"),
		FENOMENO(24, "fenomeno"),
		PAIS(25, "pais"),
		MOTIVO_REGISTRO_TELEFONO(26, "motivoregistrotelefono"),
		TIPO_LICENCIA(27, "tipoLicencia"),
		TIPO_DOCUMENTO_PERSONAL(28, "tipodoctopersonal"),
		MARCA_VEHICULO(29, "marcavehiculo"),
		CATEGORIA_VEHICULO(30, "categoriavehiculo"),
		TIPO_VEHICULO(31, "tipovehiculo"),
		COLOR(32, "color"),
		TIPO_PLACA(33, "tipoplaca"),
		TIPO_DOCUMENTO_FINANCIERO(34, "tipodoctofinanciero"),
		TIPO_DOCUMENTO_LEGAL(35, "tipodoctolegal"),
		MOTIVO_REGISTRO_DOCUMENTO(36, "motivoRegistroDocumento"),
		MOTIVO_REGISTRO_OTROS_OBJETOS(37, "motivoRegistroOtrosObjetos"),
		VIA_RECEPCION(38, "viaRecepcion"),
		TIPO_DOCUMENTO_VEHICULO(39, "tipodoctovehiculo"),
		HECHO_REALIZADO(40, "hechoRealizado"),
		MOVILIZACION(41, "movilizacion"),
		MODUS_OPERANDI(42, "modusOperandi"),
		PARTIDOS_POLITICOS(43, "partidosPoliticos"),
		CATEGORIA_OBJETO(44, "categoriaobjeto"),
		MOTIVO(45, "motivo");

		public final int id;
		public final String nombre;

		MpCatalogoTipo(int id, String nombre) {
			this.id = id;
			this.nombre = nombre;
		}

		public String strId() {
			return String.valueOf(id);
		}

		/**
		 * Whether a catalog's item ids are text or numbers.
		 */
		public enum TipoId {
			STRING,
			LONG
		}

		/**
		 * Description ids (within their catalog) that the app picks or checks by itself.
		 */
		public enum ValoresDefecto {
			TIPO_DOCUMENTO_PERSONAL_DPI(1),
			TIPO_DOCUMENTO_PERSONAL_LICENCIA_DE_CONDUCIR(2),
			TIPO_DOCUMENTO_PERSONAL_PASAPORTE(3),
			TIPO_DOCUMENTO_PERSONAL_PASAPORTE_CON_VISA_AMERICANA(4),
			TIPO_DOCUMENTO_PERSONAL_PASAPORTE_CON_VISA_MEXICANA(5),
			TIPO_DOCUMENTO_PERSONAL_CEDULA_DE_VECINDAD(6),
			TIPO_DOCUMENTO_VEHICULO_TARJETA_DE_CIRCULACION(1),
			TIPO_DOCUMENTO_VEHICULO_CALCOMANIA(2),
			TIPO_DOCUMENTO_VEHICULO_TITULO_DE_PROPIEDAD(3),
			FENOMENO_ROBO_Y_HURTO_DE_CELULARES(1),
			FENOMENO_EXTRAVIO_CELULAR(2),
			MOTIVO_REGISTRO_DOCUMENTO_OBJETO_SOBRE_EL_QUE_RECAE_EL_DELITO(1),
			MOTIVO_REGISTRO_DOCUMENTO_OBJETO_EXTRAVIADO(2),
			MOTIVO_REGISTRO_DOCUMENTO_TELEFONO_SOBRE_EL_QUE_RECAE_EL_DELITO(1),
			MOTIVO_REGISTRO_DOCUMENTO_TELEFONO_TELEFONO_EXTRAVIADO(2),
			VIA_RECEPCION_APP_MOVIL(1);

			public final long id;

			ValoresDefecto(long id) {
				this.id = id;
			}

			public String strId() {
				return String.valueOf(id);
			}
		}
	}
}
