package app.character.settings

import com.obvinor.app.lib.stage.api.StageConfig
import com.obvinor.app.lib.stage.api.StageTransform
import com.obvinor.app.lib.stage.api.copy
import com.obvinor.app.lib.stage.api.stageTransform

/**
 * Writes a matrix into the transform with a given code of a stage config.
 * @property mode 0 replaces all transforms with the updated one; any other value updates the transform in place or appends it.
 * @property code code of the transform to update.
 * @property transforms matrix values written to the transform.
 */
class UpdateDataRequest(code: String?, transforms: List<Float>, mode: Int) {

    val mode = mode

    val code = code

    val transforms = transforms

    fun update(config: StageConfig) = config.copy {
        // Inside this block, transforms is the config's transform list. An unmatched code falls
        // back to a fresh transform.
        val stageTransform: StageTransform = transforms
            .firstOrNull { it.code == code } ?: newTransform()

        when (mode) {
            // Mode 0 always leaves exactly one transform in the config.
            0 -> {
                transforms.clear()
                transforms.add(rebuild(stageTransform))
            }

            else -> {
                val idx = transforms.indexOfFirst { it.code == stageTransform.code }
                if (idx >= 0) {
                    transforms[idx] = rebuild(transforms[idx])
                } else {
                    transforms.add(rebuild(stageTransform))
                }
            }
        }
    }

    private fun newTransform() = stageTransform {
        this@UpdateDataRequest.code?.let { this.code = it }
    }

    private fun rebuild(transform: StageTransform) = transform.copy {
        // Clearing first makes the matrix equal this request's values rather than appending them
        // to the old ones.
        matrix.clear()
        matrix.addAll(transforms)
    }

}
