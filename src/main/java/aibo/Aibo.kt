package aibo

import androidx.lifecycle.LiveData

/**
 * 助手（Aibo）的公共约定。
 */
object Aibo {
    /**
     * 助手的行为设置：静音、各类反应开关、音量、摇晃灵敏度与应用反应间隔。
     */
    interface Settings {
        fun shouldMute(): Boolean
        fun systemEnabledLiveData(): LiveData<Boolean>
        fun isSystemEnabled(): Boolean
        fun randomEnabledLiveData(): LiveData<Boolean>
        fun isRandomEnabled(): Boolean
        fun happyEnabledLiveData(): LiveData<Boolean>
        fun isHappyEnabled(): Boolean
        fun touchEnabledLiveData(): LiveData<Boolean>
        fun isTouchEnabled(): Boolean
        fun shakeEnabledLiveData(): LiveData<Boolean>
        fun isShakeEnabled(): Boolean
        fun accelEnabledLiveData(): LiveData<Boolean>
        fun isAccelEnabled(): Boolean
        fun mistakePreventLiveData(): LiveData<Boolean>
        fun isPositionStatic(): Boolean
        fun positionStaticLiveData(): LiveData<Boolean>
        fun isMistakePrevented(): Boolean
        fun appReactionIntervalLiveData(): LiveData<Long>
        fun appReactionInterval(): Long
        fun muteLiveData(): LiveData<Boolean>
        fun volume(): Float
        fun shakeThreshold(): Float
        fun isLowMemory(): Boolean
    }
}
