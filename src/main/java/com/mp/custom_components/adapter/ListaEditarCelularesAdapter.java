/*
 * Shows each phone of a fenomeno as an editable list row and handles its edit, extra-info and
 * delete actions. The constructor indexes the brand and carrier catalogs by id. getView binds a
 * new or recycled row through a ViewHolder, filling in the owner's name and a line with number,
 * brand and carrier. A row tap calls back into the FragmentFenomenoListadoCelular found by tag,
 * and the info button opens DialogFragmentCelularInfoAdicional with the fenomeno and row index.
 * The delete button removes the phone after a confirmation dialog. Every listener reads the row
 * index from the view tag set during the latest bind.
 */
package com.mp.custom_components.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mp.activity.denuncia.DialogFragmentCelularInfoAdicional;
import com.mp.activity.denuncia.FragmentFenomenoListadoCelular;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.WrpFenomeno;

import java.util.HashMap;
import java.util.List;

public class ListaEditarCelularesAdapter extends ArrayAdapter<WrpFenomeno.Telefono> {

    /**
     * Position bound just before, used to pick the slide direction; starting at -1 makes the first
     * row bound (position 0) count as moving forward.
     */
    private int lastPosition = -1;

    private FragmentActivity activity;
    private FragmentManager fragmentManager;

    /**
     * Catalog entries keyed by their id, so the brand or carrier id stored on a phone resolves to
     * a display name with one lookup.
     */
    private HashMap<String, MpDescripcionCatalogo> marcaTelefonoMapa;
    private HashMap<String, MpDescripcionCatalogo> empresaTelefonoMapa;

    private Fenomeno fenomeno;

    /**
     * Filled lazily by getFragmentFenomenoListadoCelular and stays null until the fragment is
     * found.
     */
    private FragmentFenomenoListadoCelular fragmentFenomenoListadoCelular;

    public ListaEditarCelularesAdapter(FragmentActivity activity, FragmentManager fragmentManager
            , Fenomeno fenomeno, List<MpDescripcionCatalogo> marcas
            , List<MpDescripcionCatalogo> empresas) {
        // ArrayAdapter works on the list it is given, so remove in the delete handler changes the
        // fenomeno's own phone list.
        super(activity, 0, fenomeno.getWrpFenomeno().getTelefonos());
        this.marcaTelefonoMapa = new HashMap<>();
        this.empresaTelefonoMapa = new HashMap<>();

        this.activity = activity;

        this.fragmentManager = fragmentManager;

        this.fenomeno = fenomeno;


        // On duplicate ids the later catalog entry replaces the earlier one.
        for (MpDescripcionCatalogo marca : marcas) {
            this.marcaTelefonoMapa.put(marca.getId_mp_descripcion_catalogo(), marca);
        }

        for (MpDescripcionCatalogo empresa : empresas) {
            this.empresaTelefonoMapa.put(empresa.getId_mp_descripcion_catalogo(), empresa);
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        WrpFenomeno.Telefono telefono = getItem(position);

        ViewHolder viewHolder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.fila_lista_editar_celulares, parent, false);
        }

        // The tag is checked by type rather than by whether the view was recycled, so any view
        // without a ViewHolder tag gets its children looked up once and cached.
        if (convertView.getTag() instanceof ViewHolder){
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();

            viewHolder.lnFlecContenedor = (LinearLayout) convertView.findViewById(R.id.flec_ln_contenedor);
            viewHolder.ibFlecIconoInformacion = (ImageButton) convertView.findViewById(R.id.flec_ib_icono_informacion);
            viewHolder.tvFlecNombres = (TextView) convertView.findViewById(R.id.flec_tv_nombres);
            viewHolder.tvFlecDescripcion = (TextView) convertView.findViewById(R.id.flec_tv_descripcion);

            viewHolder.ibFlecAgregarInfoAdicionalCelular = (ImageButton) convertView.findViewById(R.id.flec_ib_agregar_info_adicional_celular);
            viewHolder.ibFlecEliminarCelular = (ImageButton) convertView.findViewById(R.id.flec_ib_eliminar_celular);

            convertView.setTag(viewHolder);
        }

        // Slides in from the bottom when moving forward and from the top otherwise; binding 5
        // after 4 uses slide_in_bottom, binding 3 after 10 uses slide_in_top.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), (position > lastPosition) ? R.anim.abc_slide_in_bottom : R.anim.abc_slide_in_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        // Sets the info icon colour from the fenomeno type; for types other than the two phone
        // ones, the icon stays as the layout or a previous row left it.
        cargarEstilosVista(viewHolder);

        // Joins name, first surname and second surname with spaces; a missing second surname
        // becomes an empty string, which leaves a trailing space.
        viewHolder.tvFlecNombres.setText(new StringBuilder().append(telefono.getNombrePropietario()).append(" ").append(telefono.getPrimerApellidoPropietario()).append(" ")
                .append((telefono.getSegundoApellidoPropietario() != null)?telefono.getSegundoApellidoPropietario():"").toString());

        viewHolder.tvFlecDescripcion.setText(obtenerDescripcion(telefono));

        // The row position is stored on each clickable view so the listeners know which phone to
        // act on; every bind of a recycled row overwrites it.
        viewHolder.lnFlecContenedor.setTag(position);
        viewHolder.lnFlecContenedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is handed to the listing fragment, which gets the position read from the
                // tag at click time.
                getFragmentFenomenoListadoCelular().crearDialogoAgregarEditarCelular((int)v.getTag());
            }
        });

        viewHolder.ibFlecAgregarInfoAdicionalCelular.setTag(position);
        viewHolder.ibFlecAgregarInfoAdicionalCelular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearDialogoAgregarInformacionAdicionalCelular((int)v.getTag());
            }
        });

        viewHolder.ibFlecEliminarCelular.setTag(position);
        viewHolder.ibFlecEliminarCelular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The phone is removed only in the OK callback of the confirmation dialog; cancel
                // does nothing.
                DialogoUtil.mostrarAlertaConfirmacion(
                        activity,
                        activity.getString(R.string.alerta_header_mensaje),
                        activity.getString(R.string.flec_msg_pregunta_eliminar_celular),
                        new DialogoUtil.OnOkListener() {
                            @Override
                            public void onOk() {
                                // Removes the phone at the tagged position from the backing list;
                                // ArrayAdapter then tells the list view to redraw.
                                remove(getItem((Integer) v.getTag()));

                                // When no phones remain, the fragment is told to refresh its view;
                                // the size is read from the fenomeno again, not from the adapter.
                                if (0 == fenomeno.getWrpFenomeno().getTelefonos().size()){
                                    getFragmentFenomenoListadoCelular().mostrarElementosIndicadosEnVista();
                                }
                            }
                        }
                        , new DialogoUtil.OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }
                ).show();
            }
        });

        return convertView;
    }

    /**
     * Builds a line of the form number  |  brand  |  carrier, taking the brand and carrier names
     * from the catalog maps by the ids stored on the phone.
     */
    private String obtenerDescripcion(WrpFenomeno.Telefono fila) {
        StringBuilder  descripcion = new StringBuilder();

        // A null number is shown as a fixed text saying the number is not remembered.
        descripcion.append((null != fila.getNumero())?(fila.getNumero()):"No recuerdo el número").append("  |  ");

        MpDescripcionCatalogo marca = marcaTelefonoMapa.get(fila.getMarca());
        descripcion.append(marca.getNombre()).append("  |  ");

        MpDescripcionCatalogo empresa = empresaTelefonoMapa.get(fila.getEmpresa());
        descripcion.append(empresa.getNombre());

        return descripcion.toString();
    }

    /**
     * The dialog's argument Bundle holds the whole fenomeno and the phone index, under keys taken
     * from enum names, so the dialog can locate that phone.
     */
    private void crearDialogoAgregarInformacionAdicionalCelular(int indexTelefono){
        DialogFragmentCelularInfoAdicional dialog = new DialogFragmentCelularInfoAdicional();
        dialog.setArguments(new Bundle());
        dialog.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
        dialog.getArguments().putInt(IConstant.DenunciaElectronicaVariables.indexTelefono.name(), indexTelefono);
        // Shown through the FragmentManager passed to the constructor, under a fixed tag.
        dialog.show(this.fragmentManager, "DialogFragmentFenomenoHechoInfoAdicional");
    }

    private void cargarEstilosVista(ViewHolder viewHolder){
        if(IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()){
            viewHolder.ibFlecIconoInformacion.setImageResource(R.drawable.icono_persona_turquesa);
        } else if(IConstant.mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()){
            viewHolder.ibFlecIconoInformacion.setImageResource(R.drawable.icono_persona_morado);
        }
    }

    /**
     * Looks the fragment up by tag in the activity's support FragmentManager on first use and
     * caches it; if it is not found, the lookup is repeated on the next call.
     */
    private FragmentFenomenoListadoCelular getFragmentFenomenoListadoCelular(){
        if(null == this.fragmentFenomenoListadoCelular){
            this.fragmentFenomenoListadoCelular = (FragmentFenomenoListadoCelular) activity.getSupportFragmentManager().findFragmentByTag("FragmentFenomenoListadoCelular");
        }
        return this.fragmentFenomenoListadoCelular;
    }

    // View lookup cache
    private static class ViewHolder {
        /**
         * Child views are found once per inflated row and kept on its tag, so rebinding skips
         * findViewById.
         */
        ImageButton ibFlecAgregarInfoAdicionalCelular;
        ImageButton ibFlecEliminarCelular;
        ImageButton ibFlecIconoInformacion;
        LinearLayout lnFlecContenedor;
        TextView tvFlecDescripcion;
        TextView tvFlecNombres;
    }
}
