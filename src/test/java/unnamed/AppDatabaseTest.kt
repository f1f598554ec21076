/*
 * Checks the Room database under Robolectric. The session table holds one session at a time and
 * takes certificate fields in place, and a database file written by hand at version 1 opens
 * through the migration chain with its row and tables usable.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    @Test
    fun sessionKeepsOneRowAndTakesTheCertificate() = runBlocking {
        DataLayerFixture().use { f ->
            val sessions = f.db.sessionDao()
            // The first save is replaced by the second, so load returns the uid row with tier 1.
            sessions.save(Session("old", "a", "r"))
            sessions.save(Session("uid", "access", "refresh", tier = 1))

            // The arguments fill the last five session fields in order: private key, PEM,
            // certificate, expiration 200 and refresh 100.
            sessions.updateCertificate("priv", "pem", "cert", 200L, 100L)

            assertEquals(
                Session("uid", "access", "refresh", 1, "priv", "pem", "cert", 200L, 100L),
                sessions.load(),
            )
            // Room refuses clearAllTables on the main thread, so it is moved to the IO dispatcher.
            withContext(Dispatchers.IO) { f.db.clearAllTables() }
            assertNull(sessions.getSession())
        }
    }

    @Test
    fun versionOneDatabaseIsMigratedAndKeepsItsSession() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Writes the file at the path Room opens for the same name, creating the databases folder
        // first.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("proton_next_db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL(
                "CREATE TABLE session (uid TEXT NOT NULL, accessToken TEXT NOT NULL, refreshToken TEXT NOT NULL, " +
                    "tier INTEGER NOT NULL, privateKey TEXT, publicKeyPem TEXT, certificate TEXT, " +
                    "certificateExpiration INTEGER NOT NULL, certificateRefresh INTEGER NOT NULL, PRIMARY KEY(uid))"
            )
            // Nine values matching the nine version-1 columns, with tier and both certificate
            // times set to 0.
            it.execSQL("INSERT INTO session VALUES ('uid', 'access', 'refresh', 0, NULL, NULL, NULL, 0, 0)")
            it.version = 1
        }

        val db = DataLayerFixture.openDatabase(context)
        try {
            assertEquals("access", db.sessionDao().getSession()!!.accessToken)
            // Inserting into and reading from the city translation table shows it exists after the
            // migrations have run.
            db.cityTranslationDao().insertFetchInfo(CityTranslationFetch("en", 5L))
            assertEquals(5L, db.cityTranslationDao().getLastFetchTime("en"))
        } finally {
            db.close()
        }
    }
}
