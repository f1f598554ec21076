/*
 * Opens the app's Room database under its real file name and a Retrofit API pointed at a local
 * MockWebServer, then wires them, with settings and a coroutine scope, into a VpnRepository.
 * Properties are initialised in declaration order, so the server is started before its URL is used
 * and the database is opened before the DAOs are taken. close cancels the scope and waits for its
 * jobs before it closes the database and stops the server. Being AutoCloseable, the fixture can be
 * used with use {}.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.cydetro.next.data.local.AppDatabase
import ru.cydetro.next.data.network.ProtonVpnApi

/** The data layer as the graph builds it: the app's database file and the API on a local server. */
class DataLayerFixture : AutoCloseable {
    val context: Application = RuntimeEnvironment.getApplication()
    val server = MockWebServer().apply { start() }
    val db: AppDatabase = openDatabase(context)
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
    val api: ProtonVpnApi = retrofit.create(ProtonVpnApi::class.java)
    /**
     * Both io and main are Dispatchers.IO, so work sent to main runs on the IO pool rather than
     * the main looper.
     */
    val dispatchers = object : DispatcherProvider {
        override val io: CoroutineDispatcher = Dispatchers.IO
        override val main: CoroutineDispatcher = Dispatchers.IO
    }
    /**
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val cityCache = CityCache(db.cityTranslationDao(), dispatchers)
    /**
     * The controller provider throws if it is called, so nothing here may ask the repository for a
     * controller.
     */
    val repository = VpnRepository(
        api, db.serversCacheDao(), db.sessionDao(), db.serversDao(), db.cityTranslationDao(), db.profileDao(),
        db.recentConnectionsDao(), cityCache, ProxySettings(context), { error("no controller") },
        javax.inject.Provider<Any> { Any() }, dispatchers, scope,
    )

    override fun close() {
        // Cancels and waits first, so no coroutine is still using the database when it closes.
        runBlocking { scope.coroutineContext.job.cancelAndJoin() }
        db.close()
        server.shutdown()
    }

    companion object {
        /**
         * Also used by tests that write a database file before opening it; the twelve migrations
         * let an older file open at the current version instead of Room failing on it.
         */
        fun openDatabase(context: Application): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "proton_next_db")
                .addMigrations(
                    Migrations.firstMigration, Migrations.secondMigration, Migrations.thirdMigration,
                    Migrations.fourthMigration, Migrations.fifthMigration, Migrations.sixthMigration,
                    Migrations.seventhMigration, Migrations.eighthMigration, Migrations.ninthMigration,
                    Migrations.tenthMigration, Migrations.eleventhMigration, Migrations.twelfthMigration,
                )
                .build()
    }
}
