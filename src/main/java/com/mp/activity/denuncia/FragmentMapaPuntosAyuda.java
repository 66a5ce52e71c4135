/*
 * Shows a map of help points stored in the local database, together with the user's position.
 * onCreateView asks the SupportMapFragment for the map asynchronously. onMapReady enables the
 * my-location layer, draws one marker per MpPuntoAyuda through DibujarPuntosServicio, and starts a
 * GPSManager. It then centers on the last known location with a marker, or, when there is none, on
 * a fixed point with an alert suggesting location be enabled. A custom info-window adapter shows
 * each marker's title above its multi-line snippet.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mp.db.action.MpPuntoAyudaDbAction;
import com.mp.db.model.MpPuntoAyuda;
import com.mp.denuncias.R;
import com.mp.util.GPSManager;
import com.mp.util.LocationUtil;

import java.util.List;

public class FragmentMapaPuntosAyuda extends Fragment implements OnMapReadyCallback {

    private GoogleMap gMap;
    Activity thisActivity;
    LocationManager mLocationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mapa, container, false);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later on the main thread; gMap stays null until then.
        supportMapFragment.getMapAsync(this);

        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Captured here for GPSManager, which is created later in onMapReady.
        thisActivity = getActivity();
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;
        // The Maps SDK throws SecurityException here unless location permission has already been
        // granted.
        gMap.setMyLocationEnabled(true);
        // Only an initial zoom; both branches below move the camera again.
        gMap.moveCamera(CameraUpdateFactory.zoomTo(10));


        DibujarPuntosServicio();

        Location lastKnownLocation = LocationUtil.getLastKnownLocation(getActivity());

        GPSManager gpsManager = new GPSManager(thisActivity);
        gpsManager.start();

        // With a known location, the map zooms to 15 on the user's marker; otherwise it falls back
        // to the wider zoom 8 around the fixed point.
        if (lastKnownLocation != null) {
            LatLng current_position = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker_ciudadano));
            markerOptions.title("Usted se encuentra aqui");
            markerOptions.position(current_position);

            gMap.addMarker(markerOptions);
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current_position, 15));
        }
        else{
            LatLng current_position = new LatLng(14.64072, -90.51327);
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current_position, 8));

            showAlert("Active la ubicación de su dispositivo para una mejor experiencia", "Consejo");
        }
    }

    // DIBUJAR PUNTOS DE SERVICIO
    private void DibujarPuntosServicio() {

        gMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame and makes the map call
                // getInfoContents for the inner view.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                // The view is built fresh for each marker: a bold, centered black title above a
                // gray snippet, whose "\n" breaks show as separate lines.
                LinearLayout info = new LinearLayout(getActivity());
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(getActivity());
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                TextView snippet = new TextView(getActivity());
                snippet.setTextColor(Color.GRAY);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;
            }
        });

        MpPuntoAyudaDbAction mpPuntoAyudaDbAction = new MpPuntoAyudaDbAction(getActivity());
        try {
            List<MpPuntoAyuda> listaMpPuntoAyuda = mpPuntoAyudaDbAction.selectAll();
            for (MpPuntoAyuda mpPuntoAyuda : listaMpPuntoAyuda) {
                LatLng my_position = new LatLng(mpPuntoAyuda.getLatitud(), mpPuntoAyuda.getLongitud());

                // Example: telefonos "1234", direccion "Zona 1" and tipo "MP" give three lines:
                // "Telefono: 1234", "Direccion: Zona 1" and "Tipo: MP".
                String snippet_msj = "Telefono: "+(mpPuntoAyuda.getTelefonos())+"\nDireccion: "+(mpPuntoAyuda.getDireccion())+"\nTipo: "+(mpPuntoAyuda.getTipo());

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(my_position);
                markerOptions.title(mpPuntoAyuda.getNombre_lugar());
                markerOptions.snippet(snippet_msj);
                // The constant-first equals tolerates a null tipo; a type matching none of the
                // four keeps the default marker icon.
                if ("PNC".equals(mpPuntoAyuda.getTipo())){
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker_pnc));
                }
                else if("MP".equals(mpPuntoAyuda.getTipo())){
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker_mp));
                }
                else if("OJ".equals(mpPuntoAyuda.getTipo())){
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker_oj));
                }
                else if("BOMBEROS".equals(mpPuntoAyuda.getTipo())){
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker_bombero));
                }

                gMap.addMarker(markerOptions);
            }
        } catch (Exception e) {
            // An exception stops the loop, but markers already added stay on the map.
            Log.e("FragmentMapaPuntosAyuda", "Error al cargar los puntos de ayuda", e);
        } finally {
            mpPuntoAyudaDbAction.closeDB();
        }
    }

    private void showAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so only the ACEPTAR button closes it; its empty listener just lets the
        // dialog dismiss.
        builder.setMessage(message).setTitle(title).setCancelable(false).setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
