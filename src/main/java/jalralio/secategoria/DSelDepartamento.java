package jalralio.secategoria;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import jalralio.smodulos.jpa.Departamento;

/**
 * Dialogo que lista los departamentos de la base de datos y regresa el elegido, o null si se
 * cierra. DSelCategoria usa el mismo dialogo para las categorías.
 */
public class DSelDepartamento extends JDialog {

    private final JList<Object> lista = new JList<>();
    private Object seleccionado;

    DSelDepartamento(Frame parent, boolean modal, String titulo, List<?> elementos, Function<Object, String> nombre) {
        super(parent, titulo, modal);
        jalralio.sutil.Dialogo.addEscapeListener(this);
        lista.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        lista.setListData(elementos.toArray());
        lista.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, nombre.apply(value), index, isSelected, cellHasFocus);
            }
        });
        // Doble clic o Enter eligen, igual que el botón.
        lista.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    elegir();
                }
            }
        });
        lista.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    elegir();
                }
            }
        });
        JButton bAceptar = new JButton("Aceptar");
        bAceptar.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        bAceptar.addActionListener((ActionEvent evt) -> elegir());
        getContentPane().add(new JScrollPane(lista), BorderLayout.CENTER);
        getContentPane().add(bAceptar, BorderLayout.SOUTH);
        setSize(300, 350);
        setLocationRelativeTo(parent);
    }

    private void elegir() {
        seleccionado = lista.getSelectedValue();
        if (seleccionado != null) {
            setVisible(false);
        }
    }

    /**
     * Muestra la lista y espera a que se elija (el dialogo debe ser modal).
     */
    static Object seleccionar(Frame frame, boolean modal, String titulo, List<?> elementos, Function<Object, String> nombre) {
        DSelDepartamento dialogo = new DSelDepartamento(frame, modal, titulo, elementos, nombre);
        dialogo.setVisible(true);
        dialogo.dispose();
        return dialogo.seleccionado;
    }

    /**
     * Todos los que llaman pasan false en el último parámetro: sólo se elige de la lista.
     */
    public static Departamento abrir(Frame frame, boolean modal, EntityManagerFactory emf, boolean bandera) {
        List<Departamento> departamentos;
        EntityManager em = emf.createEntityManager();
        try {
            departamentos = em.createQuery("SELECT d FROM Departamento d ORDER BY d.nombre", Departamento.class).getResultList();
        } finally {
            em.close();
        }
        // El dialogo se muestra con el EntityManager ya cerrado.
        return (Departamento) seleccionar(frame, modal, "Seleccionar Departamento", departamentos, (Object d) -> ((Departamento) d).getNombre());
    }
}
