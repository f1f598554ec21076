package unnamed

import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cydetro.next.data.network.AuthNativeBridgeImpl
import ru.cydetro.next.utils.crypto.CryptoWrapper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginTest {
    private val f = DataLayerFixture()

    @After
    fun tearDown() = f.close()

    private fun repository() = AuthRepository(
        f.context, retrofitAuthApi(), f.repository, f.db.sessionDao(), DeviceIdStore(f.context), CryptoWrapper(),
        f.dispatchers, javax.inject.Provider<Any> { Any() }, AuthNativeBridgeImpl(),
    )

    private fun retrofitAuthApi() = retrofit2.Retrofit.Builder().baseUrl(f.server.url("/"))
        .addConverterFactory(kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
            .asConverterFactory("application/json".toMediaType())).build().create(ru.cydetro.next.data.network.ProtonAuthApi::class.java)

    @Test
    fun loginStoresTheSession() = runBlocking {
        f.server.dispatcher = SignInServer("alice", "hunter2")
        ProxySettings(f.context).setApiEndpoint(f.server.url("/").toString())

        val response = repository().login("alice", "hunter2", "", "").getOrThrow()

        assertEquals("access-1", response.accessToken)
        assertEquals("uid-1", f.db.sessionDao().getSession()!!.uid)
    }
}

