/*
 * Uploads one file over FTP in binary passive mode and reports whether the transfer listener
 * confirmed it was stored. upload resets isStored, gives this object to a TransferListener and
 * returns isStored once the blocking upload call returns. onResponse with id 9999 is the only
 * place that sets it, so an exception before that leaves the result false.
 */
package com.mp.util;

import com.mp.interfaces.Response;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class FtpClient implements Response.OnResponse{

	boolean isStored = false;

	public boolean upload(File ourFile, String FileName,String filePath) {
		// Reset so that a true left by an earlier call is not returned for this one.
		isStored = false;
		FTPClient client = new FTPClient();
		BufferedInputStream in = null;
		try {
			client.connect(IConstant.FTP_ELECTORAL_HOST, IConstant.FTP_PORT);
			client.login("FTP_USER_PLACEHOLDER", "FTP_PASSWORD_PLACEHOLDER");
			client.changeDirectory("mpDenuncias/electoral/app_movil");

			client.setType(FTPClient.TYPE_BINARY);
			client.setPassive(true);

			in = new BufferedInputStream(new FileInputStream(ourFile));
			client.upload(FileName,
					in, 0, 0,
					new TransferListener(this));

			client.logout();
			client.disconnect(true);
		} catch (FTPException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached after an exception, when the disconnect above never ran; disconnect(false)
			// closes the connection without sending QUIT.
			if (client.isConnected()) {
				try {
					client.disconnect(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


		return isStored;
	}

	@Override
	public void onResponse(int id, Object response, Object callbackObject) {

		switch (id) {
			case 9999:
				isStored = (boolean) response;
				break;
			default:

		}
	}
}
