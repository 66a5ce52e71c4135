/*
 * Shows each document of a fenomeno as an editable list row with edit and delete actions. getView
 * reuses or creates a row with a ViewHolder and writes the document's name plus a summary built by
 * getDescripcion. It also tags each clickable view with the row position. A row tap asks
 * FragmentFenomenoListadoDocumentos, found by tag, to open its edit dialog, and the delete button
 * removes the document after a confirmation dialog. getDescripcion picks the summary by the
 * document's runtime class, then by its catalog type, and otherwise uses the document's own
 * description.
 */
package com.mp.custom_components.adapter;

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

import com.mp.activity.denuncia.FragmentFenomenoListadoDocumentos;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.WrpDocumento;

import java.util.List;

public class ListaEditarDocumentosAdapter extends ArrayAdapter<WrpDocumento> {

    /**
     * Last bound position; -1 makes row 0 count as a forward move, so the first row slides in from
     * the bottom.
     */
    private int lastPosition = -1;

    private FragmentActivity activity;

    private Fenomeno fenomeno;
    /**
     * Holds the list from a second getListaDocumentos call and is the list checked for emptiness
     * after a removal.
     */
    private List<WrpDocumento> wrpDocumentos;

    private FragmentFenomenoListadoDocumentos fragmentFenomenoListadoDocumentos;

    public ListaEditarDocumentosAdapter(FragmentActivity activity
            , Fenomeno fenomeno) {
        // ArrayAdapter works on this list directly, so remove in the delete handler changes the
        // fenomeno's document list.
        super(activity, 0, fenomeno.getListaDocumentos());

        this.activity = activity;
        this.fenomeno = fenomeno;
        this.wrpDocumentos = fenomeno.getListaDocumentos();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        WrpDocumento wrpDocumento = getItem(position);

        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fila_lista_editar_documentos, parent, false);
        }

        // The tag is tested by type, so any view lacking a ViewHolder gets its children looked up
        // once and cached on it.
        if (convertView.getTag() instanceof ViewHolder){
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();

            viewHolder.lnFledContenedor = (LinearLayout) convertView.findViewById(R.id.fled_ln_contenedor);
            viewHolder.ibFledIconoInformacion = (ImageButton) convertView.findViewById(R.id.fled_ib_icono_informacion);
            viewHolder.tvFledDocumento = (TextView) convertView.findViewById(R.id.fled_tv_documento);
            viewHolder.tvFledDescripcion = (TextView) convertView.findViewById(R.id.fled_tv_descripcion);

            viewHolder.ibFledEliminarObjetoDocumento = (ImageButton) convertView.findViewById(R.id.fled_ib_eliminar_objeto_documento);

            convertView.setTag(viewHolder);
        }

        // Forward binding (position 7 after 6) slides in from the bottom; binding a lower position
        // (2 after 9) slides in from the top.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), (position > lastPosition) ? R.anim.abc_slide_in_bottom : R.anim.abc_slide_in_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        // Icon colour depends on whether the fenomeno is the denuncia or the constancia document
        // type; other types leave the icon unchanged.
        cargarEstilosVista(viewHolder);

        // The row title is the name of the document's catalog entry, and the second line is the
        // type-specific summary.
        viewHolder.tvFledDocumento.setText(wrpDocumento.getDocumento().getNombre());
        viewHolder.tvFledDescripcion.setText(getDescripcion(wrpDocumento));

        // The position on the tag is refreshed on every bind, so a recycled row's listener acts on
        // the item it now shows.
        viewHolder.lnFledContenedor.setTag(position);
        viewHolder.lnFledContenedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing fragment opens its own add or edit dialog for the tapped index.
                getFragmentFenomenoListadoDocumentos().crearDialogoAgregarEditarDocumento((int)v.getTag());
            }
        });

        viewHolder.ibFledEliminarObjetoDocumento.setTag(position);
        viewHolder.ibFledEliminarObjetoDocumento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Removal happens only in the OK callback of the confirmation dialog; cancel does
                // nothing.
                DialogoUtil.mostrarAlertaConfirmacion(
                        activity,
                        activity.getString(R.string.alerta_header_mensaje),
                        activity.getString(R.string.fled_msg_pregunta_eliminar_documento),
                        new DialogoUtil.OnOkListener() {
                            @Override
                            public void onOk() {
                                // Removes the document at the tagged position from the backing
                                // list, and ArrayAdapter notifies the list view.
                                remove(getItem((Integer) v.getTag()));

                                // When the last document is removed, the fragment refreshes its
                                // view to match the empty list.
                                if (0 == wrpDocumentos.size()){
                                    getFragmentFenomenoListadoDocumentos().mostrarElementosIndicadosEnVista();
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
     * The checks run in order and the first matching class decides the summary; the empty initial
     * value is returned only if no branch assigns one.
     */
    private String getDescripcion(WrpDocumento wrpDocumento) {
        String descripcion = "";

        // For identity documents (DPI, licence, passport) the summary is the complainant's names
        // and surnames joined by spaces, with a null second surname shown as empty.
        if (wrpDocumento instanceof WrpDocumento.DPI) {
            WrpDocumento.DPI dpi = (WrpDocumento.DPI)wrpDocumento;

            descripcion = new StringBuilder().append(dpi.getDenuncianteNombres())
                    .append(" ").append(dpi.getDenunciantePrimerApellido())
                    .append(" ").append((null != dpi.getDenuncianteSegundoApellido())?(dpi.getDenuncianteSegundoApellido()):"")
                    .toString();

        } else if (wrpDocumento instanceof WrpDocumento.LicenciaDeConducir) {
                WrpDocumento.LicenciaDeConducir licenciaDeConducir = (WrpDocumento.LicenciaDeConducir)wrpDocumento;

                descripcion = new StringBuilder().append(licenciaDeConducir.getDenuncianteNombres())
                        .append(" ").append(licenciaDeConducir.getDenunciantePrimerApellido())
                        .append(" ").append((null != licenciaDeConducir.getDenuncianteSegundoApellido())?(licenciaDeConducir.getDenuncianteSegundoApellido()):"")
                        .toString();

        } else if (wrpDocumento instanceof WrpDocumento.Pasaporte) {
                WrpDocumento.Pasaporte pasaporte = (WrpDocumento.Pasaporte)wrpDocumento;;


                descripcion = new StringBuilder().append(pasaporte.getDenuncianteNombres())
                        .append(" ").append(pasaporte.getDenunciantePrimerApellido())
                        .append(" ").append((null != pasaporte.getDenuncianteSegundoApellido())?(pasaporte.getDenuncianteSegundoApellido()):"")
                        .toString();

        } else if (wrpDocumento instanceof WrpDocumento.PasaporteConVisaUsMx) {
                WrpDocumento.PasaporteConVisaUsMx pasaporte = (WrpDocumento.PasaporteConVisaUsMx)wrpDocumento;;

                // A passport with visa uses the description it already carries instead of the
                // owner's name.
                descripcion = pasaporte.getDescripcion();

        } else if (wrpDocumento instanceof WrpDocumento.Cedula) {
                WrpDocumento.Cedula cedula = (WrpDocumento.Cedula)wrpDocumento;
                // The order number is cast to the cédula order catalog type, and its order text is
                // joined to the registration number with a space.
                descripcion = ((MpDescripcionCatalogo.MpDesCatOrdenCedula) cedula.getNumeroDeOrden()).getOrdenCedula() + " " + cedula.getNumeroDeRegistro();

        } else if (wrpDocumento instanceof WrpDocumento.TarjetaDeCirculacion) {
                WrpDocumento.TarjetaDeCirculacion tarjetaDeCirculacion = (WrpDocumento.TarjetaDeCirculacion)wrpDocumento;
                // Vehicle documents (circulation card, sticker, ownership certificate) show their
                // type name and brand name separated by " - ".
                descripcion = new StringBuilder().append(tarjetaDeCirculacion.getTipo().getNombre())
                        .append(" - ").append(tarjetaDeCirculacion.getMarca().getNombre()).toString();

        } else if (wrpDocumento instanceof WrpDocumento.Calcomania) {
                WrpDocumento.Calcomania calcomania = (WrpDocumento.Calcomania)wrpDocumento;
                descripcion = new StringBuilder().append(calcomania.getTipo().getNombre())
                        .append(" - ").append(calcomania.getMarca().getNombre()).toString();

        } else if (wrpDocumento instanceof WrpDocumento.CertificadoDePropiedad) {
                WrpDocumento.CertificadoDePropiedad certificadoDePropiedad = (WrpDocumento.CertificadoDePropiedad)wrpDocumento;
                descripcion = new StringBuilder().append(certificadoDePropiedad.getTipo().getNombre())
                        .append(" - ").append(certificadoDePropiedad.getMarca().getNombre()).toString();

        } else if(IConstant.MpCatalogoTipo.TIPO_DOCUMENTO_LEGAL == wrpDocumento.getTipoDocumento().getMpCatalogoTipo()){
            // Any other document whose catalog type is the legal-document type shows the deed
            // number inside a formatted string resource.
            descripcion = activity.getString(R.string.fled_label_numero_de_escritura, ((WrpDocumento.DocumentoLegal)wrpDocumento).getNumeroEscritura());
        }else {
                // Falls back to the description stored on the document.
                descripcion = wrpDocumento.getDescripcion();
        }

        return descripcion;
    }

    private void cargarEstilosVista(ViewHolder viewHolder){
        if(IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()){
            viewHolder.ibFledIconoInformacion.setImageResource(R.drawable.icono_documento_verde);
        } else if(IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()){
            viewHolder.ibFledIconoInformacion.setImageResource(R.drawable.icono_documento_mostaza);
        }
    }

    /**
     * Finds the fragment by tag in the activity's support FragmentManager on first use and caches
     * it; while it is not found, each call searches again.
     */
    private FragmentFenomenoListadoDocumentos getFragmentFenomenoListadoDocumentos(){
        if(null == this.fragmentFenomenoListadoDocumentos){
            this.fragmentFenomenoListadoDocumentos = (FragmentFenomenoListadoDocumentos) activity.getSupportFragmentManager().findFragmentByTag("FragmentFenomenoListadoDocumentos");
        }
        return this.fragmentFenomenoListadoDocumentos;
    }

    // View lookup cache
    private static class ViewHolder {
        TextView tvFledDocumento;
        ImageButton ibFledEliminarObjetoDocumento;
        ImageButton ibFledIconoInformacion;
        LinearLayout lnFledContenedor;
        TextView tvFledDescripcion;
    }

}
