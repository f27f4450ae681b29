/*
 * Builds an in-memory legacy Excel workbook (HSSF) with one sheet listing taxes. The sheet has a
 * bold, frozen header row followed by one row per Impuesto, in list order. exportar creates the
 * sheet and calls crearEncabezado before llenarExcel; the header must take row 0 first, because
 * data rows are appended after the last existing row. The workbook is returned unsaved for the
 * caller to write.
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

import jalralio.smodulos.jpa.Impuesto;

public class ImpuestoExporter {

    /**
     * Column counter for the header lambda. It is a field because a lambda cannot modify a
     * captured local variable.
     */
    private int cells = 0;
    /**
     * Column order here must match the order in which llenarExcel writes cells: seven columns,
     * ending with ORDEN.
     */
    public static final List<String> listaEncabezadoBasico = Arrays.asList(
            "NOMBRE", "IMPUESTO", "IMPRESO(S/N)", "TRASLADADO(S/N)",
            "LOCAL(S/N)", "APLICAR IVA(S/N)", "ORDEN"
    );

    private void crearEncabezado(final HSSFSheet sheet) {
        // Freezes the first row so the header stays visible while scrolling; no columns are
        // frozen.
        sheet.createFreezePane(0, 1);
        HSSFRow fila = sheet.createRow(0);

        HSSFCellStyle encabezadoStyle = sheet.getWorkbook().createCellStyle();

        HSSFFont fuente = sheet.getWorkbook().createFont();
        fuente.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        encabezadoStyle.setFont(fuente);
        // Resetting the counter lets a second export on the same instance start again at column A.
        cells = 0;
        listaEncabezadoBasico.stream().forEach((header) -> {
            HSSFCell celda = fila.createCell(cells++);
            celda.setCellType(HSSFCell.CELL_TYPE_STRING);
            celda.setCellValue(header);
            celda.setCellStyle(encabezadoStyle);
        });
    }

    private void llenarExcel(final List<Impuesto> listaImpuesto, HSSFSheet sheet) {

        listaImpuesto.stream().forEach((impuesto) -> {
            HSSFPalette palette = sheet.getWorkbook().getCustomPalette();
            palette.findSimilarColor(255, 0, 0);
            // After the header, getLastRowNum is 0, so the first tax lands in row 1, the second in
            // row 2, and so on.
            HSSFRow fila = sheet.createRow(sheet.getLastRowNum() + 1);
            int cell = 0;

            HSSFCell nombre = fila.createCell(cell++);
            nombre.setCellType(HSSFCell.CELL_TYPE_STRING);
            nombre.setCellValue(impuesto.getNombre());
            HSSFCell imp = fila.createCell(cell++);
            imp.setCellType(HSSFCell.CELL_TYPE_STRING);
            // The tax value is converted with toString, so a null value here throws a
            // NullPointerException.
            imp.setCellValue(impuesto.getImpuesto().toString());
            HSSFCell impreso = fila.createCell(cell++);
            impreso.setCellType(HSSFCell.CELL_TYPE_STRING);
            // Flags are written as S or N, matching the (S/N) markers in the headers.
            impreso.setCellValue(impuesto.getImpreso() ? "S" : "N");
            HSSFCell trasladado = fila.createCell(cell++);
            trasladado.setCellType(HSSFCell.CELL_TYPE_STRING);
            trasladado.setCellValue(impuesto.getTras() ? "S" : "N");
            HSSFCell local = fila.createCell(cell++);
            local.setCellType(HSSFCell.CELL_TYPE_STRING);
            local.setCellValue(impuesto.getLocal() ? "S" : "N");
            HSSFCell aplyIva = fila.createCell(cell++);
            aplyIva.setCellType(HSSFCell.CELL_TYPE_STRING);
            aplyIva.setCellValue(impuesto.getAplicarIVA() ? "S" : "N");
            HSSFCell orden = fila.createCell(cell++);
            orden.setCellType(HSSFCell.CELL_TYPE_STRING);
            orden.setCellValue(impuesto.getOrden());
        });
    }

    public HSSFWorkbook exportar(List<Impuesto> listaImpuestos) {
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet();
        crearEncabezado(sheet);
        llenarExcel(listaImpuestos, sheet);
        return workbook;
    }
}
