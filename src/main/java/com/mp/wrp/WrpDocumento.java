/*
 * Serializable beans that carry the data of one reported document. A base type holds a document
 * kind, a catalog entry and a description, and each nested subclass adds the fields of one kind of
 * document. Every accessor stores or returns the field as given, with no validation or conversion,
 * so years, dates, amounts and numbers kept as text stay exactly as entered. Each subclass's
 * equals first requires the other object to be of its own type, then calls the parent equals for
 * the three base fields, then compares its own fields through DataUtil.compareObjEquality. Only
 * the base defines hashCode, so every subclass hashes on the three base fields alone.
 */
package com.mp.wrp;

import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.util.DataUtil;

import java.io.Serializable;
import java.util.Objects;

/**
 * Base of every document kind below; an instance of this class on its own carries only the three
 * shared fields.
 */
public class WrpDocumento implements Serializable {

    /**
     * Identifies the serialized form of this class; changing it makes Java serialization reject
     * streams written with the old value, throwing InvalidClassException on read.
     */
    private static final long serialVersionUID = -7485731560154491263L;
    /**
     * These three fields are the only state that hashCode reads, and every subclass equals
     * compares them first through super.equals before looking at its own fields.
     */
    private TipoDocumento tipoDocumento;
    private MpDescripcionCatalogo documento;
    private String descripcion;

    public TipoDocumento getTipoDocumento() {
	return tipoDocumento;
    }

    public void setTipoDocumento(TipoDocumento tipoDocumento) {
	this.tipoDocumento = tipoDocumento;
    }

    public MpDescripcionCatalogo getDocumento() {
	return documento;
    }

    public void setDocumento(MpDescripcionCatalogo documento) {
	this.documento = documento;
    }

    public String getDescripcion() {
	return descripcion;
    }

    public void setDescripcion(String descripcion) {
	this.descripcion = descripcion;
    }

    @Override
    public boolean equals(Object obj) {

	// The instanceof test is false for null, so equals(null) returns false without a separate
	// check; it is true for any subclass instance, so here only the three base fields decide the
	// result.
	if (obj instanceof WrpDocumento) {
	    WrpDocumento wrpDocumento = (WrpDocumento) obj;
	    // The && chain short-circuits: comparison stops at the first field that differs, in the
	    // order kind, catalog entry, description.
	    return (DataUtil.compareObjEquality(tipoDocumento, wrpDocumento.tipoDocumento) && DataUtil.compareObjEquality(documento,
		    wrpDocumento.documento) && DataUtil.compareObjEquality(descripcion, wrpDocumento.descripcion));
	}
	return false;
    }

    @Override
    public int hashCode() {
	// Objects.hash tolerates null fields and combines the hash codes of the same three fields
	// equals compares; a field added to the base equals must also be added here, or equal objects
	// could hash differently.
	return Objects.hash(tipoDocumento, documento, descripcion);
    }

    /**
     * Document kind with vehicle and owner data; its equals is true only when the other object is
     * also a Calcomania and every base and own field matches.
     */
    public static class Calcomania extends WrpDocumento {
	/**
	 * The same value appears in TarjetaDeCirculacion and CertificadoDePropiedad; serialization
	 * matches classes by name first, so the shared number causes no clash, but changing any of
	 * them breaks reading older streams of that class.
	 */
	private static final long serialVersionUID = 8619379703836222503L;
	/**
	 * Model year kept as text, so it is compared as text, never as a number.
	 */
	private String anoDelModelo;
	private String numeroDeLaCalcomania;
	private MpDescripcionCatalogo tipoDePlaca;
	private String numeroDePlaca;
	/**
	 * A primitive boolean, so it defaults to false on a new instance rather than being unset.
	 */
	private boolean aNombreDelDenunciante;
	private String propietarioNombre;
	private String propietarioApellidoPaterno;
	private String propietarioApellidoMaterno;
	/**
	 * Vehicle attributes held as catalog entries rather than free text; equality depends on how
	 * MpDescripcionCatalogo compares.
	 */
	private MpDescripcionCatalogo marca;
	private MpDescripcionCatalogo categoria;
	private MpDescripcionCatalogo tipo;
	private MpDescripcionCatalogo color;

	public MpDescripcionCatalogo getMarca() {
	    return marca;
	}

	public void setMarca(MpDescripcionCatalogo marca) {
	    this.marca = marca;
	}

	public MpDescripcionCatalogo getCategoria() {
	    return categoria;
	}

	public void setCategoria(MpDescripcionCatalogo categoria) {
	    this.categoria = categoria;
	}

	public MpDescripcionCatalogo getTipo() {
	    return tipo;
	}

	public void setTipo(MpDescripcionCatalogo tipo) {
	    this.tipo = tipo;
	}

	public MpDescripcionCatalogo getColor() {
	    return color;
	}

	public void setColor(MpDescripcionCatalogo color) {
	    this.color = color;
	}

	public MpDescripcionCatalogo getTipoDePlaca() {
	    return tipoDePlaca;
	}

	public void setTipoDePlaca(MpDescripcionCatalogo tipoDePlaca) {
	    this.tipoDePlaca = tipoDePlaca;
	}

	public String getNumeroDePlaca() {
	    return numeroDePlaca;
	}

	public void setNumeroDePlaca(String numeroDePlaca) {
	    this.numeroDePlaca = numeroDePlaca;
	}

	public String getAnoDelModelo() {
	    return anoDelModelo;
	}

	public void setAnoDelModelo(String anoDelModelo) {
	    this.anoDelModelo = anoDelModelo;
	}

	/**
	 * The lowercase a after is and set keeps the JavaBeans property name as aNombreDelDenunciante;
	 * a capitalized ANombre would give the property name ANombreDelDenunciante, because
	 * Introspector leaves a name whose first two letters are uppercase unchanged.
	 */
	public boolean isaNombreDelDenunciante() {
	    return aNombreDelDenunciante;
	}

	public void setaNombreDelDenunciante(boolean aNombreDelDenunciante) {
	    this.aNombreDelDenunciante = aNombreDelDenunciante;
	}

	public String getPropietarioNombre() {
	    return propietarioNombre;
	}

	public void setPropietarioNombre(String propietarioNombre) {
	    this.propietarioNombre = propietarioNombre;
	}

	public String getPropietarioApellidoPaterno() {
	    return propietarioApellidoPaterno;
	}

	public void setPropietarioApellidoPaterno(String propietarioApellidoPaterno) {
	    this.propietarioApellidoPaterno = propietarioApellidoPaterno;
	}

	public String getPropietarioApellidoMaterno() {
	    return propietarioApellidoMaterno;
	}

	public void setPropietarioApellidoMaterno(String propietarioApellidoMaterno) {
	    this.propietarioApellidoMaterno = propietarioApellidoMaterno;
	}

	public String getNumeroDeLaCalcomania() {
	    return numeroDeLaCalcomania;
	}

	public void setNumeroDeLaCalcomania(String numeroDeLaCalcomania) {
	    this.numeroDeLaCalcomania = numeroDeLaCalcomania;
	}

	/**
	 * Overrides equals but inherits hashCode. For example, two Calcomania objects with the same
	 * kind, entry and description whose numeroDePlaca values are P123 and P124 are not equal, yet
	 * they return the same hash code.
	 */
	@Override
	public boolean equals(Object obj) {
	    // A plain WrpDocumento or a sibling class such as TarjetaDeCirculacion fails this test, so
	    // equals returns false for it even when all shared fields match.
	    if (obj instanceof Calcomania) {
		Calcomania calcomania = (Calcomania) obj;
		// super.equals runs first, so the base fields are checked before any own field. The
		// boolean aNombreDelDenunciante is autoboxed to Boolean for the object comparison.
		return (super.equals(obj) && DataUtil.compareObjEquality(marca, calcomania.marca) && DataUtil.compareObjEquality(categoria, calcomania.categoria)
			&& DataUtil.compareObjEquality(tipo, calcomania.tipo)
			&& DataUtil.compareObjEquality(color, calcomania.color) && DataUtil.compareObjEquality(tipoDePlaca, calcomania.tipoDePlaca)
			&& DataUtil.compareObjEquality(numeroDePlaca, calcomania.numeroDePlaca)
			&& DataUtil.compareObjEquality(anoDelModelo, calcomania.anoDelModelo)
			&& DataUtil.compareObjEquality(aNombreDelDenunciante, calcomania.aNombreDelDenunciante)
			&& DataUtil.compareObjEquality(propietarioNombre, calcomania.propietarioNombre)
			&& DataUtil.compareObjEquality(propietarioApellidoPaterno, calcomania.propietarioApellidoPaterno)
			&& DataUtil.compareObjEquality(propietarioApellidoMaterno, calcomania.propietarioApellidoMaterno) && DataUtil
				.compareObjEquality(numeroDeLaCalcomania, calcomania.numeroDeLaCalcomania));
	    }
	    return false;
	}

    }

    /**
     * Holds the same vehicle and owner fields as Calcomania plus serial, engine and chassis
     * numbers and a card number, but it extends the base directly. A TarjetaDeCirculacion and a
     * Calcomania therefore never compare equal through either override.
     */
    public static class TarjetaDeCirculacion extends WrpDocumento {
	private static final long serialVersionUID = 8619379703836222503L;
	private String anoDelModelo;
	/**
	 * These identifying numbers are Strings, so leading zeros and letters are kept and compared as
	 * text.
	 */
	private String numeroTarjetaDeCirculacion;
	private String numeroDeSerie;
	private String numeroDeMotor;
	private String numeroDeChasis;
	private MpDescripcionCatalogo tipoDePlaca;
	private String numeroDePlaca;
	private boolean aNombreDelDenunciante;
	private String propietarioNombre;
	private String propietarioApellidoPaterno;
	private String propietarioApellidoMaterno;
	private MpDescripcionCatalogo marca;
	private MpDescripcionCatalogo categoria;
	private MpDescripcionCatalogo tipo;
	private MpDescripcionCatalogo color;

	public MpDescripcionCatalogo getMarca() {
	    return marca;
	}

	public void setMarca(MpDescripcionCatalogo marca) {
	    this.marca = marca;
	}

	public MpDescripcionCatalogo getCategoria() {
	    return categoria;
	}

	public void setCategoria(MpDescripcionCatalogo categoria) {
	    this.categoria = categoria;
	}

	public MpDescripcionCatalogo getTipo() {
	    return tipo;
	}

	public void setTipo(MpDescripcionCatalogo tipo) {
	    this.tipo = tipo;
	}

	public MpDescripcionCatalogo getColor() {
	    return color;
	}

	public void setColor(MpDescripcionCatalogo color) {
	    this.color = color;
	}

	public MpDescripcionCatalogo getTipoDePlaca() {
	    return tipoDePlaca;
	}

	public void setTipoDePlaca(MpDescripcionCatalogo tipoDePlaca) {
	    this.tipoDePlaca = tipoDePlaca;
	}

	public String getNumeroDePlaca() {
	    return numeroDePlaca;
	}

	public void setNumeroDePlaca(String numeroDePlaca) {
	    this.numeroDePlaca = numeroDePlaca;
	}

	public String getAnoDelModelo() {
	    return anoDelModelo;
	}

	public void setAnoDelModelo(String anoDelModelo) {
	    this.anoDelModelo = anoDelModelo;
	}

	public boolean isaNombreDelDenunciante() {
	    return aNombreDelDenunciante;
	}

	public void setaNombreDelDenunciante(boolean aNombreDelDenunciante) {
	    this.aNombreDelDenunciante = aNombreDelDenunciante;
	}

	public String getPropietarioNombre() {
	    return propietarioNombre;
	}

	public void setPropietarioNombre(String propietarioNombre) {
	    this.propietarioNombre = propietarioNombre;
	}

	public String getPropietarioApellidoPaterno() {
	    return propietarioApellidoPaterno;
	}

	public void setPropietarioApellidoPaterno(String propietarioApellidoPaterno) {
	    this.propietarioApellidoPaterno = propietarioApellidoPaterno;
	}

	public String getPropietarioApellidoMaterno() {
	    return propietarioApellidoMaterno;
	}

	public void setPropietarioApellidoMaterno(String propietarioApellidoMaterno) {
	    this.propietarioApellidoMaterno = propietarioApellidoMaterno;
	}

	public String getNumeroTarjetaDeCirculacion() {
	    return numeroTarjetaDeCirculacion;
	}

	public void setNumeroTarjetaDeCirculacion(String numeroTarjetaDeCirculacion) {
	    this.numeroTarjetaDeCirculacion = numeroTarjetaDeCirculacion;
	}

	public String getNumeroDeSerie() {
	    return numeroDeSerie;
	}

	public void setNumeroDeSerie(String numeroDeSerie) {
	    this.numeroDeSerie = numeroDeSerie;
	}

	public String getNumeroDeMotor() {
	    return numeroDeMotor;
	}

	public void setNumeroDeMotor(String numeroDeMotor) {
	    this.numeroDeMotor = numeroDeMotor;
	}

	public String getNumeroDeChasis() {
	    return numeroDeChasis;
	}

	public void setNumeroDeChasis(String numeroDeChasis) {
	    this.numeroDeChasis = numeroDeChasis;
	}

	/**
	 * The fields are compared in the order listed, base fields first, and comparison stops at the
	 * first mismatch; hashCode is inherited from the base and covers only the three base fields.
	 */
	@Override
	public boolean equals(Object obj) {
	    if (obj instanceof TarjetaDeCirculacion) {
		TarjetaDeCirculacion tarjetaDeCirculacion = (TarjetaDeCirculacion) obj;
		// Each of the sixteen own fields must match; the boolean is autoboxed before
		// DataUtil.compareObjEquality compares it.
		return (super.equals(obj)
			&& DataUtil.compareObjEquality(marca, tarjetaDeCirculacion.marca)
			&& DataUtil.compareObjEquality(categoria, tarjetaDeCirculacion.categoria)
			&& DataUtil.compareObjEquality(tipo, tarjetaDeCirculacion.tipo)
			&& DataUtil.compareObjEquality(color, tarjetaDeCirculacion.color)
			&& DataUtil.compareObjEquality(tipoDePlaca, tarjetaDeCirculacion.tipoDePlaca)
			&& DataUtil.compareObjEquality(numeroDePlaca, tarjetaDeCirculacion.numeroDePlaca)
			&& DataUtil.compareObjEquality(anoDelModelo, tarjetaDeCirculacion.anoDelModelo)
			&& DataUtil.compareObjEquality(aNombreDelDenunciante, tarjetaDeCirculacion.aNombreDelDenunciante)
			&& DataUtil.compareObjEquality(propietarioNombre, tarjetaDeCirculacion.propietarioNombre)
			&& DataUtil.compareObjEquality(propietarioApellidoPaterno, tarjetaDeCirculacion.propietarioApellidoPaterno)
			&& DataUtil.compareObjEquality(propietarioApellidoMaterno, tarjetaDeCirculacion.propietarioApellidoMaterno)
			&& DataUtil.compareObjEquality(numeroTarjetaDeCirculacion, tarjetaDeCirculacion.numeroTarjetaDeCirculacion)
			&& DataUtil.compareObjEquality(numeroDeSerie, tarjetaDeCirculacion.numeroDeSerie) && DataUtil.compareObjEquality(
			numeroDeMotor, tarjetaDeCirculacion.numeroDeMotor) && DataUtil.compareObjEquality(numeroDeChasis,
			tarjetaDeCirculacion.numeroDeChasis));
	    }
	    return false;
	}
    }

    /**
     * Holds the vehicle and owner fields of Calcomania with a certificate number in place of the
     * sticker number; as a separate sibling class it is never equal to the other vehicle documents
     * through its override.
     */
    public static class CertificadoDePropiedad extends WrpDocumento {
	private static final long serialVersionUID = 8619379703836222503L;
	private String anoDelModelo;
	private String numeroDeCertificado;
	private MpDescripcionCatalogo tipoDePlaca;
	private String numeroDePlaca;
	private boolean aNombreDelDenunciante;
	private String propietarioNombre;
	private String propietarioApellidoPaterno;
	private String propietarioApellidoMaterno;
	private MpDescripcionCatalogo marca;
	private MpDescripcionCatalogo categoria;
	private MpDescripcionCatalogo tipo;
	private MpDescripcionCatalogo color;

	public MpDescripcionCatalogo getMarca() {
	    return marca;
	}

	public void setMarca(MpDescripcionCatalogo marca) {
	    this.marca = marca;
	}

	public MpDescripcionCatalogo getCategoria() {
	    return categoria;
	}

	public void setCategoria(MpDescripcionCatalogo categoria) {
	    this.categoria = categoria;
	}

	public MpDescripcionCatalogo getTipo() {
	    return tipo;
	}

	public void setTipo(MpDescripcionCatalogo tipo) {
	    this.tipo = tipo;
	}

	public MpDescripcionCatalogo getColor() {
	    return color;
	}

	public void setColor(MpDescripcionCatalogo color) {
	    this.color = color;
	}

	public MpDescripcionCatalogo getTipoDePlaca() {
	    return tipoDePlaca;
	}

	public void setTipoDePlaca(MpDescripcionCatalogo tipoDePlaca) {
	    this.tipoDePlaca = tipoDePlaca;
	}

	public String getNumeroDePlaca() {
	    return numeroDePlaca;
	}

	public void setNumeroDePlaca(String numeroDePlaca) {
	    this.numeroDePlaca = numeroDePlaca;
	}

	public String getAnoDelModelo() {
	    return anoDelModelo;
	}

	public void setAnoDelModelo(String anoDelModelo) {
	    this.anoDelModelo = anoDelModelo;
	}

	public boolean isaNombreDelDenunciante() {
	    return aNombreDelDenunciante;
	}

	public void setaNombreDelDenunciante(boolean aNombreDelDenunciante) {
	    this.aNombreDelDenunciante = aNombreDelDenunciante;
	}

	public String getPropietarioNombre() {
	    return propietarioNombre;
	}

	public void setPropietarioNombre(String propietarioNombre) {
	    this.propietarioNombre = propietarioNombre;
	}

	public String getPropietarioApellidoPaterno() {
	    return propietarioApellidoPaterno;
	}

	public void setPropietarioApellidoPaterno(String propietarioApellidoPaterno) {
	    this.propietarioApellidoPaterno = propietarioApellidoPaterno;
	}

	public String getPropietarioApellidoMaterno() {
	    return propietarioApellidoMaterno;
	}

	public void setPropietarioApellidoMaterno(String propietarioApellidoMaterno) {
	    this.propietarioApellidoMaterno = propietarioApellidoMaterno;
	}

	public String getNumeroDeCertificado() {
	    return numeroDeCertificado;
	}

	public void setNumeroDeCertificado(String numeroDeCertificado) {
	    this.numeroDeCertificado = numeroDeCertificado;
	}

	@Override
	public boolean equals(Object obj) {
	    // Rejects any object that is not a CertificadoDePropiedad before the cast below, so the
	    // cast cannot throw ClassCastException.
	    if (obj instanceof CertificadoDePropiedad) {
		CertificadoDePropiedad certificadoDePropiedad = (CertificadoDePropiedad) obj;
		// The base fields are compared first, then the vehicle attributes, the plate, the owner
		// data and finally numeroDeCertificado.
		return (super.equals(obj) && DataUtil.compareObjEquality(marca, certificadoDePropiedad.marca)
			&& DataUtil.compareObjEquality(categoria, certificadoDePropiedad.categoria)
			&& DataUtil.compareObjEquality(tipo, certificadoDePropiedad.tipo)
			&& DataUtil.compareObjEquality(color, certificadoDePropiedad.color) && DataUtil.compareObjEquality(tipoDePlaca,
				certificadoDePropiedad.tipoDePlaca) && DataUtil.compareObjEquality(numeroDePlaca, certificadoDePropiedad.numeroDePlaca)
			&& DataUtil.compareObjEquality(anoDelModelo, certificadoDePropiedad.anoDelModelo) && DataUtil.compareObjEquality(
				aNombreDelDenunciante, certificadoDePropiedad.aNombreDelDenunciante)
			&& DataUtil.compareObjEquality(propietarioNombre, certificadoDePropiedad.propietarioNombre)
			&& DataUtil.compareObjEquality(propietarioApellidoPaterno, certificadoDePropiedad.propietarioApellidoPaterno)
			&& DataUtil.compareObjEquality(propietarioApellidoMaterno, certificadoDePropiedad.propietarioApellidoMaterno) && DataUtil
			.compareObjEquality(numeroDeCertificado, certificadoDePropiedad.numeroDeCertificado));
	    }
	    return false;
	}
    }

    /**
     * Personal identity document data; the name fields use the denunciante prefix, where the
     * vehicle classes use the propietario prefix.
     */
    public static class DPI extends WrpDocumento {
	private static final long serialVersionUID = 1623392347357907611L;
	/**
	 * This flag sits alongside cui but does not touch it: setting it does not clear cui, and
	 * equals compares both independently.
	 */
	private boolean ignoraCui;
	private String cui;
	private boolean aNombreDelDenunciante;
	private String denuncianteNombres;
	private String denunciantePrimerApellido;
	private String denuncianteSegundoApellido;
	private MpDescripcionCatalogo sexo;
	private MpDescripcionCatalogo estadoCivil;
	private MpDescripcionCatalogo nacionalidad;
	private String numeroDeSerie;
	/**
	 * Expiry kept as text with no date parsing, so two spellings of the same date compare as
	 * different values unless DataUtil treats them otherwise.
	 */
	private String vencimiento;

	public boolean isIgnoraCui() {
	    return ignoraCui;
	}

	public void setIgnoraCui(boolean ignoraCui) {
	    this.ignoraCui = ignoraCui;
	}

	public String getCui() {
	    return cui;
	}

	public void setCui(String cui) {
	    this.cui = cui;
	}

	public boolean isaNombreDelDenunciante() {
	    return aNombreDelDenunciante;
	}

	public void setaNombreDelDenunciante(boolean aNombreDelDenunciante) {
	    this.aNombreDelDenunciante = aNombreDelDenunciante;
	}

	public String getDenuncianteNombres() {
	    return denuncianteNombres;
	}

	public void setDenuncianteNombres(String denuncianteNombres) {
	    this.denuncianteNombres = denuncianteNombres;
	}

	public String getDenunciantePrimerApellido() {
	    return denunciantePrimerApellido;
	}

	public void setDenunciantePrimerApellido(String denunciantePrimerApellido) {
	    this.denunciantePrimerApellido = denunciantePrimerApellido;
	}

	public String getDenuncianteSegundoApellido() {
	    return denuncianteSegundoApellido;
	}

	public void setDenuncianteSegundoApellido(String denuncianteSegundoApellido) {
	    this.denuncianteSegundoApellido = denuncianteSegundoApellido;
	}

	public MpDescripcionCatalogo getSexo() {
	    return sexo;
	}

	public void setSexo(MpDescripcionCatalogo sexo) {
	    this.sexo = sexo;
	}

	public MpDescripcionCatalogo getEstadoCivil() {
	    return estadoCivil;
	}

	public void setEstadoCivil(MpDescripcionCatalogo estadoCivil) {
	    this.estadoCivil = estadoCivil;
	}

	public MpDescripcionCatalogo getNacionalidad() {
	    return nacionalidad;
	}

	public void setNacionalidad(MpDescripcionCatalogo nacionalidad) {
	    this.nacionalidad = nacionalidad;
	}

	public String getNumeroDeSerie() {
	    return numeroDeSerie;
	}

	public void setNumeroDeSerie(String numeroDeSerie) {
	    this.numeroDeSerie = numeroDeSerie;
	}

	public String getVencimiento() {
	    return vencimiento;
	}

	public void setVencimiento(String vencimiento) {
	    this.vencimiento = vencimiento;
	}

	@Override
	public boolean equals(Object obj) {
	    // Only another DPI passes; equals then chains the base fields and all eleven own fields in
	    // the declared order.
	    if (obj instanceof DPI) {
		DPI dpi = (DPI) obj;
		// The two boolean flags are autoboxed to Boolean when passed to
		// DataUtil.compareObjEquality.
		return (super.equals(obj)
			&& DataUtil.compareObjEquality(ignoraCui, dpi.ignoraCui)
			&& DataUtil.compareObjEquality(cui, dpi.cui)
			&& DataUtil.compareObjEquality(aNombreDelDenunciante, dpi.aNombreDelDenunciante)
			&& DataUtil.compareObjEquality(denuncianteNombres, dpi.denuncianteNombres)
			&& DataUtil.compareObjEquality(denunciantePrimerApellido, dpi.denunciantePrimerApellido)
			&& DataUtil.compareObjEquality(denuncianteSegundoApellido, dpi.denuncianteSegundoApellido)
			&& DataUtil.compareObjEquality(sexo, dpi.sexo)
			&& DataUtil.compareObjEquality(estadoCivil, dpi.estadoCivil)
			&& DataUtil.compareObjEquality(nacionalidad, dpi.nacionalidad)
			&& DataUtil.compareObjEquality(numeroDeSerie, dpi.numeroDeSerie) && DataUtil.compareObjEquality(vencimiento,
			dpi.vencimiento));
	    }
	    return false;
	}
    }

    /**
     * Driver's licence data: the licence class and the issuing place are catalog entries, while
     * the licence number and expiry are free text.
     */
    public static class LicenciaDeConducir extends WrpDocumento {
	private static final long serialVersionUID = 6343457784267979640L;
	private boolean aNombreDelDenunciante;
	private String denuncianteNombres;
	private String denunciantePrimerApellido;
	private String denuncianteSegundoApellido;
	private MpDescripcionCatalogo licencia;
	private String noDeLicencia;
	private MpDescripcionCatalogo extendidaEn;
	/**
	 * Expiry stored as a String, like vencimiento in DPI; no format is enforced here.
	 */
	private String fechaDeVencimiento;

	public boolean isaNombreDelDenunciante() {
	    return aNombreDelDenunciante;
	}

	public void setaNombreDelDenunciante(boolean aNombreDelDenunciante) {
	    this.aNombreDelDenunciante = aNombreDelDenunciante;
	}

	public String getDenuncianteNombres() {
	    return denuncianteNombres;
	}

	public void setDenuncianteNombres(String denuncianteNombres) {
	    this.denuncianteNombres = denuncianteNombres;
	}

	public String getDenunciantePrimerApellido() {
	    return denunciantePrimerApellido;
	}

	public void setDenunciantePrimerApellido(String denunciantePrimerApellido) {
	    this.denunciantePrimerApellido = denunciantePrimerApellido;
	}

	public String getDenuncianteSegundoApellido() {
	    return denuncianteSegundoApellido;
	}

	public void setDenuncianteSegundoApellido(String denuncianteSegundoApellido) {
	    this.denuncianteSegundoApellido = denuncianteSegundoApellido;
	}

	public MpDescripcionCatalogo getLicencia() {
	    return licencia;
	}

	public void setLicencia(MpDescripcionCatalogo licencia) {
	    this.licencia = licencia;
	}

	public String getNoDeLicencia() {
	    return noDeLicencia;
	}

	public void setNoDeLicencia(String noDeLicencia) {
	    this.noDeLicencia = noDeLicencia;
	}

	public MpDescripcionCatalogo getExtendidaEn() {
	    return extendidaEn;
	}

	public void setExtendidaEn(MpDescripcionCatalogo extendidaEn) {
	    this.extendidaEn = extendidaEn;
	}

	public String getFechaDeVencimiento() {
	    return fechaDeVencimiento;
	}

	public void setFechaDeVencimiento(String fechaDeVencimiento) {
	    this.fechaDeVencimiento = fechaDeVencimiento;
	}

	@Override
	public boolean equals(Object obj) {
	    // Returns false for any non LicenciaDeConducir, including null, before casting.
	    if (obj instanceof LicenciaDeConducir) {
		LicenciaDeConducir licenciaDeConducir = (LicenciaDeConducir) obj;
		// Base fields first, then the person data, then the licence fields; all must match for
		// true.
		return (super.equals(obj)
			&& DataUtil.compareObjEquality(aNombreDelDenunciante, licenciaDeConducir.aNombreDelDenunciante)
			&& DataUtil.compareObjEquality(denuncianteNombres, licenciaDeConducir.denuncianteNombres)
			&& DataUtil.compareObjEquality(denunciantePrimerApellido, licenciaDeConducir.denunciantePrimerApellido)
			&& DataUtil.compareObjEquality(denuncianteSegundoApellido, licenciaDeConducir.denuncianteSegundoApellido)
			&& DataUtil.compareObjEquality(licencia, licenciaDeConducir.licencia)
			&& DataUtil.compareObjEquality(noDeLicencia, licenciaDeConducir.noDeLicencia)
			&& DataUtil.compareObjEquality(extendidaEn, licenciaDeConducir.extendidaEn)
			&& DataUtil.compareObjEquality(fechaDeVencimiento, licenciaDeConducir.fechaDeVencimiento));
	    }
	    return false;
	}
    }

    /**
     * Holds only a passport number and issuing place on top of the base fields. It is a sibling of
     * Pasaporte, not a subclass, so the two never compare equal through either override even with
     * the same passport number.
     */
    public static class PasaporteConVisaUsMx extends WrpDocumento {
	private static final long serialVersionUID = -6024270597849067479L;
	private String noDePasaporte;
	private MpDescripcionCatalogo extendidoEn;

	public String getNoDePasaporte() {
	    return noDePasaporte;
	}

	public void setNoDePasaporte(String noDePasaporte) {
	    this.noDePasaporte = noDePasaporte;
	}

	public MpDescripcionCatalogo getExtendidoEn() {
	    return extendidoEn;
	}

	public void setExtendidoEn(MpDescripcionCatalogo extendidoEn) {
	    this.extendidoEn = extendidoEn;
	}

	@Override
	public boolean equals(Object obj) {
	    // The instanceof check against this class also excludes Pasaporte instances.
	    if (obj instanceof PasaporteConVisaUsMx) {
		PasaporteConVisaUsMx pasaporteConVisaUsMx = (PasaporteConVisaUsMx) obj;
		// Two own fields are compared after the three base fields; the inherited hashCode still
		// uses only the base fields.
		return (super.equals(obj)
			&& DataUtil.compareObjEquality(noDePasaporte, pasaporteConVisaUsMx.noDePasaporte) && DataUtil.compareObjEquality(
			extendidoEn, pasaporteConVisaUsMx.extendidoEn));
	    }
	    return false;
	}
    }

    /**
     * Passport data with the holder's names and an optional visa country and number, all stored as
     * given.
     */
    public static class Pasaporte extends WrpDocumento {
	private static final long serialVersionUID = 6449948543917679431L;
	private boolean aNombreDelDenunciante;
	private String denuncianteNombres;
	private String denunciantePrimerApellido;
	private String denuncianteSegundoApellido;
	private String noDePasaporte;
	private MpDescripcionCatalogo extendidoEn;
	/**
	 * Visa country is a catalog entry and the visa number is text; equality compares them
	 * independently.
	 */
	private MpDescripcionCatalogo paisVisa;
	private String noVisa;

	public boolean isaNombreDelDenunciante() {
	    return aNombreDelDenunciante;
	}

	public void setaNombreDelDenunciante(boolean aNombreDelDenunciante) {
	    this.aNombreDelDenunciante = aNombreDelDenunciante;
	}

	public String getDenuncianteNombres() {
	    return denuncianteNombres;
	}

	public void setDenuncianteNombres(String denuncianteNombres) {
	    this.denuncianteNombres = denuncianteNombres;
	}

	public String getDenunciantePrimerApellido() {
	    return denunciantePrimerApellido;
	}

	public void setDenunciantePrimerApellido(String denunciantePrimerApellido) {
	    this.denunciantePrimerApellido = denunciantePrimerApellido;
	}

	public String getDenuncianteSegundoApellido() {
	    return denuncianteSegundoApellido;
	}

	public void setDenuncianteSegundoApellido(String denuncianteSegundoApellido) {
	    this.denuncianteSegundoApellido = denuncianteSegundoApellido;
	}

	public String getNoDePasaporte() {
	    return noDePasaporte;
	}

	public void setNoDePasaporte(String noDePasaporte) {
	    this.noDePasaporte = noDePasaporte;
	}

	public MpDescripcionCatalogo getExtendidoEn() {
	    return extendidoEn;
	}

	public void setExtendidoEn(MpDescripcionCatalogo extendidoEn) {
	    this.extendidoEn = extendidoEn;
	}

	public MpDescripcionCatalogo getPaisVisa() {
	    return paisVisa;
	}

	public void setPaisVisa(MpDescripcionCatalogo paisVisa) {
	    this.paisVisa = paisVisa;
	}

	public String getNoVisa() {
	    return noVisa;
	}

	public void setNoVisa(String noVisa) {
	    this.noVisa = noVisa;
	}

	@Override
	public boolean equals(Object obj) {
	    // Requires another Pasaporte, then compares base fields followed by the eight own fields
	    // in declared order.
	    if (obj instanceof Pasaporte) {
		Pasaporte pasaporte = (Pasaporte) obj;
		return (super.equals(obj)
			&& DataUtil.compareObjEquality(aNombreDelDenunciante, pasaporte.aNombreDelDenunciante)
			&& DataUtil.compareObjEquality(denuncianteNombres, pasaporte.denuncianteNombres)
			&& DataUtil.compareObjEquality(denunciantePrimerApellido, pasaporte.denunciantePrimerApellido)
			&& DataUtil.compareObjEquality(denuncianteSegundoApellido, pasaporte.denuncianteSegundoApellido)
			&& DataUtil.compareObjEquality(noDePasaporte, pasaporte.noDePasaporte)
			&& DataUtil.compareObjEquality(extendidoEn, pasaporte.extendidoEn)
			&& DataUtil.compareObjEquality(paisVisa, pasaporte.paisVisa) && DataUtil
			.compareObjEquality(noVisa, pasaporte.noVisa));
	    }
	    return false;
	}

    }

    /**
     * Identity card data in which numeroDeOrden is a catalog entry rather than text, while
     * numeroDeRegistro is free text.
     */
    public static class Cedula extends WrpDocumento {
	private static final long serialVersionUID = 6666825779722766439L;
	private MpDescripcionCatalogo numeroDeOrden;
	private String numeroDeRegistro;
	private MpDescripcionCatalogo extendidaEn;

	public MpDescripcionCatalogo getNumeroDeOrden() {
	    return numeroDeOrden;
	}

	public void setNumeroDeOrden(MpDescripcionCatalogo numeroDeOrden) {
	    this.numeroDeOrden = numeroDeOrden;
	}

	public String getNumeroDeRegistro() {
	    return numeroDeRegistro;
	}

	public void setNumeroDeRegistro(String numeroDeRegistro) {
	    this.numeroDeRegistro = numeroDeRegistro;
	}

	public MpDescripcionCatalogo getExtendidaEn() {
	    return extendidaEn;
	}

	public void setExtendidaEn(MpDescripcionCatalogo extendidaEn) {
	    this.extendidaEn = extendidaEn;
	}

	@Override
	public boolean equals(Object obj) {
	    if (obj instanceof Cedula) {
		Cedula cedula = (Cedula) obj;
		// After the base fields pass, the order entry, the registration number and the issuing
		// place are compared in that order.
		return (super.equals(obj) && DataUtil.compareObjEquality(numeroDeOrden, cedula.numeroDeOrden)
			&& DataUtil.compareObjEquality(numeroDeRegistro, cedula.numeroDeRegistro) && DataUtil.compareObjEquality(
			extendidaEn, cedula.extendidaEn));
	    }
	    return false;
	}
    }

    /**
     * Legal document data with a deed number and a folio count, both kept as text.
     */
    public static class DocumentoLegal extends WrpDocumento {
	private static final long serialVersionUID = 5910342127744583438L;
	private String numeroEscritura;
	/**
	 * The folio count is a String, so equality compares text; a value of 10 and a value of 010
	 * differ unless DataUtil normalizes them.
	 */
	private String numeroDeFolios;

	public String getNumeroEscritura() {
	    return numeroEscritura;
	}

	public void setNumeroEscritura(String numeroEscritura) {
	    this.numeroEscritura = numeroEscritura;
	}

	public String getNumeroDeFolios() {
	    return numeroDeFolios;
	}

	public void setNumeroDeFolios(String numeroDeFolios) {
	    this.numeroDeFolios = numeroDeFolios;
	}

	@Override
	public boolean equals(Object obj) {
	    // Returns false for objects of any other type, including sibling document classes.
	    if (obj instanceof DocumentoLegal) {
		DocumentoLegal documentoLegal = (DocumentoLegal) obj;
		// Both own fields must match after the base fields do.
		return (super.equals(obj)
			&& DataUtil.compareObjEquality(numeroEscritura, documentoLegal.numeroEscritura)
			&& DataUtil.compareObjEquality(numeroDeFolios, documentoLegal.numeroDeFolios));

	    }
	    return false;
	}

    }

    /**
     * Generic object entry with quantity, value and a boolean flag named envidencia.
     */
    public static class OtroObjeto extends WrpDocumento {
	private static final long serialVersionUID = 539970313784343107L;

	/**
	 * Quantity and value are Strings, so no numeric range or format is checked in this class.
	 */
	private String cantidad;

	private String valor;

	/**
	 * Primitive flag that defaults to false and is autoboxed when equals compares it.
	 */
	private boolean envidencia;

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

	public boolean isEnvidencia() {
	    return envidencia;
	}

	public void setEnvidencia(boolean envidencia) {
	    this.envidencia = envidencia;
	}

	@Override
	public boolean equals(Object obj) {
	    if (obj instanceof OtroObjeto) {
		OtroObjeto otrobjeto = (OtroObjeto) obj;
		// Base fields first, then cantidad, valor and envidencia; hashCode is still the base one.
		return (super.equals(obj) && DataUtil.compareObjEquality(cantidad, otrobjeto.cantidad)
			&& DataUtil.compareObjEquality(valor, otrobjeto.valor) && DataUtil.compareObjEquality(envidencia, otrobjeto.envidencia));
	    }
	    return false;
	}

	/**
	 * Static accessor for the serial version constant, readable without an instance; it returns
	 * the same value the serialization runtime reads for this class.
	 */
	public static long getSerialversionuid() {
	    return serialVersionUID;
	}
    }

}
