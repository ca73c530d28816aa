// Stand-in for the JPush SDK (stubs/, README): a push service, not rebuilt. Setting the alias under
// which pushes would reach this user does nothing here, and no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
