/*
 * Builds a grid dialog for picking images or videos from MediaStore, or for removing entries from
 * an attachment list, and applies the choice to that list in place. onPreExecute shows a progress
 * dialog and creates the builder with the inflated grid, which must exist before doInBackground
 * runs. doInBackground dispatches on the GalleryAction to one of four methods that fill the
 * parallel arrays, set the adapter and add the positive button. onPostExecute then shows the
 * dialog or a toast, depending on result.
 */
package com.mp.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mp.custom_components.adapter.LayoutGalleryItemAdapter;
import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.custom_components.model.TipoMultimedia;
import com.mp.denuncias.R;

import java.util.ArrayList;

public class GallerySelectorUtil extends AsyncTask<Void,Void,Void> {

    private Context context;
    private Cursor cursor;
    /**
     * Number of grid entries; every array below has this length, and index i in each describes the
     * same item.
     */
    private int count;
    private Bitmap[] thumbnails;
    private String[] arrPath;
    private int[] arrId;
    /**
     * Selection flag per grid position; all start false. It is the same array handed to the
     * adapter, and the positive-button handlers read it when pressed.
     */
    private boolean[] thumbnailsselection;
    /**
     * Stays 1 unless a remove method finds an empty list; onPostExecute shows the dialog only
     * while it is still 1.
     */
    private int result ;
    private GridView gvLgsGallery;
    private LayoutGalleryItemAdapter imageAdapter;
    ProgressDialog progressDialog;
    AlertDialog.Builder dialog;

    /**
     * The caller's list, changed in place by the positive-button handlers, so the caller sees
     * additions and removals without any return value.
     */
    ArrayList<ArchivoMultimedia> lista;
    final TextView tvParaRefrescar;
    GalleryAction action;
    View viewDialogGalerrySelector;
    public GallerySelectorUtil(Context context,ArrayList<ArchivoMultimedia> listaParaLlenar,TextView tvParaRefrescar,GalleryAction action) {
        this.result=1; // 1 es exito, 0 sin videos adjuntos y 3 sin imagenes adjuntas
        this.context=context;
        this.lista=listaParaLlenar;
        this.tvParaRefrescar=tvParaRefrescar;
        this.action=action;
    }

    /**
     * Runs before doInBackground, so the builder and the inflated view already exist when the show
     * methods set the title, button and adapter on them.
     */
    @Override
    protected void onPreExecute() {
        progressDialog=new ProgressDialog(context);
        progressDialog.setTitle("Porfavor espere");
        progressDialog.setMessage("Cargando galería...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        dialog=new AlertDialog.Builder(context);

        viewDialogGalerrySelector= LayoutInflater.from(context).inflate(R.layout.layout_gallery_selector,null);
        dialog.setView(viewDialogGalerrySelector);
        dialog.setCancelable(false)
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The progress dialog closes in every case; for result 0 or 3 only a toast appears and the
        // configured builder is never shown.
        progressDialog.dismiss();
        switch (result)
        {
            case 0:
                Toast.makeText(context, "Aún no hay videos adjuntos.", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                dialog.create().show();
                break;
            case 3:
                Toast.makeText(context, "Aún no hay imagenes adjuntas.", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Exactly one show method runs per task, overwriting the shared arrays and count.
        switch (action)
        {
            case SHOW_IMAGE_GALLERY:
                showImageGallery(lista,tvParaRefrescar);

                break;
            case SHOW_IMAGE_GALLERY_TO_REMOVE:
                showImageGalleryToRemove(lista,tvParaRefrescar);

                break;
            case SHOW_VIDEO_GALLERY:
                showVideoGallery(lista,tvParaRefrescar);

                break;
            case SHOW_VIDEO_GALLERY_TO_REMOVE:
                showVideoGalleryToRemove(lista,tvParaRefrescar);

                break;
        }

        return null;
    }


    public void showImageGallery(final ArrayList<ArchivoMultimedia> listaParaLlenar, final TextView tvParaRefrescar)
    {

        dialog.setTitle("Adjuntar Imagenes");

        String[] amount = new String[1];
        amount[0] = MediaStore.Files.FileColumns.DATE_ADDED;
        Bundle bundle = new Bundle();
        bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 42); // cantidad de imagenes que se mostrara a la vez
        bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.ImageColumns.DATE_ADDED+" DESC"); // ordenarlas desde la ultima agregada a la primera
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATE_TAKEN};
        // This overload passes the limit and sort from the Bundle to the provider; because of the
        // cap, older images cannot be reached from this dialog.
        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,bundle, null);
        int column_index_id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        // An empty store gives count 0 and an empty grid, but result stays 1, so the dialog is
        // still shown.
        count = cursor.getCount();

        thumbnails = new Bitmap[count];
        arrPath = new String[count];
        arrId = new int[count];
        thumbnailsselection = new boolean[count];
        gvLgsGallery = (GridView)viewDialogGalerrySelector.findViewById(R.id.lgs_gv_gallery);

        for (int i = 0; i < count; i++) {
            // Rows are read in cursor order, so grid position i matches arrPath[i] and arrId[i].
            cursor.moveToPosition(i);
            int id1 = cursor.getInt(column_index_id);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // A micro thumbnail is fetched by MediaStore id for each row, inside doInBackground.
            thumbnails[i] = MediaStore.Images.Thumbnails.getThumbnail(
                    context.getContentResolver(), id1,
                    MediaStore.Images.Thumbnails.MICRO_KIND, null);
            arrPath[i]= cursor.getString(dataColumnIndex);
            arrId[i]=id1;
        }
        cursor.close();

        dialog.setPositiveButton("ADJUNTAR SELECCIONADAS",
                new DialogInterface.OnClickListener()
                {
                    // Appends a new IMAGEN entry for each selected position. The list is not
                    // checked for existing entries, so picking an image attached earlier adds it
                    // again. Example: with 2 entries in the list and 3 selections, the size
                    // becomes 5 and the TextView shows 5.
                    public void onClick(DialogInterface dialog,int id) {
                        for(int i=0;i<thumbnailsselection.length;i++){
                            if(thumbnailsselection[i]){
                                ArchivoMultimedia archivo=new ArchivoMultimedia();
                                archivo.setIdAlmacenamiento(arrId[i]);
                                archivo.setTipo(TipoMultimedia.IMAGEN);
                                archivo.setPath(arrPath[i]);
                                listaParaLlenar.add(archivo);
                            }
                        }
                        tvParaRefrescar.setText(
                                String.valueOf(listaParaLlenar.size()));
                        dialog.dismiss();
                    }
                });


        imageAdapter = new LayoutGalleryItemAdapter(context, thumbnails, arrPath, thumbnailsselection, count,"image");
        gvLgsGallery.setAdapter(imageAdapter);
    }

    public void showImageGalleryToRemove(final ArrayList<ArchivoMultimedia> listaParaMostrar, final TextView tvParaRefrescar)
    {
        // An empty list sets result 3 and leaves the builder untouched, so only the toast appears.
        if(listaParaMostrar.size()>0)
        {
            dialog.setTitle("Imagenes Adjuntas");

            count =listaParaMostrar.size();

            thumbnails = new Bitmap[count];
            arrPath = new String[count];
            arrId = new int[count];
            thumbnailsselection = new boolean[count];
            gvLgsGallery = (GridView)viewDialogGalerrySelector.findViewById(R.id.lgs_gv_gallery);

            for (int i = 0; i < count; i++) {

                // For storage id 0 the thumbnail is decoded from the full file at its path; other
                // entries use the MediaStore micro thumbnail for their id.
                if(listaParaMostrar.get(i).getIdAlmacenamiento()==0)
                {
                    thumbnails[i]= BitmapFactory.decodeFile(listaParaMostrar.get(i).getPath());
                }
                else {
                    thumbnails[i] = MediaStore.Images.Thumbnails.getThumbnail(
                            context.getContentResolver(), listaParaMostrar.get(i).getIdAlmacenamiento(),
                            MediaStore.Images.Thumbnails.MICRO_KIND, null);
                    arrPath[i] = listaParaMostrar.get(i).getPath();
                }

            }

            imageAdapter = new LayoutGalleryItemAdapter(context, thumbnails, arrPath, thumbnailsselection, count,"image");
            gvLgsGallery.setAdapter(imageAdapter);

            dialog.setPositiveButton("REMOVER SELECCIONADAS",
                    new DialogInterface.OnClickListener()
                    {
                        // Selected entries are gathered first and removed with one removeAll, so
                        // positions do not shift during the loop. Grid position i is list position
                        // i because the arrays were built in list order. Example: 4 entries with
                        // positions 1 and 3 selected leaves 2, and the TextView shows 2.
                        public void onClick(DialogInterface dialog, int id) {
                            ArrayList<ArchivoMultimedia> archivos = new ArrayList<ArchivoMultimedia>();

                            for(int i=0;i<thumbnailsselection.length;i++){
                                if(thumbnailsselection[i]){
                                    archivos.add(listaParaMostrar.get(i));
                                }
                            }
                            listaParaMostrar.removeAll(archivos);
                            tvParaRefrescar.setText(
                                    String.valueOf(listaParaMostrar.size()));
                            dialog.dismiss();
                        }
                    });


        }
        else
        {
            result=3;

        }



    }

    /**
     * Same flow as showImageGallery, run over the video store with video micro thumbnails; picked
     * entries are tagged VIDEO and, again, not checked for duplicates.
     */
    public void showVideoGallery(ArrayList<ArchivoMultimedia> listaParaLlenar, final TextView tvParaRefrescar)
    {
        dialog.setTitle("Adjuntar Videos");

        String[] projection = { MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATE_TAKEN };
        Bundle bundle = new Bundle();
        bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 81); // cantidad de videos que se mostrara a la vez
        bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.ImageColumns.DATE_ADDED+" DESC"); // ordenarlos desde el ultimo agregado al primero
        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, bundle, null);
        int column_index_id = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
        count = cursor.getCount();

        thumbnails = new Bitmap[count];
        arrPath = new String[count];
        arrId = new int[count];
        thumbnailsselection = new boolean[count];
        gvLgsGallery = (GridView)viewDialogGalerrySelector.findViewById(R.id.lgs_gv_gallery);


        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            int id1 = cursor.getInt(column_index_id);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            thumbnails[i] = MediaStore.Video.Thumbnails.getThumbnail(
                    context.getContentResolver(), id1,
                    MediaStore.Video.Thumbnails.MICRO_KIND, null);
            arrPath[i]= cursor.getString(dataColumnIndex);
            arrId[i]=id1;
        }
        cursor.close();

        imageAdapter = new LayoutGalleryItemAdapter(context, thumbnails, arrPath, thumbnailsselection, count,"video");
        gvLgsGallery.setAdapter(imageAdapter);

        dialog.setPositiveButton("ADJUNTAR SELECCIONADOS",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id) {
                        for(int i=0;i<thumbnailsselection.length;i++){
                            if(thumbnailsselection[i]){

                                ArchivoMultimedia archivo = new ArchivoMultimedia();
                                archivo.setIdAlmacenamiento(arrId[i]);
                                archivo.setTipo(TipoMultimedia.VIDEO);
                                archivo.setPath(arrPath[i]);
                                listaParaLlenar.add(archivo);
                            }
                        }
                        tvParaRefrescar.setText(
                                String.valueOf(listaParaLlenar.size()));
                        dialog.dismiss();
                    }
                });


    }

    /**
     * Mirrors showImageGalleryToRemove for videos, except that every thumbnail comes from
     * MediaStore by storage id and there is no file-decode fallback.
     */
    public void showVideoGalleryToRemove(final ArrayList<ArchivoMultimedia> listaParaMostrar, final TextView tvParaRefrescar)
    {
        if(listaParaMostrar.size()>0)
        {
            dialog.setTitle("Videos Adjuntos");

            count = listaParaMostrar.size();

            thumbnails = new Bitmap[count];
            arrPath = new String[count];
            arrId = new int[count];
            thumbnailsselection = new boolean[count];
            gvLgsGallery = (GridView)viewDialogGalerrySelector.findViewById(R.id.lgs_gv_gallery);


            for (int i = 0; i < count; i++) {
                thumbnails[i] = MediaStore.Video.Thumbnails.getThumbnail(
                        context.getContentResolver(), listaParaMostrar.get(i).getIdAlmacenamiento(),
                        MediaStore.Video.Thumbnails.MICRO_KIND, null);
                arrPath[i]= listaParaMostrar.get(i).getPath();
            }

            imageAdapter = new LayoutGalleryItemAdapter(context, thumbnails, arrPath, thumbnailsselection, count,"video");
            gvLgsGallery.setAdapter(imageAdapter);

            dialog.setPositiveButton("REMOVER VIDEOS SELECCIONADOS",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog,int id) {
                            ArrayList<ArchivoMultimedia> archivos = new ArrayList<ArchivoMultimedia>();

                            for(int i=0;i<thumbnailsselection.length;i++){
                                if(thumbnailsselection[i]){
                                    archivos.add(listaParaMostrar.get(i));
                                }
                            }
                            listaParaMostrar.removeAll(archivos);
                            tvParaRefrescar.setText(
                                    String.valueOf(listaParaMostrar.size()));
                            dialog.dismiss();
                        }
                    });


        }
        else
        {
            // An empty video list sets result 0, which onPostExecute turns into the no-videos
            // toast.
            result=0;

        }
    }


}
