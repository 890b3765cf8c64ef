package com.belbeza.app.ui.widget.recyclerview.adapter

/**
 * App-own item click callback of CommonAdapter: gets the item and its position.
 */
interface OnItemClickListener {
    fun onItemClick(obj: Any?, position: Int)
}
