/* Stand-in for UC's game SDK: its log levels. */
package cn.gundam.sdk.shell.open;

public enum UCLogLevel {
	DEBUG
}
