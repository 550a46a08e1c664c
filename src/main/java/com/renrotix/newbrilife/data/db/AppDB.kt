/*
 * Room database over the UserTable entity at version AppConstant.DB_VERSION, with no schema
 * exported; getUserDao reaches its rows.
 */
package com.renrotix.newbrilife.data.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.renrotix.newbrilife.data.model.UserTable
import com.renrotix.newbrilife.utils.AppConstant

@Database(entities = [UserTable::class], version = AppConstant.DB_VERSION, exportSchema = false)
abstract class AppDB : RoomDatabase() {
    abstract fun getUserDao(): UserDao
}
