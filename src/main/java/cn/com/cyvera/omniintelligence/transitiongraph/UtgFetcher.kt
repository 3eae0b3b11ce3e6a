/*
 * Builds a UTG model for one app package from a cached encrypted file or from the server.
 * loadLocalUtgOrPullWithout2H is the entry point: in debug builds it can load a bundled raw
 * resource or a test server export. Otherwise it reads the local file and pulls from the server
 * once the per-package MMKV timestamp is over 30 minutes old. pullRemoteUtg swaps an RSA public
 * key for an encrypted AES key, stores that key through KeystoreCrypto and saves the response as
 * utg_cloud_<package>.json. readLocalUtg decrypts that file later, so it depends on the key stored
 * by the last pull; both paths end in buildUtg.
 */
package cn.com.cyvera.omniintelligence.transitiongraph

import android.content.Context
import android.util.Base64
import cn.com.cyvera.baselib.StorageDirs
import cn.com.cyvera.baselib.util.APPPackageUtil
import com.tencent.mmkv.MMKV
import crypto.RsaKeyManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import app.net.ApiClient
import app.net.RequestBuilder
import org.json.JSONObject
import resources.R
import app.util2.KeystoreCrypto
import app.support.ItemInit

class UtgFetcher {

    companion object {
        /**
         * Shared by every decode and encode below; ignoreUnknownKeys lets responses carry fields
         * the models lack, and isLenient accepts loosely formatted JSON.
         */
        private val json = Json { ignoreUnknownKeys = true; isLenient = true }
        /**
         * The package name is appended to form the MMKV key, and its value is the epoch millis of
         * the last pull that returned non-null.
         */
        val MMKV_TAG_PULL_UTG_TIME_PREFIX = "match_runnable_pull_utg_time_"
        private const val TAG = "UtgFetcher"

        // The resource is looked up by name so a build without it still works
        @JvmStatic
        private fun getUtgStoreResourceId(context: Context): Int {
            // All three catch clauses yield 0, and the caller treats 0 as meaning there is no
            // bundled store.
            return try {
                R.raw::class.java.getField("utg_store").getInt(null)
            } catch (e: ClassNotFoundException) {
                0
            } catch (e: NoSuchFieldException) {
                0
            } catch (e: Exception) {
                0
            }
        }


        /**
         * Debug overrides come first, then the time window decides between the cached copy and a
         * network pull, and a pull that fails or is empty falls back to the cache.
         */
        suspend fun loadLocalUtgOrPullWithout2H(context: Context, packageName: String): Utg? {
            val isDebug = APPPackageUtil.isAppDebug()
            if (isDebug) {
                val nativeIp = MMKV.defaultMMKV().decodeString("omni_utg_load_native_ip", "")
                val raw = MMKV.defaultMMKV().decodeBool("omni_utg_raw", false)
                // The raw flag wins over nativeIp and returns straight away, without reading or
                // updating the pull timestamp.
                if (raw) {
                    val utgStoreResId = getUtgStoreResourceId(context)
                    return if (utgStoreResId != 0) {
                        UtgJson.loadFromResource(context, utgStoreResId)
                    } else {
                        null
                    }
                } else {
                    // An empty nativeIp falls through to the normal cache and pull logic.
                    if (nativeIp!!.isNotEmpty()) {
                        return pullLocalTestUtg(context, nativeIp)
                    }
                }
            }
            val lastPullTime = MMKV.defaultMMKV().decodeLong("$MMKV_TAG_PULL_UTG_TIME_PREFIX$packageName", 0L)
            // A missing key gives 0, so the first run always pulls; otherwise, with a last pull at
            // 10:00, 10:20 is within 30 minutes and uses the cache, while 10:31 pulls; abs also
            // measures a future timestamp by its distance, and debug builds always pull.
            val shouldForcePull = kotlin.math.abs(System.currentTimeMillis() - lastPullTime) > 30 * 60 * 1000 || APPPackageUtil.isAppDebug()
            // The cache is read before any pull so it can serve as the fallback; readLocalUtg may
            // itself pull when decryption throws SecurityException.
            val utg = readLocalUtg(context, packageName)

            // Inside the window no network call is made, even when there is no cache.
            if (!shouldForcePull) {
                if (utg != null) {
                    return utg
                } else {
                    return null
                }
            }

            val pulled = pullRemoteUtg(context, packageName)
            if (pulled != null) {
                // Any non-null result updates the timestamp, including the empty Utg from a 200
                // with no result, so that also holds off pulls for 30 minutes.
                MMKV.defaultMMKV().encode("$MMKV_TAG_PULL_UTG_TIME_PREFIX$packageName", System.currentTimeMillis())
            }
            // A pulled model with no appInfo, such as the empty Utg, loses to the cached copy.
            if (pulled != null && pulled.appInfo.isNotEmpty()) {
                return pulled
            } else {
                if (utg != null) {
                    return utg
                }
            }
            return null
        }

        @JvmStatic
        suspend fun pullLocalTestUtg(context: Context, ip: String): Utg? {
            return withContext(Dispatchers.IO) {
                try {
                    val url = if (ip.startsWith("http://") || ip.startsWith("https://")) {
                        ip + "/api/utg/export"
                    } else {
                        "http://$ip/api/utg/export"
                    }

                    val request = RequestBuilder()
                        .url(url)
                        .method("GET")
                        .build()
                    val response = ApiClient.execute(request)
                    if (response.isSuccessful) {
                        val responseBody = response.body?.string()
                        if (responseBody != null) {
                            val testResponse = json.decodeFromString(TestUtgResponse.serializer(), responseBody)
                            // A 200 with no result gives an empty Utg rather than null, which
                            // keeps "server has no data" apart from a failed request.
                            if (testResponse.code == "200" && testResponse.result != null) {
                                return@withContext buildUtg(testResponse.result, File(StorageDirs.cloudDir, "utg_vectors_test.db").absolutePath)
                            } else if (testResponse.code == "200") {
                                return@withContext Utg(hashMapOf(), hashMapOf(), hashMapOf())
                            }
                        }
                    }
                    return@withContext null
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@withContext null
                }
            }
        }

        /**
         * 从云端拉取 UTG 数据
         * @param context Context
         * @param packageName 包名
         * @return Utg 模型实例，失败时返回 null
         */
        @JvmStatic
        suspend fun pullRemoteUtg(context: android.content.Context, packageName: String): Utg? {
            return withContext(Dispatchers.IO) {
                try {
                    // The same manager instance supplies the public key sent in the request and
                    // the private key used to decrypt the reply.
                    val keyManager=RsaKeyManager()

                    // The version is sent only when the cached file exists and parses.
                    val localVer = getLocalUtgVersion(context, packageName)

                    val url = "${ApiClient.baseUrl()}/api/utg/fetchUtg"
                    val requestBodyJson = JSONObject().apply {
                        put("packageName", packageName)
                        if (localVer != null) {
                            put("version", localVer)
                        }
                        val pk = keyManager.keyPair?.public ?: keyManager.getKeyPair().public

                        // NO_WRAP keeps the Base64 key on one line inside the JSON value.
                        val publicKeyBase64 = Base64.encodeToString(pk?.encoded, Base64.NO_WRAP)
                        put("publicKey", publicKeyBase64)

                        put("timestamp", System.currentTimeMillis())
                    }
                    val request = RequestBuilder()
                        .url(url)
                        .method("POST")
                        .body(requestBodyJson.toString())
                        .build()
                    val response = ApiClient.execute(request)
                    if (response.isSuccessful) {
                        val responseBody = response.body?.string()
                        if (responseBody != null) {
                            val cloudResponse = json.decodeFromString(CloudUtgResponse.serializer(), responseBody)
                            if (cloudResponse.code == "200" && cloudResponse.result != null) {
                                val encryptAesKey = cloudResponse.result.encryptAesKey
                                val pk = keyManager.keyPair?.private ?: keyManager.getKeyPair().private
                                // The AES key must be stored before the decrypt below, because
                                // KeystoreCrypto.decrypt takes no key argument; readLocalUtg
                                // relies on the same stored key in later calls.
                                val decryptByPrivate = RsaKeyManager.decrypt(encryptAesKey, pk)
                                KeystoreCrypto.storeKey(decryptByPrivate)
                                //把cloudResponse写到文件
                                val file = File(StorageDirs.cloudDir, "utg_cloud_$packageName.json")
                                // The file is written before the payload is decrypted, so a
                                // decrypt failure after this point still leaves the new file in
                                // place.
                                val clearResult = CloudUtgResult.clearKey(cloudResponse.result)
                                val strjs = json.encodeToString(CloudUtgResult.serializer(), clearResult)
                                file.writeText(strjs)
                                val encryptStore = cloudResponse.result.data
                                val decrempt = KeystoreCrypto.decrypt(
                                    encryptStore.cipherText,
                                    encryptStore.iv,
                                    encryptStore.tag
                                )
                                val store = json.decodeFromString(JsonUtgStore.serializer(), decrempt)
                                return@withContext buildUtg(store, File(StorageDirs.cloudDir, "utg_vectors_$packageName.db").absolutePath)
                            } else if (cloudResponse.code == "200") {
                                return@withContext Utg(hashMapOf(), hashMapOf(), hashMapOf())
                            }
                        }
                    }
                    // Null covers a non-2xx status, a missing body, a code other than "200" and
                    // any exception.
                    return@withContext null
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@withContext null
                }
            }
        }

        @JvmStatic
        fun clearCloudUtg(context: Context, packageName: String): Boolean {
            try {
                val file = File(StorageDirs.cloudDir, "utg_cloud_$packageName.json")
                if (file.exists()) {
                    return file.delete()
                }
                return true
            } catch (e: Exception) {
                return false
            }
        }

        @JvmStatic
        suspend fun readLocalUtg(context: Context, packageName: String): Utg? {
            return withContext(Dispatchers.IO) {
                val file = File(StorageDirs.cloudDir, "utg_cloud_" + packageName + ".json")
                // 如果文件存在但 UTG 为空，认为不存在
                if (!file.exists() || file.length() == 0L) {
                    return@withContext null
                }
                try {
                    val strjs = file.readText()
                    val store2 = json.decodeFromString(CloudUtgResult.serializer(), strjs).data
                    val decrempt =
                        KeystoreCrypto.decrypt(store2.cipherText, store2.iv, store2.tag)
                    val store = json.decodeFromString(JsonUtgStore.serializer(), decrempt)
                    return@withContext buildUtg(store, File(StorageDirs.cloudDir, "utg_vectors_" + packageName + ".db").absolutePath)
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    //不能解密，删除后再拉取一次
                    if (file.isFile) {
                        file.delete()
                    }
                    return@withContext pullRemoteUtg(context, packageName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@withContext null
                }
            }
        }

        /**
         * 从云端拉取所有应用的 UTG 建议
         */
        @JvmStatic
        suspend fun getAllSuggestions(context: android.content.Context): List<SuggestionItem>? {
            // Null is returned on any failure or non-"200" code; a successful reply may still hold
            // an empty list.
            return withContext(Dispatchers.IO) {
                try {
                    val url = "${ApiClient.baseUrl()}/api/utg/suggestions/all"
                    val request = RequestBuilder()
                        .url(url)
                        .method("GET")
                        .build()
                    val response = ApiClient.execute(request)
                    if (response.isSuccessful) {
                        val responseBody = response.body?.string()
                        if (responseBody != null) {
                            val result = json.decodeFromString(AllSuggestionsResponse.serializer(), responseBody)
                            if (result.code == "200" && result.result != null) {
                                return@withContext result.result
                            }
                        }
                    }
                    return@withContext null
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@withContext null
                }
            }
        }

        /**
         * Reads only the version field of the cached file; a missing file, a parse error or a null
         * version all give null, and exceptions are swallowed.
         */
        fun getLocalUtgVersion(context: android.content.Context, packageName: String): Int? {
            try {
                val file = File(StorageDirs.cloudDir, "utg_cloud_$packageName.json")
                if (file.exists()) {
                    val strjs = file.readText()
                    val result = json.decodeFromString(CloudUtgResult.serializer(), strjs)
                    return result.version
                }
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * associate keeps the last entry for a duplicate key, so two nodes with id "a" leave only
         * the later one; the HashMap copies give Utg mutable maps along with the path of the
         * vectors database.
         */
        private fun buildUtg(store: JsonUtgStore, dbPath: String): Utg {
            val appInfos = HashMap(store.appInfo.associate { it.packageName to ItemInit.toAppInfo(it) })
            val nodes = HashMap(store.nodes.associate { it.id to ItemInit.toInternalNode(it) })
            val paths = HashMap(store.paths.associate { it.id to ItemInit.toInternalPath(it) })
            val data = Utg(appInfos, nodes, paths, dbPath)
            return data
        }
    }

}
