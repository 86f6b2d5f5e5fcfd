/*
 * Feeds a RecyclerView that reports Int.MAX_VALUE rows, each a fresh scroll_item layout with
 * nothing bound. This gives a practically endless list of identical rows, where positions run from
 * 0 to 2147483646.
 */
package com.renmeren.rosefmtuner.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.rosefmtuner.R

class ScrollAdapter(private val mContext: Context) : RecyclerView.Adapter<ScrollAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.scroll_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}
    /**
     * A null itemView throws here.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
}
