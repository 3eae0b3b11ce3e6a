package com.obvinor.mimikkoui.launcher_info_assistent.providers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of one card on the service page; cardView is the view the provider created.
 */
public class ServiceCardHolder extends RecyclerView.ViewHolder {
    public final View cardView;

    public ServiceCardHolder(View itemView) {
        super(itemView);
        cardView = itemView;
    }
}
