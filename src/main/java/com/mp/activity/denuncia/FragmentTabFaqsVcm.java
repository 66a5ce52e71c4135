/*
 * Shows the frequently asked questions from the local database as a list and opens a dialog with
 * the question and answer of the tapped row. onCreateView loads the records into faqs and builds
 * one list item per record, in the same order. It creates the dialog once through configurarDialog
 * before attaching the click listener that reuses it.
 */
package com.mp.activity.denuncia;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class FragmentTabFaqsVcm extends Fragment {

    private ListView lvPreguntasFrecuentes;
    private ListaImageAdapter<ListaImageItem> adapter;
    /**
     * Display rows built from faqs; index i here matches faqs.get(i), which the click handler
     * relies on.
     */
    private ArrayList<ListaImageItem> items;
    private Dialog dialog;
    private ArrayList<MpPreguntaFrecuente> faqs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_view, container, false);
        lvPreguntasFrecuentes = (ListView) view.findViewById(R.id.list_view);
        items = new ArrayList<>();

        MpPreguntaFrecuenteDbAction mpPreguntaFrecuenteDbAction = new MpPreguntaFrecuenteDbAction(getActivity());
        try {
            // Any exception while loading is swallowed, leaving items with the rows added before
            // it; the DbAction is closed in finally either way.
            faqs = mpPreguntaFrecuenteDbAction.selectWhereidTipo(0);
            for (MpPreguntaFrecuente mpPreguntaFrecuente : faqs) {
                ListaImageItem item = new ListaImageItem();
                item.setTextoPrimario(mpPreguntaFrecuente.getPregunta());
                items.add(item);
            }
        } catch (Exception ignored) {
        } finally {
            mpPreguntaFrecuenteDbAction.closeDB();
        }


        adapter = new ListaImageAdapter<ListaImageItem>(getActivity(), items);

        // Must run before any click, because the listener fills and shows this single dialog
        // instance instead of creating one per tap.
        configurarDialog();


        lvPreguntasFrecuentes.setAdapter(adapter);

        lvPreguntasFrecuentes.setClickable(true);

        lvPreguntasFrecuentes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView pregunta = (TextView) dialog.findViewById(R.id.df_tv_pregunta);
                TextView respuesta = (TextView) dialog.findViewById(R.id.df_tv_respuesta);

                // position indexes faqs directly, which works because each faq added exactly one
                // item, in order.
                pregunta.setText(faqs.get(position).getPregunta());
                respuesta.setText(faqs.get(position).getRespuesta());

                dialog.show();
            }
        });

        return view;
    }

    /**
     * Creates the reusable FAQ dialog with the dialog_faq layout, sized to the activity's visible
     * width; it needs an attached activity for both the context and the window.
     */
    private void configurarDialog() {
        dialog = new Dialog(getActivity());
        dialog.setTitle("FAQ");
        dialog.setContentView(R.layout.dialog_faq);

        //Obtiene el área visible de la ventana sin considerar status bar
        Rect rectgle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        //El ancho del Dialog es el del área visible y el alto se ajusta a su contenido
        dialog.getWindow().setLayout(rectgle.width(), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
