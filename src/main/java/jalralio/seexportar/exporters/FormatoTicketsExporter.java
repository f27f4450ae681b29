/*
 * Turns a list of ticket formats into an XML file, nesting each format's lines, each line's
 * fields, and the field definition each line field points to. exportar calls llenar first, which
 * builds a new JDOM tree rooted at Formatos and stores it in the doc field. exportar then
 * pretty-prints that tree as UTF-8 into the target file. The doc field is the only state shared
 * between the two methods and is replaced on each export.
 */
package jalralio.seexportar.exporters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import jalralio.smodulos.jpa.FormatoTicket;
import jalralio.smodulos.jpa.Linea;
import jalralio.smodulos.jpa.LineaCampo;

public class FormatoTicketsExporter {

    /**
     * Set by llenar and read by exportar; it holds only the tree from the most recent llenar call.
     */
    Document doc;

    /**
     * Walks formats, then their lines, then each line's fields, keeping the order of the lists
     * returned by the getters. Non-text values become text through concatenation with "", so a
     * null reference is written as the text "null" rather than failing.
     */
    private void llenar(List<FormatoTicket> listaFormatos) {
        Element formatos = new Element("Formatos");
        doc = new Document(formatos);
        // Diagnostic output to standard out only. An empty list still produces a document with an
        // empty Formatos root, while a null list fails here on size().
        System.out.println("Tamaño;" + listaFormatos.size());
        for (FormatoTicket formato : listaFormatos) {
            Element formatoElemento = new Element("Formato");

            // The id is written as an attribute on Formato, not as a child element; an id of 7
            // gives fti_id="7".
            formatoElemento.setAttribute(new Attribute("fti_id", "" + formato.getFtiId()));
            Element nombreFormato = new Element("nombre");
            nombreFormato.setText(formato.getNombre());
            formatoElemento.addContent(nombreFormato);

            Element columnasFormato = new Element("columnas");
            columnasFormato.setText(formato.getColumnas() + "");
            formatoElemento.addContent(columnasFormato);

            Element reemplazarMonedaFormato = new Element("reemplazarMoneda");
            reemplazarMonedaFormato.setText(formato.getReemplazarMoneda() + "");
            formatoElemento.addContent(reemplazarMonedaFormato);

            Element tipoFormato = new Element("tipo");
            tipoFormato.setText(formato.getTipo() + "");
            formatoElemento.addContent(tipoFormato);

            // Linea elements are appended after nombre, columnas, reemplazarMoneda and tipo, so in
            // the output they always follow those four children.
            for (Linea linea : formato.getLineaList()) {
                Element lineaElemento = new Element("Linea");
                lineaElemento.setAttribute(new Attribute("lin_id", "" + linea.getLinId()));
                formatoElemento.addContent(lineaElemento);

                Element parteLinea = new Element("parte");
                parteLinea.setText(linea.getParte() + "");
                lineaElemento.addContent(parteLinea);

                Element ordenLinea = new Element("orden");
                ordenLinea.setText(linea.getOrden() + "");
                lineaElemento.addContent(ordenLinea);
                // This fti_id is read through the line's own reference to its format, not from the
                // enclosing loop variable.
                Element formatoLinea = new Element("fti_id");
                formatoLinea.setText(linea.getFormatoTicket().getFtiId() + "");
                lineaElemento.addContent(formatoLinea);
                for (LineaCampo lc : linea.getLineaCampoList()) {
                    Element lineaCampoElemento = new Element("LineaCampo");
                    lineaElemento.addContent(lineaCampoElemento);

                    Element lineaLineaCampo = new Element("lin_id");
                    // The line id is likewise taken from the line field's back-reference, not from
                    // the enclosing linea.
                    lineaLineaCampo.setText(lc.getLinea().getLinId() + "");
                    lineaCampoElemento.addContent(lineaLineaCampo);

                    Element campoLineaCampo = new Element("cam_id");
                    // The field id appears twice per line field: here as child text and again as
                    // the cam_id attribute of the nested Campo.
                    campoLineaCampo.setText(lc.getCampo().getCamId() + "");
                    lineaCampoElemento.addContent(campoLineaCampo);

                    Element textoLineaCampo = new Element("texto");
                    textoLineaCampo.setText(lc.getTexto());
                    lineaCampoElemento.addContent(textoLineaCampo);

                    Element alineacionLineaCampo = new Element("alineacion");
                    alineacionLineaCampo.setText(lc.getAlineacion() + "");
                    lineaCampoElemento.addContent(alineacionLineaCampo);

                    Element xLineaCampo = new Element("x");
                    xLineaCampo.setText(lc.getX() + "");
                    lineaCampoElemento.addContent(xLineaCampo);

                    Element wLineaCampo = new Element("w");
                    wLineaCampo.setText(lc.getW() + "");
                    lineaCampoElemento.addContent(wLineaCampo);

                    Element ordenLineaCampo = new Element("orden");
                    ordenLineaCampo.setText(lc.getOrden() + "");
                    lineaCampoElemento.addContent(ordenLineaCampo);

                    Element multilineaLineaCampo = new Element("multilinea");
                    multilineaLineaCampo.setText(lc.getMultilinea() + "");
                    lineaCampoElemento.addContent(multilineaLineaCampo);

                    // The full field definition is copied inside every LineaCampo, so a field used
                    // by several line fields is repeated in full each time.
                    Element campoElemento = new Element("Campo");

                    campoElemento.setAttribute(new Attribute("cam_id", "" + lc.getCampo().getCamId()));
                    lineaCampoElemento.addContent(campoElemento);

                    Element nombreCampo = new Element("nombre");
                    nombreCampo.setText(lc.getCampo().getNombre() + "");
                    campoElemento.addContent(nombreCampo);

                    Element claseCampo = new Element("clase");
                    claseCampo.setText(lc.getCampo().getClase() + "");
                    campoElemento.addContent(claseCampo);

                    Element campoCampo = new Element("campo");
                    campoCampo.setText(lc.getCampo().getCampo() + "");
                    campoElemento.addContent(campoCampo);

                    Element formatoCampo = new Element("formato");
                    formatoCampo.setText(lc.getCampo().getFormato() + "");
                    campoElemento.addContent(formatoCampo);

                    Element operacionCampo = new Element("operacion");
                    operacionCampo.setText(lc.getCampo().getOperacion() + "");
                    campoElemento.addContent(operacionCampo);

                    Element tipoCampo = new Element("tipo");
                    tipoCampo.setText(lc.getCampo().getTipo() + "");
                    campoElemento.addContent(tipoCampo);

                }

            }

            // Each Formato is attached to the root only after all its lines and line fields have
            // been built.
            formatos.addContent(formatoElemento);
        }

    }

    /**
     * Builds the document, then writes it pretty-printed as UTF-8, replacing archivo. I/O errors
     * are logged at SEVERE and rethrown to the caller; the file may be left empty or partial.
     */
    public void exportar(List<FormatoTicket> listaFormatos, File archivo) throws IOException {
        // Must run before output because it is what assigns doc.
        llenar(listaFormatos);
// new output "outputter"

        XMLOutputter outputter
                = new XMLOutputter();
// set the format to "pretty"
        // to create nice spacing
        outputter.setFormat(Format.getPrettyFormat());
        // FileOutputStream creates the file or truncates an existing one. The explicit UTF-8
        // writer keeps the bytes consistent with the encoding the pretty format declares.
        // Try-with-resources closes the stream on both success and failure.
        try (OutputStreamWriter osWriter = new OutputStreamWriter(new FileOutputStream(archivo), "UTF-8")) {
            // the document to output                      
            outputter.output(doc, osWriter
            );
            osWriter.flush();
        } catch (UnsupportedEncodingException ex) {
            // UnsupportedEncodingException is a subclass of IOException, so it has to be caught
            // before the general handler. This branch only logs and does not rethrow.
            Logger.getLogger(FormatoTicketsExporter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(FormatoTicketsExporter.class
                    .getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

}
