package com.obvinor.mimikkoui.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The v1 calculator on the v1 base screen: its layout sits in the base's wrapper, its keys chain
 * operations from left to right, a digit divided by zero shows that digit's word until the next
 * computation, and the Home key closes it and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalculatorActivityTest {

    private static CalculatorActivity start() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CalculatorActivity.class);
        return Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
    }

    private static String press(CalculatorActivity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
        return ((EditText) screen.findViewById(R.id.text_two)).getText().toString();
    }

    @Test
    public void showsInWrapperAndChainsOperations() {
        CalculatorActivity screen = start();
        View display = screen.findViewById(R.id.text_two);
        View wrapper = screen.findViewById(R.id.basic_wrapper);
        assertSame(wrapper, ((View) display.getParent()).getParent());

        assertEquals("20.0", press(screen, R.id.num_two, R.id.text_jia, R.id.num_three,
                R.id.text_cheng, R.id.num_four, R.id.text_result));
    }

    @Test
    public void digitDividedByZeroShowsItsWordUntilTheNextComputation() {
        CalculatorActivity screen = start();
        assertEquals(screen.getString(R.string.calculator_seven),
                press(screen, R.id.num_seven, R.id.text_chu, R.id.num_zero, R.id.text_result));
        assertEquals("5.0", press(screen, R.id.text_cencal, R.id.num_nine, R.id.text_jian, R.id.num_four,
                R.id.text_result));
    }

    @Test
    public void repeatedOperatorDotAfterOperatorAndOperatorAfterZeroDivision() {
        CalculatorActivity screen = start();
        assertEquals("2.5", press(screen, R.id.num_two, R.id.text_jia, R.id.text_jia, R.id.num_dian,
                R.id.num_five, R.id.text_result));
        assertEquals("3", press(screen, R.id.text_cencal, R.id.num_seven, R.id.text_chu, R.id.num_zero,
                R.id.text_result, R.id.text_jia, R.id.num_three));
    }

    @Test
    public void homeKeyClosesScreenAndOpensHome() {
        CalculatorActivity screen = start();
        screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
