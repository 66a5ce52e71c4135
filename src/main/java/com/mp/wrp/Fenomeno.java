/*
 * Turns a list of input documents into the typed document and object lists of a WrpFenomeno. A
 * caller sets the phenomenon type, the target WrpFenomeno and the document list, then calls
 * insertaWrpDocumentosEnWrpFenomeno. That method sorts each document first by the catalogue type
 * of its getTipoDocumento() and then by its subclass, and copies fields into a new output object
 * of the matching kind. For several kinds, the holder's or owner's names come from the target's
 * principal person rather than from the document, so that person must already be set on the
 * target.
 */
package com.mp.wrp;

import com.mp.util.IConstant;
import com.mp.util.IConstant.MpCatalogoTipo;
import com.mp.util.IConstant.mp_tipo_fenomeno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fenomeno implements Serializable {

	private static final long	serialVersionUID	= 3405762862422498923L;
	/**
	 * Chooses the registration reason that is written on every output item; null counts as any
	 * type other than denuncia_objeto_documento.
	 */
	private mp_tipo_fenomeno	mp_tipo_fenomeno;
	/**
	 * Target that receives the converted items; it must be non-null before the conversion runs,
	 * since its list setters are called unconditionally.
	 */
	private WrpFenomeno			wrpFenomeno;
	/**
	 * Source items; when null or empty, the conversion leaves the target with five empty lists.
	 */
	private List<WrpDocumento>	listaDocumentos;

	public mp_tipo_fenomeno getMp_tipo_fenomeno() {
		return mp_tipo_fenomeno;
	}

	public void setMp_tipo_fenomeno(mp_tipo_fenomeno mp_tipo_fenomeno) {
		this.mp_tipo_fenomeno = mp_tipo_fenomeno;
	}

	public WrpFenomeno getWrpFenomeno() {
		return wrpFenomeno;
	}

	public void setWrpFenomeno(WrpFenomeno wrpFenomeno) {
		this.wrpFenomeno = wrpFenomeno;
	}

	public List<WrpDocumento> getListaDocumentos() {
		return listaDocumentos;
	}

	public void setListaDocumentos(List<WrpDocumento> listaDocumentos) {
		this.listaDocumentos = listaDocumentos;
	}

	/**
	 * Rebuilds the target's five lists from scratch, so calling it twice gives the same result and
	 * discards anything added to them before. An item whose catalogue type matches none of the
	 * five branches is skipped without error. Types are compared with ==, so only the exact
	 * constant instances match.
	 */
	public void insertaWrpDocumentosEnWrpFenomeno() {

		// These lists are replaced before the null check so the target always ends with empty
		// lists rather than null ones, even when there are no documents.
		wrpFenomeno.setDocumentosPersonales(new ArrayList<>());
		wrpFenomeno.setDocumentosFinancieros(new ArrayList<>());
		wrpFenomeno.setDocumentosLegales(new ArrayList<>());
		wrpFenomeno.setDocumentosVehiculo(new ArrayList<>());
		wrpFenomeno.setOtrosObjetos(new ArrayList<>());

		if (listaDocumentos != null && listaDocumentos.size() > 0) {

			// The reason is worked out once for the whole list. If the type is
			// denuncia_objeto_documento, every item gets the "object on which the crime falls" id;
			// any other type, including null, gives the "lost object" id.
			String motivoRegistro = getMp_tipo_fenomeno() == IConstant.mp_tipo_fenomeno.denuncia_objeto_documento ? MpCatalogoTipo.ValoresDefecto.MOTIVO_REGISTRO_DOCUMENTO_OBJETO_SOBRE_EL_QUE_RECAE_EL_DELITO.strId()
					: MpCatalogoTipo.ValoresDefecto.MOTIVO_REGISTRO_DOCUMENTO_OBJETO_EXTRAVIADO.strId();

			for (WrpDocumento documento : listaDocumentos) {

				// getTipoDocumento() must be non-null for every item, or this comparison throws
				// NullPointerException.
				if (documento.getTipoDocumento().getMpCatalogoTipo() == MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL) {

					// Subclass checks run in order, so an item that is an instance of more than
					// one listed class takes the first branch that matches.
					if (documento instanceof WrpDocumento.DPI) {

						WrpDocumento.DPI documentoIn = ((WrpDocumento.DPI) documento);

						WrpFenomeno.DocumentoPersonal.DPI documentoOut = new WrpFenomeno.DocumentoPersonal.DPI();
						documentoOut.setDocumento(documentoIn.getDocumento().getId_mp_descripcion_catalogo());
						documentoOut.setMotivoRegistro(motivoRegistro);
						// The flag is sent as the text "true" or "false", not as a boolean.
						documentoOut.setSinCui(Boolean.toString(documentoIn.isIgnoraCui()));
						// When the CUI is not ignored, it must have at least 13 characters or
						// substring throws StringIndexOutOfBoundsException. For example,
						// "1234567890123" gives number "12345678", verifier "9", state "01" and
						// municipality "23". Any characters after the 13th are dropped.
						if (!documentoIn.isIgnoraCui()) {
							documentoOut.setCuiNumero(documentoIn.getCui().substring(0, 8));
							documentoOut.setCuiVerificador(documentoIn.getCui().substring(8, 9));
							documentoOut.setCuiEstado(documentoIn.getCui().substring(9, 11));
							documentoOut.setCuiMunicipio(documentoIn.getCui().substring(11, 13));
						}
						documentoOut.setNumero2(documentoIn.getNumeroDeSerie());
						// numero2 receives the serial number, and numero3 receives the
						// nationality's catalogue id.
						documentoOut.setNumero3(documentoIn.getNacionalidad().getId_mp_descripcion_catalogo());
						documentoOut.setFechaVencimiento(documentoIn.getVencimiento());

						// When the flag is true, the holder's names come from the target's
						// principal person, which must then be non-null. Otherwise they are copied
						// from the document's own name fields.
						documentoOut.setaNombreDelDenunciante(Boolean.toString(documentoIn.isaNombreDelDenunciante()));
						if (!documentoIn.isaNombreDelDenunciante()) {
							documentoOut.setNombreTitular(documentoIn.getDenuncianteNombres());
							documentoOut.setApellidoPaternoTitular(documentoIn.getDenunciantePrimerApellido());
							documentoOut.setApellidoMaternoTitular(documentoIn.getDenuncianteSegundoApellido());
						}
						else {
							documentoOut.setNombreTitular(wrpFenomeno.getPersonaPrincipal().getNombre());
							documentoOut.setApellidoPaternoTitular(wrpFenomeno.getPersonaPrincipal().getPrimerApellido());
							documentoOut.setApellidoMaternoTitular(wrpFenomeno.getPersonaPrincipal().getSegundoApellido());
						}

						// Sex and civil status must be non-null catalogue entries, because their
						// ids are read without checks.
						documentoOut.setSexo(documentoIn.getSexo().getId_mp_descripcion_catalogo());
						documentoOut.setEstadoCivil(documentoIn.getEstadoCivil().getId_mp_descripcion_catalogo());

						wrpFenomeno.getDocumentosPersonales().add(documentoOut);

					} else if (documento instanceof WrpDocumento.LicenciaDeConducir) {

						WrpDocumento.LicenciaDeConducir documentoIn = (WrpDocumento.LicenciaDeConducir) documento;

						WrpFenomeno.DocumentoPersonal.LicenciaConducir documentoOut = new WrpFenomeno.DocumentoPersonal.LicenciaConducir();

						documentoOut.setDocumento(documentoIn.getDocumento().getId_mp_descripcion_catalogo());
						documentoOut.setDescripcion(documentoIn.getDescripcion());
						documentoOut.setMotivoRegistro(motivoRegistro);
						// numero holds the typed licence number, and numero2 holds the catalogue
						// id of the licence class.
						documentoOut.setNumero(documentoIn.getNoDeLicencia());
						documentoOut.setNumero2(documentoIn.getLicencia().getId_mp_descripcion_catalogo());
						documentoOut.setExtendida(documentoIn.getExtendidaEn().getId_mp_descripcion_catalogo());
						documentoOut.setFechaVencimiento(documentoIn.getFechaDeVencimiento());

						// The holder's names are resolved the same way as for DPI: from the
						// principal person when the flag is true, and from the document otherwise.
						documentoOut.setaNombreDelDenunciante(Boolean.toString(documentoIn.isaNombreDelDenunciante()));
						if (!documentoIn.isaNombreDelDenunciante()) {
							documentoOut.setNombreTitular(documentoIn.getDenuncianteNombres());
							documentoOut.setApellidoPaternoTitular(documentoIn.getDenunciantePrimerApellido());
							documentoOut.setApellidoMaternoTitular(documentoIn.getDenuncianteSegundoApellido());
						}
						else {
							documentoOut.setNombreTitular(wrpFenomeno.getPersonaPrincipal().getNombre());
							documentoOut.setApellidoPaternoTitular(wrpFenomeno.getPersonaPrincipal().getPrimerApellido());
							documentoOut.setApellidoMaternoTitular(wrpFenomeno.getPersonaPrincipal().getSegundoApellido());
						}

						wrpFenomeno.getDocumentosPersonales().add(documentoOut);

					} else if (documento instanceof WrpDocumento.Pasaporte) {

						WrpDocumento.Pasaporte documentoIn = (WrpDocumento.Pasaporte) documento;

						WrpFenomeno.DocumentoPersonal.Pasaporte documentoOut = new WrpFenomeno.DocumentoPersonal.Pasaporte();
						documentoOut.setDocumento(documentoIn.getDocumento().getId_mp_descripcion_catalogo());
						// Here the descripcion field receives the visa country's catalogue id, not
						// free text.
						documentoOut.setDescripcion(documentoIn.getPaisVisa().getId_mp_descripcion_catalogo());
						documentoOut.setMotivoRegistro(motivoRegistro);
						// This branch always sends sinNumero as "false".
						documentoOut.setSinNumero(Boolean.FALSE.toString());
						documentoOut.setNumero(documentoIn.getNoDePasaporte());
						// The visa number goes into numero3, and numero2 stays unset.
						documentoOut.setNumero3(documentoIn.getNoVisa());
						documentoOut.setExtendida(documentoIn.getExtendidoEn().getId_mp_descripcion_catalogo());

						documentoOut.setaNombreDelDenunciante(Boolean.toString(documentoIn.isaNombreDelDenunciante()));
						if (!documentoIn.isaNombreDelDenunciante()) {
							documentoOut.setNombreTitular(documentoIn.getDenuncianteNombres());
							documentoOut.setApellidoPaternoTitular(documentoIn.getDenunciantePrimerApellido());
							documentoOut.setApellidoMaternoTitular(documentoIn.getDenuncianteSegundoApellido());
						}
						else {
							documentoOut.setNombreTitular(wrpFenomeno.getPersonaPrincipal().getNombre());
							documentoOut.setApellidoPaternoTitular(wrpFenomeno.getPersonaPrincipal().getPrimerApellido());
							documentoOut.setApellidoMaternoTitular(wrpFenomeno.getPersonaPrincipal().getSegundoApellido());
						}

						wrpFenomeno.getDocumentosPersonales().add(documentoOut);

					} else if (documento instanceof WrpDocumento.PasaporteConVisaUsMx) {

						WrpDocumento.PasaporteConVisaUsMx documentoIn = (WrpDocumento.PasaporteConVisaUsMx) documento;

						// This kind carries no holder names and no aNombreDelDenunciante flag;
						// only the id, reason, passport number, issuing place and description are
						// copied.
						WrpFenomeno.DocumentoPersonal.PasaporteConVisaUsMx documentoOut = new WrpFenomeno.DocumentoPersonal.PasaporteConVisaUsMx();
						documentoOut.setDocumento(documentoIn.getDocumento().getId_mp_descripcion_catalogo());
						documentoOut.setMotivoRegistro(motivoRegistro);
						documentoOut.setNumero(documentoIn.getNoDePasaporte());
						documentoOut.setExtendida(documentoIn.getExtendidoEn().getId_mp_descripcion_catalogo());
						documentoOut.setDescripcion(documentoIn.getDescripcion());

						wrpFenomeno.getDocumentosPersonales().add(documentoOut);

					} else if (documento instanceof WrpDocumento.Cedula) {

						WrpDocumento.Cedula documentoIn = (WrpDocumento.Cedula) documento;

						WrpFenomeno.DocumentoPersonal.Cedula documentoOut = new WrpFenomeno.DocumentoPersonal.Cedula();
						documentoOut.setDocumento(documentoIn.getDocumento().getId_mp_descripcion_catalogo());
						documentoOut.setMotivoRegistro(motivoRegistro);
						// numero receives the catalogue id of the order number, and numero2
						// receives the free-text registration number.
						documentoOut.setNumero(documentoIn.getNumeroDeOrden().getId_mp_descripcion_catalogo());
						documentoOut.setNumero2(documentoIn.getNumeroDeRegistro());
						documentoOut.setExtendida(documentoIn.getExtendidaEn().getId_mp_descripcion_catalogo());

						wrpFenomeno.getDocumentosPersonales().add(documentoOut);

					} else {

						// This is the fallback for any other personal document. Only the document
						// id, description and reason are copied.
						WrpFenomeno.DocumentoPersonal.OtroDocumento documentoOut = new WrpFenomeno.DocumentoPersonal.OtroDocumento();
						documentoOut.setDocumento(documento.getDocumento().getId_mp_descripcion_catalogo());
						documentoOut.setDescripcion(documento.getDescripcion());
						documentoOut.setMotivoRegistro(motivoRegistro);

						wrpFenomeno.getDocumentosPersonales().add(documentoOut);
					}

				} else if (documento.getTipoDocumento().getMpCatalogoTipo() == MpCatalogoTipo.TIPO_DOCUMENTO_FINANCIERO) {

					// Every financial document becomes the generic output kind regardless of its
					// subclass, so no type-specific fields are carried over.
					WrpFenomeno.DocumentoFinanciero.OtroDocumento documentoOut = new WrpFenomeno.DocumentoFinanciero.OtroDocumento();
					documentoOut.setDocumento(documento.getDocumento().getId_mp_descripcion_catalogo());
					documentoOut.setDescripcion(documento.getDescripcion());
					documentoOut.setMotivoRegistro(motivoRegistro);

					wrpFenomeno.getDocumentosFinancieros().add(documentoOut);

				} else if (documento.getTipoDocumento().getMpCatalogoTipo() == MpCatalogoTipo.TIPO_DOCUMENTO_LEGAL) {

					// Precondition: every item with the legal catalogue type must be a
					// WrpDocumento.DocumentoLegal, or this cast throws ClassCastException.
					WrpDocumento.DocumentoLegal documentoIn = (WrpDocumento.DocumentoLegal) documento;

					WrpFenomeno.DocumentoLegal documentoOut = new WrpFenomeno.DocumentoLegal();
					// For legal documents the catalogue id goes into tipoDocumento rather than
					// documento.
					documentoOut.setTipoDocumento(documento.getDocumento().getId_mp_descripcion_catalogo());
					documentoOut.setMotivoRegistro(motivoRegistro);
					documentoOut.setEscritura(documentoIn.getNumeroEscritura());
					documentoOut.setNumeroFolios(documentoIn.getNumeroDeFolios());

					wrpFenomeno.getDocumentosLegales().add(documentoOut);

				} else if (documento.getTipoDocumento().getMpCatalogoTipo() == MpCatalogoTipo.TIPO_DOCUMENTO_VEHICULO) {

					// The three vehicle kinds share brand, type, category, colour, plate type and
					// plate number. They differ in what goes into numero2 and in the extra fields
					// at the end.
					if (documento instanceof WrpDocumento.TarjetaDeCirculacion) {

						WrpDocumento.TarjetaDeCirculacion documentoIn = (WrpDocumento.TarjetaDeCirculacion) documento;

						WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion documentoOut = new WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion();
						documentoOut.setDocumento(documentoIn.getDocumento().getId_mp_descripcion_catalogo());
						documentoOut.setMarca(documentoIn.getMarca().getId_mp_descripcion_catalogo());
						documentoOut.setTipoVehiculo(documentoIn.getTipo().getId_mp_descripcion_catalogo());
						documentoOut.setCategoriaVehiculo(documentoIn.getCategoria().getId_mp_descripcion_catalogo());
						documentoOut.setMotivoRegistro(motivoRegistro);
						documentoOut.setColor(documentoIn.getColor().getId_mp_descripcion_catalogo());
						documentoOut.setTipoPlaca(documentoIn.getTipoDePlaca().getId_mp_descripcion_catalogo());
						documentoOut.setNumero(documentoIn.getNumeroDePlaca());
						// numero2 carries the circulation card number; for the other kinds it
						// carries the sticker or certificate number.
						documentoOut.setNumero2(documentoIn.getNumeroTarjetaDeCirculacion());

						// The owner's names come from the target's principal person when the flag
						// is true, and from the document's owner fields otherwise.
						documentoOut.setaNombreDelDenunciante(Boolean.toString(documentoIn.isaNombreDelDenunciante()));
						if (!documentoIn.isaNombreDelDenunciante()) {
							documentoOut.setNombrePropietario(documentoIn.getPropietarioNombre());
							documentoOut.setApellidoPaternoPropietario(documentoIn.getPropietarioApellidoPaterno());
							documentoOut.setApellidoMaternoPropietario(documentoIn.getPropietarioApellidoMaterno());
						}
						else {
							documentoOut.setNombrePropietario(wrpFenomeno.getPersonaPrincipal().getNombre());
							documentoOut.setApellidoPaternoPropietario(wrpFenomeno.getPersonaPrincipal().getPrimerApellido());
							documentoOut.setApellidoMaternoPropietario(wrpFenomeno.getPersonaPrincipal().getSegundoApellido());
						}

						documentoOut.setDescripcion(documentoIn.getDescripcion());
						// Only this kind carries model year, serial, engine and chassis numbers;
						// the other kinds stop at model year.
						documentoOut.setModelo(documentoIn.getAnoDelModelo());
						documentoOut.setSerie(documentoIn.getNumeroDeSerie());
						documentoOut.setMotor(documentoIn.getNumeroDeMotor());
						documentoOut.setChasis(documentoIn.getNumeroDeChasis());

						wrpFenomeno.getDocumentosVehiculo().add(documentoOut);

					} else if (documento instanceof WrpDocumento.Calcomania) {

						WrpDocumento.Calcomania documentoIn = (WrpDocumento.Calcomania) documento;

						WrpFenomeno.DocumentoVehiculo.Calcomania documentoOut = new WrpFenomeno.DocumentoVehiculo.Calcomania();
						documentoOut.setDocumento(documentoIn.getDocumento().getId_mp_descripcion_catalogo());
						documentoOut.setMarca(documentoIn.getMarca().getId_mp_descripcion_catalogo());
						documentoOut.setTipoVehiculo(documentoIn.getTipo().getId_mp_descripcion_catalogo());
						documentoOut.setCategoriaVehiculo(documentoIn.getCategoria().getId_mp_descripcion_catalogo());
						documentoOut.setMotivoRegistro(motivoRegistro);
						documentoOut.setColor(documentoIn.getColor().getId_mp_descripcion_catalogo());
						documentoOut.setTipoPlaca(documentoIn.getTipoDePlaca().getId_mp_descripcion_catalogo());
						documentoOut.setNumero(documentoIn.getNumeroDePlaca());
						// numero2 carries the sticker number.
						documentoOut.setNumero2(documentoIn.getNumeroDeLaCalcomania());

						documentoOut.setaNombreDelDenunciante(Boolean.toString(documentoIn.isaNombreDelDenunciante()));
						if (!documentoIn.isaNombreDelDenunciante()) {
							documentoOut.setNombrePropietario(documentoIn.getPropietarioNombre());
							documentoOut.setApellidoPaternoPropietario(documentoIn.getPropietarioApellidoPaterno());
							documentoOut.setApellidoMaternoPropietario(documentoIn.getPropietarioApellidoMaterno());
						}
						else {
							documentoOut.setNombrePropietario(wrpFenomeno.getPersonaPrincipal().getNombre());
							documentoOut.setApellidoPaternoPropietario(wrpFenomeno.getPersonaPrincipal().getPrimerApellido());
							documentoOut.setApellidoMaternoPropietario(wrpFenomeno.getPersonaPrincipal().getSegundoApellido());
						}

						documentoOut.setDescripcion(documentoIn.getDescripcion());
						documentoOut.setModelo(documentoIn.getAnoDelModelo());

						wrpFenomeno.getDocumentosVehiculo().add(documentoOut);

					} else if (documento instanceof WrpDocumento.CertificadoDePropiedad) {

						WrpDocumento.CertificadoDePropiedad documentoIn = (WrpDocumento.CertificadoDePropiedad) documento;

						WrpFenomeno.DocumentoVehiculo.CertificadoDePropiedad documentoOut = new WrpFenomeno.DocumentoVehiculo.CertificadoDePropiedad();
						documentoOut.setDocumento(documentoIn.getDocumento().getId_mp_descripcion_catalogo());
						documentoOut.setMarca(documentoIn.getMarca().getId_mp_descripcion_catalogo());
						documentoOut.setTipoVehiculo(documentoIn.getTipo().getId_mp_descripcion_catalogo());
						documentoOut.setCategoriaVehiculo(documentoIn.getCategoria().getId_mp_descripcion_catalogo());
						documentoOut.setMotivoRegistro(motivoRegistro);
						documentoOut.setColor(documentoIn.getColor().getId_mp_descripcion_catalogo());
						documentoOut.setTipoPlaca(documentoIn.getTipoDePlaca().getId_mp_descripcion_catalogo());
						documentoOut.setNumero(documentoIn.getNumeroDePlaca());
						// numero2 carries the certificate number.
						documentoOut.setNumero2(documentoIn.getNumeroDeCertificado());

						documentoOut.setaNombreDelDenunciante(Boolean.toString(documentoIn.isaNombreDelDenunciante()));
						if (!documentoIn.isaNombreDelDenunciante()) {
							documentoOut.setNombrePropietario(documentoIn.getPropietarioNombre());
							documentoOut.setApellidoPaternoPropietario(documentoIn.getPropietarioApellidoPaterno());
							documentoOut.setApellidoMaternoPropietario(documentoIn.getPropietarioApellidoMaterno());
						}
						else {
							documentoOut.setNombrePropietario(wrpFenomeno.getPersonaPrincipal().getNombre());
							documentoOut.setApellidoPaternoPropietario(wrpFenomeno.getPersonaPrincipal().getPrimerApellido());
							documentoOut.setApellidoMaternoPropietario(wrpFenomeno.getPersonaPrincipal().getSegundoApellido());
						}

						documentoOut.setDescripcion(documentoIn.getDescripcion());
						documentoOut.setModelo(documentoIn.getAnoDelModelo());

						wrpFenomeno.getDocumentosVehiculo().add(documentoOut);

					} else {

						// Any other vehicle document falls back to the base DocumentoVehiculo with
						// only id, description and reason.
						WrpFenomeno.DocumentoVehiculo documentoOut = new WrpFenomeno.DocumentoVehiculo();
						documentoOut.setDocumento(documento.getDocumento().getId_mp_descripcion_catalogo());
						documentoOut.setDescripcion(documento.getDescripcion());
						documentoOut.setMotivoRegistro(motivoRegistro);

						wrpFenomeno.getDocumentosVehiculo().add(documentoOut);
					}

				} else if (documento.getTipoDocumento().getMpCatalogoTipo() == MpCatalogoTipo.CATEGORIA_OBJETO) {

					// Precondition: every item with the object category type must be a
					// WrpDocumento.OtroObjeto, or this cast throws ClassCastException.
					WrpDocumento.OtroObjeto documentoIn = (WrpDocumento.OtroObjeto) documento;

					WrpFenomeno.OtroObjeto documentoOut = new WrpFenomeno.OtroObjeto();
					// The item's catalogue id is stored as the object category.
					documentoOut.setCategoriaObjeto(documentoIn.getDocumento().getId_mp_descripcion_catalogo());
					documentoOut.setMotivoRegistro(motivoRegistro);
					documentoOut.setCantidad(documentoIn.getCantidad());
					documentoOut.setValor(documentoIn.getValor());
					documentoOut.setDescripcion(documentoIn.getDescripcion());
					// The evidence flag is sent as the text "true" or "false".
					documentoOut.setEvidencia(Boolean.toString(documentoIn.isEnvidencia()));

					wrpFenomeno.getOtrosObjetos().add(documentoOut);

				}
			}
		}
	}

}
