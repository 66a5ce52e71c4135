/*
 * Shows a read-only summary of one phone taken from the arguments, together with the fenomeno type
 * that picks the colours. onCreateView copies each telefono field into its TextView and turns the
 * boolean flags into localized yes/no text or replacement labels. Both additional-info sections
 * start collapsed. Tapping either header row expands or collapses its section and swaps its icon,
 * and the accept button only dismisses. cargarEstilosVista then colours the four titles and the
 * button by type, so it has to run after the view lookups.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.IConstant;
import com.mp.wrp.WrpFenomeno;

public class DialogFragmentDetalleFenomenoInfoCelular extends DialogFragment {
    public static final String TAG = "DialogFragmentDetalleFenomenoInfoCelular";

    private TextView tvDfdficTituloPrincipal;
    private TextView tvDfdficTituloDenunciante;
    private TextView tvDfdficInformacionAdicionalCelular;
    private TextView tvDfdficInformacionAdicionalDenunciante;
    /**
     * Clickable header row: its listener shows or hides lnDfdficInformacionAdicionalCelular and
     * swaps the icon in ivDfdficVerOcultarInformacionAdicionalCelular.
     */
    private LinearLayout lnDfdficBotonInformacionAdicionalCelular;
    private ImageView ivDfdficVerOcultarInformacionAdicionalCelular;
    private LinearLayout lnDfdficInformacionAdicionalCelular;
    /**
     * Same role as the celular header row, but for the denunciante section and the
     * ibDfdficVerOcultarAdicionalDenunciante icon.
     */
    private LinearLayout lnDfdficBotonesInformacionAdicionalDenunciante;
    private ImageView ibDfdficVerOcultarAdicionalDenunciante;
    private LinearLayout lnDfdficInformacionAdicionalDenunciante;
    private Button bDfdficAceptar;


    /**
     * Only read, never changed: every value shown comes from it, and nothing is written back when
     * the dialog closes.
     */
    private WrpFenomeno.Telefono telefono;
    private IConstant.mp_tipo_fenomeno mpTipoFenomeno;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the instance and its fields across configuration changes.
        this.setRetainInstance(true);
        View view = inflater.inflate(R.layout.dialog_fragment_detalle_fenomeno_info_celular, container);
        // getSerializable returns null if the key is absent; a null type then matches neither
        // branch in cargarEstilosVista, so the layout colours stay.
        this.mpTipoFenomeno = (IConstant.mp_tipo_fenomeno) this.getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.mpTipoFenomeno.name());
        // A missing telefono argument gives null here, and the first getter call below throws.
        this.telefono = (WrpFenomeno.Telefono) this.getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.telefono.name());

        // Unlike the add-info dialog, this one keeps its title bar and sets its text from a string
        // resource.
        this.getDialog().getWindow().setTitle(getActivity().getText(R.string.dfdfic_titulo));

        this.tvDfdficTituloPrincipal = (TextView) view.findViewById(R.id.dfdfic_tv_titulo_principal);
        this.tvDfdficTituloDenunciante = (TextView) view.findViewById(R.id.dfdfic_tv_titulo_denunciante);
        this.tvDfdficInformacionAdicionalCelular = (TextView) view.findViewById(R.id.dfdfic_tv_informacion_adicional_celular);
        this.tvDfdficInformacionAdicionalDenunciante = (TextView) view.findViewById(R.id.dfdfic_tv_informacion_adicional_denunciante);
        this.lnDfdficBotonInformacionAdicionalCelular = (LinearLayout) view.findViewById(R.id.dfdfic_ln_boton_informacion_adicional_celular);
        this.ivDfdficVerOcultarInformacionAdicionalCelular = (ImageView) view.findViewById(R.id.dfdfic_iv_ver_ocultar_informacion_adicional_celular);
        this.lnDfdficInformacionAdicionalCelular = (LinearLayout) view.findViewById(R.id.dfdfic_ln_informacion_adicional_celular);
        this.lnDfdficBotonesInformacionAdicionalDenunciante = (LinearLayout) view.findViewById(R.id.dfdfic_ln_botones_informacion_adicional_denunciante);
        this.ibDfdficVerOcultarAdicionalDenunciante = (ImageView) view.findViewById(R.id.dfdfic_iv_ver_ocultar_adicional_denunciante);
        this.lnDfdficInformacionAdicionalDenunciante = (LinearLayout) view.findViewById(R.id.dfdfic_ln_informacion_adicional_denunciante);
        this.bDfdficAceptar = (Button) view.findViewById(R.id.dfdfic_b_aceptar);


        /**Ocultamos las informaciones adicionales*/
        this.lnDfdficInformacionAdicionalCelular.setVisibility(View.GONE);
        // The toggle listeners test for VISIBLE, so starting at GONE means the first tap on each
        // header expands its section.
        this.lnDfdficInformacionAdicionalDenunciante.setVisibility(View.GONE);

        /**Carga de la información del fenomeno*/
        ((TextView) view.findViewById(R.id.dfdfic_tv_marca_celular)).setText(DataUtil.getValorDefectoStringVacio(telefono.getMarca()));
        ((TextView) view.findViewById(R.id.dfdfic_tv_empresa)).setText(DataUtil.getValorDefectoStringVacio(telefono.getEmpresa()));
        ((TextView) view.findViewById(R.id.dfdfic_tv_tipo_telefono)).setText(DataUtil.getValorDefectoStringVacio(telefono.getTipoTelefono()));
        ((TextView) view.findViewById(R.id.dfdfic_tv_tipo_de_servicio)).setText(DataUtil.getValorDefectoStringVacio(telefono.getTipoServicio()));
        // When the no-remember flag is set, the localized label replaces the number; otherwise
        // getNumero() is shown as it is.
        String numero = Boolean.valueOf(telefono.getNoRecuerdaNumero()) ? this.getActivity().getString(R.string.dfdfic_label_no_recuerdo_numero) : telefono.getNumero();
        ((TextView) view.findViewById(R.id.dfdfic_tv_numero)).setText(numero);


        ((TextView) view.findViewById(R.id.dfdfic_tv_nombres)).setText(DataUtil.getValorDefectoStringVacio(telefono.getNombrePropietario()));
        ((TextView) view.findViewById(R.id.dfdfic_tv_primer_apellido)).setText(DataUtil.getValorDefectoStringVacio(telefono.getPrimerApellidoPropietario()));
        ((TextView) view.findViewById(R.id.dfdfic_tv_segundo_apellido)).setText(DataUtil.getValorDefectoStringVacio(telefono.getSegundoApellidoPropietario()));
        ((TextView) view.findViewById(R.id.dfdfic_tv_modelo)).setText(DataUtil.getValorDefectoStringVacio(telefono.getModelo()));
        // When the no-IMEI flag is set, the fixed text "Sin IMEI" is shown in place of getImei().
        String imei = Boolean.valueOf(telefono.getSinImei()) ? "Sin IMEI" : telefono.getImei();
        ((TextView) view.findViewById(R.id.dfdfic_tv_imei)).setText(imei);
        ((TextView) view.findViewById(R.id.dfdfic_tv_numero_factura)).setText(DataUtil.getValorDefectoStringVacio(telefono.getNoFactura()));
        // The invoice-in-the-complainant's-name flag is shown as the localized yes or no label.
        String aNombreDenunciante = Boolean.valueOf(telefono.getaNombreDelDenunciante()) ?
                this.getActivity().getString(R.string.dfdfic_label_si) : this.getActivity().getString(R.string.dfdfic_label_no);
        ((TextView) view.findViewById(R.id.dfdfic_tv_factura_a_nombre_de_denunciante)).setText(aNombreDenunciante);
        ((TextView) view.findViewById(R.id.dfdfic_tv_lugar_de_compra)).setText(DataUtil.getValorDefectoStringVacio(telefono.getLugarCompra()));
        // The suspension-requested flag becomes yes or no the same way; the suspension date is
        // still shown below whatever the flag.
        String solicitoSuspension = Boolean.valueOf(telefono.getSolicitudSuspension()) ?
                this.getActivity().getString(R.string.dfdfic_label_si) : this.getActivity().getString(R.string.dfdfic_label_no);
        ((TextView) view.findViewById(R.id.dfdfic_tv_solicito_suspension_de_servicio)).setText(solicitoSuspension);
        ((TextView) view.findViewById(R.id.dfdfic_tv_fecha_suspension_servicio)).setText(DataUtil.getValorDefectoStringVacio(telefono.getFechaSuspension()));

        /**Asignamos los eventos onClick*/
        this.lnDfdficBotonInformacionAdicionalCelular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked case: the section starts GONE, so the first tap picks
                // btn_elemento_lista_menos and VISIBLE. The next tap sees VISIBLE and goes back to
                // btn_elemento_lista_info_adicional and GONE.
                int imagen;
                int visibiladInformacionAdicional;
                if (lnDfdficInformacionAdicionalCelular.getVisibility() == View.VISIBLE) {
                    imagen = R.drawable.btn_elemento_lista_info_adicional;
                    visibiladInformacionAdicional = View.GONE;
                } else {
                    imagen = R.drawable.btn_elemento_lista_menos;
                    visibiladInformacionAdicional = View.VISIBLE;
                }

                ivDfdficVerOcultarInformacionAdicionalCelular.setImageResource(imagen);
                lnDfdficInformacionAdicionalCelular.setVisibility(visibiladInformacionAdicional);
            }
        });
        // Same toggle for the denunciante section, using the same two drawables, so both headers
        // show matching icons for matching states.
        this.lnDfdficBotonesInformacionAdicionalDenunciante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int imagen;
                int visibiladInformacionAdicional;
                if (lnDfdficInformacionAdicionalDenunciante.getVisibility() == View.VISIBLE) {
                    imagen = R.drawable.btn_elemento_lista_info_adicional;
                    visibiladInformacionAdicional = View.GONE;
                } else {
                    imagen = R.drawable.btn_elemento_lista_menos;
                    visibiladInformacionAdicional = View.VISIBLE;
                }

                ibDfdficVerOcultarAdicionalDenunciante.setImageResource(imagen);
                lnDfdficInformacionAdicionalDenunciante.setVisibility(visibiladInformacionAdicional);
            }
        });
        this.bDfdficAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog only; no data was edited, so there is nothing to save.
                dismiss();
            }
        });

        // Runs last because it colours views that have to be looked up first.
        this.cargarEstilosVista();

        return view;
    }

    /**
     * Both known types use one colour for all four title TextViews and a separate one for the
     * accept button. Any other or null type leaves the layout colours in place.
     */
    public void cargarEstilosVista() {
        if (IConstant.mp_tipo_fenomeno.denuncia_celular == this.mpTipoFenomeno) {
            int color = this.getResources().getColor(R.color.robo_celular_color_titulo);
            this.tvDfdficTituloPrincipal.setTextColor(color);
            this.tvDfdficTituloDenunciante.setTextColor(color);
            this.tvDfdficInformacionAdicionalCelular.setTextColor(color);
            this.tvDfdficInformacionAdicionalDenunciante.setTextColor(color);
            this.bDfdficAceptar.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_aceptar));
        } else if (IConstant.mp_tipo_fenomeno.constancia_celular == this.mpTipoFenomeno) {
            int color = getResources().getColor(R.color.extravio_celular_color_titulo);
            this.tvDfdficTituloPrincipal.setTextColor(color);
            this.tvDfdficTituloDenunciante.setTextColor(color);
            this.tvDfdficInformacionAdicionalCelular.setTextColor(color);
            this.tvDfdficInformacionAdicionalDenunciante.setTextColor(color);
            this.bDfdficAceptar.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_aceptar));
        }
    }

}
