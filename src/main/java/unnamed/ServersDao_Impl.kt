/*
 * Implements the memberless ServersDao, so it only keeps the database it gets.
 */
package unnamed

import androidx.room.RoomDatabase

@Suppress("unused")
class ServersDao_Impl(private val __db: RoomDatabase) : ServersDao
