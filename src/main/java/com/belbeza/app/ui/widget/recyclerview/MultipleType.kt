package com.belbeza.app.ui.widget.recyclerview

/**
 * App-own choice of an item layout per item; the layout id also serves as the view type.
 */
interface MultipleType<T> {
    fun getLayoutId(item: T, position: Int): Int
}
