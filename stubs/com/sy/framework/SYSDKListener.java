/*
 * Stand-in for the Yougu platform SDK (com.sy.framework), which no registry serves: only the
 * members that the adapter calls. A game brings the real SDK; the jar leaves this out.
 */
package com.sy.framework;

import java.util.Map;

public interface SYSDKListener {
    void onCallBack(int code, Map<String, String> result);
}
