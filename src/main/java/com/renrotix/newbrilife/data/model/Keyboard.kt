package com.renrotix.newbrilife.data.model

/**
 * One key of the verification keypad: its image drawable and the text it types.
 */
data class Keyboard(val image: Int, val title: String)
