/*
 * Pairs an integer icon with a title; both fields stay reassignable.
 */
package com.belbeza.app.model.entity

/**
 * Equality and hash code use both fields, so reassigning one changes them.
 */
data class UserPageEntry(
    var icon:Int,
    var title:String)
{
}
