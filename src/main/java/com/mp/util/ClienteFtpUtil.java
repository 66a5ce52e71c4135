/*
 * Uploads one local file over FTP in an AsyncTask, then sends the extortion report it belongs to.
 * uploadFileFTP starts the task, and onPreExecute measures the file and builds a progress dialog.
 * doInBackground sets the server and credentials and calls sendFile, which runs connect, login, a
 * change into mpDenuncias/ and a binary upload. onPostExecute sends the report through
 * WebServicesOperations on success; for a new send only, it stores the report and alerts the user
 * on failure.
 */
package com.mp.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.mp.wrp.WrpReporteExtorsion;
import com.mp.ws.WebServicesOperations;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class ClienteFtpUtil {

	Context thisContext;
	private WrpReporteExtorsion reporte;

	private FTPClient ftp;
	private String server, username, password;

	/**
	 * File size in KB plus one; set in onPreExecute and read by the dialog builder and the
	 * progress handler.
	 */
	long tamanio_archivo_actual = 0;
	TextView tv_progreso_individual;
	ProgressBar pb_FotografiaIndividual;

	public ClienteFtpUtil(Context tcontext, WrpReporteExtorsion Paramreporte) {
		ftp = new FTPClient();
		// Server and credentials stay null until doInBackground sets them just before connecting.
		ftp.setDefaultPort(IConstant.FTP_PORT);
		this.server = null;
		this.username = null;
		this.password = null;
		thisContext = tcontext;
		reporte = Paramreporte;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean connect() {
		try {
			ftp.connect(server);
			// Any 2xx reply after connecting counts as success; other replies close the socket and
			// return false.
			if (FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
				return true;
			} else {
				ftp.disconnect();
				return false;
			}
		} catch (Exception e) {
			// If I got here it is because the connection was unsuccessful.
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException f) {
					// do nothing, there is really nothing that can be done
				}
			}
			return false;
		}
	}

	public void disconnect() {
		try {
			if (ftp.isConnected()) {
				ftp.disconnect();
			}
		} catch (Exception e) {
		}
	}

	public boolean login() {
		try {
			// Requires connect() first and returns false when not connected; a rejected login also
			// logs out and disconnects.
			if (ftp.isConnected()) {
				if (!ftp.login(username, password)) {
					ftp.logout();
					ftp.disconnect();
					return false;
				}
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public void logout() {
		try {
			if (ftp.isConnected()) {
				ftp.logout();
			}
		} catch (Exception e) {
			// do nothing
		}
	}

	public void uploadFileFTP(String localFile, String remoteFile,
			int tipoEnvio) {
		// Returns at once; the outcome is only seen in onPostExecute.
		new AsyncSubirArchivoFTP(localFile, remoteFile, tipoEnvio)
				.execute("");
	}

	private class AsyncSubirArchivoFTP extends AsyncTask<String, Void, String> {

		Dialog FTPDialogoProgreso = null;

		String remoteFilePath, localFilePath;
		int tipoEnvio;

		public AsyncSubirArchivoFTP(String localFile, String remoteFile,
				int tipoDeEnvio) {
			remoteFilePath = remoteFile;
			localFilePath = localFile;
			tipoEnvio = tipoDeEnvio;
		}

		@Override
		protected void onPreExecute() {
			tamanio_archivo_actual = 0;

			File file = new File(localFilePath);
			// For example, 2048 bytes give 2048 / 1024 + 1 = 3, and an empty or missing file gives
			// 1; this must be set before getAlertCargaFtp reads it for the label and the bar
			// maximum.
			tamanio_archivo_actual = file.length();
			tamanio_archivo_actual = tamanio_archivo_actual / 1024 + 1;

			LinearLayout ll = getAlertCargaFtp();
			// The dialog is always built so onPostExecute can reference it, but it is shown only
			// for a new send and cannot be cancelled, so it stays until the task ends.
			FTPDialogoProgreso = new Dialog(thisContext);

			FTPDialogoProgreso.setContentView(ll);
			FTPDialogoProgreso.setTitle("Envío de audio");
			FTPDialogoProgreso.setCancelable(false);

			if (tipoEnvio == IConstant.tipo_envio.nuevo_envio.getConstant()) {
				FTPDialogoProgreso.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on the worker thread; progress reaches the views through ftpHandler.
			setServer(IConstant.FTP_HOST);
			setUsername("FTP_USERNAME_PLACEHOLDER");
			setPassword("FTP_PASSWORD_PLACEHOLDER");
			if (sendFile(localFilePath, remoteFilePath, ftpHandler)) {
				return "1";
			} else {
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String respuesta) {
			// Si es un envio nuevo se cierra el diálogo
			if (tipoEnvio == IConstant.tipo_envio.nuevo_envio.getConstant()) {
				FTPDialogoProgreso.dismiss();
			}
			// "1" means sendFile returned true; only then is the report serialized with Gson and
			// sent with its send type.
			if (respuesta.equals("1")) {
				Gson gson = new Gson();
				String objetoSerializado = gson.toJson(reporte);

				WebServicesOperations servicios = new WebServicesOperations(
						thisContext);

				servicios.EnviarReporteExtorsion(objetoSerializado,
						reporte, tipoEnvio, null);

			} else {
				// A failed upload of any other send type is left without a save or an alert; a new
				// send is stored with GuardarReporteExtorsivoBD(0), and the user is told it will
				// be sent later.
				if (tipoEnvio == IConstant.tipo_envio.nuevo_envio.getConstant()) {
					WebServicesOperations servicios = new WebServicesOperations(
							thisContext, reporte);

					servicios.GuardarReporteExtorsivoBD(0);

					AlertDialog.Builder alertDatosEnviados = new AlertDialog.Builder(
							thisContext);
					alertDatosEnviados.setTitle("Confirmación");
					alertDatosEnviados
							.setMessage("¡Ha ocurrido un error en el envió del reporte, se enviara a la brevedad posible de manera automática!");
					alertDatosEnviados.setPositiveButton("ACEPTAR",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alertDatosEnviados.create().show();
				}
			}

		}
	}

	/**
	 * Builds a vertical stack: a spacer row, a title, a horizontal bar whose maximum is the file
	 * size in KB, and a row with the progress text. The bar and text go into fields so ftpHandler
	 * can update them.
	 */
	public LinearLayout getAlertCargaFtp() {

		ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
		lp.height = 20;
		lp.width = 350;

		LinearLayout RowContainer = new LinearLayout(thisContext);
		RowContainer.setOrientation(LinearLayout.VERTICAL);

		LinearLayout RowTitulo = new LinearLayout(thisContext);
		LinearLayout RowInfo = new LinearLayout(thisContext);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.setMargins(25, 5, 25, 5);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, 5, 25, 5);

		TextView tv_titulo_individual = new TextView(thisContext);
		tv_progreso_individual = new TextView(thisContext);
		TextView tv_prueba = new TextView(thisContext);
		TextView tv_prueba1 = new TextView(thisContext);

		pb_FotografiaIndividual = new ProgressBar(thisContext, null,
				android.R.attr.progressBarStyleHorizontal);

		tv_titulo_individual.setText("Proceso de carga actual");
		tv_progreso_individual.setText("0 Kb / " + tamanio_archivo_actual
				+ " Kb");
		pb_FotografiaIndividual.setMax((int) tamanio_archivo_actual);
		pb_FotografiaIndividual.setProgress(0);

		tv_titulo_individual.setLayoutParams(lp1);
		pb_FotografiaIndividual.setLayoutParams(lp1);

		tv_prueba.setLayoutParams(lp);
		tv_prueba1.setLayoutParams(lp);

		RowTitulo.addView(tv_prueba);
		RowTitulo.setLayoutParams(lp2);

		// Fila para el progreso individual de los archivos
		RowInfo.addView(tv_prueba1);
		RowInfo.addView(tv_progreso_individual);
		RowInfo.setLayoutParams(lp2);

		RowContainer.addView(RowTitulo);
		RowContainer.addView(tv_titulo_individual);
		RowContainer.addView(pb_FotografiaIndividual);
		RowContainer.addView(RowInfo);

		return RowContainer;

	}

	// Handler para manejar el progreso de información
	Handler ftpHandler = new Handler() {
		// Built with the no-argument Handler constructor while this object is constructed, so it
		// runs on that thread's looper; it reads progress_update from the bundle, scales it and
		// updates the views, ignoring any exception.
		public void handleMessage(Message msg) {
			int total = Integer.valueOf(msg.getData().get("progress_update")
					.toString());
			try {
				total = total / 1024;
				total = total / 100;
				tv_progreso_individual.setText(String.valueOf(total) + " Kb / "
						+ tamanio_archivo_actual + " Kb");
				pb_FotografiaIndividual.setProgress((int) total);

			} catch (Exception e) {
			}
		}

	};

	public boolean sendFile(String localFileFullName, String fileName,
			Handler handler) {
		// login() runs only if connect() succeeds; either failing returns false.
		if (connect() && login()) {
			try {
				// Obtengo el directorio donde voy a subir el archivo
				ftp.changeWorkingDirectory("mpDenuncias/");
				String replystring = ftp.getReplyString();
				// 250 is the FTP reply for a completed file action, so any other reply means the
				// folder change failed and the session is closed.
				if (replystring.contains("250")) {
					// switch to binary mode:
					ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
					// switch to passive mode (needed to work through
					// most routers and their firewalls):
					ftp.enterLocalPassiveMode();
					// set the timeout to 5 minutes:
					ftp.setDefaultTimeout(5 * 60000);
					ftp.setDataTimeout(5 * 60000);

					// open our FileInputStream, specifying our Handler for
					// progress messages:
					BufferedInputStream buffIn = new BufferedInputStream(
							new FileInputStream(localFileFullName));
					ProgressInputStream progressInput = new ProgressInputStream(
							buffIn, handler);
					boolean result;
					try {
						// Stored under fileName plus .mpg; the finally block closes the local
						// stream whether or not storeFile throws.
						result = ftp.storeFile(fileName + ".mpg",
								progressInput);
					} finally {
						buffIn.close();
					}
					if (!result) {
						logout();
						disconnect();
						return false;
					}
				} else {
					logout();
					disconnect();
					return false;
				}
				// The success path calls the client directly; failure paths use the wrappers that
				// swallow errors.
				ftp.logout();
				ftp.disconnect();
				return true;
			} catch (Exception e) {
				logout();
				disconnect();
				return false;

			}
		}
		return false;
	}

}
