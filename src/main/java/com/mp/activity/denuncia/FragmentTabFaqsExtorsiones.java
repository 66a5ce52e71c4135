/*
 * Lists the type 2 frequently asked questions stored in the local database, showing only each
 * question. A tap on a row puts that question and its answer into a single dialog built once and
 * shows it. Rows and faqs entries are added together, so the tapped position picks the matching
 * faqs entry.
 */
package com.mp.activity.denuncia;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mp.custom_components.adapter.ListaImageAdapter;
import com.mp.custom_components.model.ListaImageItem;
import com.mp.db.action.MpPreguntaFrecuenteDbAction;
import com.mp.db.model.MpPreguntaFrecuente;
import com.mp.denuncias.R;

import java.util.ArrayList;

public class FragmentTabFaqsExtorsiones extends Fragment {
    private ListView lvPreguntasFrecuentes;
    private ArrayList<ListaImageItem> items;
    /**
     * Same order as items, so a row position maps directly to its question and answer here.
     */
    private ArrayList<MpPreguntaFrecuente> faqs;
    private ListaImageAdapter<ListaImageItem> adapter;
    /**
     * One dialog shared by every row tap, created by configurarDialog.
     */
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_view, container, false);
        lvPreguntasFrecuentes = (ListView) view.findViewById(R.id.list_view);

        // Cargar faqs
        ListaImageItem item;
        items = new ArrayList<ListaImageItem>();
        MpPreguntaFrecuenteDbAction faqsDbAction = new MpPreguntaFrecuenteDbAction(getActivity());

        // A failure keeps whatever rows were loaded before it, and the finally block always closes
        // the database.
        try {
            // Listar faqs de tipo 2
            faqs = faqsDbAction.selectWhereidTipo(2);
            for (MpPreguntaFrecuente faq : faqs) {
                item = new ListaImageItem();
                item.setTextoPrimario(faq.getPregunta());
                items.add(item);
            }
        } catch (Exception ex) {
            // Se muestra la lista con lo que se haya cargado
        } finally {
            faqsDbAction.closeDB();
        }

        adapter = new ListaImageAdapter<ListaImageItem>(getActivity(), items);

        // The dialog has to exist before the click listener can use it.
        configurarDialog();

        lvPreguntasFrecuentes.setAdapter(adapter);
        lvPreguntasFrecuentes.setClickable(true);
        lvPreguntasFrecuentes
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long id) {

                        // Found again on every click inside the dialog's layout.
                        TextView tvPregunta = (TextView) dialog
                                .findViewById(R.id.df_tv_pregunta);
                        TextView tvRespuesta = (TextView) dialog
                                .findViewById(R.id.df_tv_respuesta);

                        tvPregunta.setText(faqs.get(position).getPregunta());
                        tvRespuesta.setText(faqs.get(position).getRespuesta());

                        dialog.show();
                    }
                });


        return view;
    }

    /**
     * Sized to the width of the activity window's visible frame with wrapped height; for example,
     * a frame 720 px wide yields a 720 px dialog.
     */
    private void configurarDialog() {
        dialog = new Dialog(getActivity());
        dialog.setTitle("FAQ");
        dialog.setContentView(R.layout.dialog_faq);

        // Cambia el tamaño del dialogo
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout(displayRectangle.width(),
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
