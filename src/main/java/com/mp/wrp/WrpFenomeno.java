/*
 * Holds one complaint as a tree of Serializable objects. The top level has the reception data and
 * narration, one PersonaPrincipal, one FechasHecho and an optional CasoHecho, plus lists of
 * places, phones and five document kinds. Callers fill nested objects and lists in place through
 * the getters that expose them, and use setters for the rest. The document lists share the
 * Documento base, which lets agruparTodosLosDocumento and cantidadTodosLosDocumentos treat them as
 * one sequence.
 */
package com.mp.wrp;

import com.mp.util.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The report sent to the web service (the "info" of EnvioFenomenoRequest). Catalogue values are
 * kept as their description ids, and yes/no answers of documents and phones as "true"/"false".
 * Gson reads the document lists as their base classes; MpFenomeno rebuilds the subclasses.
 */
public class WrpFenomeno implements Serializable {

	/**
	 * Fixed at 1L here and in every nested class. Java serialization rejects a stream whose class
	 * carries a different value with InvalidClassException, so changing it makes earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These four fields have setters only, and no code in this class reads them. They leave the
	 * object only through reflective serialization.
	 */
	private String fechaRecepcion;
	private String viaRecepcion;
	private String tipoRecepcion;
	private String fenomeno;
	private String narracionBreve;
	/**
	 * This field and fechasHecho are created with the report and have no setter. Their getters
	 * hand back these same instances to be filled in place, and no method here replaces them.
	 */
	private PersonaPrincipal personaPrincipal = new PersonaPrincipal();
	private FechasHecho fechasHecho = new FechasHecho();
	/**
	 * Unlike the parts around it, this starts as null and is set only through setCasoHecho, so
	 * getCasoHecho returns null until then.
	 */
	private CasoHecho casoHecho;
	/**
	 * lugaresHecho and telefonos start empty and have no setter, so callers add to the lists their
	 * getters return. The five document lists below also start empty but can be swapped wholesale
	 * by their setters.
	 */
	private List<LugarHecho> lugaresHecho = new ArrayList<>();
	private List<Telefono> telefonos = new ArrayList<>();
	/**
	 * Each document list must stay non-null. agruparTodosLosDocumento passes all five to
	 * ArrayList.addAll, which throws NullPointerException for a null collection.
	 */
	private List<DocumentoPersonal> documentosPersonales = new ArrayList<>();
	private List<DocumentoFinanciero> documentosFinancieros = new ArrayList<>();
	private List<DocumentoLegal> documentosLegales = new ArrayList<>();
	private List<DocumentoVehiculo> documentosVehiculo = new ArrayList<>();
	private List<OtroObjeto> otrosObjetos = new ArrayList<>();

	public void setFechaRecepcion(String fechaRecepcion) {
		this.fechaRecepcion = fechaRecepcion;
	}

	public void setViaRecepcion(String viaRecepcion) {
		this.viaRecepcion = viaRecepcion;
	}

	public void setTipoRecepcion(String tipoRecepcion) {
		this.tipoRecepcion = tipoRecepcion;
	}

	public void setFenomeno(String fenomeno) {
		this.fenomeno = fenomeno;
	}

	public String getNarracionBreve() {
		return narracionBreve;
	}

	public void setNarracionBreve(String narracionBreve) {
		this.narracionBreve = narracionBreve;
	}

	public PersonaPrincipal getPersonaPrincipal() {
		return personaPrincipal;
	}

	public FechasHecho getFechasHecho() {
		return fechasHecho;
	}

	public CasoHecho getCasoHecho() {
		return casoHecho;
	}

	/**
	 * Replaces the whole CasoHecho. Passing null puts this part back to its initial unset state.
	 */
	public void setCasoHecho(CasoHecho casoHecho) {
		this.casoHecho = casoHecho;
	}

	/**
	 * Returns the backing list itself, not a copy, so places the caller adds become part of the
	 * report. getTelefonos below behaves the same way.
	 */
	public List<LugarHecho> getLugaresHecho() {
		return lugaresHecho;
	}

	public List<Telefono> getTelefonos() {
		return telefonos;
	}

	/**
	 * Returns the live list, so adding to it changes both the report and what
	 * agruparTodosLosDocumento returns.
	 */
	public List<DocumentoPersonal> getDocumentosPersonales() {
		return documentosPersonales;
	}

	/**
	 * Stores the caller's list reference rather than copying it, so later changes to that list
	 * show up in the report. The argument must not be null, as noted on documentosPersonales.
	 */
	public void setDocumentosPersonales(List<DocumentoPersonal> documentosPersonales) {
		this.documentosPersonales = documentosPersonales;
	}

	public List<DocumentoFinanciero> getDocumentosFinancieros() {
		return documentosFinancieros;
	}

	/**
	 * Same contract as setDocumentosPersonales: the reference is kept as given and must not be
	 * null.
	 */
	public void setDocumentosFinancieros(List<DocumentoFinanciero> documentosFinancieros) {
		this.documentosFinancieros = documentosFinancieros;
	}

	public List<DocumentoLegal> getDocumentosLegales() {
		return documentosLegales;
	}

	public void setDocumentosLegales(List<DocumentoLegal> documentosLegales) {
		this.documentosLegales = documentosLegales;
	}

	public List<DocumentoVehiculo> getDocumentosVehiculo() {
		return documentosVehiculo;
	}

	/**
	 * Same contract as setDocumentosPersonales.
	 */
	public void setDocumentosVehiculo(List<DocumentoVehiculo> documentosVehiculo) {
		this.documentosVehiculo = documentosVehiculo;
	}

	public List<OtroObjeto> getOtrosObjetos() {
		return otrosObjetos;
	}

	public void setOtrosObjetos(List<OtroObjeto> otrosObjetos) {
		this.otrosObjetos = otrosObjetos;
	}

	/**
	 * Every document of the five lists in one list, in the order personales, financieros,
	 * legales, vehiculo, otros objetos.
	 */
	public List<Documento> agruparTodosLosDocumento() {
		// A fresh list on every call. Adding to or removing from the result leaves the five fields
		// unchanged, though the Documento objects inside are the same instances.
		List<Documento> documentos = new ArrayList<>();
		// Example: with 2 personales, 0 financieros, 1 legal, 0 vehiculo and 3 otros objetos, the
		// result has 6 entries and the legal document sits at index 2.
		documentos.addAll(documentosPersonales);
		documentos.addAll(documentosFinancieros);
		documentos.addAll(documentosLegales);
		documentos.addAll(documentosVehiculo);
		// OtroObjeto also extends Documento, which is why it fits in the same list as the four
		// Documento kinds. The list parameter types allow addAll because each element type is a
		// subclass of Documento.
		documentos.addAll(otrosObjetos);
		return documentos;
	}

	/**
	 * Counts by building the full combined list, so the result is the sum of the five list sizes
	 * (2+0+1+0+3 gives 6). Each call copies every reference once.
	 */
	public int cantidadTodosLosDocumentos() {
		return agruparTodosLosDocumento().size();
	}

	/**
	 * The main person of the report, covering identity, documents, demographics, work and home
	 * address. Every field is a plain String with no checks or defaults, so each starts null.
	 */
	public static class PersonaPrincipal implements Serializable {

		private static final long serialVersionUID = 1L;
		private String nombre;
		private String primerApellido;
		private String segundoApellido;
		private String apellidoCasada;
		/**
		 * fechaNac and edadAnos are stored separately, and nothing here derives one from the other
		 * or checks that they agree.
		 */
		private String fechaNac;
		private String edadAnos;
		private String sexo;
		private String estadoCivil;
		/**
		 * numeroDpi stands alone, while otroDocumento and numeroOtroDocumento form a pair. The
		 * class does not require both of the pair to be set together.
		 */
		private String numeroDpi;
		private String otroDocumento;
		private String numeroOtroDocumento;
		private String nacionalidad;
		private String idioma;
		private String poblacion;
		private String etnia;
		private String lgbtiCb;
		private String religion;
		private String escolaridad;
		private String profesion;
		private String oficio;
		private String cargo;
		/**
		 * The three Trabajo fields describe the workplace and are independent of the home telefono
		 * and direccion further down.
		 */
		private String lugarTrabajo;
		private String telefonoTrabajo;
		private String direccionTrabajo;
		private String telefono;
		private String correo;
		/**
		 * zona through colonia split the home address into parts, and direccion holds free text
		 * beside them. None of these is built from the others.
		 */
		private String zona;
		private String deptoDomi;
		private String muniDomi;
		private String apartado;
		private String calle;
		private String avenida;
		private String noCasa;
		private String colonia;
		private String direccion;

		/**
		 * Each field below has a plain getter and setter pair with no conversion or checks.
		 */
		public String getNombre() {
			return nombre;
		}

		public void setNombre(String nombre) {
			this.nombre = nombre;
		}

		public String getPrimerApellido() {
			return primerApellido;
		}

		public void setPrimerApellido(String primerApellido) {
			this.primerApellido = primerApellido;
		}

		public String getSegundoApellido() {
			return segundoApellido;
		}

		public void setSegundoApellido(String segundoApellido) {
			this.segundoApellido = segundoApellido;
		}

		public String getApellidoCasada() {
			return apellidoCasada;
		}

		public void setApellidoCasada(String apellidoCasada) {
			this.apellidoCasada = apellidoCasada;
		}

		public String getFechaNac() {
			return fechaNac;
		}

		public void setFechaNac(String fechaNac) {
			this.fechaNac = fechaNac;
		}

		public String getEdadAnos() {
			return edadAnos;
		}

		public void setEdadAnos(String edadAnos) {
			this.edadAnos = edadAnos;
		}

		public String getSexo() {
			return sexo;
		}

		public void setSexo(String sexo) {
			this.sexo = sexo;
		}

		public String getEstadoCivil() {
			return estadoCivil;
		}

		public void setEstadoCivil(String estadoCivil) {
			this.estadoCivil = estadoCivil;
		}

		public String getNumeroDpi() {
			return numeroDpi;
		}

		public void setNumeroDpi(String numeroDpi) {
			this.numeroDpi = numeroDpi;
		}

		public String getOtroDocumento() {
			return otroDocumento;
		}

		public void setOtroDocumento(String otroDocumento) {
			this.otroDocumento = otroDocumento;
		}

		public String getNumeroOtroDocumento() {
			return numeroOtroDocumento;
		}

		public void setNumeroOtroDocumento(String numeroOtroDocumento) {
			this.numeroOtroDocumento = numeroOtroDocumento;
		}

		public String getNacionalidad() {
			return nacionalidad;
		}

		public void setNacionalidad(String nacionalidad) {
			this.nacionalidad = nacionalidad;
		}

		public String getIdioma() {
			return idioma;
		}

		public void setIdioma(String idioma) {
			this.idioma = idioma;
		}

		public String getPoblacion() {
			return poblacion;
		}

		public void setPoblacion(String poblacion) {
			this.poblacion = poblacion;
		}

		public String getEtnia() {
			return etnia;
		}

		public void setEtnia(String etnia) {
			this.etnia = etnia;
		}

		public String getLgbtiCb() {
			return lgbtiCb;
		}

		public void setLgbtiCb(String lgbtiCb) {
			this.lgbtiCb = lgbtiCb;
		}

		public String getReligion() {
			return religion;
		}

		public void setReligion(String religion) {
			this.religion = religion;
		}

		public String getEscolaridad() {
			return escolaridad;
		}

		public void setEscolaridad(String escolaridad) {
			this.escolaridad = escolaridad;
		}

		public String getProfesion() {
			return profesion;
		}

		public void setProfesion(String profesion) {
			this.profesion = profesion;
		}

		public String getOficio() {
			return oficio;
		}

		public void setOficio(String oficio) {
			this.oficio = oficio;
		}

		public String getCargo() {
			return cargo;
		}

		public void setCargo(String cargo) {
			this.cargo = cargo;
		}

		public String getLugarTrabajo() {
			return lugarTrabajo;
		}

		public void setLugarTrabajo(String lugarTrabajo) {
			this.lugarTrabajo = lugarTrabajo;
		}

		public String getTelefonoTrabajo() {
			return telefonoTrabajo;
		}

		public void setTelefonoTrabajo(String telefonoTrabajo) {
			this.telefonoTrabajo = telefonoTrabajo;
		}

		public String getDireccionTrabajo() {
			return direccionTrabajo;
		}

		public void setDireccionTrabajo(String direccionTrabajo) {
			this.direccionTrabajo = direccionTrabajo;
		}

		public String getTelefono() {
			return telefono;
		}

		public void setTelefono(String telefono) {
			this.telefono = telefono;
		}

		public String getCorreo() {
			return correo;
		}

		public void setCorreo(String correo) {
			this.correo = correo;
		}

		public String getZona() {
			return zona;
		}

		public void setZona(String zona) {
			this.zona = zona;
		}

		public String getDeptoDomi() {
			return deptoDomi;
		}

		public void setDeptoDomi(String deptoDomi) {
			this.deptoDomi = deptoDomi;
		}

		public String getMuniDomi() {
			return muniDomi;
		}

		public void setMuniDomi(String muniDomi) {
			this.muniDomi = muniDomi;
		}

		public String getApartado() {
			return apartado;
		}

		public void setApartado(String apartado) {
			this.apartado = apartado;
		}

		public String getCalle() {
			return calle;
		}

		public void setCalle(String calle) {
			this.calle = calle;
		}

		public String getAvenida() {
			return avenida;
		}

		public void setAvenida(String avenida) {
			this.avenida = avenida;
		}

		public String getNoCasa() {
			return noCasa;
		}

		public void setNoCasa(String noCasa) {
			this.noCasa = noCasa;
		}

		public String getColonia() {
			return colonia;
		}

		public void setColonia(String colonia) {
			this.colonia = colonia;
		}

		public String getDireccion() {
			return direccion;
		}

		public void setDireccion(String direccion) {
			this.direccion = direccion;
		}
	}

	/**
	 * The time span of the events, as three Strings. Nothing checks that fechaInicioHecho comes
	 * before fechaFinHecho or links fechaNoConsta to the two dates.
	 */
	public static class FechasHecho implements Serializable {

		private static final long serialVersionUID = 1L;
		private String fechaInicioHecho;
		private String fechaFinHecho;
		private String fechaNoConsta;

		public String getFechaInicioHecho() {
			return fechaInicioHecho;
		}

		public void setFechaInicioHecho(String fechaInicioHecho) {
			this.fechaInicioHecho = fechaInicioHecho;
		}

		public String getFechaFinHecho() {
			return fechaFinHecho;
		}

		public void setFechaFinHecho(String fechaFinHecho) {
			this.fechaFinHecho = fechaFinHecho;
		}

		/**
		 * fechaNoConsta has only this setter, so it is written here but read back only by
		 * serialization.
		 */
		public void setFechaNoConsta(String fechaNoConsta) {
			this.fechaNoConsta = fechaNoConsta;
		}
	}

	/**
	 * One place of the events. A report may hold several in lugaresHecho, each filled on its own.
	 * Its parts mirror the home address of PersonaPrincipal, with casa where that class has noCasa
	 * and otraDescripcion for free text.
	 */
	public static class LugarHecho implements Serializable {

		private static final long serialVersionUID = 1L;
		private String zona;
		private String departamento;
		private String municipio;
		private String lugar;
		private String apartado;
		private String calle;
		private String avenida;
		private String casa;
		private String colonia;
		private String otraDescripcion;

		public String getZona() {
			return zona;
		}

		public void setZona(String zona) {
			this.zona = zona;
		}

		public String getDepartamento() {
			return departamento;
		}

		public void setDepartamento(String departamento) {
			this.departamento = departamento;
		}

		/**
		 * departamento and municipio are separate Strings, and nothing here checks that the
		 * municipio lies in the departamento.
		 */
		public String getMunicipio() {
			return municipio;
		}

		public void setMunicipio(String municipio) {
			this.municipio = municipio;
		}

		public String getLugar() {
			return lugar;
		}

		public void setLugar(String lugar) {
			this.lugar = lugar;
		}

		public String getApartado() {
			return apartado;
		}

		public void setApartado(String apartado) {
			this.apartado = apartado;
		}

		public String getCalle() {
			return calle;
		}

		public void setCalle(String calle) {
			this.calle = calle;
		}

		public String getAvenida() {
			return avenida;
		}

		public void setAvenida(String avenida) {
			this.avenida = avenida;
		}

		public String getCasa() {
			return casa;
		}

		public void setCasa(String casa) {
			this.casa = casa;
		}

		public String getColonia() {
			return colonia;
		}

		public void setColonia(String colonia) {
			this.colonia = colonia;
		}

		public String getOtraDescripcion() {
			return otraDescripcion;
		}

		public void setOtraDescripcion(String otraDescripcion) {
			this.otraDescripcion = otraDescripcion;
		}
	}

	/**
	 * Details of how the events happened. The Boolean fields are objects rather than primitives,
	 * so each has three states: null when never set, true or false. The counts of people are
	 * Strings and are never parsed or added here, so cantidadPersonasInvolucradas need not equal
	 * the men plus women counts.
	 */
	public static class CasoHecho implements Serializable {

		private static final long serialVersionUID = 1L;
		private String hechoRealizado;
		private String modusOperandi;
		/**
		 * sufrioLesiones pairs with detalleSufrioLesiones, and otrasPertenencias with
		 * detalleOtrasPertenencias. The class does not clear a detail when its flag is false or
		 * null.
		 */
		private Boolean sufrioLesiones;
		private String detalleSufrioLesiones;
		private Boolean otrasPertenencias;
		private String detalleOtrasPertenencias;
		private String cantidadPersonasInvolucradas;
		private String cantidadHombresInvolucrados;
		private String cantidadMujeresInvolucradas;
		/**
		 * usoArmaAgresor is a separate flag from the blade and firearm flags after it, and setting
		 * either of those does not set it.
		 */
		private Boolean usoArmaAgresor;
		private Boolean agresorUsoArmaBlanca;
		private Boolean agresorUsoArmaFuego;
		/**
		 * The five movilizacion flags are independent, so several can be true at once.
		 * otroMetodoMovilizacion is stored alongside movilizacionOtro with no check linking them.
		 */
		private Boolean movilizacionPie;
		private Boolean movilizacionAutomovil;
		private Boolean movilizacionMotocicleta;
		private Boolean movilizacionBicicleta;
		private Boolean movilizacionOtro;
		private String otroMetodoMovilizacion;
		private String detalleMovilizacion;

		public String getHechoRealizado() {
			return hechoRealizado;
		}

		public void setHechoRealizado(String hechoRealizado) {
			this.hechoRealizado = hechoRealizado;
		}

		public String getModusOperandi() {
			return modusOperandi;
		}

		public void setModusOperandi(String modusOperandi) {
			this.modusOperandi = modusOperandi;
		}

		/**
		 * Returns the Boolean object itself. Unboxing it in a boolean context while it is null
		 * throws NullPointerException, so callers must test for null first.
		 */
		public Boolean getSufrioLesiones() {
			return sufrioLesiones;
		}

		public void setSufrioLesiones(Boolean sufrioLesiones) {
			this.sufrioLesiones = sufrioLesiones;
		}

		public String getDetalleSufrioLesiones() {
			return detalleSufrioLesiones;
		}

		public void setDetalleSufrioLesiones(String detalleSufrioLesiones) {
			this.detalleSufrioLesiones = detalleSufrioLesiones;
		}

		public Boolean getOtrasPertenencias() {
			return otrasPertenencias;
		}

		public void setOtrasPertenencias(Boolean otrasPertenencias) {
			this.otrasPertenencias = otrasPertenencias;
		}

		public String getDetalleOtrasPertenencias() {
			return detalleOtrasPertenencias;
		}

		public void setDetalleOtrasPertenencias(String detalleOtrasPertenencias) {
			this.detalleOtrasPertenencias = detalleOtrasPertenencias;
		}

		public String getCantidadPersonasInvolucradas() {
			return cantidadPersonasInvolucradas;
		}

		public void setCantidadPersonasInvolucradas(String cantidadPersonasInvolucradas) {
			this.cantidadPersonasInvolucradas = cantidadPersonasInvolucradas;
		}

		public String getCantidadHombresInvolucrados() {
			return cantidadHombresInvolucrados;
		}

		public void setCantidadHombresInvolucrados(String cantidadHombresInvolucrados) {
			this.cantidadHombresInvolucrados = cantidadHombresInvolucrados;
		}

		public String getCantidadMujeresInvolucradas() {
			return cantidadMujeresInvolucradas;
		}

		public void setCantidadMujeresInvolucradas(String cantidadMujeresInvolucradas) {
			this.cantidadMujeresInvolucradas = cantidadMujeresInvolucradas;
		}

		public Boolean getUsoArmaAgresor() {
			return usoArmaAgresor;
		}

		public void setUsoArmaAgresor(Boolean usoArmaAgresor) {
			this.usoArmaAgresor = usoArmaAgresor;
		}

		public Boolean getAgresorUsoArmaBlanca() {
			return agresorUsoArmaBlanca;
		}

		public void setAgresorUsoArmaBlanca(Boolean agresorUsoArmaBlanca) {
			this.agresorUsoArmaBlanca = agresorUsoArmaBlanca;
		}

		public Boolean getAgresorUsoArmaFuego() {
			return agresorUsoArmaFuego;
		}

		public void setAgresorUsoArmaFuego(Boolean agresorUsoArmaFuego) {
			this.agresorUsoArmaFuego = agresorUsoArmaFuego;
		}

		public Boolean getMovilizacionPie() {
			return movilizacionPie;
		}

		public void setMovilizacionPie(Boolean movilizacionPie) {
			this.movilizacionPie = movilizacionPie;
		}

		public Boolean getMovilizacionAutomovil() {
			return movilizacionAutomovil;
		}

		public void setMovilizacionAutomovil(Boolean movilizacionAutomovil) {
			this.movilizacionAutomovil = movilizacionAutomovil;
		}

		public Boolean getMovilizacionMotocicleta() {
			return movilizacionMotocicleta;
		}

		public void setMovilizacionMotocicleta(Boolean movilizacionMotocicleta) {
			this.movilizacionMotocicleta = movilizacionMotocicleta;
		}

		public Boolean getMovilizacionBicicleta() {
			return movilizacionBicicleta;
		}

		public void setMovilizacionBicicleta(Boolean movilizacionBicicleta) {
			this.movilizacionBicicleta = movilizacionBicicleta;
		}

		public Boolean getMovilizacionOtro() {
			return movilizacionOtro;
		}

		public void setMovilizacionOtro(Boolean movilizacionOtro) {
			this.movilizacionOtro = movilizacionOtro;
		}

		public String getOtroMetodoMovilizacion() {
			return otroMetodoMovilizacion;
		}

		public void setOtroMetodoMovilizacion(String otroMetodoMovilizacion) {
			this.otroMetodoMovilizacion = otroMetodoMovilizacion;
		}

		public String getDetalleMovilizacion() {
			return detalleMovilizacion;
		}

		public void setDetalleMovilizacion(String detalleMovilizacion) {
			this.detalleMovilizacion = detalleMovilizacion;
		}
	}

	/**
	 * One phone in the report. All its fields are Strings, including the ones that sit beside a
	 * choice, unlike the Boolean flags of CasoHecho.
	 */
	public static class Telefono implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * motivoRegistro shares its name with the field in Documento, but Telefono does not extend
		 * Documento, so phones never appear in agruparTodosLosDocumento.
		 */
		private String motivoRegistro;
		private String marca;
		private String empresa;
		private String tipoTelefono;
		private String tipoServicio;
		/**
		 * noRecuerdaNumero and numero are stored independently, and so are sinImei and imei.
		 * Nothing clears the number or imei when the matching flag is set.
		 */
		private String noRecuerdaNumero;
		private String numero;
		private String nombrePropietario;
		private String primerApellidoPropietario;
		private String segundoApellidoPropietario;
		private String sinImei;
		private String imei;
		private String modelo;
		/**
		 * regalado and copiaFactura have setters but no getters, so only serialization reads them
		 * back.
		 */
		private String regalado;
		/**
		 * These two fields are separate values. Their accessors keep the lower-case a, as in
		 * getaNombreDelDenunciante and getaNombreDelDenuncianteFactura.
		 */
		private String aNombreDelDenunciante;
		private String aNombreDelDenuncianteFactura;
		private String copiaFactura;
		private String lugarCompra;
		private String noFactura;
		/**
		 * solicitudSuspension and fechaSuspension are kept independently, and neither setter
		 * checks or clears the other.
		 */
		private String solicitudSuspension;
		private String fechaSuspension;

		public String getMotivoRegistro() {
			return motivoRegistro;
		}

		public void setMotivoRegistro(String motivoRegistro) {
			this.motivoRegistro = motivoRegistro;
		}

		public String getMarca() {
			return marca;
		}

		public void setMarca(String marca) {
			this.marca = marca;
		}

		public String getEmpresa() {
			return empresa;
		}

		public void setEmpresa(String empresa) {
			this.empresa = empresa;
		}

		public String getTipoTelefono() {
			return tipoTelefono;
		}

		public void setTipoTelefono(String tipoTelefono) {
			this.tipoTelefono = tipoTelefono;
		}

		public String getTipoServicio() {
			return tipoServicio;
		}

		public void setTipoServicio(String tipoServicio) {
			this.tipoServicio = tipoServicio;
		}

		public String getNoRecuerdaNumero() {
			return noRecuerdaNumero;
		}

		public void setNoRecuerdaNumero(String noRecuerdaNumero) {
			this.noRecuerdaNumero = noRecuerdaNumero;
		}

		public String getNumero() {
			return numero;
		}

		public void setNumero(String numero) {
			this.numero = numero;
		}

		public String getNombrePropietario() {
			return nombrePropietario;
		}

		public void setNombrePropietario(String nombrePropietario) {
			this.nombrePropietario = nombrePropietario;
		}

		public String getPrimerApellidoPropietario() {
			return primerApellidoPropietario;
		}

		public void setPrimerApellidoPropietario(String primerApellidoPropietario) {
			this.primerApellidoPropietario = primerApellidoPropietario;
		}

		public String getSegundoApellidoPropietario() {
			return segundoApellidoPropietario;
		}

		public void setSegundoApellidoPropietario(String segundoApellidoPropietario) {
			this.segundoApellidoPropietario = segundoApellidoPropietario;
		}

		public String getSinImei() {
			return sinImei;
		}

		public void setSinImei(String sinImei) {
			this.sinImei = sinImei;
		}

		public String getImei() {
			return imei;
		}

		public void setImei(String imei) {
			this.imei = imei;
		}

		public String getModelo() {
			return modelo;
		}

		public void setModelo(String modelo) {
			this.modelo = modelo;
		}

		public void setRegalado(String regalado) {
			this.regalado = regalado;
		}

		public String getaNombreDelDenunciante() {
			return aNombreDelDenunciante;
		}

		public void setaNombreDelDenunciante(String aNombreDelDenunciante) {
			this.aNombreDelDenunciante = aNombreDelDenunciante;
		}

		public String getaNombreDelDenuncianteFactura() {
			return aNombreDelDenuncianteFactura;
		}

		public void setaNombreDelDenuncianteFactura(String aNombreDelDenuncianteFactura) {
			this.aNombreDelDenuncianteFactura = aNombreDelDenuncianteFactura;
		}

		public void setCopiaFactura(String copiaFactura) {
			this.copiaFactura = copiaFactura;
		}

		public String getLugarCompra() {
			return lugarCompra;
		}

		public void setLugarCompra(String lugarCompra) {
			this.lugarCompra = lugarCompra;
		}

		public String getNoFactura() {
			return noFactura;
		}

		public void setNoFactura(String noFactura) {
			this.noFactura = noFactura;
		}

		public String getSolicitudSuspension() {
			return solicitudSuspension;
		}

		public void setSolicitudSuspension(String solicitudSuspension) {
			this.solicitudSuspension = solicitudSuspension;
		}

		public String getFechaSuspension() {
			return fechaSuspension;
		}

		public void setFechaSuspension(String fechaSuspension) {
			this.fechaSuspension = fechaSuspension;
		}

		/**
		 * Two phones are the same when the data typed in the phone dialog matches: catalogue
		 * values, number and owner names.
		 */
		@Override
		public boolean equals(Object obj) {
			// Compares nine fields with DataUtil.compareObjEquality, and the && chain stops at the
			// first mismatch. motivoRegistro, sinImei, imei, modelo, regalado, both
			// aNombreDelDenunciante fields, the purchase fields and the suspension fields play no
			// part. Two entries with the same number and owner but different imei values therefore
			// compare equal.
			if (obj instanceof Telefono) {
				Telefono telefono = (Telefono) obj;
				return DataUtil.compareObjEquality(marca, telefono.marca) && DataUtil.compareObjEquality(empresa, telefono.empresa)
						&& DataUtil.compareObjEquality(tipoTelefono, telefono.tipoTelefono)
						&& DataUtil.compareObjEquality(tipoServicio, telefono.tipoServicio)
						&& DataUtil.compareObjEquality(noRecuerdaNumero, telefono.noRecuerdaNumero)
						&& DataUtil.compareObjEquality(numero, telefono.numero)
						&& DataUtil.compareObjEquality(nombrePropietario, telefono.nombrePropietario)
						&& DataUtil.compareObjEquality(primerApellidoPropietario, telefono.primerApellidoPropietario)
						&& DataUtil.compareObjEquality(segundoApellidoPropietario, telefono.segundoApellidoPropietario);
			}
			// Reached for null or for any object that is not a Telefono.
			return false;
		}
	}

	/**
	 * Base of every document and object entry. Its three fields are shared by all five document
	 * lists, which lets agruparTodosLosDocumento return them as one List<Documento>.
	 * motivoRegistro has a setter only, so serialization is its sole reader.
	 */
	public static class Documento implements Serializable {

		private static final long serialVersionUID = 1L;
		private String documento;
		private String descripcion;
		private String motivoRegistro;

		public String getDocumento() {
			return documento;
		}

		public void setDocumento(String documento) {
			this.documento = documento;
		}

		public String getDescripcion() {
			return descripcion;
		}

		public void setDescripcion(String descripcion) {
			this.descripcion = descripcion;
		}

		public void setMotivoRegistro(String motivoRegistro) {
			this.motivoRegistro = motivoRegistro;
		}
	}

	/**
	 * Adds numero to numero3, extendida, fechaVencimiento and the titular name fields to
	 * Documento. The nested classes below are its concrete kinds and inherit all of these fields.
	 */
	public static class DocumentoPersonal extends Documento {

		private static final long serialVersionUID = 1L;
		private String numero;
		private String numero2;
		private String numero3;
		private String extendida;
		private String fechaVencimiento;
		/**
		 * A String kept apart from the titular names next to it. Nothing copies the reporter's
		 * name from PersonaPrincipal into those fields.
		 */
		private String aNombreDelDenunciante;
		private String nombreTitular;
		private String apellidoPaternoTitular;
		private String apellidoMaternoTitular;

		public String getNumero() {
			return numero;
		}

		public void setNumero(String numero) {
			this.numero = numero;
		}

		public String getNumero2() {
			return numero2;
		}

		public void setNumero2(String numero2) {
			this.numero2 = numero2;
		}

		public String getNumero3() {
			return numero3;
		}

		public void setNumero3(String numero3) {
			this.numero3 = numero3;
		}

		public String getExtendida() {
			return extendida;
		}

		public void setExtendida(String extendida) {
			this.extendida = extendida;
		}

		public String getFechaVencimiento() {
			return fechaVencimiento;
		}

		public void setFechaVencimiento(String fechaVencimiento) {
			this.fechaVencimiento = fechaVencimiento;
		}

		public String getaNombreDelDenunciante() {
			return aNombreDelDenunciante;
		}

		public void setaNombreDelDenunciante(String aNombreDelDenunciante) {
			this.aNombreDelDenunciante = aNombreDelDenunciante;
		}

		public String getNombreTitular() {
			return nombreTitular;
		}

		public void setNombreTitular(String nombreTitular) {
			this.nombreTitular = nombreTitular;
		}

		public String getApellidoPaternoTitular() {
			return apellidoPaternoTitular;
		}

		public void setApellidoPaternoTitular(String apellidoPaternoTitular) {
			this.apellidoPaternoTitular = apellidoPaternoTitular;
		}

		public String getApellidoMaternoTitular() {
			return apellidoMaternoTitular;
		}

		public void setApellidoMaternoTitular(String apellidoMaternoTitular) {
			this.apellidoMaternoTitular = apellidoMaternoTitular;
		}
		/**
		 * Adds the CUI split into four parts, plus sinCui, sexo and estadoCivil. The four cui
		 * parts have setters only and are read back only through getCuiCompleto.
		 */
		public static class DPI extends DocumentoPersonal {

			private static final long serialVersionUID = 1L;
			private String sinCui;
			private String cuiNumero;
			private String cuiVerificador;
			private String cuiEstado;
			private String cuiMunicipio;
			private String sexo;
			private String estadoCivil;

			public String getSinCui() {
				return sinCui;
			}

			public void setSinCui(String sinCui) {
				this.sinCui = sinCui;
			}

			public void setCuiNumero(String cuiNumero) {
				this.cuiNumero = cuiNumero;
			}

			public void setCuiVerificador(String cuiVerificador) {
				this.cuiVerificador = cuiVerificador;
			}

			public void setCuiEstado(String cuiEstado) {
				this.cuiEstado = cuiEstado;
			}

			public void setCuiMunicipio(String cuiMunicipio) {
				this.cuiMunicipio = cuiMunicipio;
			}

			/**
			 * sexo and estadoCivil here belong to the document and are separate from the
			 * same-named fields of PersonaPrincipal; nothing copies values between them.
			 */
			public String getSexo() {
				return sexo;
			}

			public void setSexo(String sexo) {
				this.sexo = sexo;
			}

			public String getEstadoCivil() {
				return estadoCivil;
			}

			public void setEstadoCivil(String estadoCivil) {
				this.estadoCivil = estadoCivil;
			}

			/**
			 * The 13 digits of the CUI: number, check digit, department and municipality.
			 */
			public String getCuiCompleto() {
				// Joins the four parts with no separators or checks. A part never set is appended
				// as the four characters null, so all four setters must run before this is called.
				return cuiNumero + cuiVerificador + cuiEstado + cuiMunicipio;
			}
		}

		/**
		 * Adds only sinNumero, which has a setter but no getter.
		 */
		public static class Pasaporte extends DocumentoPersonal {

			private static final long serialVersionUID = 1L;
			private String sinNumero;

			public void setSinNumero(String sinNumero) {
				this.sinNumero = sinNumero;
			}
		}

		/**
		 * Adds no fields, so when serialized it carries exactly the DocumentoPersonal data and
		 * only its runtime class sets it apart. The same holds for LicenciaConducir, Cedula and
		 * OtroDocumento below.
		 */
		public static class PasaporteConVisaUsMx extends DocumentoPersonal {

			private static final long serialVersionUID = 1L;
		}

		public static class LicenciaConducir extends DocumentoPersonal {

			private static final long serialVersionUID = 1L;
		}

		public static class Cedula extends DocumentoPersonal {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * Shares its simple name with DocumentoFinanciero.OtroDocumento, so code that names either
		 * one must qualify it with its outer class.
		 */
		public static class OtroDocumento extends DocumentoPersonal {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * Adds nothing to Documento, and its one nested kind, OtroDocumento, adds nothing either.
	 */
	public static class DocumentoFinanciero extends Documento {

		private static final long serialVersionUID = 1L;
		public static class OtroDocumento extends DocumentoFinanciero {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * Vehicle document with vehicle description, plate type, two numbers, modelo and owner names.
	 * TarjetaCirculacion adds serie, motor and chasis, while Calcomania and CertificadoDePropiedad
	 * add nothing.
	 */
	public static class DocumentoVehiculo extends Documento {

		private static final long serialVersionUID = 1L;
		private String marca;
		private String tipoVehiculo;
		private String categoriaVehiculo;
		private String color;
		private String tipoPlaca;
		/**
		 * numero and numero2 are two independent Strings; this class neither joins nor checks
		 * them, unlike DPI.getCuiCompleto.
		 */
		private String numero;
		private String numero2;
		private String modelo;
		private String aNombreDelDenunciante;
		private String nombrePropietario;
		private String apellidoPaternoPropietario;
		private String apellidoMaternoPropietario;

		public String getMarca() {
			return marca;
		}

		public void setMarca(String marca) {
			this.marca = marca;
		}

		public String getTipoVehiculo() {
			return tipoVehiculo;
		}

		public void setTipoVehiculo(String tipoVehiculo) {
			this.tipoVehiculo = tipoVehiculo;
		}

		public String getCategoriaVehiculo() {
			return categoriaVehiculo;
		}

		public void setCategoriaVehiculo(String categoriaVehiculo) {
			this.categoriaVehiculo = categoriaVehiculo;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getTipoPlaca() {
			return tipoPlaca;
		}

		public void setTipoPlaca(String tipoPlaca) {
			this.tipoPlaca = tipoPlaca;
		}

		public String getNumero() {
			return numero;
		}

		public void setNumero(String numero) {
			this.numero = numero;
		}

		public String getNumero2() {
			return numero2;
		}

		public void setNumero2(String numero2) {
			this.numero2 = numero2;
		}

		public String getModelo() {
			return modelo;
		}

		public void setModelo(String modelo) {
			this.modelo = modelo;
		}

		public String getaNombreDelDenunciante() {
			return aNombreDelDenunciante;
		}

		public void setaNombreDelDenunciante(String aNombreDelDenunciante) {
			this.aNombreDelDenunciante = aNombreDelDenunciante;
		}

		public String getNombrePropietario() {
			return nombrePropietario;
		}

		public void setNombrePropietario(String nombrePropietario) {
			this.nombrePropietario = nombrePropietario;
		}

		public String getApellidoPaternoPropietario() {
			return apellidoPaternoPropietario;
		}

		public void setApellidoPaternoPropietario(String apellidoPaternoPropietario) {
			this.apellidoPaternoPropietario = apellidoPaternoPropietario;
		}

		public String getApellidoMaternoPropietario() {
			return apellidoMaternoPropietario;
		}

		public void setApellidoMaternoPropietario(String apellidoMaternoPropietario) {
			this.apellidoMaternoPropietario = apellidoMaternoPropietario;
		}
		/**
		 * serie, motor and chasis exist only on this kind, so code holding a plain
		 * DocumentoVehiculo must cast before reading them.
		 */
		public static class TarjetaCirculacion extends DocumentoVehiculo {

			private static final long serialVersionUID = 1L;
			private String serie;
			private String motor;
			private String chasis;

			public String getSerie() {
				return serie;
			}

			public void setSerie(String serie) {
				this.serie = serie;
			}

			public String getMotor() {
				return motor;
			}

			public void setMotor(String motor) {
				this.motor = motor;
			}

			public String getChasis() {
				return chasis;
			}

			public void setChasis(String chasis) {
				this.chasis = chasis;
			}
		}

		/**
		 * Adds no fields and is told apart from CertificadoDePropiedad only by its class.
		 */
		public static class Calcomania extends DocumentoVehiculo {

			private static final long serialVersionUID = 1L;
		}

		public static class CertificadoDePropiedad extends DocumentoVehiculo {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * Its tipoDocumento is a String field, distinct from the TipoDocumento class in this package
	 * despite the shared name. numeroFolios is a String too, so the folio count is not parsed
	 * here.
	 */
	public static class DocumentoLegal extends Documento {

		private static final long serialVersionUID = 1L;
		private String tipoDocumento;
		private String escritura;
		private String numeroFolios;

		public String getTipoDocumento() {
			return tipoDocumento;
		}

		public void setTipoDocumento(String tipoDocumento) {
			this.tipoDocumento = tipoDocumento;
		}

		public String getEscritura() {
			return escritura;
		}

		public void setEscritura(String escritura) {
			this.escritura = escritura;
		}

		public String getNumeroFolios() {
			return numeroFolios;
		}

		public void setNumeroFolios(String numeroFolios) {
			this.numeroFolios = numeroFolios;
		}
	}

	/**
	 * Any other object, held in otrosObjetos and, through Documento, in the combined list.
	 * cantidad and valor are Strings, so quantity and value are kept as typed and never summed or
	 * multiplied here.
	 */
	public static class OtroObjeto extends Documento {

		private static final long serialVersionUID = 1L;
		private String categoriaObjeto;
		private String cantidad;
		private String valor;
		private String evidencia;

		public String getCategoriaObjeto() {
			return categoriaObjeto;
		}

		public void setCategoriaObjeto(String categoriaObjeto) {
			this.categoriaObjeto = categoriaObjeto;
		}

		public String getCantidad() {
			return cantidad;
		}

		public void setCantidad(String cantidad) {
			this.cantidad = cantidad;
		}

		public String getValor() {
			return valor;
		}

		public void setValor(String valor) {
			this.valor = valor;
		}

		public String getEvidencia() {
			return evidencia;
		}

		public void setEvidencia(String evidencia) {
			this.evidencia = evidencia;
		}
	}
}
