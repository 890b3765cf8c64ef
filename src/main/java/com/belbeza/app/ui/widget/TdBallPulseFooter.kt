package com.belbeza.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.footer.BallPulseFooter

/**
 * App-own load-more footer: the library's ball pulse footer, usable from code and layouts.
 */
class TdBallPulseFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BallPulseFooter(context, attrs)
