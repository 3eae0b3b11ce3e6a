package com.obvinor.common.router;

/**
 * What became of a scheme link: its screen was found and then reached or interrupted, or it was
 * lost (no screen has its path).
 */
public interface SchemeListener {
    void onFound(SchemeTarget target);

    void onLost(SchemeTarget target);

    void onArrival(SchemeTarget target);

    void onInterrupt(SchemeTarget target);
}
