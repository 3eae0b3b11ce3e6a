/*
 * Returns the MMKV store with ID "splash" on each call, through one shared instance.
 */
package app.splash

class SplashStoreProvider : () -> com.tencent.mmkv.MMKV {
    companion object { val instance = SplashStoreProvider() }
    override fun invoke(): com.tencent.mmkv.MMKV = com.tencent.mmkv.MMKV.mmkvWithID("splash")
}
