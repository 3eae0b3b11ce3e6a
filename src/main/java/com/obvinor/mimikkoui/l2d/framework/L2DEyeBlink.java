/*
 * Holds eye-blink settings and the current blink phase: a state that starts at STATE_FIRST, the
 * millisecond length of each phase, an on/off switch for automatic blinking, and the left and
 * right eye parameter names.
 */
package com.obvinor.mimikkoui.l2d.framework;

public class L2DEyeBlink {
    enum EYE_STATE {
        STATE_FIRST, //初始状态
        STATE_INTERVAL, //间隔状态
        STATE_CLOSING, //状态关闭
        STATE_CLOSED, //状态已关闭
        STATE_OPENING//状态打开
    }


    EYE_STATE eyeState = EYE_STATE.STATE_FIRST;


    int blinkIntervalMs = 4000;//闭眼时间间隔
    int closingMs = 100;//表示“闭眼”的时间
    int closedMs = 50;//“闭眼”那一刻的时间
    int openingMs = 150;//表示“睁眼”的时间

    boolean blinkEnabled = true; //是否启用自动眨眼

    String leftEyeParam = "PARAM_EYE_L_OPEN";
    String rightEyeParam = "PARAM_EYE_R_OPEN";
}
