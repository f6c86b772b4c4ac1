package objetos;

import android.content.Context;

/**
 * Base de datos BDLock: guarda si no se vuelve a mostrar el aviso del bloqueo
 * (fila 1: "no" o "si").
 */
public class Locks extends BaseDatos {

	public Locks(Context context) {
		super(context, "BDLock");
	}

	public String buscarLock(int id) {
		return buscar(id);
	}

	public void modificarLock(int id, String valor) {
		modificar(id, valor);
	}
}
