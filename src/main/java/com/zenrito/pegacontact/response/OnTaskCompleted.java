package com.zenrito.pegacontact.response;

/**
 * Interface to callback after task completed
 */
public interface OnTaskCompleted{
	/**
	 * Boxed Boolean, so implementations should expect null as well as true or false.
	 */
	public void OnTaskCompleted(Boolean success);
}
