/* Stand-in for UC's game SDK: the named parameters of a call. */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
