package objetos;

import android.content.Context;

/**
 * Base de datos BDError: guarda si no se vuelve a mostrar el aviso de que el vídeo sigue en la
 * ventana flotante al salir (fila 1: "no" o "si").
 */
public class Error extends BaseDatos {

	public Error(Context context) {
		super(context, "BDError");
	}

	public String buscarError(int id) {
		return buscar(id);
	}

	public void modificarError(int id, String valor) {
		modificar(id, valor);
	}
}
