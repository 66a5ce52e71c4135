/*
 * Moves files between the device and an SFTP server through Apache Commons VFS, and sends an abuse
 * report once its attachment is uploaded. Each static operation creates its own
 * StandardFileSystemManager, calls init, and resolves the remote file from createConnectionString
 * plus createDefaultOptions. It then does one action and closes the manager in a finally block.
 * The instance path wraps an upload in an AsyncTask: the constructor stores the context and
 * report, uploadFileSFTP starts the task, and the task's result decides whether the report goes to
 * WebServicesOperations as JSON or is saved for a later retry. upload and the task report failure
 * as a flag, while move, download, delete and exist rethrow it wrapped in RuntimeException.
 */
package com.mp.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.mp.wrp.WrpReporteExtorsion;
import com.mp.ws.WebServicesOperations;

import java.io.File;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.Selectors;
import org.apache.commons.vfs2.impl.StandardFileSystemManager;
import org.apache.commons.vfs2.provider.sftp.SftpFileSystemConfigBuilder;

public class ClienteSftpUtil {
	/**
	 * Read by the inner task for the network check, the dialogs and the web service calls.
	 */
	Context thisContext;
	/**
	 * Serialized with Gson after a successful upload, or passed to GuardarReporteExtorsivoBD when
	 * the upload fails.
	 */
	WrpReporteExtorsion reporte;
	
	public ClienteSftpUtil(Context c, WrpReporteExtorsion reporte, int tipoEnvio) {		
		this.thisContext = c;
		this.reporte = reporte;					
	}
	
	public void uploadFileSFTP(String localFilePath, String remoteFilePathEncry, int tipoEnvio){
		// A new task is built on each call because an AsyncTask instance can run only once; the
		// remote path still ends in .encry here and is rewritten by the task's constructor.
		new uploadFileSFTP( this.thisContext, localFilePath, remoteFilePathEncry, tipoEnvio ).execute("");
	}
	
	
	
	/**
	 * filePath is appended after a single slash as given, so "dir/f.mpg" gives
	 * host:port/dir/f.mpg, and a leading slash in filePath yields a double slash.
	 */
	public static String createConnectionString(String filePath) {
		return "sftp://<SFTP_USER>:<SFTP_PASSWORD>@" + IConstant.SFTP_HOST + ":" + IConstant.SFTP_PORT + "/" + filePath;
	}

	public static FileSystemOptions createDefaultOptions()
			throws FileSystemException {
		// Create SFTP options
		FileSystemOptions opts = new FileSystemOptions();

		// SSH Key checking
		
		SftpFileSystemConfigBuilder.getInstance().setStrictHostKeyChecking(
				opts, "no");

		// Root directory is not the user home
		SftpFileSystemConfigBuilder.getInstance() .setUserDirIsRoot(opts, false);

		// Timeout is count by Milliseconds
		
		SftpFileSystemConfigBuilder.getInstance().setTimeout(opts, 60000);

		// Every remote resolveFile in this class uses these options.
		return opts;
	}

	
	/**
	 * Returns true only after copyFrom completes; any failure, including a missing local file,
	 * yields false.
	 */
	public static boolean upload(String localFilePath, String remoteFilePath) {
		boolean upload= false;
		try {
			File localFile = new File(localFilePath);
			// The exception thrown here is caught by the outer catch, so a missing file only makes
			// the method return false.
			if(localFile.exists() == false){
				throw new RuntimeException("Error. Local file not found");
			}
			 			
			StandardFileSystemManager manager = new StandardFileSystemManager();

			try {
				manager.init();
							
				
				// Create local file object
				FileObject localFileObject = manager.resolveFile(localFile.getAbsolutePath());
				FileObject remoteFileObject = manager.resolveFile(ClienteSftpUtil.createConnectionString(remoteFilePath), ClienteSftpUtil.createDefaultOptions());
				// SELECT_SELF copies just this one file, not any children.
				remoteFileObject.copyFrom(localFileObject, Selectors.SELECT_SELF);			
							
				upload = true;
			} catch (Exception e) {				
			} finally {			
				// Runs whether or not the copy failed, releasing the manager's connections.
				manager.close();
			}
		} catch (Exception ex) {
		}
		return upload;
	  
	}
	
	/**
	 * Returns false when the source does not exist, and true after moveTo; connection or move
	 * errors surface as RuntimeException.
	 */
	public static boolean move(String usuario, String clave, String IP, String old, String newPath){
		StandardFileSystemManager manager = new StandardFileSystemManager();
		boolean success = false;
		try {
			manager.init();
						
			FileObject oldFile = manager.resolveFile( ClienteSftpUtil.createConnectionString( old ), ClienteSftpUtil.createDefaultOptions() );
			FileObject newFile = manager.resolveFile( ClienteSftpUtil.createConnectionString( newPath ) ,ClienteSftpUtil.createDefaultOptions() );

			if(oldFile.exists()){
				oldFile.moveTo(newFile);
				success = true;
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			manager.close();
		}
		return success;
	}
	
	
	/**
	 * Copies in the opposite direction from upload: localPath is resolved without SFTP options and
	 * receives the remote file's content.
	 */
	public static void download(String username, String password, String host, String localPath, String remotePath) {

		StandardFileSystemManager manager = new StandardFileSystemManager();

		try {
			manager.init();
						
			// Create local file object
			FileObject file = manager.resolveFile(localPath);

			// Create remote file object
			FileObject remoteFile = manager.resolveFile(ClienteSftpUtil.createConnectionString(remotePath), ClienteSftpUtil.createDefaultOptions() );

			// Copy remote file to local file
			file.copyFrom(remoteFile, Selectors.SELECT_SELF);

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			manager.close();
		}
	}

	
	/**
	 * Does nothing when the remote file is absent.
	 */
	public static void delete(String username, String password, String host, String filePath) {
		StandardFileSystemManager manager = new StandardFileSystemManager();

		try {
			manager.init();
				
			FileObject file = manager.resolveFile(ClienteSftpUtil.createConnectionString(filePath), ClienteSftpUtil.createDefaultOptions() );
			if(file.exists()){
				file.delete();
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			manager.close();
		}
	}
	
	
	
	public static boolean exist(String usuario, String clave, String ip, String filePath){
		StandardFileSystemManager manager = new StandardFileSystemManager();

		try {
			manager.init();
			
			// The finally block still closes the manager after this return value is computed.
			FileObject file = manager.resolveFile(createConnectionString(filePath), createDefaultOptions());
			return file.exists();

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			manager.close();
		}		
	}
	
	
	
	/**
	 * A non-static inner class, so it reads the outer instance's thisContext and reporte directly.
	 */
	private class uploadFileSFTP extends AsyncTask<String, Void, String> {
	    	   Context activity;  
	    	   ProgressDialog progress;
	    	   String localFilePath;
	    	   String remoteFilePath;	    	   
	    	   int tipoEnvio;
	    	   
	       public uploadFileSFTP(Context activity,  String localFilePath, String remotePathEncry, int tipoEnvio) {	       	            	        	       
	           // replace changes every ".encry", so "dir/a.encry" becomes "dir/a.mpg".
	           String remotePath = remotePathEncry.replace(".encry", ".mpg");
	           this.activity = activity;
	           this.localFilePath = localFilePath;
	           this.remoteFilePath = remotePath;
	           this.tipoEnvio = tipoEnvio;
	       }
	       
	       @Override
	       protected void onPreExecute() {	    	 	 
	    	   // The progress dialog exists only for new sends; onPostExecute checks the same
	    	   // condition before dismissing it, since progress stays null otherwise.
	    	   if( tipoEnvio == IConstant.tipo_envio.nuevo_envio.getConstant() ){
	    		   progress =  ProgressDialog.show( this.activity, "Enviando",   "Enviando conversación adjunta.");	    		   
	    	   }	    	    		    		   
	       }
	       
	       @Override
	       protected String doInBackground(String... params) {
	    	   // Stays "0" when there is no connection, the file is missing, or any VFS step
	    	   // fails; "1" is set only after the copy.
	    	   String respuesta = "0";             
	    	   try { 
	    		// Without a connection the task returns "0" without touching the file system.
	    		if(  NetworkUtil.tieneConexionInternet(thisContext) ){	    		
				File localfile = new File(localFilePath);
					if(localfile.exists() == false){
						// Caught by the outer catch, which sets "0".
						throw new RuntimeException("Error. Local file not found");
					}
					StandardFileSystemManager manager = new StandardFileSystemManager();
					
					try {
						manager.init();									
						// Create local file object
						FileObject localFileObject = manager.resolveFile(localfile.getAbsolutePath());
						FileObject remoteFileObject = manager.resolveFile( createConnectionString(remoteFilePath) , createDefaultOptions());
						remoteFileObject.copyFrom(localFileObject, Selectors.SELECT_SELF);
						respuesta = "1";									
					} catch (Exception e) {				
						respuesta = "0";
					} finally {			
						manager.close();
					}
	    		}						 
	          } catch (Exception e) {
	        	  respuesta = "0";
	          }    	   
	            return respuesta;
	       }
	       
	       @Override
	       protected void onProgressUpdate(Void... unused) {	    	   
	       }
	       
	       @Override
	     protected void onPostExecute(String sResponse) {	    	   
	    	   
	    	   if( tipoEnvio == IConstant.tipo_envio.nuevo_envio.getConstant() )
	        	progress.dismiss();
	    	   
	    	 // On "1" the report is sent as JSON; otherwise only a new send stores it locally and
	    	 // warns the user, and other send types end silently.
	    	 if( sResponse.trim().equals("1")  ){	    		  	    		 
 	    		 String jsonRequest = new Gson().toJson( reporte );					
 	    		 new WebServicesOperations( thisContext ).EnviarReporteExtorsion(jsonRequest, reporte, tipoEnvio, null) ;

	    	 }else {	    		 				
	    		 if( tipoEnvio == IConstant.tipo_envio.nuevo_envio.getConstant() ) {	 
	    			 new WebServicesOperations(thisContext, reporte).GuardarReporteExtorsivoBD(0);
	    			 			
					AlertDialog.Builder builder = new AlertDialog.Builder( thisContext  );                                                                    
					builder.setTitle("Confirmación");
					builder.setMessage("¡Ha ocurrido un error en el envió del reporte, se enviara a la brevedad posible de manera automática!"); 					
					builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        dialog.dismiss();
					    }					
					});
                    builder.create().show();                      
					
				}
	    		
	    	 }
      }
	       
}


}
