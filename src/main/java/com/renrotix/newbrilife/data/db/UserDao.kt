package com.renrotix.newbrilife.data.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.renrotix.newbrilife.data.model.UserTable
import io.reactivex.Single

@Dao
interface UserDao {
    /**
     * A user signing in again replaces the row with the same user_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserTable)

    /**
     * Single emits the rows once, as read at subscription, and does not follow later changes.
     */
    @Query("SELECT * FROM tb_user")
    fun getAll(): Single<List<UserTable>>

    /**
     * Runs on the calling thread. Room rejects it on the main thread because the builder does not
     * allow main-thread queries.
     */
    @Query("DELETE FROM tb_user")
    fun truncate()
}
