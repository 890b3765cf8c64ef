/*
 * Binds a list of category display entries to icon tiles. CommonAdapter inflates
 * item_category_icon for each row, and bindData fills it with the entry's icon, loaded by URL into
 * a SimpleDraweeView, and with its category name.
 */
package com.belbeza.app.ui.adapter

import android.content.Context

import com.facebook.drawee.view.SimpleDraweeView
import com.belbeza.app.R
import com.belbeza.app.model.entity.AppConf
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

class TagCategoryAdapter(ctx: Context, cateList: ArrayList<AppConf.CategoryDisPlay>): CommonAdapter<AppConf.CategoryDisPlay>(ctx, cateList, R.layout.item_category_icon) {
    override fun bindData(holder: ViewHolder, data: AppConf.CategoryDisPlay, position: Int) {
        (holder.getView(R.id.iv_cate_icon) as SimpleDraweeView).setImageURI(data.icon_url)
        holder.setText(R.id.tv_cate_name, data.cate_name)
    }
}
