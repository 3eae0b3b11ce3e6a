// Stand-in for Mob's ShareSDK, which no registry serves. Its share platforms are services
// outside this program: initialising is accepted and nothing is connected.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
