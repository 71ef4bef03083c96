/* Stand-in for UC's game SDK: thrown by initSdk when it is handed no activity. */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
