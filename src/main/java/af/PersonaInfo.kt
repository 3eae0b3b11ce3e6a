package af

import androidx.lifecycle.LiveData
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonPref
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.lib.persona.repo.local.entity.dto.AppReactionRecord
import preferences.AppPreferencesProvider

/**
 * 助手的设置：应用内（external = false）与桌面（external = true）各存一份。
 * 名称、场景、房间（title）与其偏移（scale）、应用反应记录。
 */
class PersonaInfo(external: Boolean) : KotprefModel(preferencesProvider = AppPreferencesProvider()) {

    override val kotprefName: String =
        if (external) "persona_info_external" else "persona_info_app"

    private var personaName by nullableStringPref(key = "persona")

    private var stage by nullableStringPref(key = "stage")

    private var environment by stringPref(key = "environment", default = "")

    private var environmentOffset by floatPref(key = "environment_offset", default = 0f)

    private var reactionInterval by longPref(key = "app_reaction_interval", default = 300_000L)

    private var reactionRecords by gsonPref<ArrayList<AppReactionRecord>>(
        key = "app_reaction_records",
        default = ArrayList()
    )

    private val environmentLive: LiveData<String> = asLiveData(::environment)

    private val environmentOffsetLive: LiveData<Float> = asLiveData(::environmentOffset)

    /** 保存的助手名称，未选择时为 null */
    fun storedName(): String? = personaName?.takeIf { it.isNotBlank() }

    fun defaultName(): String = DEFAULT_PERSONA

    fun setPersona(name: String) {
        personaName = name
    }

    fun stage(): String? = stage

    fun switchStage(name: String?) {
        stage = name
    }

    /** 房间名称 */
    fun title(): String = environment

    fun titleData(): LiveData<String> = environmentLive

    /** 房间偏移 */
    fun scale(): Float = environmentOffset

    fun scaleData(): LiveData<Float> = environmentOffsetLive

    fun setTitle(name: String) {
        environment = name
    }

    fun setScale(offset: Float) {
        environmentOffset = offset
    }

    fun reactionTimeoutMs(): Long = reactionInterval

    /** 应用反应的间隔为 0 时不记录前台应用 */
    fun shouldDelayPause(): Boolean = reactionInterval > 0

    fun appReactionRecords(): ArrayList<AppReactionRecord> = reactionRecords

    fun setAppReactionRecords(records: ArrayList<AppReactionRecord>) {
        reactionRecords = records
    }

    companion object {
        private const val DEFAULT_PERSONA = "miruku"
    }
}
