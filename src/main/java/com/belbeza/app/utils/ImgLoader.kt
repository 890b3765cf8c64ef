/*
 * Loads an image URL into an ImageView with Glide, tied to the activity's lifecycle,
 * center-cropped, with a banner placeholder while loading; for video URLs it takes the frame at
 * 3,000,000 microseconds.
 */
package com.belbeza.app.utils

import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belbeza.app.R

object ImgLoader {
    fun loadImg(ctx: FragmentActivity, imgUrl: String, imgView: ImageView) {
        Glide.with(ctx)
            .setDefaultRequestOptions(
                RequestOptions()
                    .frame(3000000)
                    .centerCrop()
                    .placeholder(R.mipmap.placeholder_banner)
            )
            .load(imgUrl)
            .into(imgView)
    }
}
