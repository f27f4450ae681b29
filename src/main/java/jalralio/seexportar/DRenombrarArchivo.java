/*
 * A Swing dialog that lets the user choose the name of the file to export, inside the folder of a
 * suggested file and with a fixed extension. abrir loads the suggested file and extension, shows
 * the dialog and, when the dialog is modal, blocks until it is hidden, then returns archivo.
 * Confirming with the Guardar button or with Enter in the name field rebuilds archivo from the
 * folder, the typed name and the extension, and hides the dialog only when no file exists at that
 * path. Closing the window sets archivo to null, so the caller gets null on cancel. setArchivo
 * fires a property event that the binding uses to refresh the read-only path field.
 */
package jalralio.seexportar;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * Dialogo para elegir el nombre del archivo que se va a exportar.
 */
public class DRenombrarArchivo extends javax.swing.JDialog {

    /**
     * Target file chosen so far; it becomes null once the window is closed, and any file passed to
     * setArchivo must have a name containing a dot.
     */
    private java.io.File archivo;
    public static final String PROP_ARCHIVO = "archivo";
    /**
     * Extension without its leading dot, set by abrir; it is appended after "." when the name is
     * rebuilt and compared in isValidExtension.
     */
    public String extension;
    private static final String XLS = "xls";
    private static final String XML = "xml";
    /**
     * Parent frame kept only so abrir can center the dialog on it.
     */
    public java.awt.Frame frame;

    private JButton BAceptar;
    private JLabel LNombre;
    private JPanel PBotones;
    private JPanel PFondo;
    private JLabel jLabel1;
    private JLabel lExt;
    private JTextField tfNombre;
    private JTextField tfRuta;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    public DRenombrarArchivo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        jalralio.sutil.Dialogo.addEscapeListener(this);
        initComponents();
        frame = parent;

    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        PFondo = new JPanel();
        LNombre = new JLabel();
        tfNombre = new JTextField();
        PBotones = new JPanel();
        BAceptar = new JButton();
        jLabel1 = new JLabel();
        lExt = new JLabel();
        tfRuta = new JTextField();
        setTitle("Nombrar Archivo");
        // Closing the window is the cancel path: formWindowClosing clears archivo, so abrir
        // returns null.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        PFondo.setBackground(new Color(255, 255, 255));
        LNombre.setFont(new Font("Lucida Sans", Font.BOLD, 14));
        LNombre.setText("Nombre:");
        tfNombre.setFont(new Font("Lucida Sans", Font.BOLD, 14));
        tfNombre.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                tfNombreActionPerformed(evt);
            }
        });

        PBotones.setOpaque(false);
        BAceptar.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        BAceptar.setIcon(new ImageIcon(getClass().getResource("/jalralio/seexportar/resources/save16.png")));
        BAceptar.setMnemonic('g');
        BAceptar.setText("Guardar");
        BAceptar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                BAceptarActionPerformed(evt);
            }
        });

        PBotones.add(BAceptar);
        jLabel1.setFont(new Font("Lucida Sans", Font.BOLD, 14));
        jLabel1.setText("Ruta: ");
        lExt.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // Placeholder text only; abrir replaces it with the real extension each time the dialog
        // opens.
        lExt.setText(".xls");
        tfRuta.setEditable(false);
        tfRuta.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // The path field is a read-only view of archivo's canonical path, with this dialog as the
        // source bean; it refreshes when setArchivo fires the "archivo" property change.
        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${archivo.canonicalPath}"), tfRuta, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        GroupLayout PFondoLayout = new GroupLayout(PFondo);
        PFondo.setLayout(PFondoLayout);
        PFondoLayout.setHorizontalGroup(PFondoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(PFondoLayout.createSequentialGroup().addContainerGap().addGroup(PFondoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(PBotones, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE).addGroup(PFondoLayout.createSequentialGroup().addGroup(PFondoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(LNombre).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(PFondoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(PFondoLayout.createSequentialGroup().addComponent(tfNombre).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lExt)).addComponent(tfRuta)))).addContainerGap()));
        PFondoLayout.setVerticalGroup(PFondoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(PFondoLayout.createSequentialGroup().addGap(4, 4, 4).addGroup(PFondoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(tfRuta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(PFondoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(LNombre).addComponent(tfNombre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lExt)).addGap(8, 8, 8).addComponent(PBotones, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(8, 8, 8)));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(PFondo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(PFondo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0)));
        // Bindings only take effect after bind(), so this must run after every binding has been
        // added to the group.
        bindingGroup.bind();
        pack();
    }

    /**
     * Guardar handler: an empty name keeps the dialog open and returns focus to the field;
     * otherwise the path is rebuilt and checked before hiding.
     */
    private void BAceptarActionPerformed(ActionEvent evt) {
        if (tfNombre.getText().length() == 0) {
            javax.swing.JOptionPane.showMessageDialog(this, "Debes poner un nombre.", "Error con el Nombre", javax.swing.JOptionPane.ERROR_MESSAGE);
            this.tfNombre.requestFocusInWindow();
        } else {

            // Keeps the folder of the current file, up to its last separator, and swaps in the
            // typed name plus extension; e.g. "/home/u/reporte.xls", typed "ventas" and extension
            // "xls" give "/home/u/ventas.xls".
            setArchivo(new java.io.File(archivo.getAbsolutePath().substring(0, archivo.getAbsolutePath().lastIndexOf(java.io.File.separator)) + java.io.File.separator + tfNombre.getText() + "." + extension));
            // When the file already exists, archivo still points at it and the dialog stays open,
            // so the user can type another name or close the window to cancel.
            if (!isValidName()) {
                javax.swing.JOptionPane.showMessageDialog(this, "Ya existe un archivo con el mismo nombre.", "Error con el Nombre", javax.swing.JOptionPane.ERROR_MESSAGE);
                this.tfNombre.requestFocusInWindow();
            } else {

                setVisible(false);
            }
        }
    }

    /**
     * Enter in the name field runs the same checks and path rebuild as the Guardar button.
     */
    private void tfNombreActionPerformed(ActionEvent evt) {
        if (tfNombre.getText().length() == 0) {
            javax.swing.JOptionPane.showMessageDialog(this, "Debes poner un nombre.", "Error con el Nombre", javax.swing.JOptionPane.ERROR_MESSAGE);
            this.tfNombre.requestFocusInWindow();
        } else {

            setArchivo(new java.io.File(archivo.getAbsolutePath().substring(0, archivo.getAbsolutePath().lastIndexOf(java.io.File.separator)) + java.io.File.separator + tfNombre.getText() + "." + extension));
            if (!isValidName()) {
                javax.swing.JOptionPane.showMessageDialog(this, "Ya existe un archivo con el mismo nombre.", "Error con el Nombre", javax.swing.JOptionPane.ERROR_MESSAGE);
                this.tfNombre.requestFocusInWindow();
            } else {

                setVisible(false);
            }
        }
    }

    /**
     * Only archivo is cleared; the text fields keep their last values until the next setArchivo
     * call.
     */
    private void formWindowClosing(WindowEvent evt) {
        archivo = null;
    }

    /**
     * Compares the extension of the current file name with the expected one, ignoring case, so
     * "Reporte.XLS" matches "xls"; archivo must not be null.
     */
    public boolean isValidExtension() {
        return FilenameUtils.getExtension(archivo.getName()).equalsIgnoreCase(extension);
    }

    /**
     * True when nothing exists yet at archivo's path; archivo must not be null.
     */
    public boolean isValidName() {
        return !archivo.exists();
    }

    public java.io.File getArchivo() {
        return archivo;
    }

    /**
     * archivo must be non-null, and its name must contain a dot: the name field gets the text
     * before the last dot, so "reporte.final.xls" shows "reporte.final", while a name with no dot
     * makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public void setArchivo(java.io.File archivo) {
        java.io.File oldFile = this.archivo;
        this.archivo = archivo;
        tfNombre.setText(archivo.getName().substring(0, archivo.getName().lastIndexOf(".")));
        // Fired after the field is assigned, so the binding reading getArchivo sees the new file.
        firePropertyChange(PROP_ARCHIVO, oldFile, archivo);
    }

    /**
     * The extension label is refreshed on every call, since one dialog instance can be reused for
     * different formats.
     */
    public java.io.File abrir(java.io.File archivo, String extension) {
        this.setArchivo(archivo);
        this.extension = extension;
        lExt.setText("." + extension);
        this.setLocationRelativeTo(frame);
        this.tfNombre.requestFocusInWindow();
        // For a modal dialog this call blocks until a successful confirmation or the window
        // closing hides it, so the value returned below is the user's choice or null.
        this.setVisible(true);

        return this.archivo;
    }

}
