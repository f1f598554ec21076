package unnamed;

import androidx.room.RoomOpenDelegateMarker;

/** Renamed name of androidx.room.RoomOpenDelegateMarker, the type createOpenDelegate returns. */
public interface qn0 extends RoomOpenDelegateMarker {
}
