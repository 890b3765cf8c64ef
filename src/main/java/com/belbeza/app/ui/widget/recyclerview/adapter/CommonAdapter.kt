package com.belbeza.app.ui.widget.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.ui.widget.recyclerview.MultipleType
import com.belbeza.app.ui.widget.recyclerview.ViewHolder

/**
 * App-own list adapter over mData: one item layout, or one per item through a MultipleType.
 * Subclasses fill each row in bindData.
 */
abstract class CommonAdapter<T>(var mContext: Context, var mData: ArrayList<T>, private var mLayoutId: Int) :
    RecyclerView.Adapter<ViewHolder>() {

    protected var mInflater: LayoutInflater? = LayoutInflater.from(mContext)
    private var mTypeSupport: MultipleType<T>? = null
    private var mItemClickListener: OnItemClickListener? = null

    constructor(context: Context, data: ArrayList<T>, typeSupport: MultipleType<T>) : this(context, data, -1) {
        mTypeSupport = typeSupport
    }

    abstract fun bindData(holder: ViewHolder, data: T, position: Int)

    /**
     * Shows data in place of the current list; the list itself is kept, not copied.
     */
    fun replaceData(data: ArrayList<T>) {
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Called with the item and its position when a row is tapped.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return mTypeSupport?.getLayoutId(mData[position], position) ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = if (mTypeSupport != null) viewType else mLayoutId
        return ViewHolder(mInflater!!.inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { listener.onItemClick(mData[position], position) }
        }
        bindData(holder, mData[position], position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }
}
