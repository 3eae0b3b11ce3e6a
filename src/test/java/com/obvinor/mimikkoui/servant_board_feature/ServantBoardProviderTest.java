package com.obvinor.mimikkoui.servant_board_feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.app_widget_providers.IPluginCallback;
import com.obvinor.mimikkoui.servant_board_feature.provider.ServantBoardProvider;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The servant board plugin, driven through its plugin interface as a host would: a new board is
 * inflated and reported under a fresh id, and removing one posts the board's removal event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ServantBoardProviderTest {

    private String loadedKey;
    private View loadedView;
    private Boolean removed;

    @Test
    public void boardIsCreatedReportedAndRemoved() {
        ServantBoardProvider provider = new ServantBoardProvider();
        FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());
        View board = provider.createPluginView(parent, new ComponentName("p", "c"), new IPluginCallback() {
            @Override
            public void onPluginLoaded(String packageName, View content) {
                loadedKey = packageName;
                loadedView = content;
            }

            @Override
            public void onCanceled() {
            }
        });
        assertEquals(8215, provider.getPluginType());
        assertNotNull(board);
        assertNull(board.getParent());
        assertSame(board, loadedView);
        UUID.fromString(loadedKey);

        RxBus.getInstance().register(this);
        try {
            provider.setPluginPackage("any");
        } finally {
            RxBus.getInstance().unRegister(this);
        }
        assertEquals(Boolean.TRUE, removed);
    }

    @Subscribe(tag = 196631)
    private void onBoardRemoved(Boolean value) {
        removed = value;
    }
}
