package jalralio.seexportar.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Collects text lines in memory and writes them to the file only when guardar is called.
 */
public class ArchivoFT {

    private final List<String> listaTexto;
    public static final String FIN_FORMATO = "formato.fin";
    private final File archivo;

    public ArchivoFT(File archivo) {
        this.archivo = archivo;
        this.listaTexto = new ArrayList<>();
    }

    public void add(String texto) {
        listaTexto.add(texto);
    }

    public void finFormato() {
        listaTexto.add(FIN_FORMATO);
    }

    /**
     * Writes each entry as one UTF-8 line, replacing existing file content. An IOException is
     * logged and rethrown, so the file is returned only once it is saved.
     */
    public File guardar() throws IOException {
        Path path = Paths.get(archivo.getAbsolutePath());
        try {
            Files.write(path, listaTexto, Charset.forName("UTF-8"));
        } catch (IOException ex) {
            Logger.getLogger(ArchivoFT.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return archivo;
    }

}
