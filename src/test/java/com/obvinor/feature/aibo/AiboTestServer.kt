package com.obvinor.feature.aibo

import account.AppPreferences
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.gson.Gson
import com.obvinor.feature.user.repo.response.User
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** The catalogue's two action packs (type 1), with their tags. */
const val TWO_PACKS = """{"code":"200","data":[{"id":1,"code":"wave","fileName":"Wave-happy","tagsList":["happy","cute"]},
    {"id":2,"code":"bow","fileName":"Bow-polite","tagsList":["polite"]}],"page":1,"next":false,"total":2}"""

/**
 * Runs [block] signed in, with the app's server (`obvinor.api.base`) on this machine answering each
 * request path with [answer]'s body, or an empty page where it gives none.
 */
fun serveSignedIn(answer: (String) -> String?, block: () -> Unit) {
    val server = MockWebServer()
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
            answer(request.path!!) ?: """{"code":"200","data":[],"page":1,"next":false,"total":0}""")
    }
    server.start()
    System.setProperty("obvinor.api.base", server.url("/").toString())
    Kotpref.gson = Gson()
    AppPreferences.currentUser = Gson().fromJson("""{"Token":"t-1"}""", User::class.java)
    try {
        block()
    } finally {
        AppPreferences.currentUser = null
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }
}

/** Installs the bundled persona (on duty by default) with its own action pack "own", tagged happy and cute. */
fun installDefaultPersona() = PersonaDataSource.getDatabase().openHelper.writableDatabase.run {
    execSQL("INSERT INTO personas (machine_name, name, default_skin, default_theme, default_staging, default_pos, path, hash, version) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
        arrayOf<Any>("miruku2", "Miruku", "school", "day", "own", "[]", "", "", 1))
    execSQL("INSERT INTO persona_action_packs (name, machine_name, persona, language, level, tags, path, hash, version, enabled) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        arrayOf<Any>("Own", "own", "miruku2", "zh", 1, "happy,cute", "", "", 1, 1))
}
