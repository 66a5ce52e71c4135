/*
 * Records audio notes into a fixed folder, then lists and plays the attached ones.
 * showAudioRecorder builds a dialog whose record, stop and attach buttons call iniciarGrabacion
 * and detenerGrabacion, and add an ArchivoMultimedia entry to the caller's list. These handlers
 * share fields with the chronometer thread: the dialog's views, the recorder, the output path and
 * the isRecording flag. showRecordings lists attached files by bare name, and a tap rebuilds the
 * full path in reproducirAudio.
 */
package com.mp.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mp.activity.denuncia.ActivityReproductorAudio;
import com.mp.custom_components.adapter.ListaImageAdapter;
import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.custom_components.model.ListaImageItem;
import com.mp.custom_components.model.TipoMultimedia;
import com.mp.denuncias.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class AudioManagerUtil {
	
	private TextView tvDgaCronometro;
	private ImageButton ibDgaGrabarAudio;
	private ImageButton ibDgaDetenerAudio;
	private ImageButton ibDgaAdjuntarAudio;
	private ImageView ivDgaMicrofono;
	
	private MediaRecorder audioRecorder;
	/**
	 * Volatile because the chronometer's background thread reads it to decide when to stop
	 * looping.
	 */
	private volatile boolean isRecording = false;
	private String outputFile;
	/**
	 * reproducirAudio hard-codes this same folder and the .mp4 extension used by iniciarGrabacion,
	 * so these must stay in step.
	 */
	private String directorioPath = "/sdcard/mpDenuncias";
	
	int hora, min, seg;
	
	private Dialog dialogAudiosAdjuntos;
	ArrayAdapter<ListaImageItem> adapter;
	ArrayList<ListaImageItem> listaDatosAudios;
	
	private Context context;
	
	public AudioManagerUtil(Context thisContext){
		context = thisContext;
		crearDirectorioDeAlmacenamiento();
	}
	
	
	public void showAudioRecorder(final ArrayList<ArchivoMultimedia> listaParaAgregarAudio, final TextView tvParaRefrescar, int imagenParaItemLista){
		
		//Se crea el objeto constructor cada vez para que tome como parámetro el contexto de donde se manda llamar
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater adbInflator = LayoutInflater.from(context);
        View view = adbInflator.inflate(R.layout.dialog_grabar_audio, null);
        builder.setView(view);
        
        //Se configuran las vistas
        builder.setTitle("Nota de Audio");
        // Overridden by setCancelable(false) below, so only the CERRAR button closes the dialog.
        builder.setCancelable(true);
        //Se asignan componentes
        ibDgaGrabarAudio = (ImageButton) view.findViewById(R.id.dga_ib_grabar_audio);
        ibDgaDetenerAudio = (ImageButton) view.findViewById(R.id.dga_ib_detener_audio);
        ibDgaAdjuntarAudio = (ImageButton) view.findViewById(R.id.dga_ib_adjuntar_audio);
        tvDgaCronometro = (TextView) view.findViewById(R.id.dga_tv_cronometro);
        
        //Listeners
        
        //Grabar
        ibDgaGrabarAudio.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				// iniciarGrabacion leaves isRecording false when prepare or start fails, so the
				// buttons stay unchanged and the user can retry.
				iniciarGrabacion();
				if(!isRecording) return;
				ibDgaGrabarAudio.setVisibility(View.INVISIBLE);
				ibDgaAdjuntarAudio.setVisibility(View.INVISIBLE);
				ibDgaDetenerAudio.setVisibility(View.VISIBLE);
			}
		});

        //Detener
        ibDgaDetenerAudio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				detenerGrabacion();
				// After a stop only attach is offered; attaching resets the buttons and the timer
				// text so a new recording can start.
				ibDgaGrabarAudio.setVisibility(View.INVISIBLE);
				ibDgaAdjuntarAudio.setVisibility(View.VISIBLE);
				ibDgaDetenerAudio.setVisibility(View.INVISIBLE);
			}
		});
        
        //Adjuntar audio
        ibDgaAdjuntarAudio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArchivoMultimedia archivoAudio = new ArchivoMultimedia();
				// outputFile holds the path set by the last iniciarGrabacion call; the caller's
				// TextView then shows the new list size.
				archivoAudio.setPath(outputFile);
				archivoAudio.setTipo(TipoMultimedia.AUDIO);
				listaParaAgregarAudio.add(archivoAudio);
				tvParaRefrescar.setText(String.valueOf(listaParaAgregarAudio.size()));
				
				ibDgaDetenerAudio.setVisibility(View.INVISIBLE);
				ibDgaAdjuntarAudio.setVisibility(View.INVISIBLE);
				ibDgaGrabarAudio.setVisibility(View.VISIBLE);
				tvDgaCronometro.setText("00:00");
				
				Toast.makeText(context.getApplicationContext(), "Nota de Audio adjuntada exitosamente.", Toast.LENGTH_LONG).show();
			}
		});
		
        //Cerrar diálogo
        builder.setCancelable(false)
       .setNegativeButton("CERRAR", new DialogInterface.OnClickListener() {
   		public void onClick(DialogInterface dialog, int id) {
   				
			// Stops and releases any running recording before closing; a recording that was not
			// attached is left on disk but not added to the list.
			detenerGrabacion();
			dialog.cancel();
   			
   		}
   		});
        
        //Mostramos el dialogo
        AlertDialog dialog = builder.create();
        dialog.show();	
		
	}
	
	
	public void showRecordings(final ArrayList<ArchivoMultimedia> llenarListaAudios, TextView tvCantidadAudios, int imagenParaItemLista){
		
		// An empty list only shows a toast, with no dialog.
		if(llenarListaAudios.size() !=0){
			dialogAudiosAdjuntos = new Dialog(context);
			dialogAudiosAdjuntos.setContentView(R.layout.dialog_listado_audios);
			dialogAudiosAdjuntos.setTitle("Grabaciones Adjuntas");
			listaDatosAudios = new ArrayList<ListaImageItem>();	
			
			for(int i = 0; i< llenarListaAudios.size(); i++){
				ListaImageItem item = new ListaImageItem();
				item.setImagen(imagenParaItemLista);
				// Shows the bare file name, e.g. /sdcard/mpDenuncias/name.mp4 becomes name; the
				// click handler passes this text to reproducirAudio.
				item.setTextoPrimario(obtenerNombreDeAudio(llenarListaAudios.get(i).getPath()));
				item.setTextoSecundario("");
				listaDatosAudios.add(item);
			}
			
			ListView lvListaAudios = (ListView) dialogAudiosAdjuntos.findViewById(R.id.dla_lv_listado_audios);
			adapter = new ListaImageAdapter(context, listaDatosAudios);
			lvListaAudios.setAdapter(adapter);
			
			//Reproducir el audio seleccionado
			lvListaAudios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long id) {
					ListaImageItem entry = adapter.getItem(position);
					 reproducirAudio(entry.getTextoPrimario());
				}
			});
			dialogAudiosAdjuntos.show();
		} else Toast.makeText(context, "Aún no hay audios adjuntos.", Toast.LENGTH_SHORT).show();	
	}
	
	private String obtenerNombreDeAudio(String ruta){
        String nombre = new String();
        String[] trozos = ruta.split("/");
        // Keeps the segment after the last slash, then removes every .mp4 occurrence in it.
        nombre = trozos[trozos.length-1];
        nombre = nombre.replace(".mp4", "");
		return nombre;
	}
	
	private void crearDirectorioDeAlmacenamiento(){
		File directorio = new File(directorioPath);
		// mkdirs creates missing parents and does nothing if the folder exists; the empty .nomedia
		// file keeps the media scanner from indexing recordings, and an IOException while creating
		// it is ignored.
		directorio.mkdirs();
		File archivoEnModoNoMedia = new File(directorioPath, ".nomedia");
		try {
			archivoEnModoNoMedia.createNewFile();
		} catch (IOException e) {
			
		}
	}
	
	private void iniciarGrabacion(){
		//Asignar nombre de salida del archivo
		outputFile = directorioPath+"/"+getFecha()+".mp4";
		
		//Asignar configuraciones a la grabadora
		audioRecorder = new MediaRecorder();
		audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		audioRecorder.setAudioEncoder(MediaRecorder.OutputFormat.DEFAULT);
		audioRecorder.setOutputFile(outputFile);
		try {
			audioRecorder.prepare();
			audioRecorder.start();
			isRecording = true;
			comenzarCronometro();
		} catch (IllegalStateException | IOException e) {
			// Releases the half-configured recorder and clears the flag before telling the user.
			detenerGrabacion();
			Toast.makeText(context, "No se pudo iniciar la grabación.", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void detenerGrabacion(){
		try{
			// stop() runs only on an active recording; reset and release in finally always run,
			// and clearing the flag ends the chronometer loop, so calling this with nothing
			// recording only clears the flag.
			if(isRecording && audioRecorder != null){
				audioRecorder.stop();
			}
		} catch(IllegalStateException e){
			e.printStackTrace();
		} finally {
			if(audioRecorder!= null){
				audioRecorder.reset();
				audioRecorder.release();
				audioRecorder = null;
			}
			isRecording = false;
		}
	}
	
	private String getFecha(){
	    Calendar c = Calendar.getInstance();
	    String dia = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
	    String mes = Integer.toString(c.get(Calendar.MONTH) + 1);
	    String annio = Integer.toString(c.get(Calendar.YEAR));
	    String hora = Integer.toString(c.get(Calendar.HOUR_OF_DAY));
	    String minuto = Integer.toString(c.get(Calendar.MINUTE));
	    String segundo = Integer.toString(c.get(Calendar.SECOND));

	    // Fields are not zero-padded: day, D, month (Calendar.MONTH counts from zero, hence +1),
	    // M, year, A, underscore, then hour H, minute M, second S.
	    String fechaActual = dia+"D"+mes+"M"+annio+"A"+"_"+hora+"H"+minuto+"M"+segundo+"S";
	    return fechaActual;
	}
	
	public void comenzarCronometro(){
		seg=0; hora=0; min=0;
		// This Handler binds to the calling thread's looper, so the tick runnables run there and
		// can update the TextView when that is the UI thread.
		final Handler handler = new Handler();
		new Thread(new Runnable(){
            public void run(){
                // One tick is posted per second while recording, and the flag is checked before
                // each post, so one last tick can land after stopping. For example, 65 ticks give
                // min 1 and seg 5, shown as 1:05; hours are counted but not displayed.
                while(isRecording)
                {handler.post(new Runnable(){
                        public void run(){
                        	seg++;
                        	if(seg == 60){
                        		seg=0;
                        		min++;
                        	}
                        	if(min == 60){
                        		min=0;
                        		hora++;
                        	}
                        	if(String.valueOf(seg).length()==1) tvDgaCronometro.setText(min+":0"+seg);
                        	else tvDgaCronometro.setText(min+":"+seg);
                        }
                    });
                    try{
                        Thread.sleep(1000);
                    }
                    catch(InterruptedException ex){
                        	
                    }
                }
            }
        }).start();
	}
	
	public void reproducirAudio(String path){
		try{
			Intent intentReproducirAudio = new Intent(context, ActivityReproductorAudio.class);
	    	// path is a bare name from obtenerNombreDeAudio, so the folder and .mp4 are added
	    	// back; any exception here is swallowed.
	    	File archivo = new File("/sdcard/mpDenuncias/"+path+".mp4");
	    	intentReproducirAudio.setData(Uri.fromFile(archivo));
	    	context.startActivity(intentReproducirAudio);
	    	
		} catch (Exception e){ }
		}
}
