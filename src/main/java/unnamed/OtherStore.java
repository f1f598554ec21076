package unnamed;

/** The app's name for the backup repository it creates at start (BackupRepository). */
public interface OtherStore {
}
