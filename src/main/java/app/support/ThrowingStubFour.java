/*
 * Visitor whose handle never returns normally, plus a class initializer that nests two singleton
 * maps keyed by ProtoMarker.
 */
package app.support;

import app.detection.ComposeHelpers;
import app.encoding.ObjectVisitor;

public final class ThrowingStubFour implements ObjectVisitor {
    public static final ThrowingStubFour INSTANCE = new ThrowingStubFour();

    static {
        // Runs once, when the class is initialized; the value that lockMapCopy returns is not
        // kept.
        ComposeHelpers.lockMapCopy(ComposeHelpers.singletonMap(ProtoMarker.class, ComposeHelpers.wrapInMap(ComposeHelpers.singletonMap(ProtoMarker.class, new AchieveStatus(1)), 2)));
    }

    @Override
    public void handle(Object value, Object context) {
        throw ComposeHelpers.castFailure(value);
    }
}
