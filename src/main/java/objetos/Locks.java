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

	public String buscarVotado(int id) {
		return buscar(id);
	}

	public void modificarVotado(int id, String valor) {
		modificar(id, valor);
	}
}
