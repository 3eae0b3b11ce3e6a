/*
 * Layout helpers: a Koin container lookup, a pull-to-refresh modifier, and conversions of a packed
 * offset and size, or of float bounds, into IntBounds.
 */
package app.support;

import android.content.ComponentCallbacks;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.unit.IntOffset$Companion;
import androidx.compose.ui.unit.IntSize$Companion;

import app.compose.dispatch.LoadingState;
import app.compose.dispatch.PullCallback;
import app.compose.dispatch.PullRefreshConnection;
import app.compose.dispatch.ReleaseCallback;
import app.di.component.KoinComponent;
import app.di.context.GlobalKoin;
import app.di.core.KoinContainer;
import app.geometry.FloatBounds;
import app.queue.ChannelBuffer;

import units.IntBounds;
import units.IntOffsets;
import units.IntSizes;

public abstract class LayoutUtilsKt {
    /**
     * A component that holds its own Koin container uses it. Anything else falls back to the
     * global container, which must already be started or this throws.
     */
    public static final ChannelBuffer getKoinInstance(ComponentCallbacks componentCallbacks) {
        if (componentCallbacks instanceof KoinComponent) {
            return ((KoinComponent) componentCallbacks).getKoin().registry.root;
        }
        KoinContainer container = GlobalKoin.instance;
        if (container == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return container.registry.root;
    }

    /**
     * Routes nested-scroll pulls and releases to loadingState's onPull and onRelease through a
     * PullRefreshConnection; enabled is passed to the connection unchanged.
     */
    public static final Modifier pullRefreshModifier(Modifier modifier, LoadingState loadingState, boolean enabled) {
        Modifier$Companion companion = Modifier.Companion;
        return androidx.compose.ui.platform.s0_2.m(modifier, androidx.compose.ui.platform.s0_2.m(companion, androidx.compose.ui.input.nestedscroll.a_2.a(companion, new PullRefreshConnection(new PullCallback(1, loadingState, LoadingState.class, "onPull", "onPull$material_release(F)F", 0, 0), new ReleaseCallback(2, 4, LoadingState.class, loadingState, "onRelease", "onRelease$material_release(F)F"), enabled), null)));
    }

    /**
     * The upper 32 bits hold x or width, and the lower 32 bits hold y or height. Offset (10, 20)
     * with size (30, 40) gives bounds 10, 20, 40, 60.
     */
    public static final IntBounds toIntRect(long IntOffset, long IntSize) {
        IntOffset$Companion offsetCompanion = IntOffsets.Companion;
        int x = (int) (IntOffset >> 32);
        int y = (int) (IntOffset & 4294967295L);
        IntSize$Companion sizeCompanion = IntSizes.Companion;
        return new IntBounds(x, y, ((int) (IntSize >> 32)) + x, ((int) (IntSize & 4294967295L)) + y);
    }

    /**
     * Each edge is rounded separately with Math.round, so 2.5 becomes 3 and -2.5 becomes -2.
     */
    public static final IntBounds toRoundedIntRect(FloatBounds bounds) {
        return new IntBounds(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
    }
}
