package unnamed

import androidx.room.RoomDatabase

@Suppress("unused")
class RecentConnectionsDao_Impl(private val __db: RoomDatabase) : RecentConnectionsDao
