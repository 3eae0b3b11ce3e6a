package com.obvinor.mimikkoui.feature_checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.SignInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInformationTest {

    @Test
    public void serverKeysMapOntoFieldsAndSurviveParcel() {
        SignInformation info = new Gson().fromJson(
                "{\"Name\":\"day\",\"GetCoin\":5,\"GetExp\":12,\"PictureUrl\":\"p.png\"}",
                SignInformation.class);
        assertEquals(5, info.getCoins());
        assertEquals(12, info.getExp());

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SignInformation copy = SignInformation.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("day", copy.getName());
        assertEquals(5, copy.getCoins());
        assertEquals(12, copy.getExp());
        assertNull(copy.getDate());
    }
}
