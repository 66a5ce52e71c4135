/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPClient (ftp4j is not served by any registry),
 * written from its callers (com.mp.util.FtpClient): only the members they use, handing on to
 * commons-net's org.apache.commons.net.ftp.FTPClient.
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPClient {

	public static final int TYPE_BINARY = 2;

	private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
	private int type = TYPE_BINARY;
	private boolean passive = true;

	public void connect(String host, int port) throws IOException, FTPException {
		ftp.connect(host, port);
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
			FTPException e = new FTPException(ftp.getReplyCode(), ftp.getReplyString());
			ftp.disconnect();
			throw e;
		}
	}

	public void login(String username, String password) throws IOException, FTPException {
		if (!ftp.login(username, password)) {
			throw new FTPException(ftp.getReplyCode(), ftp.getReplyString());
		}
	}

	public void changeDirectory(String path) throws IOException, FTPException {
		if (!ftp.changeWorkingDirectory(path)) {
			throw new FTPException(ftp.getReplyCode(), ftp.getReplyString());
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPassive(boolean passive) {
		this.passive = passive;
	}

	/**
	 * Stores the stream under fileName, from restartAt in the remote file, after skipping
	 * streamOffset bytes of the stream. The listener hears started, transferred and completed
	 * before this returns; on an error it hears failed and the error is thrown.
	 */
	public void upload(String fileName, InputStream inputStream, long restartAt, long streamOffset,
			FTPDataTransferListener listener) throws IOException, FTPException {
		if (listener != null) {
			listener.started();
		}
		try {
			ftp.setFileType(type == TYPE_BINARY ? org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE
					: org.apache.commons.net.ftp.FTP.ASCII_FILE_TYPE);
			if (passive) {
				ftp.enterLocalPassiveMode();
			} else {
				ftp.enterLocalActiveMode();
			}
			ftp.setRestartOffset(restartAt);
			inputStream.skip(streamOffset);
			OutputStream out = ftp.storeFileStream(fileName);
			if (out == null) {
				throw new FTPException(ftp.getReplyCode(), ftp.getReplyString());
			}
			byte[] buffer = new byte[8192];
			int n;
			while ((n = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				if (listener != null) {
					listener.transferred(n);
				}
			}
			out.close();
			if (!ftp.completePendingCommand()) {
				throw new FTPException(ftp.getReplyCode(), ftp.getReplyString());
			}
		} catch (IOException | FTPException e) {
			if (listener != null) {
				listener.failed();
			}
			throw e;
		}
		if (listener != null) {
			listener.completed();
		}
	}

	public boolean isConnected() {
		return ftp.isConnected();
	}

	public void logout() throws IOException {
		ftp.logout();
	}

	/**
	 * commons-net's logout already sent QUIT, so this only closes the connection.
	 */
	public void disconnect(boolean sendQuitCommand) throws IOException {
		ftp.disconnect();
	}
}
