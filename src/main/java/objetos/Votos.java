package objetos;

import android.content.Context;

/**
 * Base de datos BDVoto: guarda si se ha votado la aplicación (fila 1: "no" o "si").
 */
public class Votos extends BaseDatos {

	public Votos(Context context) {
		super(context, "BDVoto");
	}

	public String buscarVotado(int id) {
		return buscar(id);
	}

	public void modificarVotado(int id, String valor) {
		modificar(id, valor);
	}
}
