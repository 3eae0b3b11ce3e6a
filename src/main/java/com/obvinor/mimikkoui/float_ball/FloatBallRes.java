package com.obvinor.mimikkoui.float_ball;

import com.obvinor.mimikkoui.R;

/**
 * The resources of the float ball, by kind.
 */
public final class FloatBallRes {

    private FloatBallRes() {
    }

    public static final class ResDimen {
        public static final int float_ball_offset_x = R.dimen.float_ball_offset_x;
        public static final int float_ball_size = R.dimen.float_ball_size;
        public static final int float_ball_padding_in = R.dimen.float_ball_padding_in;
        public static final int float_ball_parent_size = R.dimen.float_ball_parent_size;
    }

    public static final class ResDrawable {
        public static final int bg_float_ball = R.drawable.bg_float_ball;
        public static final int bg_float_ball_shadow = R.drawable.bg_float_ball_shadow;
    }

    public static final class ResId {
        public static final int bg = R.id.bg;
        public static final int circle = R.id.circle;
    }
}
