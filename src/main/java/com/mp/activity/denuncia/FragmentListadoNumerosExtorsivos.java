/*
 * Shows the stored extortion phone numbers in a list and filters them as the user types.
 * onCreateView inflates the layout, finds the ListView and search field, and starts
 * cargarListadoNumerosExtorsivos. That task reads every MpNumeroExtorsion row into
 * arrayNumerosExtorsivos, and its onPostExecute binds the full list to the ListView. On each text
 * change, the TextWatcher rebuilds arrayNumerosShort from that full list and rebinds the ListView
 * to the filtered result. The two lists are fields shared by the watcher and the task, so
 * filtering only has data once the load has finished.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;

import com.mp.db.action.MpNumeroExtorsionDbAction;
import com.mp.db.model.MpNumeroExtorsion;
import com.mp.denuncias.R;

import java.util.ArrayList;

public class FragmentListadoNumerosExtorsivos extends Fragment {

    View rootView;
    TableLayout tlFpmTablaEstadoCuenta;
    /**
     * Permit-all policy, applied in onCreateView so that code on the main thread is not penalised
     * by StrictMode for disk or network access.
     */
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    public static final String ERROR_CLASS = "FragmentListadoNumeros";
    public FragmentListadoNumerosExtorsivos thisFragment;
    public Activity thisActivity;

    private ListView lvFlneListadoNumeros;
    /**
     * Full list of numbers, filled by the load task; the search filter always reads from it and
     * never changes it.
     */
    private ArrayList<String> arrayNumerosExtorsivos = new ArrayList<>();
    /**
     * Filtered subset, cleared and refilled on every text change.
     */
    private ArrayList<String> arrayNumerosShort = new ArrayList<>();
    private EditText etFlneBuscarNumero;
    /**
     * Length of the current search text, refreshed on each change; it bounds the prefix compared
     * against each number.
     */
    int textlength=0;

    public FragmentListadoNumerosExtorsivos() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            rootView = inflater.inflate(R.layout.fragment_listado_numeros_extorsivos, container, false);
            StrictMode.setThreadPolicy(policy);

            thisActivity = getActivity();
            thisFragment = this;

            lvFlneListadoNumeros = (ListView) rootView.findViewById(R.id.flne_lv_listado_numeros);
            etFlneBuscarNumero = (EditText) rootView.findViewById(R.id.flne_et_buscar_numero);
            // Started only after the views are found, because onPostExecute sets the adapter on
            // lvFlneListadoNumeros.
            new FragmentListadoNumerosExtorsivos.cargarListadoNumerosExtorsivos(thisActivity,thisFragment).execute("");


            etFlneBuscarNumero.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Matching is a case-insensitive prefix test: with search "502", "50212345678"
                    // matches because its first three characters equal "502", while "41234567"
                    // does not.
                    textlength = etFlneBuscarNumero.getText().length();
                    arrayNumerosShort.clear();
                    for (int x = 0; x < arrayNumerosExtorsivos.size(); x++) {
                        // Numbers shorter than the search text are skipped, which also keeps
                        // subSequence in range; with empty text, textlength is 0 and every number
                        // matches, so the full list comes back.
                        if (textlength <= arrayNumerosExtorsivos.get(x).length()) {
                            if(etFlneBuscarNumero.getText().toString().equalsIgnoreCase((String)
                                    arrayNumerosExtorsivos.get(x).subSequence(0, textlength))){
                                arrayNumerosShort.add(arrayNumerosExtorsivos.get(x));
                            }
                        }
                    }
                    lvFlneListadoNumeros.setAdapter(
                            new ArrayAdapter<String>(
                                    thisActivity,
                                    android.R.layout.simple_list_item_1,
                                    arrayNumerosShort));
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        } catch (Exception error){}

        return rootView;
    }

    //Traer numeros extorsivos desde la base de datos
    private class cargarListadoNumerosExtorsivos extends AsyncTask<String, Void, String> {
        ProgressDialog progress;
        Activity activity;
        FragmentListadoNumerosExtorsivos fragment;

        public cargarListadoNumerosExtorsivos(Activity activity, FragmentListadoNumerosExtorsivos fragment) {
            this.activity=activity;
            this.fragment=fragment;
        }

        @Override
        protected void onPreExecute() {
            // Cleared on the main thread before the background fill, so running the task again
            // does not duplicate entries.
            arrayNumerosExtorsivos.clear();
            progress=ProgressDialog.show(activity, "Cargando","Cargando números extorsivos registrados.");
        }

        @Override
        protected String doInBackground(String... params) {
            MpNumeroExtorsionDbAction mpNumeroExtorsionDbAction = new MpNumeroExtorsionDbAction(thisActivity.getApplicationContext());
            try {
                // If selectAll throws, the list keeps whatever was added before the failure;
                // finally closes the database in both cases.
                for(MpNumeroExtorsion mpNumeroExtorsion: mpNumeroExtorsionDbAction.selectAll()){
                    arrayNumerosExtorsivos.add(mpNumeroExtorsion.getNumero());
                }
            } catch (Exception e) {
            } finally {
                mpNumeroExtorsionDbAction.closeDB();
            }

            // onPostExecute ignores this result and reads the shared list instead.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }

        @Override
        protected void onPostExecute(String s) {
            // Closes the dialog opened in onPreExecute, then shows the complete unfiltered list.
            progress.dismiss();
            lvFlneListadoNumeros.setAdapter(new ArrayAdapter<String>(thisActivity, android.R.layout.simple_list_item_1, arrayNumerosExtorsivos));
        }
    }
}
