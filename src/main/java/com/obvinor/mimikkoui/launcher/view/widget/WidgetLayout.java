/*
 * A horizontal list of widgets that can be added to the desktop, with system widget providers
 * first and custom widgets, stored as WidgetsInfo records, after them. init loads both lists,
 * leaves out the provider whose label matches one fixed string, caches an icon bitmap for each
 * provider, and gives the providers to the adapter. The adapter reads custom entries straight from
 * mList. Tapping an entry posts an event on the application event bus that carries the provider,
 * or the custom record and its index. The view needs a Launcher context, and nothing is listed
 * until init runs.
 */
package com.obvinor.mimikkoui.launcher.view.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.graphics.BitmapUtils;
import com.obvinor.mimikkoui.common.event.WidgetAddToDesktopEvent;
import com.obvinor.mimikkoui.common.event.WidgetCustomAddToDesktopEvent;
import com.obvinor.mimikkoui.common.model.WidgetsInfo;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WidgetLayout extends RecyclerView {
    PackageManager packageManager;
    LayoutInflater inflater;
    LauncherApplication application;
    WidgetAdapter adapter;
    private Context mContext;
    /**
     * The filtered providers; setData copies them into the adapter's own list.
     */
    private List<AppWidgetProviderInfo> lists;
    /**
     * The custom widget records, which the adapter reads directly for positions after the
     * providers.
     */
    private List<WidgetsInfo> mList = new ArrayList<>();
    /**
     * An icon cache keyed by the raw label joined with the icon id. For example, label "Clock"
     * with icon 2131 gives the key "Clock2131", so two providers with the same label and icon id
     * share one entry.
     */
    private HashMap<String, Bitmap> maps = new HashMap<>();

    public WidgetLayout(Context context) {
        this(context, null);
    }

    public WidgetLayout(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public WidgetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        adapter = new WidgetAdapter();
        // Casting to Launcher means this view only works inside that activity.
        application = ((Launcher) mContext).getLauncherApplication();
        setHasFixedSize(true);
        packageManager = context.getPackageManager();
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        inflater = LayoutInflater.from(mContext);
        setAdapter(adapter);
        lists = new ArrayList<>();
    }

    /**
     * Loads a widget icon from the provider's package, falling back to the default app icon.
     *
     * @return the icon as a bitmap, or null if none could be loaded
     */
    private Bitmap loadIcon(ComponentName provider, int iconId) {
        String packageName = provider.getPackageName();
        Drawable d = null;
        try {
            // Resource ids of zero or below are not valid, so the provider lookup is skipped and
            // the default drawable is used instead.
            if (iconId > 0) {
                d = application.getPackageManager().getDrawable(packageName, iconId, null);
            }

            Resources resources = application.getResources();
            if (d == null) {
                d = resources.getDrawable(R.drawable.ic_app_default);
            }
        } catch (Exception e) {
            d = null;
        }
        if (d != null) {
            return BitmapUtils.drawableToBitmap(d);
        }
        return null;
    }

    private void cacheWidgetIcons(List<AppWidgetProviderInfo> list) {
        // Clearing first drops the icons of providers that are no longer listed.
        maps.clear();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                maps.put(list.get(i).label + list.get(i).icon, loadIcon(list.get(i).provider, list.get(i).icon));
            }
        }
    }

    /**
     * Appends rather than replaces, so each extra call adds the same records and providers again.
     */
    public void init() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(WidgetsInfo.listAll(WidgetsInfo.class));
        if (lists == null) {
            lists = new ArrayList<>();
        }
        for (int i = 0; i < application.getAppWidgets().size(); i++) {
            // Providers with exactly this label are left out of the list.
            if (!"一键优化".equals(application.getAppWidgets().get(i).label)) {
                lists.add(application.getAppWidgets().get(i));
            }
        }
        cacheWidgetIcons(lists);
        // The adapter copies only the provider list; its count and binding use the mList field.
        adapter.setData(lists, mList);
    }

    class WidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<AppWidgetProviderInfo> list;

        public WidgetAdapter() {
            list = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 is a provider and type 1 is a custom widget, matching getItemViewType.
            if (viewType == 0) {
                return new AppWidgetHolder(inflater.inflate(R.layout.item_widget, parent, false));
            } else if (viewType == 1) {
                return new CustomWidgetHolder(inflater.inflate(R.layout.item_widget, parent, false));
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AppWidgetHolder) {
                AppWidgetProviderInfo info = list.get(position);
                String label = info.label;
                // loadLabel, available from Lollipop, gives the localized label; older versions
                // show the raw label field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    label = info.loadLabel(packageManager);
                }
                // The lookup uses the raw label, not the loaded one, to match the key built in
                // cacheWidgetIcons.
                Bitmap icon = maps.get(info.label + info.icon);
                if (icon == null) {
                    // On a cache miss the icon is loaded during binding and is not stored.
                    icon = loadIcon(info.provider, info.icon);
                }
                ((AppWidgetHolder) holder).labelView.setText(label);
                ((AppWidgetHolder) holder).iconView.setImageBitmap(icon);
            } else if (holder instanceof CustomWidgetHolder) {
                // Custom entries come after the providers. For example, with 5 providers, position
                // 6 reads mList index 1.
                String label = mList.get(position - list.size()).getName();
                ((CustomWidgetHolder) holder).labelView.setText(label);
                ((CustomWidgetHolder) holder).iconView.setImageResource(R.drawable.ic_launcher);
            }
        }

        public void setData(List<AppWidgetProviderInfo> appWidget, List<WidgetsInfo> widgetsInfos) {
            // The list is cleared before copying, so repeated calls do not stack providers in the
            // adapter.
            list.clear();
            list.addAll(appWidget);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Covers both providers and custom records.
            return list.size() + mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the provider count are providers, and every later position is a
            // custom widget.
            if (position < list.size()) {
                return 0;
            } else {
                return 1;
            }
        }

        class AppWidgetHolder extends RecyclerView.ViewHolder implements OnClickListener {
            ImageView iconView;
            TextView labelView;

            public AppWidgetHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.icon);
                labelView = (TextView) itemView.findViewById(R.id.label);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Sends the provider at this row's current adapter position.
                LauncherApplication.from(getContext()).getEventBus().post(
                        new WidgetAddToDesktopEvent(list.get(getAdapterPosition())));
            }
        }

        class CustomWidgetHolder extends RecyclerView.ViewHolder implements OnClickListener {
            ImageView iconView;
            TextView labelView;

            public CustomWidgetHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.icon);
                labelView = (TextView) itemView.findViewById(R.id.label);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Subtracts the provider count as binding does, and sends both the record and its
                // index in mList.
                LauncherApplication.from(getContext()).getEventBus().post(
                        new WidgetCustomAddToDesktopEvent(mList.get(getAdapterPosition() - list.size()),
                                getAdapterPosition() - list.size()));
            }
        }
    }
}
