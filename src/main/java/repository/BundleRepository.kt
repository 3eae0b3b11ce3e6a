package repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.Action
import model.ActionGroup
import model.ActionPack
import model.ActionRecord
import model.AiboInfo
import model.AiboSnapshot
import model.Appearance
import model.Theme

/**
 * The persona database's access: installed personas, their settings, and the packages each
 * bundle installed (action groups and packs, appearances, themes).
 */
@Dao
interface BundleRepository {

    @Query("SELECT * FROM personas WHERE machine_name = :persona LIMIT 1")
    fun getSnapshot(persona: String): AiboSnapshot?

    @Query("SELECT * FROM personas")
    fun listSnapshots(): List<AiboSnapshot>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSnapshot(snapshot: AiboSnapshot)

    @Query("SELECT * FROM persona_infos WHERE persona = :persona LIMIT 1")
    fun getInfo(persona: String): AiboInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveInfo(info: AiboInfo)

    @Query("SELECT * FROM persona_action_groups WHERE persona = :persona AND machine_name = :group LIMIT 1")
    fun getActionGroup(persona: String, group: String): ActionGroup?

    @Query("SELECT * FROM persona_action_packs WHERE persona = :persona AND machine_name = :pack LIMIT 1")
    fun getActionPack(persona: String, pack: String): ActionPack?

    @Query("UPDATE persona_action_packs SET enabled = 1 WHERE persona = :persona AND level <= :level")
    fun enableStage(persona: String, level: Int)

    @Query("SELECT * FROM persona_appearances WHERE persona = :persona AND machine_name = :appearance LIMIT 1")
    fun getAppearance(persona: String, appearance: String): Appearance?

    @Query("SELECT * FROM persona_themes WHERE persona = :persona AND appearance = :appearance AND machine_name = :theme LIMIT 1")
    fun getTheme(persona: String, appearance: String, theme: String): Theme?

    /** One action of the group, picked at random among the enabled packs of the persona. */
    @Query(
        "SELECT a.* FROM persona_actions a INNER JOIN persona_action_packs p " +
            "ON p.persona = a.persona AND p.machine_name = a.pkg " +
            "WHERE a.persona = :persona AND a.`group` = :group AND p.enabled = 1 ORDER BY RANDOM() LIMIT 1"
    )
    fun randomAction(persona: String, group: String): Action?

    @Insert
    fun insertRecord(record: ActionRecord)
}
