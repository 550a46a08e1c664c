package com.renrotix.newbrilife.data.model

/**
 * One home screen entry: an icon drawable and its title.
 */
data class HomeMenu(val icon: Int, val title: String)
