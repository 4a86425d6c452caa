/*
 * HttpException subtype thrown when reading or parsing a response body fails.
 */
package com.privaria.project.browser.d;

public class ReadException extends HttpException {
	public ReadException(String detailMessage, Exception e){
		super(detailMessage, e);
	}
}
