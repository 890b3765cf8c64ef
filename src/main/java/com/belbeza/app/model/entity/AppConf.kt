/*
 * App-wide settings; each field has a default, so ads start off and the category list starts null.
 */
package com.belbeza.app.model.entity

data class AppConf(
    val enable_ad: Boolean = false,
    val splash_skip_prob: Int = 10,
    val user_policy_url: String = "http://app-host.example:8080/dance_html/user_policy.html",
    val privacy_policy_url: String = "http://app-host.example:8080/dance_html/privacy_policy.html",
    val category_display: ArrayList<CategoryDisPlay>? = null
) {
    /**
     * Each displayed category pairs an icon URL and a name with its list of sub-category names.
     */
    data class CategoryDisPlay(val icon_url: String, val cate_name: String, val sub_cate_name: ArrayList<String>)
}
