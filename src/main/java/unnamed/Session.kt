package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in session (table `session`, one row): the API tokens, the user's tier, and the tunnel
 * key with its certificate once one is issued.
 */
@Entity(tableName = "session")
data class Session(
    @PrimaryKey val uid: String,
    val accessToken: String,
    val refreshToken: String,
    val tier: Int = 0,
    val privateKey: String? = null,
    val publicKeyPem: String? = null,
    val certificate: String? = null,
    val certificateExpiration: Long = 0L,
    val certificateRefresh: Long = 0L,
) {
    /** The session key a token refresh names: the session's uid. */
    val key: String get() = uid
}
