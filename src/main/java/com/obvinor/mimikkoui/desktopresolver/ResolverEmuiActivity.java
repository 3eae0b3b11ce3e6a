/*
 * Activity that posts a guide overlay, whose texts, images and window settings depend on a mode,
 * and finishes itself right after posting it. The mode comes from the showType intent extra; once
 * the window is attached, createFloatView either shows a ToastWindow that animates in and
 * dismisses itself after four seconds, or adds the shared static sRootView through the
 * application's WindowManager and fills it with updateContent. Because that overlay is not owned
 * by the activity, it outlives it and is taken down by startHideAnimation's timer, by back, or
 * through removeFloatView. pollTask, checkTopActivity and onTopActivityChanged animate the overlay
 * out once the top activity leaves settings.
 */
package com.obvinor.mimikkoui.desktopresolver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;

import def.AnimUtils;
import def.DebugFlags;
import def.RomUtils;
import def.ResolverState;
import def.ToastWindow;

public class ResolverEmuiActivity extends Activity implements View.OnClickListener
{
    private final String TAG                            = "DevUser";
    /**
     * Mode codes compared with showType; MODE_EMUI is 0 and the field's initial value, but
     * onCreate replaces it with the intent extra, where a missing extra gives -1 and matches no
     * mode.
     */
    public static int MODE_DEFAULT                      = 1;
    public static int MODE_EMUI                         = 0;
    public static int MODE_EMUI_REPLACE                 = 2;
    public static int MODE_SET_LAUNCHER                 = 3;
    public static int MODE_SELECT_GUIDE                 = 4;
    public static int MODE_SELECT_GUIDE_ALT             = 5;
    public static int MODE_FLYME                        = 6;
    public static int MODE_SELECT_BACK                  = 7;
    public static int MODE_TOAST                        = 8;
    private int showType                                = MODE_EMUI;
    ViewGroup toastRootView;
    LinearLayout toastCanView;
    View toastWords2View;
    LinearLayout toastStep3Layout;
    View defaultCanView;
    View defaultWords1View;
    View defaultWords2View;
    TextView defaultWords1Text;
    TextView defaultWords2Text;
    View defaultWords2Button;
    TextView defaultWords2Text2;
    TextView defaultWords3Text;
    LinearLayout defaultStep3Layout;
    /**
     * Created on the UI thread, so its delayed runnables still run there after finish(); setting
     * it to null is how pollTask is stopped from reposting itself.
     */
    Handler handler = new Handler();
    /**
     * Static so one overlay view is shared across activity instances; createFloatView reuses it
     * while set, and it becomes null once removed.
     */
    private static ViewGroup sRootView;
    ToastWindow cleanFloatView;
    WindowManager windowManager;
    /**
     * Kept from animateOutCan and animateOutToast; each is assigned only when its view exists, so
     * a null view leaves the previous value in place.
     */
    ViewPropertyAnimator canAnimator;
    ViewPropertyAnimator toastCanAnimator;
    private FrameLayout guideRootView;
    
    /**
     * @return the rootView
     */
    public static View getRootView() {
        return sRootView;
    }

    public static void clearRootView()
    {
        // Only drops the reference; the view has to be removed from the window manager first, as
        // releaseFloatView does.
        sRootView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate()");
        // Any exception here is printed and swallowed, so a failure before init leaves the
        // activity without its click listener.
        try 
        {
            // The theme is applied before setContentView so the layout inflates with it.
            setTheme(R.style.Theme);
            // A missing extra yields -1: the non-toast path runs, no mode-specific text is set,
            // and the shared entrance animation still plays.
            showType = getIntent().getIntExtra("showType", -1);
            setContentView(R.layout.default_home_emui);
            init();
        } 
        catch (NullPointerException e) 
        {
            e.printStackTrace();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    private void init()
    {
        guideRootView = (FrameLayout)findViewById(R.id.guide_root);
        // A tap anywhere on the guide root finishes the activity; see onClick.
        guideRootView.setOnClickListener(this);
    }

    /**
     * Called from onAttachedToWindow. Toast mode builds its own window and returns early, never
     * reaching updateContent or startHideAnimation; every other mode fills sRootView, adds it to
     * the window manager, then sets texts and schedules removal. The activity finishes in both
     * cases.
     */
    private void createFloatView() 
    {
        Log.e(TAG, "createFloatViewForOther()");
     
        WindowManager.LayoutParams params;
        if (showType == MODE_TOAST) {
            toastRootView= (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.reflect_toast, null, false);
            toastCanView = (LinearLayout)toastRootView.findViewById( R.id.toast_clearn_can );
            toastWords2View = toastRootView.findViewById( R.id.toast_clearn_words2 );
            toastStep3Layout = (LinearLayout)toastRootView.findViewById( R.id.toast_clean_step3_layout );
            // Start pose: the can sits 95 units up and the other two views 18 down and
            // transparent, all scaled by DesktopResolver.density; with density 2 that is -190 px
            // and +36 px, and the pre-draw animation brings each back to 0.
            toastCanView.setTranslationY( -95*DesktopResolver.density );
            toastWords2View.setAlpha( 0 );
            toastStep3Layout.setAlpha( 0 );
            toastWords2View.setTranslationY( 18*DesktopResolver.density );
            toastStep3Layout.setTranslationY( 18*DesktopResolver.density );
            
            // The window is shown before the pre-draw listener fires, so the start pose is already
            // in place for the first frame.
            cleanFloatView = ToastWindow.create(this, toastRootView, 0);
            cleanFloatView.show();

            toastRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    // Removed first so the entrance runs once, on the first frame after layout,
                    // and not on every later redraw.
                    toastRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if( DebugFlags.useLayerType )
                    {
                        toastCanView.setLayerType( View.LAYER_TYPE_HARDWARE, null );
                    }

                    if( (toastRootView!=null) )
                    {
                        // Staggered entrance: the can slides for 600 ms, words2 starts at 600 ms
                        // for 330 ms, and step 3 starts at 950 ms for 500 ms, so everything
                        // settles at 1450 ms.
                        toastCanView.animate()
                        .translationY( 0 )
                        .alpha( 1 )
                        .setDuration( 600 )
                        .setInterpolator( new DecelerateInterpolator( 1.2f ) )
                        .start();

                        toastWords2View.animate()
                        .translationY( 0 )
                        .alpha( 1 )
                        .setDuration( 330 )
                        .setStartDelay( 600 )
                        .start();

                        // The layer reset hangs on the last animation to finish, so the can keeps
                        // its hardware layer through the whole entrance.
                        toastStep3Layout.animate()
                        .setListener( new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation, boolean isReverse )
                            {
                                if( DebugFlags.useLayerType )
                                {
                                    toastCanView.setLayerType( View.LAYER_TYPE_NONE, null );
                                }
                            }
                        })
                        .translationY( 0 )
                        .alpha( 1 )
                        .setDuration( 500 )
                        .setStartDelay( 950 )
                        .start();
                    }

                    return true;
                }
            });
            
            // Four seconds after posting, the first child runs a 500 ms AnimUtils exit, after
            // which the window is dismissed and its reference dropped.
            handler.postDelayed( new Runnable() {
                
                @Override
                public void run() 
                {
                    AnimUtils.startAnimation( toastRootView.getChildAt( 0 ), 500, 
                        new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) { }
                
                        public void onAnimationRepeat(Animation animation) { }
                
                        public void onAnimationEnd(Animation animation) 
                        {
                            cleanFloatView.dismiss();
                            cleanFloatView = null;
                            
                        }
                    });
                }
            }, 4000);
            // The activity finishes at once; the toast window and the handler's delayed task carry
            // on without it.
            finish();
            return;
        } 
        else 
        {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // A view left by an earlier instance that was never removed is reused; the lookups
            // below then rebind this instance's fields to it.
            if (sRootView == null ) 
            {
                sRootView = (ViewGroup) inflater.inflate(R.layout.default_home_clearn_other,
                    null, false);
            }
            defaultCanView = sRootView.findViewById( R.id.default_clearn_can );
            defaultWords1View = sRootView.findViewById( R.id.default_clearn_words1 );
            defaultWords2View = sRootView.findViewById( R.id.default_clearn_words2 );
            defaultWords1Text = (TextView)sRootView.findViewById( R.id.default_clearn_words1_tv );
            defaultWords2Text = (TextView)sRootView.findViewById( R.id.default_clearn_words2_tv );
            defaultWords2Button = sRootView.findViewById( R.id.default_clearn_words2_button );
            defaultWords2Text2 = (TextView)sRootView.findViewById( R.id.default_clearn_words2_tv2 );
            defaultStep3Layout = (LinearLayout)sRootView.findViewById( R.id.default_clean_step3_layout );
            defaultWords3Text = (TextView)sRootView.findViewById( R.id.default_clearn_words3_tv );
            
            // The application context's window manager, so the overlay is not tied to this
            // activity's window.
            windowManager = (WindowManager)getApplicationContext().
                getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 不可获得焦点
            // Not focusable and not touchable: key input and touches go to whatever lies under the
            // overlay.
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The can is 120 dp tall in MODE_SET_LAUNCHER and 80 dp in every other mode.
            if (MODE_SET_LAUNCHER == showType) 
            {
                LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)defaultCanView.getLayoutParams();
                l.height = AnimUtils.dp(getApplication(), 120.0f);
                defaultCanView.setLayoutParams(l);
            } 
            else 
            {
                LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)defaultCanView.getLayoutParams();
                l.height = AnimUtils.dp(getApplication(), 80.0f);
                defaultCanView.setLayoutParams(l);
            }
            
            if (showType == MODE_FLYME || showType == MODE_SET_LAUNCHER || showType == MODE_SELECT_GUIDE) 
            {
                // On ROMs matched by RomUtils.isSpecialRom these three modes pick a system error
                // window type; MODE_SELECT_GUIDE also gets a window animation and bottom gravity.
                if (RomUtils.isSpecialRom(getApplicationContext())) 
                {
                    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                    if (showType == MODE_SELECT_GUIDE) 
                    {
                        params.windowAnimations = 2131034149;
                        params.gravity = Gravity.BOTTOM;
                    }
                }
            }
            else 
            {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
                params.gravity = Gravity.TOP;
            }
        
            // Every branch of this chain sets TYPE_TOAST and gravity is then set to BOTTOM, so
            // these are the final values for all non-toast modes, replacing the type and gravity
            // chosen above; only windowAnimations survives.
            if (showType == MODE_SELECT_BACK) 
            {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (showType == MODE_EMUI || MODE_EMUI_REPLACE == showType))
            {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            else 
            {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            params.gravity = Gravity.BOTTOM;

            try {
                // A view that is already attached, for example by an earlier instance, is removed
                // before being added again, since a view can be added to a window manager only
                // once.
                if (sRootView.getParent() != null) {
                    windowManager.removeView(sRootView);
                }
                windowManager.addView(sRootView, params);
            } catch (Exception e) {
                // Failures are printed only; updateContent and the hide timer still run on the
                // view afterwards.
                e.printStackTrace();
            }
        }

        updateContent(showType);

        // The hide timer runs on sRootView itself, so removal still happens after finish(); back
        // is the other way to remove it sooner.
        startHideAnimation();
        finish();
    }

    /**
     * Hides the first child, prepares it with AnimUtils for a 1000 ms animation, and after 6000 ms
     * starts that animation; when it ends, removeFloatView takes the overlay down.
     */
    private void startHideAnimation() {
        sRootView.getChildAt(0).setVisibility(View.INVISIBLE);
        AnimUtils.prepare( sRootView.getChildAt( 0 ), 1000 );

        sRootView.postDelayed( new Runnable() {

            @Override
            public void run()
            {
                // sRootView may already have been cleared, for example by removeFloatView on
                // back, before the delay elapses.
                if( sRootView==null )
                {
                    return;
                }

                AnimUtils.startAnimation( sRootView.getChildAt( 0 ), 1000, new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {  
                    }  
      
                   public void onAnimationRepeat(Animation animation) {  
                   }  
            
                   public void onAnimationEnd(Animation animation)
                   {  
                       removeFloatView();
                   }  
            });
            }
        }, 6000 );
    }

    /**
     * Removes the overlay only through the window manager this instance stored in createFloatView;
     * an instance without one, such as a toast-mode instance, just drops the static reference. If
     * removeView throws, the error is printed and sRootView stays set.
     */
    public void removeFloatView() {
        try
        {
            if (windowManager != null)
            {
                windowManager.removeView(sRootView);
                windowManager = null;
            }
            
            sRootView = null;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Removes the overlay through a fresh window manager lookup instead of the stored field,
     * clears the static root, and stops pollTask by removing it and nulling the handler; every
     * exception is swallowed silently.
     */
    private void releaseFloatView()
    {
        try
        {
            if( getRootView()!=null )
            {
                WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService( Context.WINDOW_SERVICE );
                windowManager.removeView( getRootView() );
                clearRootView();
                
                handler.removeCallbacks( pollTask );
                handler =null;
            }
            
        } 
        catch (Exception e) {  }
        
     
    }

    /**
     * Sets texts and images for the mode, resets the views to the start pose, then starts a
     * staggered entrance. Select modes return after their own animation set; all other values,
     * including MODE_SET_LAUNCHER, MODE_DEFAULT and unknown ones, also reach the shared animation
     * at the end. animateOutCan calls this again with MODE_EMUI.
     */
    public void updateContent( int mode )
    {
        try {
            
            if (mode == MODE_DEFAULT) 
            {
                // MODE_DEFAULT renders the first line from HTML markup in its string resource and
                // hides step 3.
                defaultWords1Text.setText( Html.fromHtml( 
                    getResources().getString( R.string.default_clearn_words1_tv_s ) ) );
                defaultWords2Text.setText( R.string.default_clearn_words2_tv );
                defaultStep3Layout.setVisibility( View.GONE );
            }
            
            defaultCanView.setVisibility( View.VISIBLE );
            // Flyme and set-launcher modes keep the can's current vertical offset; the others push
            // it up 95 scaled units so it can slide down into place.
            if (mode != MODE_FLYME && mode != MODE_SET_LAUNCHER) 
            {
                defaultCanView.setTranslationY( -95*DesktopResolver.density );
            }
            // All text rows start transparent and 18 scaled units low, e.g. 54 px at density 3,
            // and rise as they fade in.
            defaultWords1View.setAlpha( 0 );
            defaultWords2View.setAlpha( 0 );
            defaultStep3Layout.setAlpha( 0 );
            defaultWords1View.setTranslationY( 18*DesktopResolver.density );
            defaultWords2View.setTranslationY( 18*DesktopResolver.density );
            defaultStep3Layout.setTranslationY( 18*DesktopResolver.density );
            
            if( DebugFlags.useLayerType )
            {
                defaultCanView.setLayerType( View.LAYER_TYPE_HARDWARE, null );
            }
            
            // Set-launcher entrance: the can fades in over 1000 ms without moving, words1 rises at
            // once for 330 ms, words2 at 350 ms for 500 ms, and step 3 at 900 ms for 500 ms.
            if (mode == MODE_SET_LAUNCHER) 
            {
                defaultCanView.animate()
                .alpha( 1 )
                .setDuration( 1000 )
                .setInterpolator( new DecelerateInterpolator( 1.2f ) )
                .start();

                defaultWords1View.animate()
                .translationY( 0 )
                .alpha( 1 )
                .setDuration( 330 )
                .start();
                
                defaultWords2View.animate()
                .translationY( 0 )
                .alpha( 1 )
                .setDuration( 500 )
                .setStartDelay( 350 )
                .start();

                defaultStep3Layout.animate()
                .setListener( new AnimatorListenerAdapter()
                {

                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse )
                    {
                        if( DebugFlags.useLayerType )
                        {
                            defaultCanView.setLayerType( View.LAYER_TYPE_NONE, null );
                        }
                    }
                })
                .translationY( 0 )
                .alpha( 1 )
                .setDuration( 500 )
                .setStartDelay( 900 )
                .start();
            }
            
            if (mode == MODE_EMUI) 
            {   //EMUI guide
                defaultWords1Text.setText( R.string.default_clearn_words1_emui_tv );
                defaultWords2Text.setText( R.string.default_clearn_words2_emui_tv );
                defaultWords2Button.setVisibility( View.VISIBLE );
                defaultWords2Text2.setVisibility( View.VISIBLE );
                defaultStep3Layout.setVisibility( View.GONE );
            }
            else if (mode == MODE_EMUI_REPLACE) 
            {
                defaultWords1Text.setText( R.string.default_clearn_words1_emui_tv );
                defaultWords2Text.setText( R.string.default_clearn_words2_emui_tv );
                defaultWords2Button.setBackgroundResource( R.drawable.default_home_emui_replace_2_0 );
                defaultWords2Button.setVisibility( View.VISIBLE );
                defaultWords2Text2.setVisibility( View.VISIBLE );
                defaultStep3Layout.setVisibility( View.GONE );
            } 
            else if (mode == MODE_SET_LAUNCHER) 
            {
                defaultWords1Text.setText( R.string.first_click_set_launcher );
                defaultWords2Text.setText( R.string.second_click_obvinor_launcher );
                defaultStep3Layout.setVisibility( View.VISIBLE );
            } 
            else if (mode == MODE_FLYME) 
            {
                defaultWords1Text.setText( R.string.first_flyme_click_set_launcher );
                defaultWords2Text.setText( R.string.second_flyme_click_obvinor_launcher );
                defaultStep3Layout.setVisibility( View.GONE );
            }
            else if (mode == MODE_SELECT_GUIDE ||  mode == MODE_SELECT_GUIDE_ALT 
                 || mode == MODE_SELECT_BACK) 
            {
                // Select modes hide the first line and turn the words2 row into a two-part
                // instruction with images for both steps.
                defaultWords1View.setVisibility( View.GONE );
                defaultStep3Layout.setVisibility( View.VISIBLE );
                ImageView words2IV = (ImageView)sRootView.findViewById(R.id.default_clearn_words2_iv);
                ImageView words3IV = (ImageView)sRootView.findViewById(R.id.default_clearn_words3_iv);
                words2IV.setBackgroundResource(R.drawable.mimikkoui_resolver_guide_step_first);
                words3IV.setBackgroundResource(R.drawable.mimikkoui_resolver_guide_step_second);
                ((ImageView)defaultWords2Button).setVisibility( View.VISIBLE );
                ((ImageView)defaultWords2Button).setBackgroundResource( R.drawable.i_mimikkoui_push );
                defaultWords2Text = (TextView)sRootView.findViewById( R.id.default_clearn_words2_tv );
                defaultWords2Text2 = (TextView)sRootView.findViewById( R.id.default_clearn_words2_tv2 );
                defaultWords2Text.setVisibility( View.VISIBLE );
                defaultWords2Text2.setVisibility( View.VISIBLE );
                defaultWords2Text.setText( R.string.select );
                defaultWords2Text2.setText( R.string.obvinor_default_set_select_imimikkoui );
                defaultWords3Text.setText( R.string.obvinor_default_set_select_back );
            }
            
            if( mode == MODE_SELECT_GUIDE ||  mode == MODE_SELECT_GUIDE_ALT 
                || mode == MODE_SELECT_BACK )
            {
                defaultCanView.animate()
                .translationY( 0 )
                .alpha( 1 )
                .setDuration( 600 )
                .setInterpolator( new DecelerateInterpolator( 1.2f ) )
                .start();

                defaultWords2View.animate()
                .translationY( 0 )
                .alpha( 1 )
                .setDuration( 330 )
                .setStartDelay( 600 )
                .start();

                defaultStep3Layout.animate()
                .setListener( new AnimatorListenerAdapter()
                {

                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse )
                    {
                        if( DebugFlags.useLayerType )
                        {
                            defaultCanView.setLayerType( View.LAYER_TYPE_NONE, null );
                        }
                    }
                })
                .translationY( 0 )
                .alpha( 1 )
                .setDuration( 500 )
                .setStartDelay( 950 )
                .start();
                // Returning here keeps the shared animation below from also running for these
                // modes.
                return;
            }
            // Shared entrance: the can slides for 600 ms, words1 starts at 600 ms for 330 ms, and
            // words2 at 950 ms for 500 ms; the end of words2 clears the can's hardware layer.
            defaultCanView.animate()
            .translationY( 0 )
            .alpha( 1 )
            .setDuration( 600 )
            .setInterpolator( new DecelerateInterpolator( 1.2f ) )
            .start();
            
            defaultWords1View.animate()
            .translationY( 0 )
            .alpha( 1 )
            .setDuration( 330 )
            .setStartDelay( 600 )
            .start();
            
            defaultWords2View.animate()
            .setListener( new AnimatorListenerAdapter()
            {
    
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse )
                {
                    if( DebugFlags.useLayerType )
                    {
                        defaultCanView.setLayerType( View.LAYER_TYPE_NONE, null );
                    }
                }
            })
            .translationY( 0 )
            .alpha( 1 )
            .setDuration( 500 )
            .setStartDelay( 950 )
            .start();
        }
        catch (NoSuchMethodError e) 
        {
            // Errors from the view calls are printed and swallowed, leaving the views in whatever
            // state they had reached.
            e.printStackTrace();
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Repeats every 50 ms while handler is non-null; nulling the handler is what ends the loop
     * after the current run.
     */
    Runnable pollTask = new Runnable() {
        
        @Override
        public void run()
        {
            checkTopActivity();
            if( handler!=null )
            {
                handler.postDelayed( this, 50 );
            }
        }
    };

    public void checkTopActivity() {
        try 
        {
            ActivityManager am = (ActivityManager)getApplicationContext().getSystemService( Context.ACTIVITY_SERVICE );
            
            // Reads the class name of the top activity in the most recent task.
            String className = am.getRunningTasks( 1).get( 0 ).topActivity.getClassName();
            // Only class names without the lowercase substrings settings or ResolverEmuiActivity
            // count as a change: a.settings.Settings is ignored, while a.b.HomeActivity triggers
            // onTopActivityChanged.
            if (className != null && 
                !(className.contains( "settings" ) 
                    || className.contains( "ResolverEmuiActivity" )) ) 
            {
                onTopActivityChanged();
            }
        }
        catch (Exception e) 
        {
            // Any failure, such as an empty task list, is treated as the top activity having
            // changed.
            onTopActivityChanged();
        }
    }

    public void onTopActivityChanged() 
    {
        // ResolverState.pending acts as a one-shot gate: clearing it before the animations means
        // repeated polls start the exit only once until it is set again.
        if( ResolverState.pending )
        {
            ResolverState.pending = false;

            // Toast mode also animates its toast window out; animateOutCan runs in every mode.
            if (showType == MODE_TOAST) 
            {
                animateOutToast();
            } 

            // Animation out can;
            animateOutCan();
        }
    }

    /**
     * Hide the words.
     */
    public void animateOutCan()
    {
        if( defaultCanView!=null )
        {
            // When the exit starts, the text rows and step 3 disappear; when it ends,
            // updateContent(MODE_EMUI) restores the EMUI texts and replays the entrance.
            canAnimator = defaultCanView.animate();
            canAnimator.setListener( new AnimatorListenerAdapter()
            {

                @Override
                public void onAnimationStart(Animator animation, boolean isReverse )
                {
                    defaultWords1View.setVisibility( View.GONE );
                    defaultWords2View.setVisibility( View.GONE );
                    defaultStep3Layout.setVisibility( View.GONE );
                }

                @Override
                public void onAnimationEnd( Animator animation, boolean isReverse )
                {
                    updateContent( MODE_EMUI );
                    if( DebugFlags.useLayerType )
                    {
                        defaultCanView.setLayerType( View.LAYER_TYPE_NONE, null );
                    }
                }
            } );
        }

        if( DebugFlags.useLayerType )
        {
            defaultCanView.setLayerType( View.LAYER_TYPE_HARDWARE, null );
        }

        if( canAnimator!=null )
        {
            // Flyme and set-launcher modes also fade the can to transparent over 300 ms.
            if (showType == MODE_FLYME || showType == MODE_SET_LAUNCHER) 
            {
                canAnimator
                .alpha( 0 )
                .setDuration( 300 )
                .setStartDelay( 0 )
                .start();
            }
    
            // Every mode slides the can back up 95 scaled units in 300 ms with no delay.
            canAnimator
            .translationY( -95*DesktopResolver.density )
            .setDuration( 300 )
            .setStartDelay( 0 )
            .setInterpolator( new DecelerateInterpolator( 1.2f ) ) 
            .start();

        }
    }

    /*
     * Slides the toast can up, then dismisses the toast window and stops polling.
     */
    public void animateOutToast()
    {
        if( toastCanView!=null )
        {
            // Once the can is out, the toast window is dismissed and polling stops:
            // removeCallbacks drops a queued run, and the null handler keeps a running one from
            // reposting.
            toastCanAnimator = toastCanView.animate();
            toastCanAnimator.setListener( new AnimatorListenerAdapter() 
            {
                @Override
                public void onAnimationStart(Animator animation, boolean isReverse )
                {
                    toastWords2View.setVisibility( View.GONE );
                    toastStep3Layout.setVisibility( View.GONE );
                }

                @Override
                public void onAnimationEnd( Animator animation, boolean isReverse )
                {
                    cleanFloatView.dismiss();
                    if( (handler!=null) )
                    {
                        handler.removeCallbacks( pollTask );
                        handler =null;
                    }
                    
                    if( DebugFlags.useLayerType )
                    {
                        toastCanView.setLayerType( View.LAYER_TYPE_NONE, null );
                    }
                }
            } );
        }

        if( DebugFlags.useLayerType )
        {
            toastCanView.setLayerType( View.LAYER_TYPE_HARDWARE, null );
        }

        if( toastCanAnimator!=null )
        {
            // The same 300 ms upward slide as animateOutCan, for the toast can.
            toastCanAnimator
            .translationY( -95*DesktopResolver.density )
            .setDuration( 300 )
            .setStartDelay( 0 )
            .setInterpolator( new DecelerateInterpolator( 1.2f ) )
            .start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e(TAG, "onAttachedToWindow()");
        // The overlay is built only once the activity's window is attached, and createFloatView
        // finishes the activity.
        createFloatView();
    }

    @Override
    public void onBackPressed() 
    {
        super.onBackPressed();
        // Back removes the overlay and finishes; pause only finishes, and the overlay stays until
        // its hide timer removes it.
        removeFloatView();
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Finishing on every pause means this activity never comes back to the foreground; the
        // static overlay is not affected.
        finish();
    }

    @Override
    public void onClick( View v )
    {
        // Only taps on the guide root finish the activity; any other view routed here is ignored.
        if( v==guideRootView )
        {
            finish();
        }
        
    }

}
