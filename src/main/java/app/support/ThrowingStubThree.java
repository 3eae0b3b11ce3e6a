/*
 * Visitor whose handle never returns normally, plus a class initializer that builds nine nested
 * singleton maps keyed by ProtoMarker.
 */
package app.support;

import app.detection.ComposeHelpers;
import app.encoding.ObjectVisitor;

public final class ThrowingStubThree implements ObjectVisitor {
    public static final ThrowingStubThree INSTANCE = new ThrowingStubThree();

    static {
        // Runs once, at class initialization. The innermost map holds an AchieveStatus, and each
        // outer layer is wrapped with a level from 2 to 9; the value that lockMapCopy returns is
        // not kept.
        Class<ProtoMarker> cls = ProtoMarker.class;
        ComposeHelpers.lockMapCopy(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(cls, new AchieveStatus(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
    }

    @Override
    public void handle(Object value, Object context) {
        // Throws whatever castFailure builds from value, so a call never completes normally.
        throw ComposeHelpers.castFailure(value);
    }
}
