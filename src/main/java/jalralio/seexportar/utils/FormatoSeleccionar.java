/*
 * Pairs a FormatoTicket with a selected flag so a format can be marked chosen or not; the
 * one-argument constructor starts it unselected.
 */
package jalralio.seexportar.utils;

import jalralio.smodulos.jpa.FormatoTicket;

public class FormatoSeleccionar {

    private FormatoTicket formato;
    /**
     * Package-private, so code in this package can change it without calling setSelected.
     */
    boolean selected;

    public FormatoSeleccionar(FormatoTicket formato) {
        this.formato = formato;
        this.selected = false;
    }

    public FormatoSeleccionar(FormatoTicket formato, boolean selected) {
        this.formato = formato;
        this.selected = selected;
    }

    public FormatoTicket getFormato() {
        return formato;
    }

    public void setFormato(FormatoTicket formato) {
        this.formato = formato;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
