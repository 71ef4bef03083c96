/*
 * Labels for the SDK step that an error is reported against.
 */
package com.evronor.ex;

public enum ExNode {
	INIT, LOGIN, LOGOUT, PAY, EXIT, UNCERTAIN
}
