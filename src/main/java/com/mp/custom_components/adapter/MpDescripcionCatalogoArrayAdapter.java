/*
 * Builds spinner adapters from catalogue rows read through MpDescripcionCatalogoDbAction, and
 * finds positions within them. Each static factory opens a db action, then fetches rows and may
 * filter, wrap, sort or prefix them. It passes the list to crearArrayAdapter and closes the db
 * action in finally. Any exception along the way returns null instead of an adapter. The adapter
 * keeps the same list it hands to ArrayAdapter, so the lookup methods index exactly the rows the
 * spinner shows and return -9999 when nothing matches.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mp.db.action.MpDescripcionCatalogoDbAction;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.util.IConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MpDescripcionCatalogoArrayAdapter extends ArrayAdapter<MpDescripcionCatalogo> {

    private Context mContext;
    /**
     * Same list instance given to the ArrayAdapter superclass, so an index found here is the
     * spinner position of that row.
     */
    private List<MpDescripcionCatalogo> elementos;

    public MpDescripcionCatalogoArrayAdapter(Context context, int textViewResourceId, List<MpDescripcionCatalogo> elementos) {
        super(context, textViewResourceId, elementos);
        mContext = context;
        this.elementos = elementos;
    }

    public static MpDescripcionCatalogoArrayAdapter crearAdapter(Context ctx, IConstant.MpCatalogoTipo catalogoTipo) {
        MpDescripcionCatalogoDbAction dbAdapter = new MpDescripcionCatalogoDbAction(ctx);
        try {
            List<MpDescripcionCatalogo> list;
            // With no catalogue type nothing is queried; the spinner gets a single placeholder row
            // with id "-1" and name "-".
            if (catalogoTipo != null) {
                list = dbAdapter.obtainByCatalogoId(catalogoTipo.id);
            } else {
                list = new ArrayList<>();
                MpDescripcionCatalogo descripcionCatalogo = new MpDescripcionCatalogo();
                descripcionCatalogo.setId_mp_descripcion_catalogo("-1");
                descripcionCatalogo.setNombre("-");
                list.add(descripcionCatalogo);
            }
            MpDescripcionCatalogoArrayAdapter descripcionCatalogoAdapter = crearArrayAdapter(ctx, list);

            return descripcionCatalogoAdapter;
        } catch (Exception e) {
            return null;
        } finally {
            // Closing here is enough because the returned adapter holds only the fetched list, not
            // the db action.
            dbAdapter.close();
        }
    }

    /**
     * Every factory in this class ends here; the closed spinner shows each row with the platform's
     * simple_spinner_dropdown_item layout.
     */
    public static MpDescripcionCatalogoArrayAdapter crearArrayAdapter(Context ctx, List<MpDescripcionCatalogo> list) {
        MpDescripcionCatalogoArrayAdapter descripcionCatalogoAdapter = new MpDescripcionCatalogoArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, list);
        descripcionCatalogoAdapter.setDropDownViewResource(R.layout.spinner_fenomeno_dropdown_item);
        return descripcionCatalogoAdapter;
    }

    public static MpDescripcionCatalogoArrayAdapter crearAdapter(Context ctx, IConstant.MpCatalogoTipo mpCatalogoTipo, String idDescripcionCatalogo) {
        MpDescripcionCatalogoDbAction dbAdapter = new MpDescripcionCatalogoDbAction(ctx);
        try {
            // Rows of the given catalogue filtered by a parent row id; a null mpCatalogoTipo
            // throws inside the try, so the caller gets null.
            List<MpDescripcionCatalogo> elementos = dbAdapter.obtainByCatalogoIdAndPadreDescripcionCatalogoId(mpCatalogoTipo.id, idDescripcionCatalogo);
            MpDescripcionCatalogoArrayAdapter descripcionCatalogoAdapter = crearArrayAdapter(ctx, elementos);
            return descripcionCatalogoAdapter;
        } catch (Exception e) {
            return null;
        } finally {
            dbAdapter.close();
        }
    }

    public static MpDescripcionCatalogoArrayAdapter crearAdapterOrdenCedula(Context ctx) {
        MpDescripcionCatalogoDbAction dbAdapter = new MpDescripcionCatalogoDbAction(ctx);
        try {
            List<MpDescripcionCatalogo> elementos = new ArrayList<>();
            List<MpDescripcionCatalogo> elementosAux = dbAdapter.obtainByCatalogoId(IConstant.MpCatalogoTipo.DEPARTAMENTO.id);
            for (MpDescripcionCatalogo dc : elementosAux) {
                // The adapter is backed by these MpDesCatOrdenCedula wrappers, not by the rows
                // returned from the query.
                MpDescripcionCatalogo.MpDesCatOrdenCedula elemento = new MpDescripcionCatalogo.MpDesCatOrdenCedula(dc);
                elementos.add(elemento);
            }
            MpDescripcionCatalogoArrayAdapter descripcionCatalogoAdapter = crearArrayAdapter(ctx, elementos);
            return descripcionCatalogoAdapter;
        } catch (Exception e) {
            return null;
        } finally {
            dbAdapter.close();
        }
    }

    public static MpDescripcionCatalogoArrayAdapter crearAdapterZona(Context ctx) {
        MpDescripcionCatalogoDbAction dbAdapter = new MpDescripcionCatalogoDbAction(ctx);
        try {
            List<MpDescripcionCatalogo> elementos = dbAdapter.obtainByCatalogoId(IConstant.MpCatalogoTipo.ZONA.id);
            // Orders zones by the number formed from all digits in the name, so "Zona 2" comes
            // before "Zona 10", whereas plain string order would put "Zona 10" first.
            Collections.sort(elementos, new Comparator<MpDescripcionCatalogo>() {
                @Override
                public int compare(MpDescripcionCatalogo arg0, MpDescripcionCatalogo arg1) {
                    String arg0LastNumber = arg0.getNombre().replaceAll("[^0-9]", "");
                    String arg1LastNumber = arg1.getNombre().replaceAll("[^0-9]", "");
                    try {
                        // A name without digits gives "", and a digit run too long for an int also
                        // fails; Integer.valueOf then throws and the pair falls back to comparing
                        // names as strings.
                        return Integer.valueOf(arg0LastNumber).compareTo(Integer.valueOf(arg1LastNumber));
                    } catch (Exception e) {
                        return arg0.getNombre().compareTo(arg1.getNombre());
                    }
                }
            });
            MpDescripcionCatalogoArrayAdapter descripcionCatalogoAdapter = crearArrayAdapter(ctx, elementos);
            return descripcionCatalogoAdapter;
        } catch (Exception e) {
            return null;
        } finally {
            dbAdapter.close();
        }
    }

    public static MpDescripcionCatalogoArrayAdapter crearAdapterNacionalidadExtranjero(Context ctx, IConstant.MpCatalogoTipo mpCatalogoTipo) {
        MpDescripcionCatalogoDbAction dbAdapter = new MpDescripcionCatalogoDbAction(ctx);
        try {
            List<MpDescripcionCatalogo> list;
            if (mpCatalogoTipo != null) {
                list = dbAdapter.obtainByCatalogoId(mpCatalogoTipo.id);
                for (MpDescripcionCatalogo dc : list) {
                    // Only the first row with id "51" is removed. The break is required because
                    // continuing the for-each after list.remove would throw
                    // ConcurrentModificationException.
                    if (dc.getId_mp_descripcion_catalogo().equalsIgnoreCase("51")) {
                        list.remove(dc);
                        break;
                    }
                }
            } else {
                list = new ArrayList<>();
                MpDescripcionCatalogo descripcionCatalogo = new MpDescripcionCatalogo();
                descripcionCatalogo.setId_mp_descripcion_catalogo("-1");
                descripcionCatalogo.setNombre("-");
                list.add(descripcionCatalogo);
            }
            MpDescripcionCatalogoArrayAdapter descripcionCatalogoAdapter = crearArrayAdapter(ctx, list);

            return descripcionCatalogoAdapter;
        } catch (Exception e) {
            return null;
        } finally {
            dbAdapter.close();
        }
    }

    public static MpDescripcionCatalogoArrayAdapter crearAdapterProfesionOficio(Context ctx) {
        MpDescripcionCatalogoDbAction dbAdapter = new MpDescripcionCatalogoDbAction(ctx);
        try {
            List<MpDescripcionCatalogo> elementos = dbAdapter.obtainByCatalogoId(IConstant.MpCatalogoTipo.PROFESION.id);
            // Trade rows are appended to the list returned by the profession query, so both
            // catalogues share one adapter.
            elementos.addAll(dbAdapter.obtainByCatalogoId(IConstant.MpCatalogoTipo.OFICIO.id));
            Collections.sort(elementos, new Comparator<MpDescripcionCatalogo>() {
                @Override
                public int compare(MpDescripcionCatalogo arg0, MpDescripcionCatalogo arg1) {

                    // Case-sensitive String.compareTo, so every name starting with an upper-case
                    // letter sorts before names starting with lower case; a null name throws, and
                    // the factory then returns null.
                    return arg0.getNombre().compareTo(arg1.getNombre());
                }
            });
            MpDescripcionCatalogoArrayAdapter descripcionCatalogoAdapter = crearArrayAdapter(ctx, elementos);
            return descripcionCatalogoAdapter;
        } catch (Exception e) {
            return null;
        } finally {
            dbAdapter.close();
        }
    }

    /**
     * Returns the position of the element with the given id, or -9999 if not found.
     */
    public int obtenerPosicionPorIdDescripcionCatalogo(Long id) {
        // The id is matched through its decimal string, so 5L finds the row with id "5"; a null
        // Long throws here instead of reaching the null check below.
        return obtenerPosicionPorIdDescripcionCatalogo(id.toString());
    }

    /**
     * Returns the position of the element with the given id, or -9999 if not found.
     */
    public int obtenerPosicionPorIdDescripcionCatalogo(String id) {
        if (id != null) {
            for (int i = 0; i < elementos.size(); i++) {
                MpDescripcionCatalogo item = elementos.get(i);
                // Exact, case-sensitive match; the first matching position in list order wins.
                if (item.getId_mp_descripcion_catalogo().equals(id)) {
                    return i;
                }
            }
        }
        return -9999;
    }

    /**
     * Returns the position of the stored profession (catalog 6) or trade (catalog 7, where the
     * stored trade "173" is the row "134"), or -9999 if not found.
     */
    public int obtenerPosicionProfesionOficio(String profesion, String oficio) {
        for (int i = 0; i < elementos.size(); i++) {
            MpDescripcionCatalogo item = elementos.get(i);
            // The target id depends on the row's catalogue. With profesion "12" and oficio "173",
            // a profession row matches only id "12" and any other row matches only id "134".
            String id = item.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id ? profesion : "173".equals(oficio) ? "134" : oficio;
            if (item.getId_mp_descripcion_catalogo().equals(id)) {
                return i;
            }
        }
        return -9999;
    }

    /**
     * Returns the position of the element with the given name, or -9999 if not found.
     */
    public int obtenerPosicionPorNombreCatalogo(String name) {
        if (name != null) {
            for (int i = 0; i < elementos.size(); i++) {
                MpDescripcionCatalogo item = elementos.get(i);
                // Exact name match, first hit wins; a row with a null name throws
                // NullPointerException here.
                if (item.getNombre().equals(name)) {
                    return i;
                }
            }
        }
        return -9999;
    }

    public MpDescripcionCatalogo obtenerMpDescripcionCatalogo(String id) {
        int posicion = obtenerPosicionPorIdDescripcionCatalogo(id);
        // Any negative position, including -9999, means no row has that id.
        return posicion >= 0 ? elementos.get(posicion) : null;
    }

    public static MpDescripcionCatalogoArrayAdapter crearAdapterMunicipioIC(Context ctx, IConstant.MpCatalogoTipo mpCatalogoTipo,
                                                                            String idEntidad) {
        MpDescripcionCatalogoDbAction dbAdapter = new MpDescripcionCatalogoDbAction(ctx);
        try {
            List<MpDescripcionCatalogo> list = new ArrayList<>();
            // Example: idEntidad "5" gives a list that starts with a "-" placeholder followed by
            // the query rows; idEntidad "-1" gives the query rows alone. A null idEntidad throws
            // inside the try, so the caller gets null.
            if (!idEntidad.equalsIgnoreCase("-1")) {
                MpDescripcionCatalogo descripcionCatalogo = new MpDescripcionCatalogo();
                descripcionCatalogo.setId_mp_descripcion_catalogo("-1");
                descripcionCatalogo.setNombre("-");
                list.add(descripcionCatalogo);
            }
            List<MpDescripcionCatalogo> municipios = dbAdapter.obtainByCatalogoIdAndPadreDescripcionCatalogoId(mpCatalogoTipo.id,
                    idEntidad);
            for (MpDescripcionCatalogo dc : municipios) {
                // Renames only the first queried row with id "-1" to "-", so it reads like the
                // placeholder.
                if (dc.getId_mp_descripcion_catalogo().equalsIgnoreCase("-1")) {
                    dc.setNombre("-");
                    break;
                }
            }
            list.addAll(municipios);
            MpDescripcionCatalogoArrayAdapter descripcionCatalogoAdapter = crearArrayAdapter(ctx, list);

            return descripcionCatalogoAdapter;
        } catch (Exception e) {
            return null;
        } finally {
            dbAdapter.close();
        }
    }

    /**
     * Returns the live backing list, so changes through it also change what the spinner shows and
     * what the lookups search.
     */
    public List<MpDescripcionCatalogo> obtenerElementos() {
        return elementos;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each drop-down row is inflated anew from spinner_item and filled with that row's name.
        TextView v = (TextView) LayoutInflater.from(mContext).inflate(R.layout.spinner_item, parent, false);

        v.setText(elementos.get(position).getNombre());

        // setSingleLine(false) is posted to the view's queue, so it runs on the UI thread after
        // this method has returned the row.
        v.post(new Runnable() {
            @Override
            public void run() {
                v.setSingleLine(false);
            }
        });

        return v;
    }
}
