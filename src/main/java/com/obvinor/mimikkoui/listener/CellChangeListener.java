package com.obvinor.mimikkoui.listener;

import com.obvinor.mimikkoui.common.model.CellInfo;

/**
 * Told by the launcher's loader when a cell is added, updated or removed.
 */
public interface CellChangeListener {

    void onCellAdded(CellInfo cell);

    void onCellUpdated(CellInfo cell);

    void onCellRemoved(CellInfo cell);
}
