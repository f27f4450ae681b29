/*
 * Builds an .xls workbook of clients with Apache POI: one sheet with a frozen bold header row of
 * 22 fixed columns, followed by one row per client. exportar creates a new workbook on each call
 * and runs crearEncabezado before llenarExcel, so the header sits in row 0 and clients start in
 * row 1. Each cell is filled at a fixed index that must match the position of its title in
 * listaEncabezadoBasico, and yes/no flags are written as "S" or "N".
 */
package jalralio.seexportar.exporters;

import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import jalralio.smodulos.jpa.Cliente;

public class ClienteExporter {
    
    /**
     * Column counter kept as a field because the header lambda cannot increment a captured local
     * variable.
     */
    private int cells = 0;    
    /**
     * The 22 titles map in order to columns 0 to 21 of llenarExcel; inserting or moving a title
     * requires shifting those indices to match.
     */
    private static final List<String> listaEncabezadoBasico = Arrays.asList("REPRESENTANTE",
            "NOMBRE",
            "RFC",
            "CURP",
            "DOMICILIO",
            "NO.EXT",
            "NO.INT",
            "COLONIA",
            "C.P.",
            "LOCALIDAD",
            "MUNICIPIO",
            "ESTADO",
            "PAIS",
            "TELÉFONO",
            "CELULAR",
            "EMAILS",
            "COMENTARIO",
            "APLICA RETENCIONES (S/N)",
            "DESGLOSAR IEPS (S/N)",
            "NÚMERO DE PRECIO",
            "LIMITE DE CRÉDITO",
            "DIAS DE CRÉDITO"                
    );

    /**
     * Row 0 stays frozen while scrolling.
     */
    private void crearEncabezado(HSSFSheet sheet) {

        sheet.createFreezePane(0, 1); // fija la primera fila de la hoja
        //Creación de la primera fila de la hoja
        HSSFRow fila = sheet.createRow(0);
        // One bold style is shared by every header cell rather than created per cell.
        HSSFCellStyle encabezadoStyle = sheet.getWorkbook().createCellStyle();
        HSSFFont fuente = sheet.getWorkbook().createFont();
        fuente.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        encabezadoStyle.setFont(fuente);

        // Reset so the header starts at column 0 on every export made with the same instance.
        cells = 0;

        listaEncabezadoBasico.stream().forEach((header) -> {
            HSSFCell celda = fila.createCell(cells++);
            celda.setCellType(HSSFCell.CELL_TYPE_STRING);
            celda.setCellValue(header);
            celda.setCellStyle(encabezadoStyle);
        });

    }

    /**
     * Appends one row per client in list order; since the header already occupies row 0,
     * getLastRowNum + 1 puts the first client in row 1.
     */
    private void llenarExcel(List<Cliente> listaClientes, HSSFSheet sheet) {

        listaClientes.stream().forEach((cliente) -> {

            HSSFPalette palette = sheet.getWorkbook().getCustomPalette();
            palette.findSimilarColor(255, 0, 0);

            HSSFRow fila = sheet.createRow(sheet.getLastRowNum() + 1);
            HSSFCell representante = fila.createCell(0);
            representante.setCellType(HSSFCell.CELL_TYPE_STRING);
            representante.setCellValue(cliente.getRepresentante());
            HSSFCell nombre = fila.createCell(1);
            nombre.setCellType(HSSFCell.CELL_TYPE_STRING);
            nombre.setCellValue(cliente.getNombre());
            HSSFCell rfc = fila.createCell(2);
            rfc.setCellType(HSSFCell.CELL_TYPE_STRING);
            rfc.setCellValue(cliente.getRfc());
            HSSFCell curp = fila.createCell(3);
            curp.setCellType(HSSFCell.CELL_TYPE_STRING);
            curp.setCellValue(cliente.getCurp());
            HSSFCell domicilio = fila.createCell(4);
            domicilio.setCellType(HSSFCell.CELL_TYPE_STRING);
            domicilio.setCellValue(cliente.getDomicilio());
            HSSFCell noExt = fila.createCell(5);
            noExt.setCellType(HSSFCell.CELL_TYPE_STRING);
            noExt.setCellValue(cliente.getNoExt());
            HSSFCell noInt = fila.createCell(6);
            noInt.setCellType(HSSFCell.CELL_TYPE_STRING);
            noInt.setCellValue(cliente.getNoInt());
            HSSFCell colonia = fila.createCell(7);
            colonia.setCellType(HSSFCell.CELL_TYPE_STRING);
            colonia.setCellValue(cliente.getColonia());
            HSSFCell cp = fila.createCell(8);
            cp.setCellType(HSSFCell.CELL_TYPE_STRING);
            cp.setCellValue(cliente.getCodigoPostal());
            HSSFCell localidad = fila.createCell(9);
            localidad.setCellType(HSSFCell.CELL_TYPE_STRING);
            localidad.setCellValue(cliente.getLocalidad());
            HSSFCell municipio = fila.createCell(10);
            municipio.setCellType(HSSFCell.CELL_TYPE_STRING);
            // The MUNICIPIO column is filled from the client's city field.
            municipio.setCellValue(cliente.getCiudad());
            HSSFCell estado = fila.createCell(11);
            estado.setCellType(HSSFCell.CELL_TYPE_STRING);
            estado.setCellValue(cliente.getEstado());
            HSSFCell pais = fila.createCell(12);
            pais.setCellType(HSSFCell.CELL_TYPE_STRING);
            pais.setCellValue(cliente.getPais());
            HSSFCell telefono = fila.createCell(13);
            telefono.setCellType(HSSFCell.CELL_TYPE_STRING);
            telefono.setCellValue(cliente.getTelefono());
            HSSFCell celular = fila.createCell(14);
            celular.setCellType(HSSFCell.CELL_TYPE_STRING);
            celular.setCellValue(cliente.getCelular());
            HSSFCell emails = fila.createCell(15);
            emails.setCellType(HSSFCell.CELL_TYPE_STRING);
            emails.setCellValue(cliente.getMail());
            HSSFCell comentario = fila.createCell(16);
            comentario.setCellType(HSSFCell.CELL_TYPE_STRING);
            comentario.setCellValue(cliente.getComentario());
            HSSFCell aplicarRetenciones = fila.createCell(17);
            aplicarRetenciones.setCellType(HSSFCell.CELL_TYPE_STRING);
            // Boolean flags become "S" for true and "N" for false, as the "(S/N)" headers
            // announce.
            aplicarRetenciones.setCellValue(cliente.getRetener()? "S" : "N");
            HSSFCell desgloseIeps = fila.createCell(18);
            desgloseIeps.setCellType(HSSFCell.CELL_TYPE_STRING);
            desgloseIeps.setCellValue(cliente.getDesglosarIEPS()? "S" : "N");
            HSSFCell numPrecio = fila.createCell(19);
            numPrecio.setCellType(HSSFCell.CELL_TYPE_STRING);
            numPrecio.setCellValue(cliente.getPrecio());
            HSSFCell limiteCredito = fila.createCell(20);
            limiteCredito.setCellType(HSSFCell.CELL_TYPE_STRING);
            // Concatenating with "" stores the credit limit as text, e.g. "1500.0", rather than as
            // a numeric cell.
            limiteCredito.setCellValue(cliente.getLimite() + "");            
            HSSFCell diasCredito = fila.createCell(21);
            diasCredito.setCellType(HSSFCell.CELL_TYPE_STRING);
            diasCredito.setCellValue(cliente.getDiasCredito());            
        });

    }
    
    /**
     * Returns an unsaved workbook; the caller decides where to write it.
     */
    public HSSFWorkbook exportar(List<Cliente> listaClientes){

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet();
        crearEncabezado(sheet);
        llenarExcel(listaClientes, sheet);
        return workbook;

    }

}
