package repository

import androidx.lifecycle.LiveData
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
import personamodel.ActionPackInfo
import personamodel.PersonaInfo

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

    /** The lines [persona] said, the latest first. */
    @Query("SELECT * FROM action_records WHERE subject = :persona ORDER BY time DESC")
    fun listRecords(persona: String): LiveData<List<ActionRecord>>

    /**
     * An installed persona with the user's name for it where one is set, and its default action
     * pack: the enabled pack of the lowest stage (empty when none is enabled).
     */
    @Query(
        "SELECT p.machine_name AS persona, COALESCE(i.display_name, p.name) AS displayName, " +
            "COALESCE((SELECT a.machine_name FROM persona_action_packs a WHERE a.persona = p.machine_name " +
            "AND a.enabled = 1 ORDER BY a.level, a.id LIMIT 1), '') AS defaultActionPack " +
            "FROM personas p LEFT JOIN persona_infos i ON i.persona = p.machine_name " +
            "WHERE p.machine_name = :persona LIMIT 1"
    )
    fun findPersonaInfo(persona: String): PersonaInfo?

    /** One action pack of the persona, with its voice languages. */
    @Query(
        "SELECT persona, machine_name AS machineName, name, language AS voiceLanguages, level " +
            "FROM persona_action_packs WHERE persona = :persona AND machine_name = :pack LIMIT 1"
    )
    fun findActionPackInfo(persona: String, pack: String): ActionPackInfo?

    // The themes of one appearance, for the duty page's theme picker
    @Query("SELECT * FROM persona_themes WHERE persona = :persona AND appearance = :appearance ORDER BY priority")
    fun listThemes(persona: String, appearance: String): List<Theme>
}
