package unnamed

import android.content.Context

/** Where the app keeps this installation's device id (SharedPreferences of the app context). */
class DeviceIdStore(private val context: Context)
