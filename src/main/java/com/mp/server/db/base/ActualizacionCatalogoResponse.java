/*
 * Flattens a catalog-update response into MpDescripcionCatalogo rows. Info holds one list of items
 * per catalog kind. convertirInfoAListaMpCatalogo walks a fixed sequence of those lists and tags
 * each one with the id of the matching MpCatalogoTipo. Each item then builds its own row through
 * createMpDescripcionCatalogo, so the row's shape follows the item's runtime class. ItemBase fills
 * the catalog id, the active flag and the name. ItemString and ItemLong add the entry id as text,
 * and the three ItemLong subclasses add a parent id or extra JSON.
 */
package com.mp.server.db.base;

import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.util.IConstant.MpCatalogoTipo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response body for a catalog update. Because info starts as an empty Info, getInfo returns a
 * usable object until setInfo is given something else.
 */
public class ActualizacionCatalogoResponse extends BaseResponse {

	/**
	 * Starts empty rather than null, so converting a fresh response yields an empty list instead
	 * of failing on getInfo().
	 */
	private Info info = new Info();

	/**
	 * Builds a new list on each call and leaves the Info lists untouched. Rows come out grouped by
	 * category in the order of the calls below, and each category keeps its own list order. For
	 * example, two sexo items and three edocivil items give five rows: the first two carry SEXO's
	 * id and the next three carry ESTADO_CIVIL's id. Every list passed in must be non-null,
	 * because the for-each loop in Agrupador dereferences it.
	 */
	public List<MpDescripcionCatalogo> convertirInfoAListaMpCatalogo() {
		List<MpDescripcionCatalogo> res = new ArrayList<MpDescripcionCatalogo>();
		// Local helper so that each category is a single call. The wildcard parameter List<?
		// extends ItemBase> accepts lists of ItemString, ItemLong and their subclasses alike.
		class Agrupador {

			public void agregarElementosALista(List<MpDescripcionCatalogo> res, List<? extends ItemBase> list,
					MpCatalogoTipo tipoCat) {
				for (ItemBase i : list) {
					// Virtual dispatch picks the item's own createMpDescripcionCatalogo, so
					// municipio, departamento and tipovehiculo items get their extra fields
					// without any type checks here. tipoCat.id is passed as the catalog id of
					// every row in this category.
					res.add(i.createMpDescripcionCatalogo(tipoCat.id));
				}
			}

		}
		Agrupador agrupador = new Agrupador();

		// Each category needs both an Info list and a call here with its MpCatalogoTipo. A list
		// that is never passed here produces no rows, whatever it holds.
		agrupador.agregarElementosALista(res, getInfo().getSexo(), MpCatalogoTipo.SEXO);
		agrupador.agregarElementosALista(res, getInfo().getEdocivil(), MpCatalogoTipo.ESTADO_CIVIL);
		agrupador.agregarElementosALista(res, getInfo().getNacionalidad(), MpCatalogoTipo.NACIONALIDAD);
		agrupador.agregarElementosALista(res, getInfo().getIdioma(), MpCatalogoTipo.IDIOMA);
		agrupador.agregarElementosALista(res, getInfo().getPoblacion(), MpCatalogoTipo.POBLACION);
		agrupador.agregarElementosALista(res, getInfo().getProfesion(), MpCatalogoTipo.PROFESION);
		agrupador.agregarElementosALista(res, getInfo().getOficio(), MpCatalogoTipo.OFICIO);
		agrupador.agregarElementosALista(res, getInfo().getLgbti(), MpCatalogoTipo.LGBTI);
		agrupador.agregarElementosALista(res, getInfo().getGenero(), MpCatalogoTipo.GENERO);
		agrupador.agregarElementosALista(res, getInfo().getReligion(), MpCatalogoTipo.RELIGION);
		agrupador.agregarElementosALista(res, getInfo().getIdiomanacional(), MpCatalogoTipo.IDIOMA_NACIONAL);
		agrupador.agregarElementosALista(res, getInfo().getEscolaridad(), MpCatalogoTipo.ESCOLARIDAD);
		agrupador.agregarElementosALista(res, getInfo().getZona(), MpCatalogoTipo.ZONA);
		// Items here are ItemMunicipio, so these rows also carry estado as their parent entry id.
		agrupador.agregarElementosALista(res, getInfo().getMunicipio(), MpCatalogoTipo.MUNICIPIO);
		// Items here are ItemDepartamento, so these rows also carry ordenCedula in their extra
		// JSON field.
		agrupador.agregarElementosALista(res, getInfo().getDepartamento(), MpCatalogoTipo.DEPARTAMENTO);
		agrupador.agregarElementosALista(res, getInfo().getMarcatelefono(), MpCatalogoTipo.MARCA_TELEFONO);
		agrupador.agregarElementosALista(res, getInfo().getEmpresaserviciotelefono(),
				MpCatalogoTipo.EMPRESA_SERVICIO_TELEFONO);
		agrupador.agregarElementosALista(res, getInfo().getTipotelefono(), MpCatalogoTipo.TIPO_TELEFONO);
		agrupador.agregarElementosALista(res, getInfo().getTiposerviciotelefono(),
				MpCatalogoTipo.TIPO_SERVICIO_TELEFONO);
		agrupador.agregarElementosALista(res, getInfo().getCargo(), MpCatalogoTipo.CARGO);
		agrupador.agregarElementosALista(res, getInfo().getApartado(), MpCatalogoTipo.APARTADO);
		agrupador.agregarElementosALista(res, getInfo().getLugarhecho(), MpCatalogoTipo.LUGAR_HECHO);
		agrupador.agregarElementosALista(res, getInfo().getTiporecepcion(), MpCatalogoTipo.TIPO_RECEPCION);
		agrupador.agregarElementosALista(res, getInfo().getFenomeno(), MpCatalogoTipo.FENOMENO);
		agrupador.agregarElementosALista(res, getInfo().getPais(), MpCatalogoTipo.PAIS);
		agrupador.agregarElementosALista(res, getInfo().getMotivoregistrotelefono(),
				MpCatalogoTipo.MOTIVO_REGISTRO_TELEFONO);
		agrupador.agregarElementosALista(res, getInfo().getTipoLicencia(), MpCatalogoTipo.TIPO_LICENCIA);
		agrupador.agregarElementosALista(res, getInfo().getTipodoctopersonal(),
				MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL);
		agrupador.agregarElementosALista(res, getInfo().getMarcavehiculo(), MpCatalogoTipo.MARCA_VEHICULO);
		agrupador.agregarElementosALista(res, getInfo().getCategoriavehiculo(), MpCatalogoTipo.CATEGORIA_VEHICULO);
		// Items here are ItemTipoVehiculo, so these rows also carry categoria as their parent
		// entry id.
		agrupador.agregarElementosALista(res, getInfo().getTipovehiculo(), MpCatalogoTipo.TIPO_VEHICULO);
		agrupador.agregarElementosALista(res, getInfo().getColor(), MpCatalogoTipo.COLOR);
		agrupador.agregarElementosALista(res, getInfo().getTipoplaca(), MpCatalogoTipo.TIPO_PLACA);
		agrupador.agregarElementosALista(res, getInfo().getTipodoctofinanciero(),
				MpCatalogoTipo.TIPO_DOCUMENTO_FINANCIERO);
		agrupador.agregarElementosALista(res, getInfo().getTipodoctolegal(), MpCatalogoTipo.TIPO_DOCUMENTO_LEGAL);
		agrupador.agregarElementosALista(res, getInfo().getMotivoRegistroDocumento(),
				MpCatalogoTipo.MOTIVO_REGISTRO_DOCUMENTO);
		agrupador.agregarElementosALista(res, getInfo().getMotivoRegistroOtrosObjetos(),
				MpCatalogoTipo.MOTIVO_REGISTRO_OTROS_OBJETOS);
		agrupador.agregarElementosALista(res, getInfo().getViaRecepcion(), MpCatalogoTipo.VIA_RECEPCION);
		agrupador.agregarElementosALista(res, getInfo().getTipodoctovehiculo(), MpCatalogoTipo.TIPO_DOCUMENTO_VEHICULO);
		agrupador.agregarElementosALista(res, getInfo().getCategoriaobjeto(), MpCatalogoTipo.CATEGORIA_OBJETO);

		return res;

	}

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/**
	 * One list per catalog kind, each initialized empty so that a kind missing from the payload
	 * converts to no rows. The element type decides how the entry id is stored. ItemString lists
	 * keep the id text as given. ItemLong lists and their subclasses turn a numeric id into
	 * decimal text.
	 */
	public static class Info {
		private List<ItemString> sexo = new ArrayList<>();
		private List<ItemString> edocivil = new ArrayList<>();
		private List<ItemLong> nacionalidad = new ArrayList<>();
		private List<ItemLong> idioma = new ArrayList<>();
		private List<ItemLong> poblacion = new ArrayList<>();
		private List<ItemLong> profesion = new ArrayList<>();
		private List<ItemLong> oficio = new ArrayList<>();
		private List<ItemLong> lgbti = new ArrayList<>();
		private List<ItemString> genero = new ArrayList<>();
		private List<ItemLong> religion = new ArrayList<>();
		private List<ItemLong> idiomanacional = new ArrayList<>();
		private List<ItemLong> escolaridad = new ArrayList<>();
		private List<ItemLong> zona = new ArrayList<>();
		private List<ItemMunicipio> municipio = new ArrayList<>();
		private List<ItemDepartamento> departamento = new ArrayList<>();
		private List<ItemLong> marcatelefono = new ArrayList<>();
		private List<ItemLong> empresaserviciotelefono = new ArrayList<>();
		private List<ItemLong> tipotelefono = new ArrayList<>();
		private List<ItemLong> tiposerviciotelefono = new ArrayList<>();
		private List<ItemLong> cargo = new ArrayList<>();
		private List<ItemLong> apartado = new ArrayList<>();
		private List<ItemLong> lugarhecho = new ArrayList<>();
		private List<ItemString> tiporecepcion = new ArrayList<>();
		private List<ItemLong> fenomeno = new ArrayList<>();
		private List<ItemLong> pais = new ArrayList<>();
		private List<ItemLong> motivoregistrotelefono = new ArrayList<>();
		private List<ItemString> tipoLicencia = new ArrayList<>();
		private List<ItemLong> tipodoctopersonal = new ArrayList<>();
		private List<ItemLong> marcavehiculo = new ArrayList<>();
		private List<ItemLong> categoriavehiculo = new ArrayList<>();
		private List<ItemTipoVehiculo> tipovehiculo = new ArrayList<>();
		private List<ItemLong> color = new ArrayList<>();
		private List<ItemString> tipoplaca = new ArrayList<>();
		private List<ItemLong> tipodoctofinanciero = new ArrayList<>();
		private List<ItemLong> tipodoctolegal = new ArrayList<>();
		private List<ItemLong> motivoRegistroDocumento = new ArrayList<>();
		private List<ItemLong> motivoRegistroOtrosObjetos = new ArrayList<>();
		private List<ItemLong> viaRecepcion = new ArrayList<>();
		private List<ItemLong> tipodoctovehiculo = new ArrayList<>();
		private List<ItemLong> categoriaobjeto = new ArrayList<>();

		private List<ItemLong> hechoRealizado = new ArrayList<>();
		private List<ItemLong> movilizacion = new ArrayList<>();
		private List<ItemLong> modusOperandi = new ArrayList<>();
		private List<ItemLong> partidosPoliticos = new ArrayList<>();

		public List<ItemString> getSexo() {
			return sexo;
		}

		public void setSexo(List<ItemString> sexo) {
			this.sexo = sexo;
		}

		public List<ItemString> getEdocivil() {
			return edocivil;
		}

		public void setEdocivil(List<ItemString> edocivil) {
			this.edocivil = edocivil;
		}

		public List<ItemLong> getNacionalidad() {
			return nacionalidad;
		}

		public void setNacionalidad(List<ItemLong> nacionalidad) {
			this.nacionalidad = nacionalidad;
		}

		public List<ItemLong> getIdioma() {
			return idioma;
		}

		public void setIdioma(List<ItemLong> idioma) {
			this.idioma = idioma;
		}

		public List<ItemLong> getPoblacion() {
			return poblacion;
		}

		public void setPoblacion(List<ItemLong> poblacion) {
			this.poblacion = poblacion;
		}

		public List<ItemLong> getProfesion() {
			return profesion;
		}

		public void setProfesion(List<ItemLong> profesion) {
			this.profesion = profesion;
		}

		public List<ItemLong> getOficio() {
			return oficio;
		}

		public void setOficio(List<ItemLong> oficio) {
			this.oficio = oficio;
		}

		public List<ItemLong> getLgbti() {
			return lgbti;
		}

		public void setLgbti(List<ItemLong> lgbti) {
			this.lgbti = lgbti;
		}

		public List<ItemString> getGenero() {
			return genero;
		}

		public void setGenero(List<ItemString> genero) {
			this.genero = genero;
		}

		public List<ItemLong> getReligion() {
			return religion;
		}

		public void setReligion(List<ItemLong> religion) {
			this.religion = religion;
		}

		public List<ItemLong> getIdiomanacional() {
			return idiomanacional;
		}

		public void setIdiomanacional(List<ItemLong> idiomanacional) {
			this.idiomanacional = idiomanacional;
		}

		public List<ItemLong> getEscolaridad() {
			return escolaridad;
		}

		public void setEscolaridad(List<ItemLong> escolaridad) {
			this.escolaridad = escolaridad;
		}

		public List<ItemLong> getZona() {
			return zona;
		}

		public void setZona(List<ItemLong> zona) {
			this.zona = zona;
		}

		public List<ItemMunicipio> getMunicipio() {
			return municipio;
		}

		public void setMunicipio(List<ItemMunicipio> municipio) {
			this.municipio = municipio;
		}

		public List<ItemDepartamento> getDepartamento() {
			return departamento;
		}

		public void setDepartamento(List<ItemDepartamento> departamento) {
			this.departamento = departamento;
		}

		public List<ItemLong> getMarcatelefono() {
			return marcatelefono;
		}

		public void setMarcatelefono(List<ItemLong> marcatelefono) {
			this.marcatelefono = marcatelefono;
		}

		public List<ItemLong> getEmpresaserviciotelefono() {
			return empresaserviciotelefono;
		}

		public void setEmpresaserviciotelefono(List<ItemLong> empresaserviciotelefono) {
			this.empresaserviciotelefono = empresaserviciotelefono;
		}

		public List<ItemLong> getTipotelefono() {
			return tipotelefono;
		}

		public void setTipotelefono(List<ItemLong> tipotelefono) {
			this.tipotelefono = tipotelefono;
		}

		public List<ItemLong> getTiposerviciotelefono() {
			return tiposerviciotelefono;
		}

		public void setTiposerviciotelefono(List<ItemLong> tiposerviciotelefono) {
			this.tiposerviciotelefono = tiposerviciotelefono;
		}

		public List<ItemLong> getCargo() {
			return cargo;
		}

		public void setCargo(List<ItemLong> cargo) {
			this.cargo = cargo;
		}

		public List<ItemLong> getApartado() {
			return apartado;
		}

		public void setApartado(List<ItemLong> apartado) {
			this.apartado = apartado;
		}

		public List<ItemLong> getLugarhecho() {
			return lugarhecho;
		}

		public void setLugarhecho(List<ItemLong> lugarhecho) {
			this.lugarhecho = lugarhecho;
		}

		public List<ItemString> getTiporecepcion() {
			return tiporecepcion;
		}

		public void setTiporecepcion(List<ItemString> tiporecepcion) {
			this.tiporecepcion = tiporecepcion;
		}

		public List<ItemLong> getFenomeno() {
			return fenomeno;
		}

		public void setFenomeno(List<ItemLong> fenomeno) {
			this.fenomeno = fenomeno;
		}

		public List<ItemLong> getPais() {
			return pais;
		}

		public void setPais(List<ItemLong> pais) {
			this.pais = pais;
		}

		public List<ItemLong> getMotivoregistrotelefono() {
			return motivoregistrotelefono;
		}

		public void setMotivoregistrotelefono(List<ItemLong> motivoregistrotelefono) {
			this.motivoregistrotelefono = motivoregistrotelefono;
		}

		public List<ItemString> getTipoLicencia() {
			return tipoLicencia;
		}

		public void setTipoLicencia(List<ItemString> tipoLicencia) {
			this.tipoLicencia = tipoLicencia;
		}

		public List<ItemLong> getTipodoctopersonal() {
			return tipodoctopersonal;
		}

		public void setTipodoctopersonal(List<ItemLong> tipodoctopersonal) {
			this.tipodoctopersonal = tipodoctopersonal;
		}

		public List<ItemLong> getMarcavehiculo() {
			return marcavehiculo;
		}

		public void setMarcavehiculo(List<ItemLong> marcavehiculo) {
			this.marcavehiculo = marcavehiculo;
		}

		public List<ItemLong> getCategoriavehiculo() {
			return categoriavehiculo;
		}

		public void setCategoriavehiculo(List<ItemLong> categoriavehiculo) {
			this.categoriavehiculo = categoriavehiculo;
		}

		public List<ItemTipoVehiculo> getTipovehiculo() {
			return tipovehiculo;
		}

		public void setTipovehiculo(List<ItemTipoVehiculo> tipovehiculo) {
			this.tipovehiculo = tipovehiculo;
		}

		public List<ItemLong> getColor() {
			return color;
		}

		public void setColor(List<ItemLong> color) {
			this.color = color;
		}

		public List<ItemString> getTipoplaca() {
			return tipoplaca;
		}

		public void setTipoplaca(List<ItemString> tipoplaca) {
			this.tipoplaca = tipoplaca;
		}

		public List<ItemLong> getTipodoctofinanciero() {
			return tipodoctofinanciero;
		}

		public void setTipodoctofinanciero(List<ItemLong> tipodoctofinanciero) {
			this.tipodoctofinanciero = tipodoctofinanciero;
		}

		public List<ItemLong> getTipodoctolegal() {
			return tipodoctolegal;
		}

		public void setTipodoctolegal(List<ItemLong> tipodoctolegal) {
			this.tipodoctolegal = tipodoctolegal;
		}

		public List<ItemLong> getMotivoRegistroDocumento() {
			return motivoRegistroDocumento;
		}

		public void setMotivoRegistroDocumento(List<ItemLong> motivoRegistroDocumento) {
			this.motivoRegistroDocumento = motivoRegistroDocumento;
		}

		public List<ItemLong> getMotivoRegistroOtrosObjetos() {
			return motivoRegistroOtrosObjetos;
		}

		public void setMotivoRegistroOtrosObjetos(List<ItemLong> motivoRegistroOtrosObjetos) {
			this.motivoRegistroOtrosObjetos = motivoRegistroOtrosObjetos;
		}

		public List<ItemLong> getViaRecepcion() {
			return viaRecepcion;
		}

		public void setViaRecepcion(List<ItemLong> viaRecepcion) {
			this.viaRecepcion = viaRecepcion;
		}

		public List<ItemLong> getTipodoctovehiculo() {
			return tipodoctovehiculo;
		}

		public void setTipodoctovehiculo(List<ItemLong> tipodoctovehiculo) {
			this.tipodoctovehiculo = tipodoctovehiculo;
		}

		public List<ItemLong> getCategoriaobjeto() {
			return categoriaobjeto;
		}

		public void setCategoriaobjeto(List<ItemLong> categoriaobjeto) {
			this.categoriaobjeto = categoriaobjeto;
		}

		public List<ItemLong> getHechoRealizado() {
			return hechoRealizado;
		}

		public void setHechoRealizado(List<ItemLong> hechoRealizado) {
			this.hechoRealizado = hechoRealizado;
		}

		public List<ItemLong> getMovilizacion() {
			return movilizacion;
		}

		public void setMovilizacion(List<ItemLong> movilizacion) {
			this.movilizacion = movilizacion;
		}

		public List<ItemLong> getModusOperandi() {
			return modusOperandi;
		}

		public void setModusOperandi(List<ItemLong> modusOperandi) {
			this.modusOperandi = modusOperandi;
		}

		public List<ItemLong> getPartidosPoliticos() {
			return partidosPoliticos;
		}

		public void setPartidosPoliticos(List<ItemLong> partidosPoliticos) {
			this.partidosPoliticos = partidosPoliticos;
		}

	}

	/**
	 * Shared base for all catalog items. It holds the description and fills the fields common to
	 * every row. Subclasses supply getTipo and getStrId to report how their id is typed and how it
	 * reads as text.
	 */
	public static abstract class ItemBase {
		private String descr;

		/**
		 * Reports whether the concrete item's id is a string or a long: ItemString returns STRING,
		 * and ItemLong and its subclasses return LONG.
		 */
		public abstract MpCatalogoTipo.TipoId getTipo();

		/**
		 * Gives the id as text whatever its stored type. This is the same text that the subclasses
		 * write as the row's entry id.
		 */
		public abstract String getStrId();

		public String getDescr() {
			return descr;
		}

		public void setDescr(String descr) {
			this.descr = descr;
		}

		/**
		 * Sets only the catalog id, activo = 1 and the name taken from descr, and leaves the entry
		 * id to subclasses. Every override shown calls this first and then adds its own fields, so
		 * these three fields are present on every row.
		 */
		public MpDescripcionCatalogo createMpDescripcionCatalogo(long catalogoId) {
			MpDescripcionCatalogo dto = new MpDescripcionCatalogo();
			dto.setId_mp_catalogo(catalogoId);
			dto.setActivo(1);
			dto.setNombre(getDescr());
			return dto;
		}

	}

	/**
	 * Item whose id is already text. It is stored unchanged as the row's entry id and is null if
	 * it was never set.
	 */
	public static class ItemString extends ItemBase {
		private String id;

		public MpCatalogoTipo.TipoId getTipo() {
			return MpCatalogoTipo.TipoId.STRING;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		@Override
		public MpDescripcionCatalogo createMpDescripcionCatalogo(long catalogoId) {
			// Base fields first, then the string id copied as is.
			MpDescripcionCatalogo res = super.createMpDescripcionCatalogo(catalogoId);
			res.setId_mp_descripcion_catalogo(getId());
			return res;
		}

		@Override
		public String getStrId() {
			return id;
		}
	}

	/**
	 * Item with a numeric id that defaults to 0 if never set. Long.toString turns it into decimal
	 * text, for example 42 becomes "42" and an unset id becomes "0".
	 */
	public static class ItemLong extends ItemBase {
		private long id;

		public MpCatalogoTipo.TipoId getTipo() {
			return MpCatalogoTipo.TipoId.LONG;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		/**
		 * Overrides the base builder to add the entry id as decimal text. Rows from string-id and
		 * long-id catalogs therefore share one string-typed id field.
		 */
		public MpDescripcionCatalogo createMpDescripcionCatalogo(long catalogoId) {
			MpDescripcionCatalogo res = super.createMpDescripcionCatalogo(catalogoId);
			res.setId_mp_descripcion_catalogo(Long.toString(getId()));
			return res;
		}

		@Override
		public String getStrId() {
			return Long.toString(id);
		}
	}

	/**
	 * Numeric-id item that also carries ordenCedula, which is stored in the row's extra-fields
	 * JSON rather than in a column of its own.
	 */
	public static class ItemDepartamento extends ItemLong {
		private String ordenCedula;

		public String getOrdenCedula() {
			return ordenCedula;
		}

		public void setOrdenCedula(String ordenCedula) {
			this.ordenCedula = ordenCedula;
		}

		@Override
		public MpDescripcionCatalogo createMpDescripcionCatalogo(long catalogoId) {
			// Runs ItemLong's builder first, so the entry id, catalog id, active flag and name are
			// already set before the JSON is added.
			MpDescripcionCatalogo res = super.createMpDescripcionCatalogo(catalogoId);
			// Builds a one-key object, for example ordenCedula "01" gives {"ordenCedula":"01"}.
			// With org.json, putting a null value removes the key, so an unset ordenCedula yields
			// {}.
			JSONObject jdata = new JSONObject();
			// put declares the checked JSONException. If it is thrown, the row still gets whatever
			// jdata holds at that point.
			try {
				jdata.put("ordenCedula", getOrdenCedula());
			} catch (JSONException e) {
			}
			// Stored as the serialized string, not as the JSONObject itself.
			res.setCampos_extra_json(jdata.toString());
			return res;
		}

	}

	/**
	 * Numeric-id item that also carries estado, which becomes the row's parent entry id.
	 */
	public static class ItemMunicipio extends ItemLong {
		private long estado;

		public long getEstado() {
			return estado;
		}

		public void setEstado(long estado) {
			this.estado = estado;
		}

		@Override
		public MpDescripcionCatalogo createMpDescripcionCatalogo(long catalogoId) {
			MpDescripcionCatalogo res = super.createMpDescripcionCatalogo(catalogoId);
			// estado turns into decimal text the same way the entry id does, so an unset estado
			// gives the parent id "0".
			res.setPadre_id_mp_descripcion_catalogo(Long.toString(getEstado()));
			return res;
		}
	}

	/**
	 * Numeric-id item that also carries categoria, which becomes the row's parent entry id.
	 */
	public static class ItemTipoVehiculo extends ItemLong {
		private long categoria;

		public long getCategoria() {
			return categoria;
		}

		public void setCategoria(long categoria) {
			this.categoria = categoria;
		}

		@Override
		public MpDescripcionCatalogo createMpDescripcionCatalogo(long catalogoId) {
			MpDescripcionCatalogo res = super.createMpDescripcionCatalogo(catalogoId);
			// categoria turns into decimal text, so an unset categoria gives the parent id "0".
			res.setPadre_id_mp_descripcion_catalogo(Long.toString(getCategoria()));
			return res;
		}
	}

}
