/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPException (ftp4j is not served by any registry),
 * written from its callers (com.mp.util.FtpClient): a checked exception whose message is the
 * server's reply.
 */
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {

	public FTPException(int code, String message) {
		super(message);
	}
}
