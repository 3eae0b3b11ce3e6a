/*
 * Classifies a dragged object by the runtime type of its data, so drop handling can branch on one
 * enum value. Prefab and app-item data map to the plain constants. A placed CellEntity maps to the
 * CELL_ variant that matches its own cell type.
 */
package com.obvinor.mimikkoui.launcher.components.drag.objects;

import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.PluginPrefabEntity;
import com.obvinor.common.beans.models.ShortcutPrefabEntity;
import com.obvinor.common.beans.models.WidgetPrefabEntity;

public enum DragType {
    APP,SHORTCUT,WIDGET,PLUGIN,CELL_APP,CELL_SHORTCUT,CELL_FOLDER,CELL_WIDGET,CELL_PLUGIN;

    /**
     * The checks run in order and the first match wins. For example, a CellEntity whose getType()
     * is FOLDER yields CELL_FOLDER. Data of any other class, or a cell type outside the five
     * cases, leaves the result null, so callers must handle null.
     */
    public static DragType getType(DragObject dragObject){
        DragType dragType=null;
        if(dragObject.data instanceof AppItemEntity){
            dragType=APP;
        }else if(dragObject.data instanceof ShortcutPrefabEntity){
            dragType=SHORTCUT;
        }else if(dragObject.data instanceof WidgetPrefabEntity){
            dragType=WIDGET;
        }else if(dragObject.data instanceof PluginPrefabEntity){
            dragType=PLUGIN;
        }else if(dragObject.data instanceof CellEntity){
            CellEntity cellEntity=(CellEntity)dragObject.data;
            switch (cellEntity.getType()){
                case APP:
                    dragType=CELL_APP;
                    break;
                case SHORTCUT:
                    dragType=CELL_SHORTCUT;
                    break;
                case FOLDER:
                    dragType=CELL_FOLDER;
                    break;
                case WIDGET:
                    dragType=CELL_WIDGET;
                    break;
                case PLUGIN:
                    dragType=CELL_PLUGIN;
                    break;
                default:
                    break;
            }
        }

        return dragType;
    }
}
