/*
 * Gives the database builder twelve Migration objects, each moving the schema up one version, and
 * all sharing one body that creates the version-13 tables. @JvmField makes each one a static field
 * that Java code can read.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * The twelve schema steps, 1→2 … 12→13, that the database builder adds. The tables of the older
 * versions are not known here, so each step creates the version-13 tables the database lacks; Room
 * then checks every table against version 13 before the database opens.
 */
object Migrations {
    /**
     * A database at version 5 runs steps 5 through 12 in order, so createTables runs eight times
     * and must accept tables that an earlier step in the same chain already created.
     */
    @JvmField val firstMigration: Migration = Step(1)
    @JvmField val secondMigration: Migration = Step(2)
    @JvmField val thirdMigration: Migration = Step(3)
    @JvmField val fourthMigration: Migration = Step(4)
    @JvmField val fifthMigration: Migration = Step(5)
    @JvmField val sixthMigration: Migration = Step(6)
    @JvmField val seventhMigration: Migration = Step(7)
    @JvmField val eighthMigration: Migration = Step(8)
    @JvmField val ninthMigration: Migration = Step(9)
    @JvmField val tenthMigration: Migration = Step(10)
    @JvmField val eleventhMigration: Migration = Step(11)
    @JvmField val twelfthMigration: Migration = Step(12)

    private class Step(from: Int) : Migration(from, from + 1) {
        override fun migrate(connection: SQLiteConnection) = AppDatabaseOpenDelegate.createTables(connection)
    }
}
