/*
 * Checked exception built from a message and a cause; ReadException extends it.
 */
package com.privaria.project.browser.d;

public class HttpException extends Exception {

	private int errorCode = -1;

	public HttpException(String detailMessage, Exception e) {
		super(detailMessage, e);
	}
}
