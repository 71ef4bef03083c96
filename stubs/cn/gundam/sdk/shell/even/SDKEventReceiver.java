/* Stand-in for UC's game SDK: the base of the receivers whose @Subscribe methods get its events. */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
