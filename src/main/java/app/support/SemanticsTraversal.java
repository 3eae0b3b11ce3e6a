/*
 * Walks a semantics tree to report scrollable nodes with their depth and pixel bounds, and wraps
 * lists in transforming views. traverseSemantics uses an explicit stack for ordinary nodes and
 * recurses only into scrollable ones. Each scrollable node is passed to the callback before its
 * descendants are searched.
 */
package app.support;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.u_2;
import androidx.compose.ui.node.NodeCoordinator;

import app.capture.CandidateCallback;
import app.capture.ScrollCandidate;
import app.collections.GrowableArray;
import app.semantics.ActionKeys;
import app.semantics.ScrollActions;
import app.semantics.ScrollRange;
import app.semantics.SemanticsConfig;
import app.semantics.SemanticsElement;
import app.util2.Errors;
import app.util2.RandomAccessTransformingList;
import app.util2.TransformingList;
import app.util2.Transformer;

import lambdaTypes.Function0;
import lambdaTypes.Function2;

import units.IntBounds;

import java.util.AbstractList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.RandomAccess;

public abstract class SemanticsTraversal {
    /**
     * Children are pushed in order and popped from the end, so the last child is visited first. A
     * skipped node also skips its whole subtree, because its children are never pushed.
     */
    public static void traverseSemantics(final SemanticsElement node, final int depth, final CandidateCallback callback) {
        final GrowableArray stack = new GrowableArray(new SemanticsElement[16]);
        stack.addAll(stack.size, node.getChildren(false, false));
        while (stack.isNotEmpty()) {
            final SemanticsElement child = (SemanticsElement) stack.removeAt(stack.size - 1);
            final NodeCoordinator coordinator = child.findCoordinator();
            final SemanticsConfig config = child.config;
            // A node with no coordinator is not treated as transparent here, but it then fails the
            // coordinator check below.
            final boolean transparent = coordinator != null ? coordinator.isTransparent() : false;
            final LinkedHashMap props = config.props;
            if (transparent || props.containsKey(ActionKeys.hidden) || props.containsKey(ActionKeys.excluded)) {
                continue;
            }
            final NodeCoordinator boundsCoordinator = child.findCoordinator();
            if (boundsCoordinator == null) {
                Errors.throwIllegalState("Expected semantics node to have a coordinator.");
                // throwIllegalState never returns
                throw null;
            }
            final LayoutCoordinates coordinates = boundsCoordinator.getCoordinates();
            final IntBounds bounds = LayoutUtilsKt.toRoundedIntRect(u_2.c(coordinates));
            // A zero or negative width or height leaves nothing visible, so the node and its
            // subtree are skipped.
            if (bounds.left >= bounds.right || bounds.top >= bounds.bottom) {
                continue;
            }
            final Function2 scrollAction = (Function2) config.props.get(ScrollActions.scrollByOffset);
            final ScrollRange range = (ScrollRange) props.get(ActionKeys.scrollRange);
            // A node counts as scrollable only if it has a scroll action and a range whose max,
            // evaluated now, is above zero. Such a node is reported at depth + 1, and its subtree
            // is searched by the recursive call instead of this stack, so no node is visited
            // twice.
            if (scrollAction != null && range != null && ((Number) ((Function0) range.maxValue).invoke()).floatValue() > 0.0F) {
                final int childDepth = depth + 1;
                callback.invoke(new ScrollCandidate(child, childDepth, bounds, coordinates));
                traverseSemantics(child, childDepth, callback);
            } else {
                // Non-scrollable nodes pass their children on at the same depth.
                stack.addAll(stack.size, child.getChildren(false, false));
            }
        }
    }

    /**
     * Picks the wrapper class according to whether list implements RandomAccess.
     */
    public static AbstractList wrapList(final List list, final Transformer transformer) {
        if (list instanceof RandomAccess) {
            return new RandomAccessTransformingList(list, transformer);
        }
        return new TransformingList(list, transformer);
    }
}
