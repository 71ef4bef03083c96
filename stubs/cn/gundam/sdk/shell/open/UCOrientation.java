/* Stand-in for UC's game SDK: the screen orientations a game declares. */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	LANDSCAPE, PORTRAIT
}
