/*
 * Reads and writes rows of the catalog description table in the app's local SQLite database; each
 * row holds a catalog type id, an entry id, a name, an activo flag, an optional parent entry id
 * and an optional extra JSON text. insertCatalogos syncs that table from a server response. It
 * first strips certain ids from the response lists, then handles each catalog type in turn: it
 * inserts entries not yet stored as active and calls disable to set activo to 0 on stored active
 * entries that the response no longer carries. This class deletes no rows, and the list queries
 * hide retired entries through their activo <> 0 filter. The read methods map cursor rows into
 * MpDescripcionCatalogo objects and leave the parent and JSON fields unset when the column is SQL
 * NULL.
 */
package com.mp.db.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.server.db.base.ActualizacionCatalogoResponse;
import com.mp.util.IConstant.MpCatalogoTipo;
import com.mp.util.IConstantSQLite.mp_descripcion_catalogo;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method gets its database handle from the base class and closes only the cursors it opens,
 * never the database itself.
 */
public class MpDescripcionCatalogoDbAction extends SQLiteDbActionBase{

    public MpDescripcionCatalogoDbAction(Context context) {
        super(context);
    }

    /**
     * Returns the largest entry id stored for one catalog type, or -1 when that maximum is not a
     * positive number. Rows are counted whether they are active or not.
     */
    public long obtainLastId(long id_mp_catalogo){
        long lastId = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        // An aggregate query without GROUP BY always yields exactly one row, even when nothing
        // matches, so moveToFirst succeeds. The value in that row is SQL NULL when no entries
        // exist for the catalog.
        String maxId = "MAX("+mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant()+")";
        String[] cols = new String[]{maxId};
        Cursor existeRegistros =
                db.query(
                        mp_descripcion_catalogo.tabla_nombre.getConstant(),
                        cols,
                        mp_descripcion_catalogo.id_mp_catalogo.getConstant() + " =?",
                        new String[]{Long.toString(id_mp_catalogo)}, null, null,null,null);
        if (existeRegistros.moveToFirst()){
            // Only a positive maximum is returned. Example: stored ids 3 and 7 for the catalog
            // give 7. A maximum of 0 or below leaves lastId at -1.
            if (existeRegistros.getInt(0) > 0){
                lastId = existeRegistros.getLong(0);
            }
        }
        existeRegistros.close();
        return lastId;
    }

    /**
     * Inserts every item as a new row on one writable handle, one statement per item and with no
     * enclosing transaction. A null parent or JSON value is stored as SQL NULL, unlike
     * insertMpCatalogo, which stores an empty string for a missing parent.
     */
    public void insertList (List<MpDescripcionCatalogo> lista){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues valores;
        for (MpDescripcionCatalogo item: lista){
            valores = new ContentValues();
            valores.put(
                    mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant(),
                    item.getId_mp_descripcion_catalogo());
            valores.put(
                    mp_descripcion_catalogo.id_mp_catalogo.getConstant(),
                    item.getId_mp_catalogo());
            valores.put(
                    mp_descripcion_catalogo.nombre.getConstant(),
                    item.getNombre());
            valores.put(
                    mp_descripcion_catalogo.activo.getConstant(),
                    item.getActivo());
            valores.put(
                    mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant(),
                    item.getPadre_id_mp_descripcion_catalogo());
            valores.put(
                    mp_descripcion_catalogo.campos_extra_json.getConstant(),
                    item.getCampos_extra_json());

            // insertOrThrow raises an exception on a constraint failure, such as a duplicate key.
            // The catch discards it, so that item is skipped, the loop goes on with the next one,
            // and the caller is not told which rows were not stored.
            try {
                db.insertOrThrow(
                        mp_descripcion_catalogo.tabla_nombre.getConstant(),
                        null,
                        valores);
            }
            catch (Exception ex){

            }
        }

    }
    /**
     * Syncs every catalog type carried in the response. The response lists are changed in place by
     * removeItemCatalago before any row is written, so the caller's response object no longer
     * holds those entries afterwards.
     */
    public void insertCatalogos (ActualizacionCatalogoResponse response){
        // Local class that shares the single writable handle opened below, so the query, insert
        // and lookup steps for one catalog type all run on the same connection.
        class Helper {
            private SQLiteDatabase db;

            public Helper(SQLiteDatabase db){
                this.db = db;
            }

            // Inserts new entries and disables stored active entries that are no longer in the response
            public void insertItemBase (List<? extends ActualizacionCatalogoResponse.ItemBase> items, MpCatalogoTipo tipo){
                // An empty list for a type changes nothing: it neither inserts rows nor disables
                // stored entries of that type.
                if(items.size() > 0){
                    List<String> ids_extranios = new ArrayList<>();
                    List<String> ids_current = new ArrayList<>();
                    List<String> padres = new ArrayList<>();
                    for (ActualizacionCatalogoResponse.ItemBase base: items){
                        // Only municipio items carry a parent, taken from their estado value;
                        // every other type uses null, and getMpCatalogoIdsBy turns that into a
                        // search for rows with no parent.
                        String id_padre = null;
                        if (base instanceof ActualizacionCatalogoResponse.ItemMunicipio){
                            id_padre = Long.toString(((ActualizacionCatalogoResponse.ItemMunicipio) base).getEstado());
                        }
                        // padres removes duplicate parents, so the database is queried once per
                        // distinct parent and not once per item. Example: municipios with estado
                        // 1, 1 and 2 give padres ["1","2"] and two queries. For types with no
                        // parent, the single null entry gives one query.
                        if (!padres.contains(id_padre)){
                            padres.add(id_padre);
                            ids_current.addAll(getMpCatalogoIdsBy(tipo,id_padre));
                        }
                    }
                    for (ActualizacionCatalogoResponse.ItemBase item: items){
                        String id = item.getStrId();
                        // ids are compared as strings, so the text from getStrId must match the
                        // stored column text exactly to count as already present.
                        if(!ids_current.contains(id)){
                            // An entry that is missing from the active set is inserted. If a row
                            // with the same key already exists but is inactive, the insert fails
                            // and that row is left as it was, inactive.
                            boolean insertado = insertMpCatalogo(item.createMpDescripcionCatalogo(tipo.id));
                            if(insertado){ids_extranios.add(id);}
                        }
                        else {
                            // Entries that are already stored and active are kept; adding them
                            // here keeps them out of the disable set built below.
                            ids_extranios.add(id);
                        }
                    }
                    // What remains are ids stored as active for this type and its parents that the
                    // response no longer carries. Example: stored {1,2,3}, response {2,3,4} with 4
                    // inserted, leaves {1} to disable.
                    ids_current.removeAll(ids_extranios);
                    if(ids_current.size() > 0){
                        // Rows of this type are matched by id only, so an entry id that appears
                        // under a parent not named in this response is not considered at all.
                        disable(tipo.id, ids_current);
                    }
                }
            }

            /**
             * Writes one entry and returns true only when insertOrThrow completed. Any exception,
             * such as a key conflict, yields false, and insertItemBase then does not treat the id
             * as seen.
             */
            public boolean insertMpCatalogo(MpDescripcionCatalogo item) {
                boolean insertado = false;
                ContentValues valores = new ContentValues();
                valores.put(
                        mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant(),
                        item.getId_mp_descripcion_catalogo());
                valores.put(
                        mp_descripcion_catalogo.id_mp_catalogo.getConstant(),
                        item.getId_mp_catalogo());
                valores.put(
                        mp_descripcion_catalogo.nombre.getConstant(),
                        item.getNombre());
                valores.put(
                        mp_descripcion_catalogo.activo.getConstant(),
                        item.getActivo());
                // A missing parent is stored as an empty string, not as NULL. The null-parent
                // branch of getMpCatalogoIdsBy therefore matches both '' and IS NULL, so rows
                // written here and rows written by insertList are both found.
                valores.put(
                        mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant(),
                        item.getPadre_id_mp_descripcion_catalogo() == null ? "" : item.getPadre_id_mp_descripcion_catalogo());
                valores.put(
                        mp_descripcion_catalogo.campos_extra_json.getConstant(),
                        item.getCampos_extra_json());

                try {
                    db.insertOrThrow(
                            mp_descripcion_catalogo.tabla_nombre.getConstant(),
                            null,
                            valores);
                    insertado = true;
                } catch (Exception ex) {

                }

                return  insertado;
            }


            /**
             * Returns only active rows (activo <> 0) of this catalog type, as strings. A null
             * id_padre matches rows whose parent column is SQL NULL or an empty string.
             */
            public List<String> getMpCatalogoIdsBy(MpCatalogoTipo tipo, String id_padre){
                List<String> res = new ArrayList<>();
                final String tabla = mp_descripcion_catalogo.tabla_nombre.getConstant();

                final String[] columnas = new String[] {
                        mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant()
                };
                // The catalog type id and the parent are bound as ? arguments. args grows to match
                // the number of placeholders: one for a null parent and two when a parent is
                // given.
                String where = mp_descripcion_catalogo.id_mp_catalogo.getConstant() + " = ?";
                where = where + " AND " + mp_descripcion_catalogo.activo.getConstant() + " <> 0 ";

                List<String> args = new ArrayList<>();
                args.add(tipo.strId());
                if (id_padre != null){
                    where = where + " AND " + mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant() + " = ?";
                    args.add(id_padre);
                }else{
                    where = where + " AND (" + mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant() + " IS NULL OR " + mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant() + " = '')";
                }


                Cursor cursor;
                // The result holds one string per active row. Duplicates are possible only if the
                // table holds them, and insertItemBase only uses this list for contains and
                // removeAll checks.
                cursor = db.query(tabla, columnas, where, args.toArray(new String[]{}), null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        res.add(cursor.getString(cursor.getColumnIndex(mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant())));
                    } while (cursor.moveToNext());
                }
                cursor.close();

                return res;
            }
        }


        // The order matters: the id filtering must run before any insertItemBase call, or the
        // filtered entries would be inserted. The types are processed one after another, and each
        // one reads and updates only rows with its own catalog type id.
        SQLiteDatabase db = this.getWritableDatabase();
        Helper helper = new Helper(db);
        removeItemCatalago(response);
        helper.insertItemBase(response.getInfo().getSexo(),MpCatalogoTipo.SEXO);
        helper.insertItemBase(response.getInfo().getEdocivil(),MpCatalogoTipo.ESTADO_CIVIL);
        helper.insertItemBase(response.getInfo().getNacionalidad(),MpCatalogoTipo.NACIONALIDAD);
        helper.insertItemBase(response.getInfo().getIdioma(),MpCatalogoTipo.IDIOMA);
        helper.insertItemBase(response.getInfo().getPoblacion(),MpCatalogoTipo.POBLACION);
        helper.insertItemBase(response.getInfo().getProfesion(),MpCatalogoTipo.PROFESION);
        helper.insertItemBase(response.getInfo().getOficio(),MpCatalogoTipo.OFICIO);
        helper.insertItemBase(response.getInfo().getLgbti(),MpCatalogoTipo.LGBTI);
        helper.insertItemBase(response.getInfo().getGenero(),MpCatalogoTipo.GENERO);
        helper.insertItemBase(response.getInfo().getReligion(),MpCatalogoTipo.RELIGION);
        helper.insertItemBase(response.getInfo().getIdiomanacional(),MpCatalogoTipo.IDIOMA_NACIONAL);
        helper.insertItemBase(response.getInfo().getEscolaridad(),MpCatalogoTipo.ESCOLARIDAD);
        helper.insertItemBase(response.getInfo().getZona(),MpCatalogoTipo.ZONA);
        // MUNICIPIO is the only type whose items get a parent id in insertItemBase, so its active
        // rows are fetched and compared per estado.
        helper.insertItemBase(response.getInfo().getMunicipio(),MpCatalogoTipo.MUNICIPIO);
        helper.insertItemBase(response.getInfo().getDepartamento(),MpCatalogoTipo.DEPARTAMENTO);
        helper.insertItemBase(response.getInfo().getMarcatelefono(),MpCatalogoTipo.MARCA_TELEFONO);
        helper.insertItemBase(response.getInfo().getEmpresaserviciotelefono(),MpCatalogoTipo.EMPRESA_SERVICIO_TELEFONO);
        helper.insertItemBase(response.getInfo().getTipotelefono(),MpCatalogoTipo.TIPO_TELEFONO);
        helper.insertItemBase(response.getInfo().getTiposerviciotelefono(),MpCatalogoTipo.TIPO_SERVICIO_TELEFONO);
        helper.insertItemBase(response.getInfo().getCargo(),MpCatalogoTipo.CARGO);
        helper.insertItemBase(response.getInfo().getApartado(),MpCatalogoTipo.APARTADO);
        helper.insertItemBase(response.getInfo().getLugarhecho(),MpCatalogoTipo.LUGAR_HECHO);
        helper.insertItemBase(response.getInfo().getTiporecepcion(),MpCatalogoTipo.TIPO_RECEPCION);
        helper.insertItemBase(response.getInfo().getFenomeno(),MpCatalogoTipo.FENOMENO);
        helper.insertItemBase(response.getInfo().getPais(),MpCatalogoTipo.PAIS);
        helper.insertItemBase(response.getInfo().getMotivoregistrotelefono(),MpCatalogoTipo.MOTIVO_REGISTRO_TELEFONO);
        helper.insertItemBase(response.getInfo().getTipoLicencia(),MpCatalogoTipo.TIPO_LICENCIA);
        helper.insertItemBase(response.getInfo().getTipodoctopersonal(),MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL);
        helper.insertItemBase(response.getInfo().getMarcavehiculo(),MpCatalogoTipo.MARCA_VEHICULO);
        helper.insertItemBase(response.getInfo().getCategoriavehiculo(),MpCatalogoTipo.CATEGORIA_VEHICULO);
        helper.insertItemBase(response.getInfo().getTipovehiculo(),MpCatalogoTipo.TIPO_VEHICULO);
        helper.insertItemBase(response.getInfo().getColor(),MpCatalogoTipo.COLOR);
        helper.insertItemBase(response.getInfo().getTipoplaca(),MpCatalogoTipo.TIPO_PLACA);

        helper.insertItemBase(response.getInfo().getTipodoctofinanciero(),MpCatalogoTipo.TIPO_DOCUMENTO_FINANCIERO);
        helper.insertItemBase(response.getInfo().getTipodoctolegal(),MpCatalogoTipo.TIPO_DOCUMENTO_LEGAL);
        helper.insertItemBase(response.getInfo().getMotivoRegistroDocumento(),MpCatalogoTipo.MOTIVO_REGISTRO_DOCUMENTO);
        helper.insertItemBase(response.getInfo().getMotivoRegistroOtrosObjetos(),MpCatalogoTipo.MOTIVO_REGISTRO_OTROS_OBJETOS);
        helper.insertItemBase(response.getInfo().getViaRecepcion(),MpCatalogoTipo.VIA_RECEPCION);
        helper.insertItemBase(response.getInfo().getTipodoctovehiculo(),MpCatalogoTipo.TIPO_DOCUMENTO_VEHICULO);
        helper.insertItemBase(response.getInfo().getCategoriaobjeto(),MpCatalogoTipo.CATEGORIA_OBJETO);
        helper.insertItemBase(response.getInfo().getHechoRealizado(),MpCatalogoTipo.HECHO_REALIZADO);
        helper.insertItemBase(response.getInfo().getMovilizacion(),MpCatalogoTipo.MOVILIZACION);
        helper.insertItemBase(response.getInfo().getModusOperandi(),MpCatalogoTipo.MODUS_OPERANDI);

        helper.insertItemBase(response.getInfo().getPartidosPoliticos(),MpCatalogoTipo.PARTIDOS_POLITICOS);
    }
    // Drops specific entries from the response lists before they are stored
    private void removeItemCatalago(ActualizacionCatalogoResponse response){
        // Each single-id block below scans for the first item with the given id, stops at the
        // first match, and removes it after the loop. Removing inside a for-each over an ArrayList
        // would raise ConcurrentModificationException. Only that first matching item is dropped.
        List<ActualizacionCatalogoResponse.ItemLong> lstZona = response.getInfo().getZona();
        ActualizacionCatalogoResponse.ItemLong itemZonaRemove = null;
        for (ActualizacionCatalogoResponse.ItemLong itemZona : lstZona) {
            if(itemZona.getId() == 99){itemZonaRemove = itemZona; break;}
        }
        if(itemZonaRemove != null){
            lstZona.remove(itemZonaRemove);
        }

        List<ActualizacionCatalogoResponse.ItemLong> lstDocumentoPersonal = response.getInfo().getTipodoctopersonal();
        ActualizacionCatalogoResponse.ItemLong itemDocumentoPersonalRemove = null;
        for (ActualizacionCatalogoResponse.ItemLong itemDocPersonal : lstDocumentoPersonal) {
            if(itemDocPersonal.getId() == 99){itemDocumentoPersonalRemove = itemDocPersonal; break;}
        }
        if(itemDocumentoPersonalRemove != null){
            lstDocumentoPersonal.remove(itemDocumentoPersonalRemove);
        }

        List<ActualizacionCatalogoResponse.ItemLong> lstDocumentoFinanciero = response.getInfo().getTipodoctofinanciero();
        ActualizacionCatalogoResponse.ItemLong itemDocumentoFinancieroRemove = null;
        for (ActualizacionCatalogoResponse.ItemLong itemDocFinanciero : lstDocumentoFinanciero) {
            if(itemDocFinanciero.getId() == 98){itemDocumentoFinancieroRemove = itemDocFinanciero; break;}
        }
        if(itemDocumentoFinancieroRemove != null){
            lstDocumentoFinanciero.remove(itemDocumentoFinancieroRemove);
        }

        List<ActualizacionCatalogoResponse.ItemLong> lstDocumentoLegal = response.getInfo().getTipodoctolegal();
        ActualizacionCatalogoResponse.ItemLong itemDocumentoLegalRemove = null;
        for (ActualizacionCatalogoResponse.ItemLong itemDocLegal : lstDocumentoLegal) {
            if(itemDocLegal.getId() == 97){itemDocumentoLegalRemove = itemDocLegal; break;}
        }
        if(itemDocumentoLegalRemove != null){
            lstDocumentoLegal.remove(itemDocumentoLegalRemove);
        }

        List<ActualizacionCatalogoResponse.ItemLong> lstTipoTelefono = response.getInfo().getTipotelefono();
        ActualizacionCatalogoResponse.ItemLong itemTipoTelefonoRemove = null;
        for (ActualizacionCatalogoResponse.ItemLong itemTipoTelefono : lstTipoTelefono) {
            if(itemTipoTelefono.getId() == 2){itemTipoTelefonoRemove = itemTipoTelefono; break;}
        }
        if(itemTipoTelefonoRemove != null){
            lstTipoTelefono.remove(itemTipoTelefonoRemove);
        }

        List<ActualizacionCatalogoResponse.ItemLong> lstOficio = response.getInfo().getOficio();
        // This list can lose several ids, so every match is collected first and removed
        // afterwards, for the same reason as above. Here every occurrence of each listed id is
        // removed, not just the first.
        List<ActualizacionCatalogoResponse.ItemLong> itemOficioRemove = new ArrayList<>();
        for (ActualizacionCatalogoResponse.ItemLong itemOficio : lstOficio) {
            if(itemOficio.getId() == -1){ itemOficioRemove.add(itemOficio);continue;}
            if(itemOficio.getId() == 173){ itemOficioRemove.add(itemOficio);continue;}
            if(itemOficio.getId() == 999){ itemOficioRemove.add(itemOficio);}
        }
        if(itemOficioRemove.size() > 0){
            for (ActualizacionCatalogoResponse.ItemLong itemOficio : itemOficioRemove) {
                lstOficio.remove(itemOficio);
            }
        }

        // The same collect-then-remove pattern handles departamentos. The removal loop below uses
        // ItemLong as the element type, which compiles only because ItemDepartamento is used as an
        // ItemLong.
        List<ActualizacionCatalogoResponse.ItemDepartamento> lstDepartamento = response.getInfo().getDepartamento();
        List<ActualizacionCatalogoResponse.ItemDepartamento> itemDepartamentoRemove = new ArrayList<>();
        for (ActualizacionCatalogoResponse.ItemDepartamento itemDepartamento : lstDepartamento) {
            if(itemDepartamento.getId() == 0){ itemDepartamentoRemove.add(itemDepartamento);continue;}
            if(itemDepartamento.getId() == 23){ itemDepartamentoRemove.add(itemDepartamento);}
        }
        if(itemDepartamentoRemove.size() > 0){
            for (ActualizacionCatalogoResponse.ItemLong itemDepartamento : itemDepartamentoRemove) {
                lstDepartamento.remove(itemDepartamento);
            }
        }
    }
    /**
     * Sets activo to 0 on the listed entry ids within one catalog type; the rows stay in the
     * table. insertItemBase calls it only with a non-empty list.
     */
    public void disable(long id_mp_catalogo, List<String> ids){
        SQLiteDatabase db = this.getWritableDatabase();
        String tabla_nombre = mp_descripcion_catalogo.tabla_nombre.getConstant();
        List<String> quotedIds = new ArrayList<>();
        for (String id : ids) {
            // Each id becomes a quoted SQL literal through sqlEscapeString, which doubles any
            // single quote inside it, and a null id becomes the NULL keyword. Example: ids 4 and
            // O'Neil give '4','O''Neil'.
            quotedIds.add(id == null ? "NULL" : DatabaseUtils.sqlEscapeString(id));
        }
        String stringIds = TextUtils.join(",", quotedIds);
        // The catalog type id is a long and goes into the SQL text as a number, while the entry
        // ids go in as the escaped list built above. execSQL returns nothing, so the caller does
        // not learn how many rows changed.
        db.execSQL("UPDATE " + tabla_nombre + " SET " + mp_descripcion_catalogo.activo + "= 0 WHERE " + mp_descripcion_catalogo.id_mp_catalogo.getConstant() + " = " + id_mp_catalogo + " AND " + mp_descripcion_catalogo.id_mp_descripcion_catalogo + " IN(" + stringIds + ")");
    }
    /**
     * Returns the active entries of one catalog type, sorted by name, as a new list that is empty
     * when nothing matches. id_mp_catalogo is a long, so it is concatenated directly into the SQL
     * text.
     */
    public List<MpDescripcionCatalogo> obtainByCatalogoId(long id_mp_catalogo){
        List<MpDescripcionCatalogo> list = new ArrayList<>();
        String sql = "SELECT " +
                " * FROM " + mp_descripcion_catalogo.tabla_nombre.getConstant()
                + " WHERE " + mp_descripcion_catalogo.id_mp_catalogo.getConstant() + " = " + id_mp_catalogo
                + " and " + mp_descripcion_catalogo.activo.getConstant() + " <> 0 "
                + "ORDER BY TRIM(" + mp_descripcion_catalogo.nombre.getConstant() + ")";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()){
            do{
                MpDescripcionCatalogo data = new MpDescripcionCatalogo();
                data.setId_mp_descripcion_catalogo(cursor.getString(cursor.getColumnIndex(mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant())));
                data.setId_mp_catalogo(cursor.getLong(cursor.getColumnIndex(mp_descripcion_catalogo.id_mp_catalogo.getConstant())));
                data.setNombre(cursor.getString(cursor.getColumnIndex(mp_descripcion_catalogo.nombre.getConstant())));
                data.setActivo(cursor.getInt(cursor.getColumnIndex(mp_descripcion_catalogo.activo.getConstant())));
                final int posPadre = cursor.getColumnIndex(mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant());
                // Parent and JSON are read only when the column is not SQL NULL, so a null value
                // in the returned object stands for a NULL column. An empty string stored by
                // insertMpCatalogo comes back as "".
                if(!cursor.isNull(posPadre)){
                    data.setPadre_id_mp_descripcion_catalogo(cursor.getString(posPadre));
                }
                final int posExtra = cursor.getColumnIndex(mp_descripcion_catalogo.campos_extra_json.getConstant());
                if(!cursor.isNull(posExtra)){
                    data.setCampos_extra_json(cursor.getString(posExtra));
                }
                list.add(data);
            }while(cursor.moveToNext());
        }
        cursor.close();

        return list;
    }
    /**
     * Returns the active children of one parent entry, sorted by trimmed name. The = ? comparison
     * on the parent column is never true for a NULL column, so this query cannot return entries
     * without a parent; insertItemBase does the null-parent case with its own query.
     */
    public List<MpDescripcionCatalogo> obtainByCatalogoIdAndPadreDescripcionCatalogoId(long id_mp_catalogo, String id_padre_descripcion_catalogo){
        List<MpDescripcionCatalogo> res = new ArrayList<>();
        final String tabla = mp_descripcion_catalogo.tabla_nombre.getConstant();

        final String[] columnas = new String[] {
                "*"
        };
        String where = mp_descripcion_catalogo.id_mp_catalogo.getConstant() + " = ?";
        where = where + " and " + mp_descripcion_catalogo.activo.getConstant() + " <> 0 ";
        where = where + " and " + mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant() + " = ?";

        String[] args = {
                Long.toString(id_mp_catalogo),
                id_padre_descripcion_catalogo
        };

        String ordenamiento = "TRIM(" + mp_descripcion_catalogo.nombre.getConstant() + ")";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        // The arguments are bound in the order of the placeholders: first the catalog type id as
        // text, then the parent id.
        cursor = db.query(tabla, columnas, where, args, null, null, ordenamiento, null);
        if (cursor.moveToFirst()) {
            do {
                MpDescripcionCatalogo data = new MpDescripcionCatalogo();
                data.setId_mp_descripcion_catalogo(cursor.getString(cursor.getColumnIndex(mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant())));
                data.setId_mp_catalogo(cursor.getLong(cursor.getColumnIndex(mp_descripcion_catalogo.id_mp_catalogo.getConstant())));
                data.setNombre(cursor.getString(cursor.getColumnIndex(mp_descripcion_catalogo.nombre.getConstant())));
                data.setActivo(cursor.getInt(cursor.getColumnIndex(mp_descripcion_catalogo.activo.getConstant())));

                final int posPadre = cursor.getColumnIndex(mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant());
                if(!cursor.isNull(posPadre)){
                    data.setPadre_id_mp_descripcion_catalogo(cursor.getString(posPadre));
                }

                final int posExtra = cursor.getColumnIndex(mp_descripcion_catalogo.campos_extra_json.getConstant());
                if(!cursor.isNull(posExtra)){
                    data.setCampos_extra_json(cursor.getString(posExtra));
                }

                res.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return res;
    }

    /**
     * Looks up one entry by catalog type id and entry id and returns null when no row matches.
     * There is no activo filter here, so an entry turned off by disable is still found.
     */
    public MpDescripcionCatalogo obtainByCatalogoIdAndDescripcionIdAndDescripcionIdPadre(long id_mp_catalogo, String id_mp_descripcion_catalogo, String id_padre_mp_descripcion_catalogo){
        MpDescripcionCatalogo res = null;
        final String tabla = mp_descripcion_catalogo.tabla_nombre.getConstant();

        final String[] columnas = new String[] {
                "*"
        };
        String where = mp_descripcion_catalogo.id_mp_catalogo.getConstant() + " =? AND ";
        where = where + mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant() + " =? ";
        List<String> args = new ArrayList<>();
        args.add(Long.toString(id_mp_catalogo));
        args.add(id_mp_descripcion_catalogo);
        // A null parent leaves the parent column out of the filter, so it matches any parent. This
        // differs from getMpCatalogoIdsBy, where null means the row has no parent.
        if(id_padre_mp_descripcion_catalogo != null){
            where += " AND " + mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant() + " =? ";
            args.add(id_padre_mp_descripcion_catalogo);
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.query(tabla, columnas, where, args.toArray(new String[]{}), null, null, null, null);
        // Only the first row is read. If several rows match because no parent filter was applied,
        // which one is returned depends on SQLite's row order, since the query has no ORDER BY.
        if (cursor.moveToFirst()) {
            res = new MpDescripcionCatalogo();
            res.setId_mp_descripcion_catalogo(cursor.getString(cursor.getColumnIndex(mp_descripcion_catalogo.id_mp_descripcion_catalogo.getConstant())));
            res.setId_mp_catalogo(cursor.getLong(cursor.getColumnIndex(mp_descripcion_catalogo.id_mp_catalogo.getConstant())));
            res.setNombre(cursor.getString(cursor.getColumnIndex(mp_descripcion_catalogo.nombre.getConstant())));
            res.setActivo(cursor.getInt(cursor.getColumnIndex(mp_descripcion_catalogo.activo.getConstant())));

            final int posPadre = cursor.getColumnIndex(mp_descripcion_catalogo.padre_id_mp_descripcion_catalogo.getConstant());
            if(!cursor.isNull(posPadre)){
                res.setPadre_id_mp_descripcion_catalogo(cursor.getString(posPadre));
            }

            final int posExtra = cursor.getColumnIndex(mp_descripcion_catalogo.campos_extra_json.getConstant());
            if(!cursor.isNull(posExtra)){
                res.setCampos_extra_json(cursor.getString(posExtra));
            }
        }
        cursor.close();

        return res;
    }


}
