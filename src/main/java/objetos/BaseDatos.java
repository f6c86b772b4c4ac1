package objetos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base de datos propia de una sola tabla de filas (id, valor). Votos, Locks y Error la usan,
 * cada una con su nombre de base de datos.
 */
public abstract class BaseDatos extends SQLiteOpenHelper {

	public BaseDatos(Context context, String nombre) {
		super(context, nombre, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE datos (id INTEGER, valor TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAntigua, int versionNueva) {
	}

	public void grabar(int id, String valor) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues registro = new ContentValues();
		registro.put("id", id);
		registro.put("valor", valor);
		db.insert("datos", null, registro);
		db.close();
	}

	// Devuelve el valor de la fila id, o null si no existe.
	protected String buscar(int id) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query("datos", new String[] { "valor" }, "id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		String valor = null;
		if (c.moveToFirst()) valor = c.getString(0);
		c.close();
		db.close();
		return valor;
	}

	protected void modificar(int id, String valor) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues registro = new ContentValues();
		registro.put("valor", valor);
		db.update("datos", registro, "id=?", new String[] { String.valueOf(id) });
		db.close();
	}
}
