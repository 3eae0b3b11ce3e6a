package com.obvinor.feature.user.repo.enums

enum class FeedbackType(
    val type: Int,
    val displayName: String,
) {
    BUGS(0, "提BUG"),
    SUGGEST(1, "提建议"),
    THOUGHT(2, "说感想");

    companion object {
        /**
         * Finds a type by the name the form shows; unknown names fall back to BUGS instead of failing.
         */
        fun fromName(name: String): FeedbackType {
            return values().find { it.displayName == name } ?: BUGS
        }

        /**
         * Unknown type codes fall back to BUGS too, so bad server values never throw.
         */
        fun fromType(type: Int): FeedbackType {
            return values().find { it.type == type } ?: BUGS
        }
    }
}
