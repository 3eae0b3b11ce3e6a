package def;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * The open rows of a swipe list, by position; in single mode one row at most stays open.
 */
public interface SwipeItemManager {

    void openItem(int position);

    void closeItem(int position);

    void addSwipeLayout(SwipeLayout layout);

    void closeAllItems();

    List<Integer> getOpenItems();

    List<SwipeLayout> getOpenLayouts();

    void removeSwipeLayout(SwipeLayout layout);

    boolean isOpen(int position);

    Attributes.Mode getMode();

    void setMode(Attributes.Mode mode);
}
