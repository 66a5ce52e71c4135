/*
 * Collects a crime report through a full-width form dialog, checks the reporter's details and asks
 * for confirmation. It then stores the report, links the attached media files to it and hands it
 * to WebServicesOperations.EnviarDenuncia. The constructor only stores the context, the attachment
 * list and the target table name; showFormulario does the rest when called. The table name decides
 * which DB action class gets the row and which foreign key each MpMultimedia row receives. A
 * failed save stops the flow before any media row is written or anything is sent.
 */
package com.mp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.db.action.MpDenunciaCorrupcionDbAction;
import com.mp.db.action.MpDenunciaVcmDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenuncia;
import com.mp.db.model.MpMultimedia;
import com.mp.denuncias.R;
import com.mp.ws.WebServicesOperations;

import java.util.ArrayList;

public class EnvioReporteUtil {

    /**
     * Used for the dialogs, toasts and DB actions; showFormulario casts it to Activity, so any
     * other Context type throws ClassCastException there.
     */
    private Context context;
    /**
     * The form dialog, kept as a field so the send button's listener can dismiss it.
     */
    private Dialog dialog;
    /**
     * Starts false and nothing in this class sets it, so validation takes the named-reporter
     * branch and saved reports get denuncia_anonima 0.
     */
    private boolean isAnonimo = false;
    /**
     * If it equals the VCM table-name constant, the report goes to MpDenunciaVcmDbAction; any
     * other value goes to MpDenunciaCorrupcionDbAction.
     */
    private String tablaDenuncia;

    /**
     * The caller's list, held by reference; its contents at confirmation time become the
     * MpMultimedia rows, so changes the caller makes after construction are seen.
     */
    private ArrayList<ArchivoMultimedia> archivosAdjuntos;

    public EnvioReporteUtil(Context context, ArrayList<ArchivoMultimedia> arrayList, String tablaDenuncia) {
        this.tablaDenuncia = tablaDenuncia;
        this.archivosAdjuntos = arrayList;
        this.context = context;

    }

    /**
     * Builds and shows the form; nothing is saved until the input passes validation and ENVIAR is
     * pressed in the confirmation dialog.
     */
    public void showFormulario() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_formulario_envio_reporte_corrupcion_mujer);
        String titulo = "Reportar Delito";
        dialog.setTitle(titulo);

        //region codigo para expandir el dialog al ancho visible de la pantalla
        Rect displayRectangle = new Rect();
        // The visible frame of the host Activity's window gives the width the dialog is stretched
        // to; the height stays wrap-content.
        Window window = ((Activity) context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout(displayRectangle.width(), LinearLayout.LayoutParams.WRAP_CONTENT);
        //endregion


        final ImageButton botonEnviarReporte = (ImageButton) dialog.findViewById(R.id.dfercm_boton_enviar_reporte);

        EditText etDfercmDireccionHecho = (EditText) dialog.findViewById(R.id.dfercm_et_direccion_hecho);
        EditText etDfecmObservaciones = (EditText) dialog.findViewById(R.id.dfercm_et_observaciones);

        // The name, phone and address fields sit inside this layout, so they are looked up from it
        // rather than from the dialog.
        LinearLayout datosDenunciante = (LinearLayout) dialog.findViewById(R.id.dfercm_ll_datos_denunciante);
        EditText etDfecmNombreDenunciante = (EditText) datosDenunciante.findViewById(R.id.dfercm_et_nombre_denunciante);
        EditText etDfercmTelefonoDenunciante = (EditText) datosDenunciante.findViewById(R.id.dfercm_et_telefono_denunciante);
        EditText etDfercmDireccionDenunciante = (EditText) datosDenunciante.findViewById(R.id.dfercm_et_direccion_denunciante);


        // Final copies let the anonymous listeners below capture the fields.
        final EditText finalEtDfercmDireccionHecho = etDfercmDireccionHecho;
        final EditText finalEtDfecmObservaciones = etDfecmObservaciones;
        final EditText finalEtDfecmNombreDenunciante = etDfecmNombreDenunciante;
        final EditText finalEtDfercmTelefonoDenunciante = etDfercmTelefonoDenunciante;
        final EditText finalEtDfercmDireccionDenunciante = etDfercmDireccionDenunciante;

        botonEnviarReporte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String direccion = finalEtDfercmDireccionHecho.getText().toString();
                // && binds tighter than ||, so this reads (anonymous and incident address not
                // blank) or (not anonymous and name and phone not blank). Example: with isAnonimo
                // false, name "Ana" and phone "  ", the phone trims to length 0, the result is
                // false and the alert is shown. The address and observations are not checked on
                // this branch.
                boolean isDenuncianteDatosCorrectos = isAnonimo && direccion.trim().length() > 0 || (!isAnonimo && finalEtDfecmNombreDenunciante.getText().toString().trim().length() > 0 && finalEtDfercmTelefonoDenunciante.getText().toString().trim().length() > 0);
                if (isDenuncianteDatosCorrectos) {
                    // The form closes before confirmation. Its EditTexts stay reachable through
                    // the captured references, so the ENVIAR handler can still read their text.
                    dialog.dismiss();

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Confirmación");
                    alertDialog.setMessage("El falso reporte será sancionado según los artículos 453 y 454 del Código Penal\n\nLo desea enviar?");
                    alertDialog.setPositiveButton("ENVIAR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Every field is copied whatever the anonymity flag, so a report
                            // always carries the name, phone and address that were typed.
                            MpDenuncia mpDenuncia = new MpDenuncia();
                            mpDenuncia.setDireccion_hecho(finalEtDfercmDireccionHecho.getText().toString());
                            mpDenuncia.setObservaciones(finalEtDfecmObservaciones.getText().toString());
                            mpDenuncia.setDenuncia_anonima(isAnonimo ? 1 : 0);
                            mpDenuncia.setNombre_denunciante(finalEtDfecmNombreDenunciante.getText().toString());
                            mpDenuncia.setTelefono_denunciante(finalEtDfercmTelefonoDenunciante.getText().toString());
                            mpDenuncia.setDireccion_denunciante(finalEtDfercmDireccionDenunciante.getText().toString());


                            // Row id of the new report; every media row is linked to it, so it
                            // must be set before the attachment loop.
                            long indice_tabla_denuncia = 0;
                            if (tablaDenuncia.equals(IConstantSQLite.mp_denuncia_vcm.tabla_nombre.getConstant())) {

                                MpDenunciaVcmDbAction mpDenunciaVcmdbAction = new MpDenunciaVcmDbAction(context);
                                try {

                                    indice_tabla_denuncia = mpDenunciaVcmdbAction.insert(mpDenuncia);
                                    // The VCM path replaces the in-memory object with the row read
                                    // back by its new id, so what gets sent is what the database
                                    // stored.
                                    mpDenuncia = mpDenunciaVcmdbAction.selectWhereId(indice_tabla_denuncia);

                                } catch (Exception ex) {
                                    Toast.makeText(context, "No se pudo guardar el reporte", Toast.LENGTH_LONG).show();
                                    // Returning here skips the media inserts and the web-service
                                    // send; the finally block still closes the database.
                                    return;
                                } finally {
                                    mpDenunciaVcmdbAction.closeDB();
                                }
                            } else {

                                MpDenunciaCorrupcionDbAction mpDenunciaCorrupciondbAction = new MpDenunciaCorrupcionDbAction(context);

                                try {

                                    indice_tabla_denuncia = mpDenunciaCorrupciondbAction.insert(mpDenuncia);
                                    // Unlike the VCM path, the object is not read back; only its
                                    // corrupción id is filled in before sending.
                                    mpDenuncia.setId_mp_denuncia_corrupcion(indice_tabla_denuncia);
                                } catch (Exception ex) {
                                    Toast.makeText(context, "No se pudo guardar el reporte", Toast.LENGTH_LONG).show();
                                    return;
                                } finally {
                                    mpDenunciaCorrupciondbAction.closeDB();
                                }
                            }

                            ArrayList<String> archivosSeguirAdjuntados = new ArrayList<>();

                            // One MpMultimedia row per attachment; with an empty list nothing is
                            // inserted and the report is still sent.
                            for (ArchivoMultimedia archivoReporte : archivosAdjuntos) {

                                MpMultimedia mpMultimedia = new MpMultimedia();
                                mpMultimedia.setPath_archivo(archivoReporte.getPath());
                                archivosSeguirAdjuntados.add(archivoReporte.getPath());

                                // IMAGEN maps to type id 3, VIDEO to 2 and AUDIO to 1; any other
                                // TipoMultimedia value leaves the type id unset.
                                switch (archivoReporte.getTipo()) {

                                    case IMAGEN:
                                        mpMultimedia.setId_mp_tipo_multimedia(3);
                                        break;
                                    case VIDEO:
                                        mpMultimedia.setId_mp_tipo_multimedia(2);

                                        break;
                                    case AUDIO:
                                        mpMultimedia.setId_mp_tipo_multimedia(1);
                                        break;

                                }
                                // The foreign key points to whichever denuncia table received the
                                // report, using the same table-name test as above.
                                if (tablaDenuncia.equals(IConstantSQLite.mp_denuncia_vcm.tabla_nombre.getConstant()))
                                    mpMultimedia.setId_mp_denuncia_vcm(indice_tabla_denuncia);
                                else
                                    mpMultimedia.setId_mp_denuncia_corrupcion(indice_tabla_denuncia);


                                // A new DB action is opened and closed for each file. An insert
                                // failure is ignored, so the loop moves on to the next file and
                                // the report is still sent.
                                MpMultimediaDbAction mpMultimediaDbAction = new MpMultimediaDbAction(context);

                                try {
                                    mpMultimediaDbAction.insert(mpMultimedia);

                                } catch (Exception ex) {

                                } finally {
                                    mpMultimediaDbAction.closeDB();

                                }
                            }


                            WebServicesOperations webServicesOperations = new WebServicesOperations(context);
                            // Reached only after the report and its media rows have been written
                            // locally.
                            webServicesOperations.EnviarDenuncia(mpDenuncia);

                        }
                    });
                    // Cancelling only closes the confirmation. The form was already dismissed, so
                    // it has to be opened again to retry.
                    alertDialog.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                } else {

                    //MOSTRAR DIALOGO DE ALERTA

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // On failed validation the form stays open so the fields can be corrected; the
                    // message names the fields the non-anonymous check requires.
                    alertDialogBuilder.setTitle("Alerta");
                    alertDialogBuilder.setMessage("Para enviar el reporte , debe ingresar su NOMBRE, NÚMERO TELEFONICO y si gusta alguna OBSERVACIÓN.");
                    alertDialogBuilder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface alertDialog, int which) {
                            alertDialog.dismiss();
                        }
                    });

                    AlertDialog denunciaDialog = alertDialogBuilder.create();
                    denunciaDialog.show();
                }

            }
        });


        dialog.show();
    }


}
