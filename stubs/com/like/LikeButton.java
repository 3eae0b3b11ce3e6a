// Stand-in for LikeButton (com.github.jd-alexander:LikeButton), which Maven Central does not
// serve: a toggle with a liked state; a click flips it and tells the listener. No animation;
// the two states show as two plain colours.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View implements View.OnClickListener {
    private static final int COLOR_LIKED = Color.rgb(0xE9, 0x1E, 0x63);
    private static final int COLOR_UNLIKED = Color.rgb(0xBD, 0xBD, 0xBD);

    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setBackgroundColor(COLOR_UNLIKED);
    }

    public void setLiked(Boolean status) {
        liked = status;
        setBackgroundColor(liked ? COLOR_LIKED : COLOR_UNLIKED);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        listener = likeListener;
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
    }
}
