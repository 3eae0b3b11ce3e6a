/*
 * Visitor whose handle never returns normally, plus a class initializer that builds five nested
 * singleton maps keyed by ProtoMarker.
 */
package app.support;

import app.detection.ComposeHelpers;
import app.encoding.ObjectVisitor;

public final class ThrowingStubTwo implements ObjectVisitor {
    public static final ThrowingStubTwo INSTANCE = new ThrowingStubTwo();

    static {
        // Runs once, at class initialization, wrapping levels 2 through 5 around an AchieveStatus;
        // the value that lockMapCopy returns is not kept.
        Class<ProtoMarker> cls = ProtoMarker.class;
        ComposeHelpers.lockMapCopy(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, new AchieveStatus(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public void handle(Object value, Object context) {
        // Throws whatever castFailure builds from value, so a call never completes normally.
        throw ComposeHelpers.castFailure(value);
    }
}
