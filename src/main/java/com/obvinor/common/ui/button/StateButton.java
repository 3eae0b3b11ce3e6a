/*
 * Button whose background and text color switch by state, built from three GradientDrawables
 * (normal, pressed, and unable, meaning disabled) inside a StateListDrawable, plus a
 * ColorStateList over the same four state specs. The constructors funnel into setup, which reads
 * the StateButton styled attributes, falling back to the theme's current text colors, then fills
 * the drawables and installs the background. Later setters store the new value and push it to the
 * matching drawable or rebuild the text colors, so fields and drawables stay in step. When round
 * is set, each measure pass resets the corner radius to half the measured height.
 */
package com.obvinor.common.ui.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class StateButton extends AppCompatButton {

    /**
     * Starts as the theme's list read in setup and is replaced by a new ColorStateList each time
     * updateTextColors runs.
     */
    ColorStateList textColors;
    /**
     * Four state specs indexed 0 pressed, 1 focused, 2 enabled, 3 disabled; the color array in
     * updateTextColors and the addState calls rely on this order.
     */
    private int[][]               stateSets;
    //set state colors

    private int      normalTextColor    = 0;
    private int      pressedTextColor   = 0;
    private int      unableTextColor    = 0;
    //set animation duration

    private int      mDuration          = 0;
    //set radius

    private float        mRadius             = 0;
    /**
     * Dash length and gap shared by all three strokes; a dash width of 0 gives GradientDrawable a
     * solid line.
     */
    private float        strokeDashWidth     = 0;
    private float        strokeDashGap       = 0;
    private int          normalStrokeWidth   = 0;
    private int          pressedStrokeWidth  = 0;
    private int          unableStrokeWidth   = 0;
    private int          normalStrokeColor   = 0;
    private int          pressedStrokeColor  = 0;
    private int          unableStrokeColor   = 0;
    private int          normalBackgroundColor  = 0;
    private int          pressedBackgroundColor = 0;
    private int          unableBackgroundColor  = 0;
    /**
     * When true, the radius is recomputed from the measured height on every onMeasure, replacing
     * any radius set by hand.
     */
    private boolean      round;
    private GradientDrawable normalDrawable;
    private GradientDrawable pressedDrawable;
    private GradientDrawable unableDrawable;

    /**
     * Either the view's existing StateListDrawable background, reused, or a new one made in setup.
     */
    StateListDrawable stateDrawable;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    private void setup(AttributeSet attrs){
        stateSets = new int[4][];
        Drawable background = getBackground();
        // An existing StateListDrawable keeps its own entries; the states added later go after
        // them, and because the first matching entry wins, those earlier entries take precedence.
        if (background != null && background instanceof StateListDrawable) {
            stateDrawable = (StateListDrawable) background;
        }else {
            stateDrawable = new StateListDrawable();
        }

        normalDrawable = new GradientDrawable();
        pressedDrawable = new GradientDrawable();
        unableDrawable = new GradientDrawable();
        stateSets[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        stateSets[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        stateSets[3] = new int[]{-android.R.attr.state_enabled};
        stateSets[2] = new int[]{android.R.attr.state_enabled};
        // The array stays in use until it is recycled at the end of setup, so every attribute read
        // must come before that.
        TypedArray array = getContext().obtainStyledAttributes(attrs, com.obvinor.common.R.styleable.StateButton);

        textColors = getTextColors();

        // Defaults come from the theme's list, e.g. if it has a disabled entry that color becomes
        // unableTextColor unless the XML sets one; getCurrentTextColor covers states with no
        // entry.
        int defaultNormalTextColor = textColors.getColorForState(stateSets[2], getCurrentTextColor());
        int defaultPressedTextColor = textColors.getColorForState(stateSets[0], getCurrentTextColor());
        int defaultUnableTextColor = textColors.getColorForState(stateSets[3],getCurrentTextColor());

        normalTextColor = array.getColor(com.obvinor.common.R.styleable.StateButton_normalTextColor,defaultNormalTextColor);
        pressedTextColor = array.getColor(com.obvinor.common.R.styleable.StateButton_pressedTextColor,defaultPressedTextColor);
        unableTextColor = array.getColor(com.obvinor.common.R.styleable.StateButton_unableTextColor,defaultUnableTextColor);

        // Needs the three text colors resolved above; it swaps the theme list for one built only
        // from them.
        updateTextColors();

        // Duration is in milliseconds and defaults to 0, so state changes swap backgrounds without
        // fading unless the attribute is set.
        mDuration = array.getInteger(com.obvinor.common.R.styleable.StateButton_animationDuration,mDuration);
        stateDrawable.setEnterFadeDuration(mDuration);
        stateDrawable.setExitFadeDuration(mDuration);
        // A missing color falls back to 0, which as ARGB is fully transparent.
        normalBackgroundColor = array.getColor(com.obvinor.common.R.styleable.StateButton_normalBackgroundColor, 0);
        pressedBackgroundColor = array.getColor(com.obvinor.common.R.styleable.StateButton_pressedBackgroundColor, 0);
        unableBackgroundColor = array.getColor(com.obvinor.common.R.styleable.StateButton_unableBackgroundColor,0);
        normalDrawable.setColor(normalBackgroundColor);
        pressedDrawable.setColor(pressedBackgroundColor);
        unableDrawable.setColor(unableBackgroundColor);
        // The radius attribute is read as whole pixels; round is only stored here because the
        // height is unknown until measuring.
        mRadius = array.getDimensionPixelSize(com.obvinor.common.R.styleable.StateButton_radius, 0);
        round = array.getBoolean(com.obvinor.common.R.styleable.StateButton_round, false);
        normalDrawable.setCornerRadius(mRadius);
        pressedDrawable.setCornerRadius(mRadius);
        unableDrawable.setCornerRadius(mRadius);

        strokeDashWidth = array.getDimensionPixelSize(com.obvinor.common.R.styleable.StateButton_strokeDashWidth, 0);
        strokeDashGap = array.getDimensionPixelSize(com.obvinor.common.R.styleable.StateButton_strokeDashGap, 0);
        normalStrokeWidth = array.getDimensionPixelSize(com.obvinor.common.R.styleable.StateButton_normalStrokeWidth, 0);
        pressedStrokeWidth = array.getDimensionPixelSize(com.obvinor.common.R.styleable.StateButton_pressedStrokeWidth, 0);
        unableStrokeWidth = array.getDimensionPixelSize(com.obvinor.common.R.styleable.StateButton_unableStrokeWidth, 0);
        normalStrokeColor = array.getColor(com.obvinor.common.R.styleable.StateButton_normalStrokeColor, 0);
        pressedStrokeColor = array.getColor(com.obvinor.common.R.styleable.StateButton_pressedStrokeColor, 0);
        unableStrokeColor = array.getColor(com.obvinor.common.R.styleable.StateButton_unableStrokeColor, 0);
        // Must follow the dash reads above, since applyStroke passes the current dash width and
        // gap.
        updateStrokes();

        // Pressed and focused entries must come before the plain enabled entry: an enabled,
        // pressed button also matches {state_enabled}, and the first match would otherwise show
        // the normal drawable.
        stateDrawable.addState(stateSets[0], pressedDrawable);
        stateDrawable.addState(stateSets[1], pressedDrawable);
        stateDrawable.addState(stateSets[3], unableDrawable);
        stateDrawable.addState(stateSets[2], normalDrawable);
        // Below Lollipop only the normal drawable is installed, so pressed, focused and disabled
        // backgrounds and fade durations apply only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawable(stateDrawable);
        }else {
            setBackgroundDrawable(normalDrawable);
        }
        array.recycle();


    }

    /**
     * Reapplies round once the height is known, e.g. a 96 px tall round button gets a 48 px
     * radius.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setRound(round);
    }

    /**
     * Each single stroke setter updates one drawable, pairing the new value with the other stored
     * stroke value for that state.
     */
    public void setNormalStrokeColor(@ColorInt int normalStrokeColor) {
        this.normalStrokeColor = normalStrokeColor;
        applyStroke(normalDrawable, this.normalStrokeColor, normalStrokeWidth);
    }

    public void setPressedStrokeColor(@ColorInt int pressedStrokeColor) {
        this.pressedStrokeColor = pressedStrokeColor;
        applyStroke(pressedDrawable, this.pressedStrokeColor, pressedStrokeWidth);
    }

    public void setUnableStrokeColor(@ColorInt int unableStrokeColor){
        this.unableStrokeColor = unableStrokeColor;
        applyStroke(unableDrawable,this.unableStrokeColor, unableStrokeWidth);
    }

    public void setStateStrokeColor(@ColorInt int normalStrokeColor, @ColorInt int pressedStrokeColor, @ColorInt int unableStrokeColor){
        this.normalStrokeColor = normalStrokeColor;
        this.pressedStrokeColor = pressedStrokeColor;
        this.unableStrokeColor = unableStrokeColor;
        updateStrokes();
    }

    public void setNormalStrokeWidth(int normalStrokeWidth) {
        this.normalStrokeWidth = normalStrokeWidth;
        applyStroke(normalDrawable, normalStrokeColor, this.normalStrokeWidth);
    }

    public void setPressedStrokeWidth(int pressedStrokeWidth) {
        this.pressedStrokeWidth = pressedStrokeWidth;
        applyStroke(pressedDrawable, pressedStrokeColor, this.pressedStrokeWidth);
    }

    public void setUnableStrokeWidth(int unableStrokeWidth){
        this.unableStrokeWidth = unableStrokeWidth;
        applyStroke(unableDrawable,unableStrokeColor,this.unableStrokeWidth);
    }

    public void setStateStrokeWidth(int normalStrokeWidth ,int pressedStrokeWidth, int unableStrokeWidth){
        this.normalStrokeWidth = normalStrokeWidth;
        this.pressedStrokeWidth = pressedStrokeWidth;
        this.unableStrokeWidth = unableStrokeWidth;
        updateStrokes();
    }

    /**
     * Dash settings are shared, so all three drawables are restroked together.
     */
    public void setStrokeDash(float strokeDashWidth, float strokeDashGap){
        this.strokeDashWidth = strokeDashWidth;
        this.strokeDashGap = strokeDashGap;
        updateStrokes();
    }

    private void updateStrokes(){
        applyStroke(normalDrawable, normalStrokeColor, normalStrokeWidth);
        applyStroke(pressedDrawable, pressedStrokeColor, pressedStrokeWidth);
        applyStroke(unableDrawable, unableStrokeColor, unableStrokeWidth);
    }

    private void applyStroke(GradientDrawable drawable, int strokeColor,int width){
        drawable.setStroke(width,strokeColor, strokeDashWidth, strokeDashGap);
    }

    public void setRadius(@FloatRange(from = 0.0) float radius) {
        mRadius = radius;
        normalDrawable.setCornerRadius(mRadius);
        pressedDrawable.setCornerRadius(mRadius);
        unableDrawable.setCornerRadius(mRadius);
    }

    /**
     * getMeasuredHeight is 0 before the first measure, giving radius 0 until onMeasure runs again;
     * passing false only clears the flag and keeps the last radius.
     */
    public void setRound(boolean round) {
        this.round = round;
        int height = getMeasuredHeight();
        if (this.round) {
            setRadius(height / 2f);
        }
    }

    /**
     * GradientDrawable reads eight values, an x and y radius per corner from top-left clockwise; a
     * later round recalculation goes through setRadius(float) instead.
     */
    public void setRadius(float[] radii) {
        normalDrawable.setCornerRadii(radii);
        pressedDrawable.setCornerRadii(radii);
        unableDrawable.setCornerRadii(radii);
    }

    /**
     * Argument order is pressed, normal, unable, unlike setStateTextColor, which takes normal
     * first.
     */
    public void setStateBackgroundColor(@ColorInt int pressedBackground, @ColorInt int normalBackground,
                                        @ColorInt int unableBackground){
        this.pressedBackgroundColor = pressedBackground;
        this.normalBackgroundColor = normalBackground;
        this.unableBackgroundColor = unableBackground;
        normalDrawable.setColor(normalBackgroundColor);
        pressedDrawable.setColor(pressedBackgroundColor);
        unableDrawable.setColor(unableBackgroundColor);
    }

    public void setNormalBackgroundColor(@ColorInt int normalBackgroundColor) {
        this.normalBackgroundColor = normalBackgroundColor;
        normalDrawable.setColor(normalBackgroundColor);
    }

    public void setPressedBackgroundColor(@ColorInt int pressedBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
        pressedDrawable.setColor(pressedBackgroundColor);
    }

    public void setUnableBackgroundColor(@ColorInt int unableBackgroundColor){
        this.unableBackgroundColor = unableBackgroundColor;
        unableDrawable.setColor(unableBackgroundColor);
    }

    /**
     * Affects only stateDrawable, so it has no visible effect below Lollipop, where the normal
     * drawable is the background.
     */
    public void setAnimationDuration(@IntRange(from=0) int duration) {
        mDuration = duration;
        stateDrawable.setEnterFadeDuration(mDuration);
        stateDrawable.setExitFadeDuration(mDuration);
    }

    /**
     * Colors line up with stateSets by index: pressed and focused both get the pressed color,
     * enabled the normal one, disabled the unable one; ColorStateList takes the first matching
     * spec, so a pressed enabled button gets the pressed color.
     */
    private void updateTextColors(){
        int[] newColors = new int[]{pressedTextColor, pressedTextColor, normalTextColor, unableTextColor};
        textColors = new ColorStateList(stateSets, newColors);
        setTextColor(textColors);
    }

    public void setStateTextColor(@ColorInt int normalTextColor,
                                  @ColorInt int pressedTextColor,
                                  @ColorInt int unableTextColor){
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.unableTextColor = unableTextColor;
        updateTextColors();
    }

    /**
     * Each single text color setter rebuilds the whole list from all three stored colors.
     */
    public void setNormalTextColor(@ColorInt int normalTextColor) {
        this.normalTextColor = normalTextColor;
        updateTextColors();
    }

    public void setPressedTextColor(@ColorInt int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
        updateTextColors();
    }

    public void setUnableTextColor(@ColorInt int unableTextColor) {
        this.unableTextColor = unableTextColor;
        updateTextColors();
    }
}
