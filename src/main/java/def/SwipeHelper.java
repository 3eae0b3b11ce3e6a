package def;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the swipe layouts that a swipe list shows, each at the position of the row it shows, and
 * opens and closes them by position. In single mode (the default) a row that opens closes the
 * others.
 */
public class SwipeHelper implements SwipeItemManager {

    private final SwipeAdapter adapter;
    private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();
    private Attributes.Mode mode = Attributes.Mode.Single;

    public SwipeHelper(SwipeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The row's swipe layout now shows the position, closed (a recycled row may have been open).
     */
    public void bind(View row, int position) {
        SwipeLayout layout = row.findViewById(adapter.getSwipeViewId(position));
        addSwipeLayout(layout);
        shownLayouts.put(layout, position);
        layout.close(false);
    }

    @Override
    public void addSwipeLayout(SwipeLayout layout) {
        if (!shownLayouts.containsKey(layout)) {
            shownLayouts.put(layout, -1);
            layout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout opened) {
                    if (mode == Attributes.Mode.Single) {
                        for (SwipeLayout other : shownLayouts.keySet()) {
                            if (other != opened) other.close();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void removeSwipeLayout(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    public void removeShownLayouts(SwipeLayout layout) {
        removeSwipeLayout(layout);
    }

    @Override
    public void openItem(int position) {
        for (Map.Entry<SwipeLayout, Integer> shown : shownLayouts.entrySet()) {
            if (shown.getValue() == position) shown.getKey().open(true);
        }
    }

    @Override
    public void closeItem(int position) {
        for (Map.Entry<SwipeLayout, Integer> shown : shownLayouts.entrySet()) {
            if (shown.getValue() == position) shown.getKey().close();
        }
    }

    @Override
    public void closeAllItems() {
        for (SwipeLayout layout : shownLayouts.keySet()) {
            layout.close();
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        List<Integer> open = new ArrayList<>();
        for (SwipeLayout layout : getOpenLayouts()) {
            open.add(shownLayouts.get(layout));
        }
        return open;
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout layout : shownLayouts.keySet()) {
            if (layout.getOpenStatus() == SwipeLayout.Status.Open) open.add(layout);
        }
        return open;
    }

    @Override
    public boolean isOpen(int position) {
        return getOpenItems().contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }
}
