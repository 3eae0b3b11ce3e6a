/*
 * Shows tag strings in a RecyclerView, one inflated tag row per string. replaceItems swaps in a
 * new list and redraws all rows. onBindViewHolder then puts the string at each position into that
 * row's text view.
 */
package com.obvinor.feature.aibo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obvinor.feature.aibo.databinding.AiboActionPackTagBinding

import java.util.ArrayList

class AiboActionPackTagAdapter : RecyclerView.Adapter<AiboActionPackTagAdapter.AiboActionPackTagHolder>() {

    private val items = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiboActionPackTagHolder {
        val binding = AiboActionPackTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AiboActionPackTagHolder(binding)
    }

    override fun onBindViewHolder(holder: AiboActionPackTagHolder, position: Int) {
        holder.binding.tvTag.text = items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun replaceItems(data: List<String>) {
        // Clearing before addAll leaves only the new tags. The adapter keeps its own copy, so
        // later changes to the caller's list are not shown until replaceItems is called again.
        items.clear()
        items.addAll(data)
        // Redraws every row, because the exact changes are not computed.
        notifyDataSetChanged()
    }

    inner class AiboActionPackTagHolder(val binding: AiboActionPackTagBinding) :
        RecyclerView.ViewHolder(binding.root)
}
