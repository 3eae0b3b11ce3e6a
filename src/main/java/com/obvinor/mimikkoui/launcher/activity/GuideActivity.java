/*
 * Runs a six-step full-screen setup wizard, then saves the answers and shows a welcome screen
 * before finishing. Each step fragment gets the same GuideState object, and all but the last also
 * get the StepperLayout. onCompleted copies GuideState into four preferences. Next stays disabled
 * until the welcome step calls onInitFinished, which also marks the state as loaded. Each selected
 * step plays a numbered raw audio clip. Reflection on private fields changes the page transition
 * and the scroll speed. After completion Back is ignored, and the activity finishes on a timer.
 */
package com.obvinor.mimikkoui.launcher.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.obvinor.common.BaseActivity;
import com.obvinor.common.config.enums.Career;
import com.obvinor.common.utils.DateFormatter;
import com.obvinor.common.utils.PreferenceHelper;
import com.obvinor.common.utils.RawAudioPlayer;
import com.obvinor.common.utils.SlowScroller;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.steps.StepAdapter;
import com.obvinor.mimikkoui.viewmodel.StepInfo;
import com.obvinor.mimikkoui.launcher.fragment.AgreementFragment;
import com.obvinor.mimikkoui.launcher.fragment.BirthdayFragment;
import com.obvinor.mimikkoui.launcher.fragment.CareerFragment;
import com.obvinor.mimikkoui.launcher.fragment.ConfirmFragment;
import com.obvinor.mimikkoui.launcher.fragment.LauncherNameFragment;
import com.obvinor.mimikkoui.launcher.fragment.WelcomeFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.lang.reflect.Field;
import java.util.Date;

@Route(path = "/launcher/guide")
public class GuideActivity extends BaseActivity implements WelcomeFragment.InitListener {

    /**
     * Holds the wizard's answers. Any field no step changes is saved with its default: the current
     * date, STUDENT or "Launcher". loaded stays false until onInitFinished.
     */
    public class GuideState {
        private boolean loaded = false;
        private boolean skipped = false;
        private Date birthday = new Date();
        private Career career = Career.STUDENT;
        private String launcherName = "Launcher";

        public GuideState() {
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public boolean isSkipped() {
            return skipped;
        }

        public void setSkipped(boolean skipped) {
            this.skipped = skipped;
        }

        public Date getBirthday() {
            return birthday;
        }

        public void setBirthday(Date birthday) {
            this.birthday = birthday;
        }

        public Career getCareer() {
            return career;
        }

        public void setCareer(Career career) {
            this.career = career;
        }

        public String getLauncherName() {
            return launcherName;
        }

        public void setLauncherName(String launcherName) {
            this.launcherName = launcherName;
        }
    }

    @Override
    protected void initPlaceholderView() {
        // requestWindowFeature throws once content has been added, so this hook has to run before
        // setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public class GuideStepAdapter extends StepAdapter {

        public GuideStepAdapter(FragmentManager fm, Context context) {
            super(fm, context);
        }

        @Override
        public int getCount() {
            // Must match the cases in createStepFragment, where positions 0 to 5 each build a
            // fragment and any other position returns null.
            return 6;
        }

        @Override
        @NonNull
        public StepInfo getStepInfo(@IntRange(from = 0) int position) {
            return super.getStepInfo(position);
        }

        @Override
        public Step createStepFragment(int position) {
            Step step = null;
            switch (position) {
                case 0:
                    step = WelcomeFragment.newInstance(guideState, stepper);
                    break;
                case 1:
                    step = AgreementFragment.newInstance(guideState, stepper);
                    break;
                case 2:
                    step = BirthdayFragment.newInstance(guideState, stepper);
                    break;
                case 3:
                    step = CareerFragment.newInstance(guideState, stepper);
                    break;
                case 4:
                    step = LauncherNameFragment.newInstance(guideState, stepper);
                    break;
                case 5:
                    // The confirm step is the only one that gets no reference to the stepper.
                    step = ConfirmFragment.newInstance(guideState);
                    break;
                default:
                    break;
            }
            return step;
        }
    }

    /**
     * Bound in onCreate and written only in onCompleted.
     */
    Preference<String> launcherNamePref;
    Preference<Career> careerPref;
    Preference<String> birthdayPref;
    Preference<Boolean> initedPref;

    private LinearLayout welcomeWrap;
    private TextView welcomeText;
    private ImageView logoView;
    private StepperLayout stepper;

    private GuideState guideState = new GuideState();
    private Handler handler = new Handler();
    /**
     * Set in onCompleted. Once it is true, onBackPressed ignores Back.
     */
    private boolean complete = false;

    private RawAudioPlayer audioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        final RxSharedPreferences rxPrefs = PreferenceHelper.getRxPreferences(this);
        launcherNamePref = rxPrefs.getString("key_launcher_name");
        careerPref = rxPrefs.getEnum("key_career", Career.STUDENT, Career.class);
        birthdayPref = rxPrefs.getString("key_birthday");
        initedPref = rxPrefs.getBoolean("key_inited", false);

        welcomeWrap = (LinearLayout) findCachedView(R.id.welcome_wrap);
        welcomeText = (TextView) findCachedView(R.id.welcome);
        logoView = (ImageView) findCachedView(R.id.logo);
        stepper = (StepperLayout) findCachedView(R.id.stepper);
        stepper.setAdapter(new GuideStepAdapter(getSupportFragmentManager(), this));
        // Stays disabled until onInitFinished turns it back on.
        stepper.setNextButtonEnabled(false);

        // Reads private fields through reflection. Any failure, such as a missing field or a wrong
        // type, is caught and printed, and the stepper keeps its default transition and scroll
        // speed.
        try {
            // set transition
            Field pagerField = StepperLayout.class.getDeclaredField("mPager");
            pagerField.setAccessible(true);
            final ViewPager pager = (ViewPager) pagerField.get(stepper);
            pager.setPageTransformer(true, (view, position) -> {
                view.setVisibility(View.VISIBLE);
                // Offsetting by width times -position cancels the pager's sideways slide, so pages
                // fade in place instead of moving across.
                view.setTranslationX(view.getWidth() * -position);

                // Pages within half a page of the centre fade linearly. At position 0.25, alpha is
                // 1 - 0.5 = 0.5. At position 0.5 or more, the page is hidden and set to GONE.
                if ((position >= -0.5f && position < 0) || (position > 0 && position < 0.5f)) {
                    view.setAlpha(1 - Math.abs(position) * 2);
                } else if (position == 0) {
                    view.setAlpha(1);
                } else {
                    view.setAlpha(0);
                    view.setVisibility(View.GONE);
                }
                // Lifts the page 100 pixels per page of offset, so a page at position 0.25 sits 25
                // pixels higher.
                view.setTranslationY(-Math.abs(position) * 100);
            });

            // set scroller to slow speed
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field sInterpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolatorField.setAccessible(true);
            // sInterpolator is static, so get(null) reads it without an instance. The replacement
            // scroller keeps the pager's own easing.
            Interpolator interpolator = (Interpolator) sInterpolatorField.get(null);
            SlowScroller scroller = new SlowScroller(this, interpolator);
            // The slower scroller replaces the pager's mScroller, so every page change uses this
            // duration.
            scroller.setScrollDuration(1500.0);
            scrollerField.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        stepper.setListener(new StepperLayout.StepperListener() {
            @Override
            public void onCompleted(View view) {
                // Position 7 plays raw resource obvinor_08, following playStepAudio's position + 1
                // naming.
                playStepAudio(7);
                // all steps finished, save the choices and show the welcome screen
                initedPref.set(guideState.isLoaded());
                launcherNamePref.set(guideState.getLauncherName());
                careerPref.set(guideState.getCareer());
                // Saves the birthday as text formatted with dateformat_date_with_year, not as a
                // timestamp.
                birthdayPref.set(DateFormatter.format(guideState.getBirthday(), R.string.dateformat_date_with_year));
                stepper.setVisibility(View.GONE);
                // Alpha is reset to 0 before the view is shown, so the animation fades it in from
                // invisible. finishWithDelay starts only when the fade ends.
                welcomeWrap.setAlpha(0);
                welcomeWrap.setVisibility(View.VISIBLE);
                welcomeWrap.animate()
                        .withLayer()
                        .alpha(1)
                        .withEndAction(() -> finishWithDelay());

                complete = true;
            }

            @Override
            public void onError(VerificationError error) {

            }

            @Override
            public void onStepSelected(int newStepPosition) {
                // For example, selecting step 2 looks up clip obvinor_03.
                playStepAudio(newStepPosition);
            }

            @Override
            public void onReturn() {

            }
        });

        // Expects the layout to give welcomeWrap a LayoutTransition, because getLayoutTransition
        // returns null otherwise. The one-second duration applies when welcomeText and logoView
        // become visible.
        welcomeWrap.getLayoutTransition().setDuration(1000L);
    }

    /**
     * The raw resource name is built from position + 1: position 0 looks up obvinor_01, and
     * position 9 looks up obvinor_010. A clip still playing is paused with 250, and the new clip
     * then starts with that same value; otherwise it starts with 0. getIdentifier returns 0 for a
     * missing clip, so nothing new plays, but the old clip is still paused.
     */
    private void playStepAudio(int position) {
        int duration = 0;
        int resId = getResources().getIdentifier(String.format("obvinor_0%d", position + 1), "raw", getPackageName());
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause(duration = 250);
        }
        if (resId > 0) {
            // Each clip gets a fresh player, and the field then drops the previous player after it
            // was paused.
            audioPlayer = new RawAudioPlayer(this);
            audioPlayer.load(resId, false);
            audioPlayer.play(duration);
        }
    }

    @Override
    public void onInitFinished() {
        stepper.setNextButtonEnabled(true);
        guideState.setLoaded(true);
    }

    @Override
    public void onBackPressed() {
        if (!complete) {
            // Back on the first step cancels the whole guide with RESULT_CANCELED. On any later
            // step it moves back one step.
            if (stepper.getCurrentStepPosition() == 0) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                stepper.onBackClicked();
            }
        }
    }

    /**
     * Shows the welcome text at once and the logo 2000 ms later. After 3000 ms more it sets the
     * result and finishes, so it finishes 5000 ms after the fade ends. The result is RESULT_OK
     * only when the state was loaded.
     */
    private void finishWithDelay() {
        welcomeText.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> {
            logoView.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> {
                if (guideState.isLoaded()) {
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }, 3000);
        }, 2000);
    }
}
