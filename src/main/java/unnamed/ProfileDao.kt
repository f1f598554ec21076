package unnamed

import androidx.room.Dao

/** The DAO of table `profiles`; no caller reads or writes it yet. */
@Dao
interface ProfileDao
