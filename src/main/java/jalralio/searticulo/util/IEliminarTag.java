package jalralio.searticulo.util;

import jalralio.smodulos.jpa.Tag;

/**
 * Owner of a group of PTagUI chips; each chip calls back here to remove its tag.
 */
public interface IEliminarTag {

    void eliminarTag(Tag t);
}
