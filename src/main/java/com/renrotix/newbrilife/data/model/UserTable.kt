/*
 * Room entity for table tb_user: one row per user_id with name, CIF number, two integer fields and
 * a token.
 */
package com.renrotix.newbrilife.data.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "tb_user")
data class UserTable(@PrimaryKey var user_id: String, var full_name: String, var cif_no: String, var user_signin: Int, var ownership_ul: Int, var token: String)
