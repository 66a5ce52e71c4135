/*
 * Shows a paged, filterable grid of Isabel Claudina bulletins fetched from a web service and opens
 * a detail screen for the one the user taps. Each fetch goes through getBoletines, which sends the
 * current page and the stored filter (text, department, municipality); the result comes back in
 * onResponse, which appends rows to boletinList and updates the no-data, retry and progress views.
 * Scrolling near the end loads the next page through loadMoreItems, while Buscar and Limpiar
 * restart from page 1 and clear the list. The paging flags isLoading, isLastPage, currentPage and
 * descartarRespuesta are shared between the scroll listener, the search actions and onResponse,
 * and keep one page request from being appended out of turn.
 */
package com.mp.activity.denuncia;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mp.custom_components.adapter.BoletinIsabelClaudinaAdapter;
import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.interfaces.Response;
import com.mp.server.db.base.BoletinIsabelClaudinaRequest;
import com.mp.server.db.base.BoletinIsabelClaudinaResponse;
import com.mp.server.db.base.ImagenResponse;
import com.mp.util.DataUtil;
import com.mp.util.DateUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.BoletinIsabelClaudina;
import com.mp.ws.WebServicesOperations;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.parceler.Parcels;

public class FragmentAlertaIsabelClaudina extends Fragment implements BoletinIsabelClaudinaAdapter.BoletinIsabelClaudinaAdapterListener, View.OnClickListener, Response.OnResponse {

    // Request ID
    private static final int REQUEST_ID_FAIC = 21;
    /**
     * onResponse tells bulletin-list responses from image responses by comparing requestId against
     * these two values.
     */
    private static final int TIMEOUT_FAIC = 900;
    private static final int TIMEOUT_FAIC_IMAGEN = 902;
    /**
     * Used three ways: as the page size sent to the service, as the threshold below which a
     * response marks the last page, and as the minimum row count before scrolling may load more.
     */
    public static final int PAGE_SIZE = 25;

    // Declaración de los EditText
    private EditText etFaicNombre;
    private EditText etFaicEdad;
    private EditText etFaicFechaDesaparicion;
    private EditText etFaicLugarDesaparicion;
    private EditText etFaicBuscarBoletin;
    private EditText etFaicBusqueda;

    // Declaración del WebServicesOperations
    WebServicesOperations webServicesOperations;

    // Declaración de los ImageView
    private ImageView ivFaicMostrarBusqueda;

    // Declaración de los Button
    private Button btFaicTapToRetry;
    private Button btFaicBuscar;
    private Button btFaicLimpiar;
    private Button btFaicFiltrar;
    private Button btFaicLimpiarFiltro;

    // Declaración de los ImageButton
    private ImageButton ibFaicBuscarBoletin;

    // Declaracion de los RecyclerView
    private RecyclerView rvFaicBoletines;

    // Declaracion de ProgressBar
    private ProgressBar pbFaicLoading;

    // Declaración del RelativeLayout
    private RelativeLayout rlFaicMostrarBusqueda;

    // Declaración del LinearLayout
    private LinearLayout llFaicBusqueda;

    // Declaración del adapter
    private BoletinIsabelClaudinaAdapter boletinIsabelClaudinaAdapter;

    // Declaración del ActivityMenuLateral
    private ActivityMenuLateral activityMenuLateral;

    // Declaración del arrayList
    private List<BoletinIsabelClaudina> boletinList = new ArrayList<>();

    // Declaración de TextView
    private TextView tvFaicNoData;

    // Declaración de SearchableSpinner
    private SearchableSpinner spFaicDepartamento;
    private SearchableSpinner spFaicMunicipio;

    // Declaración del Calendar
    private Calendar fechaDesaparicion;

    /**
     * Active filter sent with every page request; limpiarBusqueda resets it to an empty string and
     * zeros, and btFaicLimpiar treats those values as no filter in force.
     */
    private String busqueda = "";
    private int idDepartamento = 0;
    private int idMunicipio = 0;

    /**
     * True while the search panel llFaicBusqueda is shown; the toggle icon and the search actions
     * keep it in step with that panel.
     */
    private boolean expanded = false;

    // Declaración del layout manager del RecyclerView
    private GridLayoutManager mLayoutManager;

    // Variable que define la ultima pagina cargada
    private boolean isLastPage = false;

    // Variable que define la pagina cargada
    private int currentPage = 1;

    // Variable que determina si se encuentra cargando
    private boolean isLoading = false;

    // Variable que indica que la respuesta de pagina pendiente pertenece a una busqueda anterior
    private boolean descartarRespuesta = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained instance keeps boletinList and the paging fields across configuration changes
        // while the view is rebuilt, which is why the end of this method checks whether rows are
        // already loaded.
        setRetainInstance(true);
        activityMenuLateral = (ActivityMenuLateral) getActivity();
        ViewUtil.ocultarTeclando(activityMenuLateral);
        View v = inflater.inflate(R.layout.fragment_alerta_isabel_claudina, container, false);

        webServicesOperations = new WebServicesOperations(getActivity());
        fechaDesaparicion = Calendar.getInstance();

        rvFaicBoletines = v.findViewById(R.id.faic_rv_boletines);

        etFaicBuscarBoletin = v.findViewById(R.id.faic_et_buscar_boletin);

        ibFaicBuscarBoletin = v.findViewById(R.id.faic_ib_buscar_boletin);

        llFaicBusqueda = v.findViewById(R.id.faic_ll_busqueda);

        rlFaicMostrarBusqueda = v.findViewById(R.id.faic_rl_mostrar_busqueda);

        ivFaicMostrarBusqueda = v.findViewById(R.id.faic_iv_mostrar_busqueda);

        etFaicNombre = v.findViewById(R.id.faic_et_nombre);
        etFaicEdad = v.findViewById(R.id.faic_et_edad);
        etFaicFechaDesaparicion = v.findViewById(R.id.faic_et_fecha_desaparicion);
        etFaicLugarDesaparicion = v.findViewById(R.id.faic_et_lugar_desaparicion);

        btFaicBuscar = v.findViewById(R.id.faic_bt_buscar);

        v.findViewById(R.id.faic_rl_navegacion).setOnClickListener(this);

        tvFaicNoData = v.findViewById(R.id.faic_tv_no_data);

        pbFaicLoading = (ProgressBar) v.findViewById(R.id.faic_pb_loading);

        btFaicTapToRetry = (Button) v.findViewById(R.id.faic_bt_tap_to_retry);

        spFaicDepartamento = v.findViewById(R.id.faic_sp_departamento);
        spFaicMunicipio = v.findViewById(R.id.faic_sp_municipio);

        etFaicBusqueda = v.findViewById(R.id.faic_et_busqueda);

        btFaicLimpiar = v.findViewById(R.id.faic_bt_limpiar);
        btFaicFiltrar = v.findViewById(R.id.faic_bt_filtrar);
        btFaicLimpiarFiltro = v.findViewById(R.id.faic_bt_limpiar_filtro);

        spFaicDepartamento.setTitle("Seleccione");
        spFaicDepartamento.setPositiveButton("Cancelar");

        spFaicMunicipio.setTitle("Seleccione");
        spFaicMunicipio.setPositiveButton("Cancelar");

        MpDescripcionCatalogoArrayAdapter spAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(getActivity(), IConstant.MpCatalogoTipo.DEPARTAMENTO);

        spFaicDepartamento.setAdapter(spAdapter);

        spFaicDepartamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spFaicDepartamento.getSelectedItem();
                // Rebuilds the municipality spinner with only the municipalities of the chosen
                // department, so the municipality choice always belongs to the current department.
                MpDescripcionCatalogoArrayAdapter onSelect = MpDescripcionCatalogoArrayAdapter.crearAdapterMunicipioIC(getActivity(), IConstant.MpCatalogoTipo.MUNICIPIO,
                        departamento.getId_mp_descripcion_catalogo());
                spFaicMunicipio.setAdapter(onSelect);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Se inicializa el adaptador del RecyclerView
        boletinIsabelClaudinaAdapter = new BoletinIsabelClaudinaAdapter(getActivity(), boletinList, this);
        // Two columns; the scroll listener reads this manager's item and child counts to decide
        // when to load the next page.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvFaicBoletines.setLayoutManager(mLayoutManager);
        rvFaicBoletines.setItemAnimator(new DefaultItemAnimator());
        rvFaicBoletines.setAdapter(boletinIsabelClaudinaAdapter);
        rvFaicBoletines.addOnScrollListener(recyclerViewOnScrollListener);

        pbFaicLoading.setProgressDrawable(this.getResources().getDrawable(R.drawable.circular_progress));

        etFaicFechaDesaparicion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogoUtil.crearDatePicker(getActivity(), fechaDesaparicion, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker reports the month zero-based, which matches Calendar.MONTH,
                        // so no offset is needed.
                        fechaDesaparicion.set(Calendar.YEAR, year);
                        fechaDesaparicion.set(Calendar.MONTH, month);
                        fechaDesaparicion.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        etFaicFechaDesaparicion.setText(DateUtil.formatearddMMYYYY(fechaDesaparicion.getTime()));
                    }
                }).show();
            }
        });

        ivFaicMostrarBusqueda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!expanded){
                    expanded = true;
                    ivFaicMostrarBusqueda.setImageResource(R.drawable.ic_up);
                    llFaicBusqueda.setVisibility(View.VISIBLE);
                } else {
                    expanded = false;
                    ivFaicMostrarBusqueda.setImageResource(R.drawable.ic_search_black);
                    llFaicBusqueda.setVisibility(View.GONE);
                }
            }
        });

        btFaicBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied before the new page-1 request so that its response replaces
                // the old rows instead of being appended to them.
                if(validarInformacion()) {
                    expanded = false;
                    ViewUtil.ocultarTeclando(getActivity());

                    boletinList.clear();

                    realizarBusqueda();

                    ivFaicMostrarBusqueda.setImageResource(R.drawable.ic_search_black);
                    llFaicBusqueda.setVisibility(View.GONE);
                }
            }
        });

        etFaicBuscarBoletin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters only the rows already loaded into the adapter on the device; no request
                // is sent, and rows on pages not yet fetched are not searched.
                boletinIsabelClaudinaAdapter.getFilter().filter(etFaicBuscarBoletin.getText().toString());
            }
        });

        ibFaicBuscarBoletin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btFaicTapToRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the end-of-list flag set by a failed response and asks again for
                // currentPage; after a failed scroll load that page was already incremented, so
                // the same missing page is requested again.
                isLastPage = false;
                tvFaicNoData.setVisibility(View.GONE);
                btFaicTapToRetry.setVisibility(View.GONE);
                pbFaicLoading.setVisibility(View.VISIBLE);

                getBoletines(currentPage, PAGE_SIZE);
            }
        });

        btFaicFiltrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only collapses the panel and changes the icon; the stored filter and the list
                // stay unchanged until Buscar runs.
                expanded = false;
                ivFaicMostrarBusqueda.setImageResource(R.drawable.ic_filter);
                llFaicBusqueda.setVisibility(View.GONE);
            }
        });

        btFaicLimpiarFiltro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the filter widgets only; busqueda, idDepartamento and idMunicipio keep
                // their values, so the next request still uses the old filter until Buscar or
                // Limpiar runs.
                spFaicDepartamento.setSelection(0);
                etFaicBusqueda.setText(null);
            }
        });

        btFaicLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when some filter is active, so tapping Limpiar with no filter sends no
                // request.
                if (!busqueda.isEmpty() || idDepartamento != 0 || idMunicipio != 0) {
                    expanded = false;

                    limpiarBusqueda();

                    ivFaicMostrarBusqueda.setImageResource(R.drawable.ic_search_black);
                    llFaicBusqueda.setVisibility(View.GONE);

                    // Clears rows after limpiarBusqueda has started its page-1 request, so the
                    // unfiltered response starts from an empty list.
                    boletinList.clear();
                }
            }
        });

        // Initial load of page 1 with no filters; a retained instance that already holds rows keeps them.
        if (boletinList.isEmpty()) {
            getBoletines(currentPage, PAGE_SIZE);
        } else {
            // Rows survived in the retained instance, so no request is in flight and the spinner
            // is hidden.
            pbFaicLoading.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Returns false and shows an information dialog when both spinner selections have negative ids
     * and the search text is blank or only spaces; any one real criterion is enough to pass.
     */
    private boolean validarInformacion() {
        MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spFaicDepartamento.getSelectedItem();
        MpDescripcionCatalogo municipio = (MpDescripcionCatalogo) spFaicMunicipio.getSelectedItem();
        // Blank or whitespace-only text becomes null here, so a field of only spaces counts as no
        // search text.
        String busqueda = DataUtil.ifBlankReturnNullElseTrim(etFaicBusqueda.getText());

        boolean validar = true;

        if(departamento.getLongId_mp_descripcion_catalogo() < 0L &&
           municipio.getLongId_mp_descripcion_catalogo() < 0L &&
           busqueda == null) {
            validar = false;

            DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_informacion), getString(R.string.faic_error_busqueda), new DialogoUtil.OnOkListener() {
                @Override public void onOk() {
                }
            }).show();
        }

        return validar;
    }

    /**
     * Same restart as realizarBusqueda but with all filter values reset, so the request asks for
     * page 1 with no filter.
     */
    private void limpiarBusqueda() {
        // isLoading is only set by loadMoreItems, so this flag is raised when a scroll-triggered
        // page is still pending; onResponse then drops that stale page instead of mixing it into
        // the new results.
        if (isLoading) {
            descartarRespuesta = true;
        }
        pbFaicLoading.setVisibility(View.VISIBLE);
        currentPage = 1;
        isLastPage = false;
        spFaicDepartamento.setSelection(0);
        etFaicBusqueda.setText(null);
        busqueda = "";
        idMunicipio = 0;
        idDepartamento = 0;
        getBoletines(currentPage, PAGE_SIZE);
    }

    /**
     * Copies the widget values into the stored filter fields, so later scroll pages keep using
     * this search even if the widgets change afterwards.
     */
    private void realizarBusqueda() {
        if (isLoading) {
            descartarRespuesta = true;
        }
        pbFaicLoading.setVisibility(View.VISIBLE);
        currentPage = 1;
        isLastPage = false;
        MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spFaicDepartamento.getSelectedItem();
        MpDescripcionCatalogo municipio = (MpDescripcionCatalogo) spFaicMunicipio.getSelectedItem();
        // Stored as typed, untrimmed, unlike the trimmed value validarInformacion checks.
        busqueda = etFaicBusqueda.getText().toString();
        // The catalog ids pass through Integer.valueOf into the int fields that getBoletines sends
        // as idDepto and idMunicipio.
        idDepartamento = Integer.valueOf(departamento.getId_mp_descripcion_catalogo());
        idMunicipio = Integer.valueOf(municipio.getId_mp_descripcion_catalogo());

        getBoletines(currentPage, PAGE_SIZE);
    }

    /**
     * Métodos que definen el funcionamiento del Scroll infinito del RecyclerView
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Example: 25 rows loaded, 6 children visible, first visible position 19: 19 + 6 = 25
            // >= 25 and 25 >= PAGE_SIZE, so page 2 is requested.
            int totalItemCount = mLayoutManager.getItemCount();
            int visibleItemCount = mLayoutManager.getChildCount();
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

            // isLoading blocks a second request while one scroll page is pending, and isLastPage
            // stops requests once a short or failed response has arrived.
            if (!isLoading && !isLastPage) {
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= PAGE_SIZE) {
                    loadMoreItems();
                }
            }
        }
    };

    /**
     * Función que carga la siguiente página de registros cuando el usuario realiza el scroll correspondiente
     */
    private void loadMoreItems() {
        // Setting isLoading before the request keeps further scroll events from requesting the
        // same page twice.
        isLoading = true;
        currentPage += 1;
        getBoletines(currentPage, PAGE_SIZE);
        pbFaicLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the request from the arguments and the stored filter fields, with fixed caller
     * fields, and names this fragment as the listener, so the answer arrives in onResponse.
     */
    private void getBoletines(int pagina, int registros) {
        BoletinIsabelClaudinaRequest.BoletinIsabelClaudina boletinIsabelClaudinaRequest = new BoletinIsabelClaudinaRequest.BoletinIsabelClaudina();
        boletinIsabelClaudinaRequest.setPagina(pagina);
        boletinIsabelClaudinaRequest.setRegistros(registros);
        boletinIsabelClaudinaRequest.setBusqueda(busqueda);
        boletinIsabelClaudinaRequest.setIdDepto(idDepartamento);
        boletinIsabelClaudinaRequest.setIdMunicipio(idMunicipio);
        BoletinIsabelClaudinaRequest request = new BoletinIsabelClaudinaRequest();
        request.setInfo(boletinIsabelClaudinaRequest);
        request.setUsuario("USUARIOMOVIL");
        request.setInstitucion("MP");
        request.setAplicacion("APP");
        request.setMotivo("CONSUMO DE SERVICIO PARA LISTADO DE BOLETINES ISABEL CLAUDINA");
        webServicesOperations.BoletinIsabelClaudina(REQUEST_ID_FAIC, request, TIMEOUT_FAIC, this);
    }

    @Override
    public void onBoletinSelected(BoletinIsabelClaudina boletin) {
        Bundle bundle = new Bundle();
        // Parceler wraps the bulletin so the detail fragment can read it from its arguments under
        // the key boletinIC.
        bundle.putParcelable("boletinIC", Parcels.wrap(boletin));

        FragmentAlertaIsabelClaudinaDetalle s = new FragmentAlertaIsabelClaudinaDetalle();
        s.setArguments(bundle);

        // The detail is added over this fragment, not replacing it, and put on the back stack, so
        // Back returns to this list with its loaded rows and scroll state.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.aml_fl_contenedor_menu, s, FragmentAlertaIsabelClaudinaDetalle.TAG)
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.faic_rl_navegacion:
                break;
        }
    }

    @Override
    public void onResponse(int requestId, Object object, Object method) {
        // Drops exactly one list response after a search restart began during a scroll load, and
        // clears the flag, so the next response is handled as usual.
        if (requestId == TIMEOUT_FAIC && descartarRespuesta) {
            descartarRespuesta = false;
            isLoading = false;
            return;
        }
        pbFaicLoading.setVisibility(View.GONE);
        isLoading = false;

        if(requestId == TIMEOUT_FAIC) {
            Gson gson = new GsonBuilder().create();

            if(object != null) {
                BoletinIsabelClaudinaResponse response = gson.fromJson(object.toString(), BoletinIsabelClaudinaResponse.class);

                pbFaicLoading.setVisibility(View.GONE);

                // An error id of 1 hides the grid and shows the internal-error text; isLastPage is
                // left unchanged and the retry button is not shown.
                if(response.getIdError() == 1) {
                    isLoading = false;
                    Log.d("RESPUESTA", "Error interno. Vuelva a intentarlo mas tarde");

                    tvFaicNoData.setText(getResources().getString(R.string.faic_label_internal_error));
                    rvFaicBoletines.setVisibility(View.GONE);
                    tvFaicNoData.setVisibility(View.VISIBLE);
                } else {
                    if(response.getInfo() != null) {
                        // Example: a page with 10 rows is fewer than 25, so isLastPage becomes
                        // true and scrolling requests no more pages.
                        if(response.getInfo().size() < PAGE_SIZE) {
                            isLastPage = true;
                        }

                        boletinList.addAll(response.getInfo());
                        boletinIsabelClaudinaAdapter.notifyDataSetChanged();
                    }

                    // Checks the whole accumulated list, not only this page, so an empty later
                    // page still keeps the grid visible.
                    if(boletinList.size() > 0) {
                        rvFaicBoletines.setVisibility(View.VISIBLE);
                        tvFaicNoData.setVisibility(View.GONE);
                        btFaicTapToRetry.setVisibility(View.GONE);
                    } else {
                        isLoading = false;

                        tvFaicNoData.setText(getResources().getString(R.string.faic_label_no_data));
                        rvFaicBoletines.setVisibility(View.GONE);
                        tvFaicNoData.setVisibility(View.VISIBLE);
                        btFaicTapToRetry.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no response object, isLastPage is set so scrolling stops asking; only the
                // retry button resets it and asks again for currentPage.
                isLoading = false;
                isLastPage = true;

                pbFaicLoading.setVisibility(View.GONE);

                tvFaicNoData.setText(getResources().getString(R.string.faic_label_no_connection));
                rvFaicBoletines.setVisibility(View.GONE);
                tvFaicNoData.setVisibility(View.VISIBLE);
                btFaicTapToRetry.setVisibility(View.VISIBLE);
            }
        } else if(requestId == TIMEOUT_FAIC_IMAGEN) {
            Gson gson = new GsonBuilder().create();

            if(object != null) {
                ImagenResponse response = gson.fromJson(object.toString(), ImagenResponse.class);

                // The image from this response is loaded into the search toggle icon view.
                Glide.with(getContext())
                        .load((response.getImagen() != null ? response.getImagen() : ""))
                        .into(ivFaicMostrarBusqueda);
            }
        }
    }
}
