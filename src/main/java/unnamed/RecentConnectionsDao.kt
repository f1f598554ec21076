package unnamed

import androidx.room.Dao

/** The DAO of table `recent_connections`; no caller reads or writes it yet. */
@Dao
interface RecentConnectionsDao
