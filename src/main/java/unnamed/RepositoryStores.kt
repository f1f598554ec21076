package unnamed

// VpnRepository's names for the database parts the graph hands it (in its constructor order).
typealias Storage = ServersCacheDao
typealias SettingsStore = SessionDao
typealias UserStore = ServersDao
typealias TranslationStore = ProfileDao
typealias Logger = RecentConnectionsDao
