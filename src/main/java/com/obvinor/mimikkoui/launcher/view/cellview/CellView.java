package com.obvinor.mimikkoui.launcher.view.cellview;

import com.obvinor.mimikkoui.common.model.CellInfo;

/**
 * A view that shows one cell of the launcher's grid.
 */
public interface CellView {

    CellInfo getCell();

    void setCell(CellInfo cell);
}
