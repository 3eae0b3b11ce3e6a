/*
 * Toolbar that inflates its own layout with a back image and a title text, and sends the standard
 * title, navigation icon and navigation click calls to those views. When the hosting activity's
 * status bar is not translucent, it paints a colour mask over its top padding in onDraw; otherwise
 * drawing is switched off for the view.
 */
package com.obvinor.mimikkoui.city_picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import def.StatusBarUtils;

public class CityPickerToolbar extends Toolbar
{

    protected ImageView homeImageView;

    protected TextView mTitleTextView;

    /* Mask drawn over the top padding when the status bar is not translucent */
    private Drawable mStatusBarBackground;

    public CityPickerToolbar(Context context) {
        this(context, null);
    }

    public CityPickerToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityPickerToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated before the background is set; until initViews returns, homeImageView
        // and mTitleTextView are null, so any override below called earlier, such as from the
        // superclass constructor, falls back to plain Toolbar behaviour.
        initViews(context);
        setBackgroundResource(R.color.cp_common_bg);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs only after XML inflation; the cast requires the view's context to be an Activity.
        Activity activity = (Activity)getContext();
        if( !StatusBarUtils.isTranslucent(activity,true) )
        {
            mStatusBarBackground = new ColorDrawable( ContextCompat.getColor(getContext(),
                    R.color.city_picker_toolbar_white_icon_status_bar_color_mask) );
        }
        else
        {
            mStatusBarBackground = null;
        }

        // Drawing stays enabled only when a mask exists, so onDraw is skipped for translucent
        // status bars.
        setWillNotDraw( mStatusBarBackground==null );
    }

    private void initViews( Context context )
    {
        // Inflating with this toolbar as root attaches the layout to it and returns the toolbar
        // itself, so the lookups search its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.city_picker_toolbar,
                this);
        homeImageView = (ImageView)rootView.findViewById(R.id.tv_toolbar_back);
        mTitleTextView = (TextView)rootView.findViewById(R.id.tv_toolbar_title);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        if( (mTitleTextView!=null) )
        {
            mTitleTextView.setText(title);
        }
        else
        {
            super.setTitle(title);
        }
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon)
    {
        if( (homeImageView!=null) )
        {
            homeImageView.setImageDrawable(icon);
            // A null icon hides the back image with GONE, freeing its space; any drawable shows it
            // again.
            setNavigationIconVisible(icon!=null);
        }
        else
        {
            super.setNavigationIcon(icon);
        }
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener)
    {
        if( (homeImageView!=null) )
        {
            homeImageView.setOnClickListener(listener);
        }
        else
        {
            super.setNavigationOnClickListener(listener);
        }
    }

    public void setNavigationIconVisible( boolean visible )
    {
        // Does nothing when the layout had no back image.
        if( (homeImageView!=null) )
        {
            homeImageView.setVisibility(visible?VISIBLE:GONE);
        }
    }

    public ImageView getHomeImageView() {
        return homeImageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if( mStatusBarBackground!=null )
        {
            // The mask covers only the top padding strip: with width 1080 and paddingTop 72 it
            // fills (0,0)-(1080,72); zero top padding draws nothing.
            mStatusBarBackground.setBounds( 0, 0, getWidth(), getPaddingTop() );
            mStatusBarBackground.draw( canvas );
        }
    }
}
