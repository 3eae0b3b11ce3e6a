/*
 * Visitor whose handle never returns normally, plus a class initializer that builds three nested
 * singleton maps keyed by ProtoMarker.
 */
package app.support;

import app.detection.ComposeHelpers;
import app.encoding.ObjectVisitor;

public final class ThrowingStubSeven implements ObjectVisitor {
    public static final ThrowingStubSeven INSTANCE = new ThrowingStubSeven();

    static {
        // Runs once, at class initialization, wrapping levels 2 and 3; the value that lockMapCopy
        // returns is not kept.
        Class<ProtoMarker> cls = ProtoMarker.class;
        ComposeHelpers.lockMapCopy(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, new AchieveStatus(1)), 2)), 3)));
    }

    @Override
    public void handle(Object value, Object context) {
        throw ComposeHelpers.castFailure(value);
    }
}
