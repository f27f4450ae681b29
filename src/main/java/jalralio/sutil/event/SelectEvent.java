package jalralio.sutil.event;

import java.util.EventObject;

/**
 * Event fired when an item is picked from a list of suggestions.
 */
public class SelectEvent extends EventObject {

    private final Object selected;

    public SelectEvent(Object source, Object selected) {
        super(source);
        this.selected = selected;
    }

    /**
     * The picked item.
     */
    public Object getSelected() {
        return selected;
    }
}
