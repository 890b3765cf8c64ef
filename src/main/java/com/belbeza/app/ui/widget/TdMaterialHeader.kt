package com.belbeza.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.header.MaterialHeader

/**
 * App-own refresh header: the library's material header, usable from code and layouts.
 */
class TdMaterialHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialHeader(context, attrs)
