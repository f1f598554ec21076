package unnamed;

/** Holds a state record; the record's current value is the state's value. */
public class StateHolder {
    public Record state = new Record();

    public static final class Record {
        public Object current;
    }
}
