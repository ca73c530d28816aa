/*
 * Callback pair for a request: either the result body text or an error message.
 */
package com.dradetra.caruser.utils;

public interface OnSuccessAndFaultListener {

	public void onSuccess(String result);
	
	public void onFault(String errorMsg);

}
