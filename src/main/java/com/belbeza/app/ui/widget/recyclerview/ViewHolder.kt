package com.belbeza.app.ui.widget.recyclerview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * App-own RecyclerView holder with typed view lookup and small setters for item layouts.
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <T : View> getView(viewId: Int): T {
        return itemView.findViewById<T>(viewId)!!
    }

    fun setText(viewId: Int, text: CharSequence) {
        getView<TextView>(viewId).text = text
    }

    fun setImageResource(viewId: Int, resId: Int) {
        getView<ImageView>(viewId).setImageResource(resId)
    }

    /**
     * Click on the whole item.
     */
    fun setOnItemClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
