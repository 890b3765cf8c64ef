/*
 * A mutable pair of title and content text, with no default values.
 */
package com.belbeza.app.model.entity

data class GuideItem(
    var title: String,
    var content: String
)
