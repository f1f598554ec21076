package unnamed

import androidx.room.Dao

/** The DAO of table `servers`; no caller reads or writes it yet. */
@Dao
interface ServersDao
