/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPException (ftp4j is not served by any registry),
 * written from its callers (com.mp.util.FtpClient): a checked exception carrying the server's
 * reply code.
 */
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {

	private int code;

	public FTPException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
