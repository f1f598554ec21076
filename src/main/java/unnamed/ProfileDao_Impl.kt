package unnamed

import androidx.room.RoomDatabase

@Suppress("unused")
class ProfileDao_Impl(private val __db: RoomDatabase) : ProfileDao
