package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SettingsUiState {
   /**
    * The four booleans from here to splitTunnelingEnabled open both equals and hashCode. hashCode
    * seeds its running value from killSwitchEnabled alone.
    */
   public final boolean killSwitchEnabled;
   public final boolean autoConnectEnabled;
   public final boolean notificationsEnabled;
   public final boolean splitTunnelingEnabled;
   /**
    * equals and hashCode call methods on this String directly, so it must be non-null whenever
    * either runs on this instance.
    */
   public final String splitTunnelingMode;
   /**
    * The three excluded sets are compared in equals through ModifierHelper.isEqual. In hashCode,
    * their own hashCode is added to the running value before multiplying by 31, so they must be
    * non-null there.
    */
   public final Set excludedApps;
   public final Set excludedIps;
   public final Set excludedDomains;
   /**
    * vpnPort and apiProxyPort are plain ints. equals compares them with !=, and hashCode folds
    * each through PathFactory.hashInt.
    */
   public final int vpnPort;
   public final boolean apiBypassEnabled;
   /**
    * The String fields from apiBypassStrategy to apiProxyPassword, apiProxyPort aside, are each
    * compared with String.equals on this instance's value. A null in this instance throws, while a
    * null only in the other instance just makes equals return false.
    */
   public final String apiBypassStrategy;
   public final String apiProxyHost;
   public final int apiProxyPort;
   public final String apiProxyType;
   public final String apiProxyUsername;
   public final String apiProxyPassword;
   /**
    * The four status booleans from isAnyVpnActive to isByeDpiTesting are each folded by its own
    * DataHelper.hashBoolean call, in declaration order.
    */
   public final boolean isAnyVpnActive;
   public final boolean isWarpFetching;
   public final boolean warpConfigLoaded;
   public final boolean isByeDpiTesting;
   /**
    * Compared with Float.compare rather than ==. This makes NaN equal to NaN but keeps 0.0 and
    * -0.0 apart, so two states that differ only there are unequal.
    */
   public final float byeDpiTestProgress;
   public final String byeDpiCurrentStrategy;
   public final String byeDpiFlags;
   public final String byeDpiSni;
   /**
    * Compared through ModifierHelper.isEqual. It is hashed with its own hashCode, added to the
    * running value and multiplied by 31.
    */
   public final List byeDpiResults;
   public final boolean spoofCountryEnabled;
   /**
    * spoofCountryNull and spoofCountryCode are separate fields that are both compared, so two
    * states with the same code but a different flag are unequal.
    */
   public final boolean spoofCountryNull;
   public final String spoofCountryCode;
   /**
    * appTheme and serverLoadDisplayMode are compared by reference with != rather than equals, and
    * each is hashed with its own hashCode, so neither may be null when hashCode runs.
    */
   public final AppTheme appTheme;
   public final ServerLoadDisplayMode serverLoadDisplayMode;
   public final String otaUpdateFrequency;
   public final String otaUpdateChannel;
   /**
    * The map is compared with Map.equals directly. Two maps with the same entries are therefore
    * equal whatever their implementation classes are.
    */
   public final Map availableChannels;
   public final boolean isCheckingForUpdates;
   public final boolean isUpdateAvailable;
   /**
    * The seven ints from awgJc to awgS4 are compared one by one in equals and folded in one nested
    * hashInt chain in hashCode.
    */
   public final int awgJc;
   public final int awgJmin;
   public final int awgJmax;
   public final int awgS1;
   public final int awgS2;
   public final int awgS3;
   public final int awgS4;
   /**
    * The nine strings from awgH1 to awgI5 are each compared with String.equals and folded one at a
    * time, in declaration order.
    */
   public final String awgH1;
   public final String awgH2;
   public final String awgH3;
   public final String awgH4;
   public final String awgI1;
   public final String awgI2;
   public final String awgI3;
   public final String awgI4;
   public final String awgI5;
   /**
    * Plain int, compared with != and folded just after awgI5.
    */
   public final int awgJunkLevel;
   public final boolean isVpnConnected;
   public final boolean isObfuscationEnabled;
   public final boolean isObfuscationAdvancedMode;
   /**
    * Compared through ModifierHelper.isEqual and hashed with its own hashCode, like the other
    * collection fields.
    */
   public final List customObfuscationProfiles;
   public final String selectedProfileId;
   public final String customDns;
   /**
    * The eight booleans from here to isSentryLogsEnabled close both equals and hashCode. The last
    * of them is handled differently in each method.
    */
   public final boolean isAnalyticsEnabled;
   public final boolean isCrashReportsEnabled;
   public final boolean isSentryPerformanceEnabled;
   public final boolean isSentryNonFatalEnabled;
   public final boolean isSentrySessionReplayEnabled;
   public final boolean isSentryAnrEnabled;
   public final boolean isSentryMetricsEnabled;
   public final boolean isSentryLogsEnabled;

   /**
    * The arguments follow field declaration order exactly, so callers pass them by position. Many
    * are booleans or Strings side by side, and swapping two of them still compiles. Each argument
    * is stored as given with no check or copy, so the sets, lists and map stay shared with the
    * caller. If the caller later changes them, the results of equals, hashCode and toString change
    * too.
    */
   public SettingsUiState(boolean killSwitchEnabled, boolean autoConnectEnabled, boolean notificationsEnabled, boolean splitTunnelingEnabled, String splitTunnelingMode, Set excludedApps, Set excludedIps, Set excludedDomains, int vpnPort, boolean apiBypassEnabled, String apiBypassStrategy, String apiProxyHost, int apiProxyPort, String apiProxyType, String apiProxyUsername, String apiProxyPassword, boolean isAnyVpnActive, boolean isWarpFetching, boolean warpConfigLoaded, boolean isByeDpiTesting, float byeDpiTestProgress, String byeDpiCurrentStrategy, String byeDpiFlags, String byeDpiSni, List byeDpiResults, boolean spoofCountryEnabled, boolean spoofCountryNull, String spoofCountryCode, AppTheme appTheme, ServerLoadDisplayMode serverLoadDisplayMode, String otaUpdateFrequency, String otaUpdateChannel, Map availableChannels, boolean isCheckingForUpdates, boolean isUpdateAvailable, int awgJc, int awgJmin, int awgJmax, int awgS1, int awgS2, int awgS3, int awgS4, String awgH1, String awgH2, String awgH3, String awgH4, String awgI1, String awgI2, String awgI3, String awgI4, String awgI5, int awgJunkLevel, boolean isVpnConnected, boolean isObfuscationEnabled, boolean isObfuscationAdvancedMode, List customObfuscationProfiles, String selectedProfileId, String customDns, boolean isAnalyticsEnabled, boolean isCrashReportsEnabled, boolean isSentryPerformanceEnabled, boolean isSentryNonFatalEnabled, boolean isSentrySessionReplayEnabled, boolean isSentryAnrEnabled, boolean isSentryMetricsEnabled, boolean isSentryLogsEnabled) {
      super();
      this.killSwitchEnabled = killSwitchEnabled;
      this.autoConnectEnabled = autoConnectEnabled;
      this.notificationsEnabled = notificationsEnabled;
      this.splitTunnelingEnabled = splitTunnelingEnabled;
      this.splitTunnelingMode = splitTunnelingMode;
      this.excludedApps = excludedApps;
      this.excludedIps = excludedIps;
      this.excludedDomains = excludedDomains;
      this.vpnPort = vpnPort;
      this.apiBypassEnabled = apiBypassEnabled;
      this.apiBypassStrategy = apiBypassStrategy;
      this.apiProxyHost = apiProxyHost;
      this.apiProxyPort = apiProxyPort;
      this.apiProxyType = apiProxyType;
      this.apiProxyUsername = apiProxyUsername;
      this.apiProxyPassword = apiProxyPassword;
      this.isAnyVpnActive = isAnyVpnActive;
      this.isWarpFetching = isWarpFetching;
      this.warpConfigLoaded = warpConfigLoaded;
      this.isByeDpiTesting = isByeDpiTesting;
      this.byeDpiTestProgress = byeDpiTestProgress;
      this.byeDpiCurrentStrategy = byeDpiCurrentStrategy;
      this.byeDpiFlags = byeDpiFlags;
      this.byeDpiSni = byeDpiSni;
      this.byeDpiResults = byeDpiResults;
      this.spoofCountryEnabled = spoofCountryEnabled;
      this.spoofCountryNull = spoofCountryNull;
      this.spoofCountryCode = spoofCountryCode;
      this.appTheme = appTheme;
      this.serverLoadDisplayMode = serverLoadDisplayMode;
      this.otaUpdateFrequency = otaUpdateFrequency;
      this.otaUpdateChannel = otaUpdateChannel;
      this.availableChannels = availableChannels;
      this.isCheckingForUpdates = isCheckingForUpdates;
      this.isUpdateAvailable = isUpdateAvailable;
      this.awgJc = awgJc;
      this.awgJmin = awgJmin;
      this.awgJmax = awgJmax;
      this.awgS1 = awgS1;
      this.awgS2 = awgS2;
      this.awgS3 = awgS3;
      this.awgS4 = awgS4;
      this.awgH1 = awgH1;
      this.awgH2 = awgH2;
      this.awgH3 = awgH3;
      this.awgH4 = awgH4;
      this.awgI1 = awgI1;
      this.awgI2 = awgI2;
      this.awgI3 = awgI3;
      this.awgI4 = awgI4;
      this.awgI5 = awgI5;
      this.awgJunkLevel = awgJunkLevel;
      this.isVpnConnected = isVpnConnected;
      this.isObfuscationEnabled = isObfuscationEnabled;
      this.isObfuscationAdvancedMode = isObfuscationAdvancedMode;
      this.customObfuscationProfiles = customObfuscationProfiles;
      this.selectedProfileId = selectedProfileId;
      this.customDns = customDns;
      this.isAnalyticsEnabled = isAnalyticsEnabled;
      this.isCrashReportsEnabled = isCrashReportsEnabled;
      this.isSentryPerformanceEnabled = isSentryPerformanceEnabled;
      this.isSentryNonFatalEnabled = isSentryNonFatalEnabled;
      this.isSentrySessionReplayEnabled = isSentrySessionReplayEnabled;
      this.isSentryAnrEnabled = isSentryAnrEnabled;
      this.isSentryMetricsEnabled = isSentryMetricsEnabled;
      this.isSentryLogsEnabled = isSentryLogsEnabled;
   }

   @Override
   public final boolean equals(Object o) {
      // The same reference returns true at once, before any field is read.
      if (this != o) {
         // This also covers null, since instanceof is false for null.
         if (!(o instanceof SettingsUiState)) {
            return false;
         } else {
            SettingsUiState other = (SettingsUiState)o;
            // The checks run in field declaration order and return false at the first mismatch.
            // Later fields, along with their calls on possibly null Strings, are read only when
            // every earlier field matches.
            if (this.killSwitchEnabled != other.killSwitchEnabled) {
               return false;
            } else if (this.autoConnectEnabled != other.autoConnectEnabled) {
               return false;
            } else if (this.notificationsEnabled != other.notificationsEnabled) {
               return false;
            } else if (this.splitTunnelingEnabled != other.splitTunnelingEnabled) {
               return false;
            } else if (!this.splitTunnelingMode.equals(other.splitTunnelingMode)) {
               return false;
            } else if (!ModifierHelper.isEqual(this.excludedApps, other.excludedApps)) {
               return false;
            } else if (!ModifierHelper.isEqual(this.excludedIps, other.excludedIps)) {
               return false;
            } else if (!ModifierHelper.isEqual(this.excludedDomains, other.excludedDomains)) {
               return false;
            } else if (this.vpnPort != other.vpnPort) {
               return false;
            } else if (this.apiBypassEnabled != other.apiBypassEnabled) {
               return false;
            } else if (!this.apiBypassStrategy.equals(other.apiBypassStrategy)) {
               return false;
            } else if (!this.apiProxyHost.equals(other.apiProxyHost)) {
               return false;
            } else if (this.apiProxyPort != other.apiProxyPort) {
               return false;
            } else if (!this.apiProxyType.equals(other.apiProxyType)) {
               return false;
            } else if (!this.apiProxyUsername.equals(other.apiProxyUsername)) {
               return false;
            } else if (!this.apiProxyPassword.equals(other.apiProxyPassword)) {
               return false;
            } else if (this.isAnyVpnActive != other.isAnyVpnActive) {
               return false;
            } else if (this.isWarpFetching != other.isWarpFetching) {
               return false;
            } else if (this.warpConfigLoaded != other.warpConfigLoaded) {
               return false;
            } else if (this.isByeDpiTesting != other.isByeDpiTesting) {
               return false;
            } else if (Float.compare(this.byeDpiTestProgress, other.byeDpiTestProgress) != 0) {
               return false;
            } else if (!this.byeDpiCurrentStrategy.equals(other.byeDpiCurrentStrategy)) {
               return false;
            } else if (!this.byeDpiFlags.equals(other.byeDpiFlags)) {
               return false;
            } else if (!this.byeDpiSni.equals(other.byeDpiSni)) {
               return false;
            } else if (!ModifierHelper.isEqual(this.byeDpiResults, other.byeDpiResults)) {
               return false;
            } else if (this.spoofCountryEnabled != other.spoofCountryEnabled) {
               return false;
            } else if (this.spoofCountryNull != other.spoofCountryNull) {
               return false;
            } else if (!this.spoofCountryCode.equals(other.spoofCountryCode)) {
               return false;
            } else if (this.appTheme != other.appTheme) {
               return false;
            } else if (this.serverLoadDisplayMode != other.serverLoadDisplayMode) {
               return false;
            } else if (!this.otaUpdateFrequency.equals(other.otaUpdateFrequency)) {
               return false;
            } else if (!this.otaUpdateChannel.equals(other.otaUpdateChannel)) {
               return false;
            } else if (!this.availableChannels.equals(other.availableChannels)) {
               return false;
            } else if (this.isCheckingForUpdates != other.isCheckingForUpdates) {
               return false;
            } else if (this.isUpdateAvailable != other.isUpdateAvailable) {
               return false;
            } else if (this.awgJc != other.awgJc) {
               return false;
            } else if (this.awgJmin != other.awgJmin) {
               return false;
            } else if (this.awgJmax != other.awgJmax) {
               return false;
            } else if (this.awgS1 != other.awgS1) {
               return false;
            } else if (this.awgS2 != other.awgS2) {
               return false;
            } else if (this.awgS3 != other.awgS3) {
               return false;
            } else if (this.awgS4 != other.awgS4) {
               return false;
            } else if (!this.awgH1.equals(other.awgH1)) {
               return false;
            } else if (!this.awgH2.equals(other.awgH2)) {
               return false;
            } else if (!this.awgH3.equals(other.awgH3)) {
               return false;
            } else if (!this.awgH4.equals(other.awgH4)) {
               return false;
            } else if (!this.awgI1.equals(other.awgI1)) {
               return false;
            } else if (!this.awgI2.equals(other.awgI2)) {
               return false;
            } else if (!this.awgI3.equals(other.awgI3)) {
               return false;
            } else if (!this.awgI4.equals(other.awgI4)) {
               return false;
            } else if (!this.awgI5.equals(other.awgI5)) {
               return false;
            } else if (this.awgJunkLevel != other.awgJunkLevel) {
               return false;
            } else if (this.isVpnConnected != other.isVpnConnected) {
               return false;
            } else if (this.isObfuscationEnabled != other.isObfuscationEnabled) {
               return false;
            } else if (this.isObfuscationAdvancedMode != other.isObfuscationAdvancedMode) {
               return false;
            } else if (!ModifierHelper.isEqual(this.customObfuscationProfiles, other.customObfuscationProfiles)) {
               return false;
            } else if (!this.selectedProfileId.equals(other.selectedProfileId)) {
               return false;
            } else if (!this.customDns.equals(other.customDns)) {
               return false;
            } else if (this.isAnalyticsEnabled != other.isAnalyticsEnabled) {
               return false;
            } else if (this.isCrashReportsEnabled != other.isCrashReportsEnabled) {
               return false;
            } else if (this.isSentryPerformanceEnabled != other.isSentryPerformanceEnabled) {
               return false;
            } else if (this.isSentryNonFatalEnabled != other.isSentryNonFatalEnabled) {
               return false;
            } else if (this.isSentrySessionReplayEnabled != other.isSentrySessionReplayEnabled) {
               return false;
            } else if (this.isSentryAnrEnabled != other.isSentryAnrEnabled) {
               return false;
            } else if (this.isSentryMetricsEnabled != other.isSentryMetricsEnabled) {
               return false;
            } else {
               // When all earlier fields match, this last comparison is the result.
               return this.isSentryLogsEnabled == other.isSentryLogsEnabled;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The running value starts as Boolean.hashCode(killSwitchEnabled) times 31, for example 1231
      // * 31 = 38161 when it is true, or 1237 * 31 = 38347 when false. The next three booleans are
      // then folded in, innermost call first.
      int result = DataHelper.hashBoolean(DataHelper.hashBoolean(DataHelper.hashBoolean(Boolean.hashCode(this.killSwitchEnabled) * 31, 31, this.autoConnectEnabled), 31, this.notificationsEnabled), 31, this.splitTunnelingEnabled);
      result = DataHelper.hashString(this.splitTunnelingMode, result, 31);
      // Collection fields are folded inline: their hashCode is added to the running value and the
      // sum is multiplied by 31. Java int overflow wraps without error, so large sums stay valid
      // hash values.
      result = (result + this.excludedApps.hashCode()) * 31;
      result = (result + this.excludedIps.hashCode()) * 31;
      result = (result + this.excludedDomains.hashCode()) * 31;
      result = DataHelper.hashBoolean(PathFactory.hashInt(this.vpnPort, result, 31), 31, this.apiBypassEnabled);
      result = DataHelper.hashString(this.apiBypassStrategy, result, 31);
      result = DataHelper.hashString(this.apiProxyHost, result, 31);
      result = PathFactory.hashInt(this.apiProxyPort, result, 31);
      result = DataHelper.hashString(this.apiProxyType, result, 31);
      result = DataHelper.hashString(this.apiProxyUsername, result, 31);
      result = DataHelper.hashString(this.apiProxyPassword, result, 31);
      result = DataHelper.hashBoolean(result, 31, this.isAnyVpnActive);
      result = DataHelper.hashBoolean(result, 31, this.isWarpFetching);
      result = DataHelper.hashBoolean(result, 31, this.warpConfigLoaded);
      result = DataHelper.hashBoolean(result, 31, this.isByeDpiTesting);
      // The float goes through PathFactory.hashFloat here, while equals compares it with
      // Float.compare.
      result = PathFactory.hashFloat(this.byeDpiTestProgress, result, 31);
      result = DataHelper.hashString(this.byeDpiCurrentStrategy, result, 31);
      result = DataHelper.hashString(this.byeDpiFlags, result, 31);
      result = DataHelper.hashString(this.byeDpiSni, result, 31);
      result = (result + this.byeDpiResults.hashCode()) * 31;
      result = DataHelper.hashBoolean(result, 31, this.spoofCountryEnabled);
      result = DataHelper.hashBoolean(result, 31, this.spoofCountryNull);
      result = DataHelper.hashString(this.spoofCountryCode, result, 31);
      // appTheme is compared by reference in equals but hashed with hashCode here.
      result = (result + this.appTheme.hashCode()) * 31;
      result = (result + this.serverLoadDisplayMode.hashCode()) * 31;
      result = DataHelper.hashString(this.otaUpdateFrequency, result, 31);
      result = DataHelper.hashString(this.otaUpdateChannel, result, 31);
      result = (result + this.availableChannels.hashCode()) * 31;
      result = DataHelper.hashBoolean(result, 31, this.isCheckingForUpdates);
      result = DataHelper.hashBoolean(result, 31, this.isUpdateAvailable);
      // Nested calls read from the inside out: awgJc is folded first and awgS4 last, which keeps
      // declaration order.
      result = PathFactory.hashInt(this.awgS4, PathFactory.hashInt(this.awgS3, PathFactory.hashInt(this.awgS2, PathFactory.hashInt(this.awgS1, PathFactory.hashInt(this.awgJmax, PathFactory.hashInt(this.awgJmin, PathFactory.hashInt(this.awgJc, result, 31), 31), 31), 31), 31), 31), 31);
      result = DataHelper.hashString(this.awgH1, result, 31);
      result = DataHelper.hashString(this.awgH2, result, 31);
      result = DataHelper.hashString(this.awgH3, result, 31);
      result = DataHelper.hashString(this.awgH4, result, 31);
      result = DataHelper.hashString(this.awgI1, result, 31);
      result = DataHelper.hashString(this.awgI2, result, 31);
      result = DataHelper.hashString(this.awgI3, result, 31);
      result = DataHelper.hashString(this.awgI4, result, 31);
      result = DataHelper.hashString(this.awgI5, result, 31);
      result = PathFactory.hashInt(this.awgJunkLevel, result, 31);
      result = DataHelper.hashBoolean(result, 31, this.isVpnConnected);
      result = DataHelper.hashBoolean(result, 31, this.isObfuscationEnabled);
      result = DataHelper.hashBoolean(result, 31, this.isObfuscationAdvancedMode);
      result = (result + this.customObfuscationProfiles.hashCode()) * 31;
      result = DataHelper.hashString(this.selectedProfileId, result, 31);
      result = DataHelper.hashString(this.customDns, result, 31);
      // The three innermost calls fold isAnalyticsEnabled, then isCrashReportsEnabled, then
      // isSentryPerformanceEnabled.
      result = DataHelper.hashBoolean(DataHelper.hashBoolean(DataHelper.hashBoolean(result, 31, this.isAnalyticsEnabled), 31, this.isCrashReportsEnabled), 31, this.isSentryPerformanceEnabled);
      result = DataHelper.hashBoolean(result, 31, this.isSentryNonFatalEnabled);
      // The last field's Boolean.hashCode is added with no multiply after it. For example, 1231 is
      // added when isSentryLogsEnabled is true and 1237 when it is false.
      return DataHelper.hashBoolean(DataHelper.hashBoolean(DataHelper.hashBoolean(result, 31, this.isSentrySessionReplayEnabled), 31, this.isSentryAnrEnabled), 31, this.isSentryMetricsEnabled) + Boolean.hashCode(this.isSentryLogsEnabled);
   }

   @Override
   public final String toString() {
      // String concatenation converts objects with String.valueOf, so a null field prints as
      // "null" instead of throwing. Collections and the map print through their own toString, and
      // every field appears in declaration order.
      return "SettingsUiState(killSwitchEnabled=" + this.killSwitchEnabled + ", autoConnectEnabled=" + this.autoConnectEnabled + ", notificationsEnabled=" + this.notificationsEnabled + ", splitTunnelingEnabled=" + this.splitTunnelingEnabled + ", splitTunnelingMode=" + this.splitTunnelingMode + ", excludedApps=" + this.excludedApps + ", excludedIps=" + this.excludedIps + ", excludedDomains=" + this.excludedDomains + ", vpnPort=" + this.vpnPort + ", apiBypassEnabled=" + this.apiBypassEnabled + ", apiBypassStrategy=" + this.apiBypassStrategy + ", apiProxyHost=" + this.apiProxyHost + ", apiProxyPort=" + this.apiProxyPort + ", apiProxyType=" + this.apiProxyType + ", apiProxyUsername=" + this.apiProxyUsername + ", apiProxyPassword=" + this.apiProxyPassword + ", isAnyVpnActive=" + this.isAnyVpnActive + ", isWarpFetching=" + this.isWarpFetching + ", warpConfigLoaded=" + this.warpConfigLoaded + ", isByeDpiTesting=" + this.isByeDpiTesting + ", byeDpiTestProgress=" + this.byeDpiTestProgress + ", byeDpiCurrentStrategy=" + this.byeDpiCurrentStrategy + ", byeDpiFlags=" + this.byeDpiFlags + ", byeDpiSni=" + this.byeDpiSni + ", byeDpiResults=" + this.byeDpiResults + ", spoofCountryEnabled=" + this.spoofCountryEnabled + ", spoofCountryNull=" + this.spoofCountryNull + ", spoofCountryCode=" + this.spoofCountryCode + ", appTheme=" + this.appTheme + ", serverLoadDisplayMode=" + this.serverLoadDisplayMode + ", otaUpdateFrequency=" + this.otaUpdateFrequency + ", otaUpdateChannel=" + this.otaUpdateChannel + ", availableChannels=" + this.availableChannels + ", isCheckingForUpdates=" + this.isCheckingForUpdates + ", isUpdateAvailable=" + this.isUpdateAvailable + ", awgJc=" + this.awgJc + ", awgJmin=" + this.awgJmin + ", awgJmax=" + this.awgJmax + ", awgS1=" + this.awgS1 + ", awgS2=" + this.awgS2 + ", awgS3=" + this.awgS3 + ", awgS4=" + this.awgS4 + ", awgH1=" + this.awgH1 + ", awgH2=" + this.awgH2 + ", awgH3=" + this.awgH3 + ", awgH4=" + this.awgH4 + ", awgI1=" + this.awgI1 + ", awgI2=" + this.awgI2 + ", awgI3=" + this.awgI3 + ", awgI4=" + this.awgI4 + ", awgI5=" + this.awgI5 + ", awgJunkLevel=" + this.awgJunkLevel + ", isVpnConnected=" + this.isVpnConnected + ", isObfuscationEnabled=" + this.isObfuscationEnabled + ", isObfuscationAdvancedMode=" + this.isObfuscationAdvancedMode + ", customObfuscationProfiles=" + this.customObfuscationProfiles + ", selectedProfileId=" + this.selectedProfileId + ", customDns=" + this.customDns + ", isAnalyticsEnabled=" + this.isAnalyticsEnabled + ", isCrashReportsEnabled=" + this.isCrashReportsEnabled + ", isSentryPerformanceEnabled=" + this.isSentryPerformanceEnabled + ", isSentryNonFatalEnabled=" + this.isSentryNonFatalEnabled + ", isSentrySessionReplayEnabled=" + this.isSentrySessionReplayEnabled + ", isSentryAnrEnabled=" + this.isSentryAnrEnabled + ", isSentryMetricsEnabled=" + this.isSentryMetricsEnabled + ", isSentryLogsEnabled=" + this.isSentryLogsEnabled + ")";
   }
}
