/*
 * Shows the prefabs in the launcher core's pluginPrefabs collection in a RecyclerView, and lets a
 * long press drag one onto the main scene. Each constructor injects the dependencies, and init()
 * must then be called to create the inflater and the adapter. The adapter copies the prefab
 * collection once, inflates each row, stores the prefab on the row's PluginItemView and binds its
 * label and preview. A long press builds a drag object from the row, hands it to the drag
 * controller and switches the launcher to the main scene.
 */
package com.obvinor.mimikkoui.launcher.plugins;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.common.beans.models.PluginPrefabEntity;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.activity.Launcher;
import com.obvinor.mimikkoui.launcher.components.drag.DragController;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

import java.util.ArrayList;
import java.util.List;

public class PluginLayout extends RecyclerView {

    @Inject(LauncherCore.class)
    LauncherCore model;

    @Inject(DragController.class)
    DragController dragManager;

    @Inject(Launcher.class)
    Launcher launcher;

    PluginAdapter adapter;

    LayoutInflater inflater;

    public PluginLayout(Context context) {
        super(context);

        // Fills the @Inject fields. The adapter reads model when it is built, so injection has to
        // happen before init().
        Injector.inject(this);
    }

    public PluginLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Injector.inject(this);
    }

    public PluginLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Injector.inject(this);
    }

    public void init() {
        inflater = LayoutInflater.from(getContext());

        adapter = new PluginAdapter();
        setAdapter(adapter);
    }

    class PluginAdapter extends RecyclerView.Adapter {
        List<PluginPrefabEntity> items = new ArrayList<>();

        public PluginAdapter() {
            super();

            // Copies the current prefabs into this list. Later changes to the core's collection do
            // not appear until a new adapter is built.
            items.addAll(model.pluginPrefabs.getCollection());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.item_plugin_prefab, parent, false);

            return new ItemHolder(view);
        }

        public void bindItemHolder(ItemHolder holder, int position) {
            // The row root is cast to PluginItemView, so item_plugin_prefab must have that view as
            // its root. Storing the prefab on it is what gives a drag its shadow bitmap.
            PluginPrefabEntity item = items.get(position);

            ((PluginItemView) holder.itemView).setPrefab(item);

            holder.bind(item);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        public TextView label;
        public ImageView preview;

        private PluginPrefabEntity plugin;

        public ItemHolder(View itemView) {
            super(itemView);

            preview = (ImageView) itemView.findViewById(R.id.preview);
            label = (TextView) itemView.findViewById(R.id.label);

            itemView.setOnLongClickListener(this);
        }

        public void bind(PluginPrefabEntity item) {
            this.plugin = item;

            preview.setImageBitmap(this.plugin.getPreview());
            // The label shows the name and the grid size. For example, a prefab labelled Clock
            // with width 4 and height 2 reads "Clock 4×2".
            label.setText(this.plugin.getLabel() + " " + this.plugin.getWidth() + "×" + this.plugin.getHeight());
        }

        @Override
        public boolean onLongClick(View v) {
            DragObject object = null;

            // The row view v is passed so that its touch point and shadow come from
            // PluginItemView. When no plugin is bound, no drag starts.
            object = plugin == null ? null : DragController.createDragObject(null, v, plugin);

            if (null != object) {
                dragManager.startDrag(object);

                launcher.switchScene(Launcher.SceneType.MAIN);
            }

            // Returns true even when no drag started, so the long press is always consumed.
            return true;
        }
    }
}
