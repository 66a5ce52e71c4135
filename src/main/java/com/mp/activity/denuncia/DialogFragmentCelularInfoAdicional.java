/*
 * Shows a modal dialog with two swipeable tabs, "Celular" and "Denunciante", whose fragments come
 * from a pager adapter built from the Fenomeno and phone index passed in the arguments. The accept
 * button hides the keyboard and calls cargarInfoDeFragments, which validates the phone tab and,
 * only if that passes, asks each tab that exists to enter its input into the fenomeno before the
 * dialog closes. Cancel hides the keyboard and dismisses without touching the fenomeno. Button
 * colours depend on the fenomeno's type, so the arguments are read before cargarEstilosVista runs.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.mp.custom_components.adapter.TabsPagerAdapterDialogoCelularInformacionAdicional;
import com.mp.custom_components.widget.SlidingTabLayout;
import com.mp.custom_components.widget.WrapContentViewPager;
import com.mp.denuncias.R;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;

public class DialogFragmentCelularInfoAdicional extends DialogFragment {

    private Button bDfciaAceptar;
    private Button bDfciaCancelar;
    /**
     * Read from the arguments, handed to the tab adapter, and checked by cargarEstilosVista for
     * its type.
     */
    private Fenomeno fenomeno;
    public static final String TAG = "DialogFragmentCelularInfoAdicional";
    private TabsPagerAdapterDialogoCelularInformacionAdicional adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Keeps this fragment instance, and so its fields, across configuration changes such as
        // rotation.
        this.setRetainInstance(true);
        View view = inflater.inflate(R.layout.dialog_fragment_celular_info_adicional, container);
        // getArguments() returns null if the caller set no Bundle, so opening this dialog without
        // arguments throws here.
        this.fenomeno = (Fenomeno) this.getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
        // getInt falls back to 0 when the key is absent.
        int indexTelefono = getArguments().getInt(IConstant.DenunciaElectronicaVariables.indexTelefono.name());

        // requestFeature must happen before the window's content is added, which is why the title
        // bar is removed here during view creation.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);


        //Obtenemos los objetos instanciados del xml
        this.bDfciaCancelar = (Button) view.findViewById(R.id.dfcia_b_cancelar);
        this.bDfciaAceptar = (Button) view.findViewById(R.id.dfcia_b_aceptar);

        // Must come after both button lookups and the fenomeno read, since it colours those
        // buttons by the fenomeno's type.
        this.cargarEstilosVista();


        // Create an adapter that knows which fragment should be shown on each page
        CharSequence[] charSequences = {"Celular", "Denunciante"};
        // The child fragment manager nests the tab fragments inside this dialog; the order of the
        // title array is the order of the tabs.
        this.adapter = new TabsPagerAdapterDialogoCelularInformacionAdicional(this.getChildFragmentManager(), charSequences, this.fenomeno, indexTelefono);

        // Set the adapter onto the view pager
        WrapContentViewPager viewPager = (WrapContentViewPager) view.findViewById(R.id.dfciac_pager);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both tab fragments alive whichever tab is
        // showing, so the adapter can return both when accept is pressed.
        viewPager.setOffscreenPageLimit(1);

        // Give the SlidingTabLayout the view pager
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.dfcia_tabs);
        // Distribute the tabs evenly in the layout
        slidingTabLayout.setDistributeEvenly(true);
        //Le otorgamos el color de la pestaña
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return DialogFragmentCelularInfoAdicional.this.getResources().getColor(R.color.tab_scroll_color);
            }
        });

        slidingTabLayout.setViewPager(viewPager);

        //Definimos el evento onClick del boton aceptar
        ((Button) view.findViewById(R.id.dfcia_b_aceptar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.ocultarTeclando(v);
                // The dialog stays open when validation fails, so the user can correct the phone
                // tab.
                if (cargarInfoDeFragments())
                    DialogFragmentCelularInfoAdicional.this.dismiss();
            }
        });

        //Definimos el evento onClick del boton cancelar
        ((Button) view.findViewById(R.id.dfcia_b_cancelar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.ocultarTeclando(v);
                DialogFragmentCelularInfoAdicional.this.dismiss();
            }
        });

        return view;
    }

    /**
     * Returns false only when the phone tab exists and its validar() fails, and then neither tab
     * enters its data. If the phone tab is null the check is skipped, resultado stays true, and
     * the denunciante tab still enters its data.
     */
    public boolean cargarInfoDeFragments() {
        boolean resultado = true;
        FragmentTabCelularInfoAdicionalTelefono fragmentTabCelularInfoAdicionalTelefono = this.adapter.getFragmentTabCelularInfoAdicionalTelefono();
        if (fragmentTabCelularInfoAdicionalTelefono != null) {
            resultado = fragmentTabCelularInfoAdicionalTelefono.validar();
            if (!resultado) {
                resultado = false;
            } else {
                fragmentTabCelularInfoAdicionalTelefono.ingresarInfoFenomeno();
                resultado = true;
            }
        }
        // The denunciante tab writes only after the phone tab has passed validation and written,
        // so a rejected form leaves the fenomeno untouched by either tab.
        if (resultado) {
            FragmentTabCelularInfoAdicionalDenunciante fragmentTabCelularInfoAdicionalDenunciante = this.adapter.getFragmentTabCelularInfoAdicionalDenunciante();
            if (fragmentTabCelularInfoAdicionalDenunciante != null) {
                fragmentTabCelularInfoAdicionalDenunciante.ingresarInfoFenomeno();
            }
        }
        return resultado;
    }

    /**
     * Enum constants are compared with ==; any other type leaves the buttons with their layout
     * colours.
     */
    public void cargarEstilosVista() {
        if (IConstant.mp_tipo_fenomeno.denuncia_celular == this.fenomeno.getMp_tipo_fenomeno()) {
            bDfciaCancelar.setBackgroundColor(this.getResources().getColor(R.color.robo_celular_color_boton_regresar));
            this.bDfciaAceptar.setBackgroundColor(this.getResources().getColor(R.color.robo_celular_color_boton_aceptar));
        } else if (IConstant.mp_tipo_fenomeno.constancia_celular == this.fenomeno.getMp_tipo_fenomeno()) {
            bDfciaCancelar.setBackgroundColor(this.getResources().getColor(R.color.extravio_celular_color_boton_regresar));
            this.bDfciaAceptar.setBackgroundColor(this.getResources().getColor(R.color.extravio_celular_color_boton_aceptar));
        }
    }
}
